/*
 * Shows a three-level order book, with three sell rows and three buy rows of price and volume, and
 * reports a tapped price to priceListener. showPrices resets every cell to the novalue string,
 * parses the buy and sell JSON arrays with PriceLevelParser, and fills levels 1 to 3 of each side
 * from entries 0 to 2. Tapping either the price or the volume cell of a row reads that row's price
 * text. If the text passes PriceValidator, it is passed on with -1 for sell rows or 1 for buy
 * rows; otherwise a toast is shown.
 */
package com.zenribex.perval.module.olstar.trade.ui;

import com.lorvario.http.util.TaskUtil;
import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvario.http.json.DataList;
import com.lorvario.social.util.BaseClickListener;
import com.zenribex.perval.R;
import com.zenribex.perval.module.olstar.entity.OrderBookLevel;
import com.zenribex.perval.module.olstar.entity.dynamic.PriceLevelParser;
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.util.PriceValidator;
import com.zenribex.perval.util.ViewInflater;

import org.json.JSONArray;

public class StarDetailPriceVIew extends LinearLayout {

	/**
	 * Called only with a parsed price above zero.
	 */
	public interface OnPriceSelectedListener {

		/**
		 * 
		 * @param price
		 * @param buyOrSell
		 *            卖出是-1，买入是1
		 */
		public void onPriceSelected(double price, int buyOrSell);

	}

	private TextView sellPrice3, sellPrice2, sellPrice1, buyPrice1, buyPrice2, buyPrice3;

	private TextView sellVolume3, sellVolume2, sellVolume1, buyVolume1, buyVolume2, buyVolume3;

	/**
	 * Public and set by callers. While it is null, taps are still validated but nothing is
	 * reported.
	 */
	public OnPriceSelectedListener priceListener;

	/**
	 * All three constructors call initViews, so the cell fields are looked up before
	 * setPriceTextColor or showPrices is used.
	 */
	public StarDetailPriceVIew(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	public StarDetailPriceVIew(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public StarDetailPriceVIew(Context context) {
		super(context);
		initViews();
	}

	/**
	 * Colours only the six price cells; the volume cells keep their layout colour.
	 */
	public void setPriceTextColor(int color) {
		sellPrice3.setTextColor(color);
		sellPrice2.setTextColor(color);
		sellPrice1.setTextColor(color);
		buyPrice1.setTextColor(color);
		buyPrice2.setTextColor(color);
		buyPrice3.setTextColor(color);
	}

	/**
	 * One shared PriceClickListener serves all twelve cells. The volume cells are registered too,
	 * so a tap anywhere on a row picks that row's price.
	 */
	private void initViews() {
		PriceClickListener l = new PriceClickListener();
		View view = ViewInflater.inflate(getContext(), R.layout.upgold_minute_detail);
		sellPrice3 = (TextView) view.findViewById(R.id.tvSellPrice3);
		sellPrice2 = (TextView) view.findViewById(R.id.tvSellPrice2);
		sellPrice1 = (TextView) view.findViewById(R.id.tvSellPrice1);
		buyPrice1 = (TextView) view.findViewById(R.id.tvBuyPrice1);
		buyPrice2 = (TextView) view.findViewById(R.id.tvBuyPrice2);
		buyPrice3 = (TextView) view.findViewById(R.id.tvBuyPrice3);

		sellVolume3 = (TextView) view.findViewById(R.id.tvSellVolume3);
		sellVolume2 = (TextView) view.findViewById(R.id.tvSellVolume2);
		sellVolume1 = (TextView) view.findViewById(R.id.tvSellVolume1);
		buyVolume1 = (TextView) view.findViewById(R.id.tvBuyVolume1);
		buyVolume2 = (TextView) view.findViewById(R.id.tvBuyVolume2);
		buyVolume3 = (TextView) view.findViewById(R.id.tvBuyVolume3);

		sellPrice3.setOnClickListener(l);
		sellPrice2.setOnClickListener(l);
		sellPrice1.setOnClickListener(l);
		buyPrice1.setOnClickListener(l);
		buyPrice2.setOnClickListener(l);
		buyPrice3.setOnClickListener(l);

		sellVolume3.setOnClickListener(l);
		sellVolume2.setOnClickListener(l);
		sellVolume1.setOnClickListener(l);
		buyVolume1.setOnClickListener(l);
		buyVolume2.setOnClickListener(l);
		buyVolume3.setOnClickListener(l);
		// The inflated layout is added as a child that fills this view in both directions.
		addView(view, new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT,
				LinearLayoutCompat.LayoutParams.MATCH_PARENT));
	}

	private class PriceClickListener extends BaseClickListener {

		@Override
		public void onViewClick(View view) {

			String priceStr = "0";
			switch (view.getId()) {

			// Sell rows report -1, and the volume cell shares its row's price, so tapping
			// tvSellVolume3 behaves the same as tapping tvSellPrice3.
			case R.id.tvSellPrice3:
			case R.id.tvSellVolume3:
				priceStr = sellPrice3.getText().toString();
				// Text accepted by either PriceValidator check goes on to selectPrice; any other
				// text shows a toast instead.
				if (PriceValidator.isNumeric(priceStr) || PriceValidator.isDecimal(priceStr))
					selectPrice(priceStr, -1);
				else
					TaskUtil.showToast("当前没有最优报价", getContext());
				break;
			case R.id.tvSellPrice2:
			case R.id.tvSellVolume2:
				priceStr = sellPrice2.getText().toString();
				if (PriceValidator.isNumeric(priceStr) || PriceValidator.isDecimal(priceStr))
					selectPrice(priceStr, -1);
				else
					TaskUtil.showToast("当前没有最优报价", getContext());
				break;

			case R.id.tvSellPrice1:
			case R.id.tvSellVolume1:
				priceStr = sellPrice1.getText().toString();
				if (PriceValidator.isNumeric(priceStr) || PriceValidator.isDecimal(priceStr))
					selectPrice(priceStr, -1);
				else
					TaskUtil.showToast("当前没有最优报价", getContext());
				break;

			// Buy rows report 1, matching the listener's sign convention.
			case R.id.tvBuyPrice1:
			case R.id.tvBuyVolume1:
				priceStr = buyPrice1.getText().toString();
				if (PriceValidator.isNumeric(priceStr) || PriceValidator.isDecimal(priceStr))
					selectPrice(priceStr, 1);
				else
					TaskUtil.showToast("当前没有最优报价", getContext());
				break;

			case R.id.tvBuyPrice2:
			case R.id.tvBuyVolume2:
				priceStr = buyPrice2.getText().toString();
				if (PriceValidator.isNumeric(priceStr) || PriceValidator.isDecimal(priceStr))
					selectPrice(priceStr, 1);
				else
					TaskUtil.showToast("当前没有最优报价", getContext());
				break;

			case R.id.tvBuyPrice3:
			case R.id.tvBuyVolume3:
				priceStr = buyPrice3.getText().toString();
				if (PriceValidator.isNumeric(priceStr) || PriceValidator.isDecimal(priceStr))
					selectPrice(priceStr, 1);
				else
					TaskUtil.showToast("当前没有最优报价", getContext());
				break;

			}
		}
	}

	/**
	 * A parse failure becomes 0. Only prices above 0 are reported, and only when a listener is
	 * set, so a tapped "0" never reaches the listener.
	 */
	private void selectPrice(String priceStr, int buyOrSell) {
		double price;
		try {
			price = Double.parseDouble(priceStr);
		}
		catch (Exception e) {
			price = 0d;
		}
		if (price > 0 && priceListener != null) {
			priceListener.onPriceSelected(price, buyOrSell);
		}
	}

	/**
	 * Every cell is reset first, so a side with fewer than three levels, or data that fails to
	 * parse, shows novalue rather than numbers left over from the previous call.
	 */
	public void showPrices(String buyPriceData, String sellPriceData, int safeDecimalDigits) {
		sellPrice3.setText(getResources().getString(R.string.novalue));
		sellPrice2.setText(getResources().getString(R.string.novalue));
		sellPrice1.setText(getResources().getString(R.string.novalue));
		buyPrice1.setText(getResources().getString(R.string.novalue));
		buyPrice2.setText(getResources().getString(R.string.novalue));
		buyPrice3.setText(getResources().getString(R.string.novalue));
		sellVolume3.setText(getResources().getString(R.string.novalue));
		sellVolume2.setText(getResources().getString(R.string.novalue));
		sellVolume1.setText(getResources().getString(R.string.novalue));
		buyVolume1.setText(getResources().getString(R.string.novalue));
		buyVolume2.setText(getResources().getString(R.string.novalue));
		buyVolume3.setText(getResources().getString(R.string.novalue));
		// Empty lists are the fallback when a side's string is empty or its parsing throws.
		DataList<OrderBookLevel> sellLevels = new DataList<OrderBookLevel>();
		DataList<OrderBookLevel> buyLevels = new DataList<OrderBookLevel>();
		PriceLevelParser parser = new PriceLevelParser();
		// Buy is parsed before sell in one try block. If the sell array throws, the buy levels
		// already parsed are still shown and sell stays empty. If buy throws, sell is never
		// parsed.
		try {
			if (!TextUtils.isEmpty(buyPriceData))
				buyLevels = parser.parseArray(new JSONArray(buyPriceData));

			if (!TextUtils.isEmpty(sellPriceData))
				sellLevels = parser.parseArray(new JSONArray(sellPriceData));
		}
		catch (Exception e) {
			
		}

		// Entry i fills level i+1, and entries beyond index 2 are ignored. With two buy entries,
		// buyPrice1 and buyPrice2 are set and buyPrice3 keeps novalue.
		for (int i = 0; i < buyLevels.size(); i++) {
			OrderBookLevel level = buyLevels.get(i);
			switch (i) {
			case 0:
				// Prices use the caller's safeDecimalDigits; volumes go through another format
				// overload with the fixed arguments 0 and 2.
				buyPrice1.setText(NumberFormatUtil.format(safeDecimalDigits, level.price, false));
				buyVolume1.setText(NumberFormatUtil.format(level.amount, 0, 2));
				break;
			case 1:
				buyPrice2.setText(NumberFormatUtil.format(safeDecimalDigits, level.price, false));
				buyVolume2.setText(NumberFormatUtil.format(level.amount, 0, 2));
				break;
			case 2:
				buyPrice3.setText(NumberFormatUtil.format(safeDecimalDigits, level.price, false));
				buyVolume3.setText(NumberFormatUtil.format(level.amount, 0, 2));
				break;
			}
		}

		// Sell entries map the same way, from entry 0 to sellPrice1 through entry 2 to sellPrice3.
		for (int i = 0; i < sellLevels.size(); i++) {
			OrderBookLevel level = sellLevels.get(i);
			switch (i) {
			case 0:
				sellPrice1.setText(NumberFormatUtil.format(safeDecimalDigits, level.price, false));
				sellVolume1.setText(NumberFormatUtil.format(level.amount, 0, 2));
				break;
			case 1:
				sellPrice2.setText(NumberFormatUtil.format(safeDecimalDigits, level.price, false));
				sellVolume2.setText(NumberFormatUtil.format(level.amount, 0, 2));
				break;
			case 2:
				sellPrice3.setText(NumberFormatUtil.format(safeDecimalDigits, level.price, false));
				sellVolume3.setText(NumberFormatUtil.format(level.amount, 0, 2));
				break;
			}
		}
	}
}
