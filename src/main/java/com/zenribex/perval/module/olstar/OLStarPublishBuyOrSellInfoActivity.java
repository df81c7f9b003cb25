/*
 * Lets the user publish either a buy request (orderType 1) or a consignment sell (orderType -1)
 * for one product. Prices use 8 decimals when isToka is set and 2 decimals with a yuan sign
 * otherwise. Each resume reads the amount and price fields and starts a chain of background tasks:
 * a fee-ticket lookup runs first until it has succeeded once, then an order quote fills in the
 * product name, balance, order book lists, price limits, cost, fee and total. The submit button
 * checks that a quote has been applied, that the price lies inside lowLimit..highLimit and that
 * the amount is valid, then opens a confirmation dialog. Submission goes through SubmitOrderTask,
 * whose outcome opens a success dialog, a risk dialog, a web page or a toast. Each task kind is
 * held in one field, and every start cancels the task already stored there.
 */
package com.zenribex.perval.module.olstar;

import com.lorvario.http.util.TaskUtil;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.data.prefs.AccountUtils;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.common.model.ApiResponse;
import com.zenribex.perval.common.web.CommonWebViewActivity;
import com.zenribex.perval.module.olstar.adapter.BuyOrSellAdapter;
import com.zenribex.perval.module.olstar.entity.EntrustEntity;
import com.zenribex.perval.module.olstar.entity.OrderBook;
import com.zenribex.perval.module.olstar.entity.dynamic.OrderBookParser;
import com.zenribex.perval.module.olstar.trade.ui.OlStarBuySellDialog2;
import com.zenribex.perval.util.DateUtil;
import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.util.SpanUtils;
import com.zenribex.perval.widgets.CustomSimpleLinearlayout;

import java.math.BigDecimal;

import org.json.JSONObject;

public class OLStarPublishBuyOrSellInfoActivity extends
		TJRBaseToolBarSwipeBackActivity implements View.OnClickListener {

	@BindView(R.id.tvProdName)
	TextView tvProdName;
	@BindView(R.id.tvPricelimit)
	TextView tvPricelimit;
	@BindView(R.id.tvNoBuyInfo)
	TextView tvNoBuyInfo;
	@BindView(R.id.tvNoSellInfo)
	TextView tvNoSellInfo;
	@BindView(R.id.llBuyInfoHead)
	LinearLayout llBuyInfoHead;
	@BindView(R.id.llSellInfoHead)
	LinearLayout llSellInfoHead;
	@BindView(R.id.llBuyInfo)
	CustomSimpleLinearlayout llBuyInfo;
	@BindView(R.id.llSellInfo)
	CustomSimpleLinearlayout llSellInfo;
	@BindView(R.id.tvBalance)
	TextView tvBalance;
	@BindView(R.id.llBalance)
	LinearLayout llBalance;
	@BindView(R.id.tvEnableCount)
	TextView tvEnableCount;
	@BindView(R.id.etPrice)
	EditText etPrice;
	@BindView(R.id.priceMinus)
	ImageView priceMinus;
	@BindView(R.id.pricePlus)
	ImageView pricePlus;
	@BindView(R.id.etAmount)
	EditText etAmount;
	@BindView(R.id.amountMinus)
	ImageView amountMinus;
	@BindView(R.id.amountPlus)
	ImageView amountPlus;
	@BindView(R.id.tvCost)
	TextView tvCost;
	@BindView(R.id.tvFee)
	TextView tvFee;
	@BindView(R.id.tvTotalmountText)
	TextView tvTotalmountText;
	@BindView(R.id.tvTotalmount)
	TextView tvTotalmount;
	@BindView(R.id.tvTicketExplain)
	TextView tvTicketExplain;
	@BindView(R.id.ckbAnonymous)
	CheckBox ckbAnonymous;
	@BindView(R.id.tvTicketState)
	TextView tvTicketState;
	@BindView(R.id.tvPayXeyi)
	TextView tvPayXeyi;
	@BindView(R.id.tvRiskInforming)
	TextView tvRiskInforming;
	@BindView(R.id.ckbTicket)
	CheckBox ckbTicket;
	@BindView(R.id.llDownAciton)
	LinearLayout llDownAciton;
	@BindView(R.id.tvBuyOrSellEnableCountText)
	TextView tvBuyOrSellEnableCountText;
	@BindView(R.id.tvBuyOrSellCountText)
	TextView tvBuyOrSellCountText;
	@BindView(R.id.tvBuyOrSellPriceText)
	TextView tvBuyOrSellPriceText;
	@BindView(R.id.tvBuy)
	TextView tvBuy;
	@BindView(R.id.tvSell)
	TextView tvSell;
	@BindView(R.id.ckbCheck)
	CheckBox ckbCheck;
	@BindView(R.id.ivLogoR1)
	ImageView ivLogoR1;
	@BindView(R.id.ivLogoR2)
	ImageView ivLogoR2;
	@BindView(R.id.ivLogoR3)
	ImageView ivLogoR3;
	@BindView(R.id.ivLogoR4)
	ImageView ivLogoR4;
	@BindView(R.id.ivLogoR5)
	ImageView ivLogoR5;
	@BindView(R.id.ivLogoR6)
	ImageView ivLogoR6;
	@BindView(R.id.llEnableCount)
	LinearLayout llEnableCount;

	/**
	 * Switches on 8-decimal price handling and the extra logo row; it is read from the launch
	 * extras or the saved state in onCreate.
	 */
	boolean isToka;
	
	@Override
	protected int getLayoutId() {
		return R.layout.olstar_home_publish_buy_or_sell;
	}

	@Override
	protected String getToolbarTitle() {
		return "";
	}

	/**
	 * Uses the same keys that onCreate and onSaveInstanceState read. A type of 0 or an empty
	 * prodCode makes onCreate show an error toast and close the screen.
	 */
	public static void launch(Context context, String prodCode, int type, boolean isTOKA) {
		Bundle bundle = new Bundle();
		bundle.putInt("type", type);
		bundle.putString("prod_code", prodCode);
		bundle.putBoolean("isTOKA", isTOKA);
		IntentUtil.startActivity(context,
				OLStarPublishBuyOrSellInfoActivity.class, bundle);
	}

	int orderType;// (买入(1)/卖出(-1))
	String prodCode;
	/**
	 * Built in onCreate and used from LoadOrderInfoTask's background thread to turn the
	 * "out_order" object into an OrderBook.
	 */
	private OrderBookParser orderInfoParser;
	/**
	 * The last quote applied in LoadOrderInfoTask.onPostExecute. It stays null until the first
	 * accepted response, and the submit and enable-count clicks do nothing while it is null.
	 */
	private OrderBook orderInfo;
	/**
	 * Id of a usable fee ticket, 0 when there is none. It is sent with quotes and orders only
	 * while ckbTicket is checked.
	 */
	private long ticketId;
	/**
	 * Shown in the ckbTicket label once LoadTicketTask succeeds.
	 */
	private int ticketCount;
	private String ticketTip;

	/**
	 * ticketId is saved but ticketLoaded is not, so a recreated screen fetches the ticket again
	 * before it requests any quote.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("type", orderType);
		outState.putString("prod_code", prodCode);
		outState.putLong("ticket_id", ticketId);
		outState.putBoolean("isTOKA", isToka);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
		// Extras are read first and saved state second, so after recreation the saved values win
		// over the launch intent.
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// The direct reads below set prodCode, orderType and isToka from the same extras
			// whenever the keys are present.
			parseParams(extras, new PublishExtrasFiller(this));

			if (extras.containsKey("prod_code")) {
				prodCode = extras.getString("prod_code");
			}
			if (extras.containsKey("type")) {
				orderType = extras.getInt("type");
			}
			if (extras.containsKey("isTOKA")) {
				isToka = extras.getBoolean("isTOKA");
			}
		}
		if (savedInstanceState != null) {
			orderType = savedInstanceState.getInt("type");
			prodCode = savedInstanceState.getString("prod_code");
			ticketId = savedInstanceState.getLong("ticket_id");
			isToka = savedInstanceState.getBoolean("isTOKA");
		}
		// Only a 0 type is rejected here. Any other non-zero value passes, but it matches neither
		// mode branch below, so neither action button gets a listener.
		if (TextUtils.isEmpty(prodCode) || orderType == 0) {
			TaskUtil.showToast("参数错误", this);
			finish();
			return;
		}

		orderInfoParser = new OrderBookParser();

		if (isToka) {
			ivLogoR1.setVisibility(View.VISIBLE);
			ivLogoR2.setVisibility(View.INVISIBLE);
			ivLogoR3.setVisibility(View.VISIBLE);
			ivLogoR4.setVisibility(View.VISIBLE);
			ivLogoR5.setVisibility(View.VISIBLE);
			ivLogoR6.setVisibility(View.VISIBLE);
		}

		// The buy mode shows the balance row and a deposit checkbox that is ticked and disabled,
		// so the user cannot clear it. Its label is replaced by depositTip once a quote arrives.
		if (orderType == 1) {
			actionBar.setTitle("发布求购");
			ckbCheck.setVisibility(View.VISIBLE);
			ckbCheck.setChecked(true);
			ckbCheck.setEnabled(false);
			llBalance.setVisibility(View.VISIBLE);
			tvBuyOrSellEnableCountText.setText("可购数量：");
			tvBuyOrSellCountText.setText("求购数量：");
			tvBuyOrSellPriceText.setText("求购价格：");
			tvBuy.setVisibility(View.VISIBLE);
			tvSell.setVisibility(View.GONE);
			tvBuy.setOnClickListener(this);
		} else if (orderType == -1) {
			actionBar.setTitle("发布寄卖");
			ckbCheck.setVisibility(View.GONE);
			llBalance.setVisibility(View.GONE);
			tvBuyOrSellEnableCountText.setText("可卖数量：");
			tvBuyOrSellCountText.setText("寄卖数量：");
			tvBuyOrSellPriceText.setText("寄卖价格：");
			tvBuy.setVisibility(View.GONE);
			tvSell.setVisibility(View.VISIBLE);
			tvSell.setOnClickListener(this);
		}

		// The anonymous flag is stored per user id, with "1" meaning checked. SubmitOrderTask
		// reads the same stored value and sends it with the order.
		ckbAnonymous.setChecked("1".equals(AccountUtils.getValue(this,
				getUserId2())));

		priceMinus.setOnClickListener(OLStarPublishBuyOrSellInfoActivity.this);
		pricePlus.setOnClickListener(OLStarPublishBuyOrSellInfoActivity.this);
		amountMinus.setOnClickListener(OLStarPublishBuyOrSellInfoActivity.this);
		amountPlus.setOnClickListener(OLStarPublishBuyOrSellInfoActivity.this);
		llEnableCount.setOnClickListener(OLStarPublishBuyOrSellInfoActivity.this);

		tvPayXeyi.setOnClickListener(this);
		tvRiskInforming.setOnClickListener(this);

		// Both toggle listeners and both text watchers get the activity itself, so they can reach
		// its package-level methods such as loadOrderInfo and resetTicketState.
		ckbAnonymous
				.setOnCheckedChangeListener(new PublishAnonymousToggleListener(
						this));
		ckbTicket
				.setOnCheckedChangeListener(new PublishRefreshToggleListener(
						this));

		etAmount.addTextChangedListener(new PublishAmountWatcher(this));
		etPrice.addTextChangedListener(new PublishPriceWatcher(this));
	}

	/**
	 * A quote is requested again every time the screen comes back, using whatever the two input
	 * fields hold at that moment.
	 */
	@Override
	public void onResume() {
		super.onResume();
		refreshInputs();
		Log.d("HomeDialogt", "onResume.........");
	}

	/**
	 * An empty field becomes 0. LoadOrderInfoTask treats a 0 amount or price as a request to fill
	 * in the server's default. The values are kept in amountInput and priceInput so that
	 * LoadTicketTask can resume with them after fetching the ticket.
	 */
	private void refreshInputs() {
		amountInput = 0;
		String amountStr = etAmount.getText().toString();
		if (!TextUtils.isEmpty(amountStr)) {
			amountInput = Integer.parseInt(amountStr);
		}
		priceInput = 0.00;
		String priceStr = etPrice.getText().toString();
		if (!TextUtils.isEmpty(priceStr)) {
			priceInput = Double.parseDouble(priceStr);
		}
		loadOrderInfo(amountInput, priceInput);
	}

	/**
	 * Cancels any ticket lookup still running so that only one can complete and trigger the
	 * follow-up quote.
	 */
	private void loadTicketInfo() {
		TaskUtil.cancelTask(ticketTask);
		ticketTask = (LoadTicketTask) new LoadTicketTask()
				.executeParallel(new Void[0]);
	}

	/**
	 * The latest inputs passed in by refreshInputs. LoadTicketTask reuses them when it chains into
	 * loadOrderInfo.
	 */
	int amountInput;
	double priceInput;

	/**
	 * A quote is requested only after a ticket lookup has succeeded, because the quote sends
	 * ticketId. Otherwise the ticket lookup runs and calls back here with amountInput and
	 * priceInput, not with these arguments. If the lookup fails, ticketLoaded stays false and the
	 * next call tries the lookup again.
	 */
	void loadOrderInfo(int amount, double price) {
		if (ticketLoaded) {
			TaskUtil.cancelTask(orderInfoTask);
			orderInfoTask = (LoadOrderInfoTask) new LoadOrderInfoTask(amount,
					price).executeParallel(new Void[0]);
		} else {
			loadTicketInfo();
		}
	}

	/**
	 * Valid price range taken from the last accepted quote. Both stay 0 until a response supplies
	 * them, and a response that omits a value leaves the old one in place.
	 */
	private double highLimit;
	private double lowLimit;

	@Override
	public void onClick(View v) {
		Log.d("onClick", "v.getTag==" + v.getTag());
		// Order book rows carry their EntrustEntity as the view tag, and BuyOrSellAdapter is given
		// this activity as its click listener. A tapped row copies its price and amount into the
		// inputs, which skips the id switch below.
		if (v.getTag() != null && v.getTag() instanceof EntrustEntity) {
			EntrustEntity entrustEntity = (EntrustEntity) v.getTag();
			if (isToka) {
				etPrice.setText(NumberFormatUtil.format(8, entrustEntity.price, false));
			} else {
				etPrice.setText(NumberFormatUtil.format(2, entrustEntity.price, false));
			}
			etAmount.setText(String.valueOf(entrustEntity.amount));
			return;
		}
		switch (v.getId()) {
		case R.id.priceMinus:
			changePrice(false);
			break;
		case R.id.pricePlus:
			changePrice(true);
			break;
		case R.id.amountMinus:
			changeAmount(false);
			break;
		case R.id.amountPlus:
			changeAmount(true);
			break;
		case R.id.tvBuy:
		case R.id.tvSell:
			// Checks run in this order: a quote has been applied, the price is non-empty and
			// non-zero, the price is within the limits, the amount is non-empty and non-zero, and
			// for a sell the amount does not exceed enableAmount. The first failure shows a toast
			// and stops.
			if (!dataLoaded) {
				TaskUtil.showToast("未获取到数据", this);
				return;
			}
			if (orderInfo != null) {
				String priceStr = etPrice.getText().toString();
				double p = 0;
				if (!TextUtils.isEmpty(priceStr)) {
					p = Double.parseDouble(priceStr);
					if (p == 0) {
						TaskUtil.showToast("请输入价格", this);
						return;
					}
				} else {
					TaskUtil.showToast("请输入价格", this);
					return;
				}
				// Both bounds are inclusive. For example, with lowLimit 9.50 and highLimit 10.50,
				// a price of 10.50 passes and 10.51 shows the range toast.
				if (p > highLimit || p < lowLimit) {
					TaskUtil.showToast(
							"有效价格在"
									+ NumberFormatUtil.format(isToka ? 8 : 2,
											lowLimit, false)
									+ "-"
									+ NumberFormatUtil.format(
											isToka ? 8 : 2, highLimit, false) + "之间", this);
					return;
				}
				String amountStr = etAmount.getText().toString();
				int a = 0;
				if (!TextUtils.isEmpty(amountStr)) {
					a = Integer.parseInt(amountStr);
					if (a == 0) {
						TaskUtil.showToast("请输入数量", this);
						return;
					}
				} else {
					TaskUtil.showToast("请输入数量", this);
					return;
				}
				// Only sells are capped here by orderInfo.enableAmount. Buy amounts are not
				// compared with the available count on this side.
				if (orderType == -1) {// 卖出
					if (a > orderInfo.enableAmount) {
						TaskUtil.showToast("寄卖数量不能大于可卖数量", this);
						return;
					}
				}

				showConfirmDialog(a, p);
			}
			break;
		case R.id.tvPayXeyi:
			Bundle xeyiBundle = new Bundle();
			xeyiBundle.putString("urls",
					"https://pay.exchange.example/perval-pay/protocol.html");
			IntentUtil.startActivity(this, CommonWebViewActivity.class,
					xeyiBundle);
			break;
		case R.id.tvRiskInforming:
			Bundle bundle = new Bundle();
			bundle.putString("urls",
					"https://web.exchange.example/pervalsys/article/detail.do?article_id=23");
			IntentUtil.startActivity(this, CommonWebViewActivity.class, bundle);
			break;
		// Tapping the enable-count row fills the amount with the full available count, but only
		// when that count is positive.
		case R.id.llEnableCount:
			if (orderInfo != null) {
				if (orderInfo.enableAmount > 0) {
					etAmount.setText(String.valueOf(orderInfo.enableAmount));
				}
			}
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Reads the amount field, with empty counting as 0, steps it by one and moves the cursor to
	 * the end. Minus never goes below 1 from a value of 1 or more. For example, "1" stays "1" and
	 * "3" becomes "2", but an empty field becomes "0".
	 */
	private void changeAmount(boolean isPlus) {
		String nStr = etAmount.getText().toString();
		int d;
		if (TextUtils.isEmpty(nStr)) {
			d = 0;
		} else {
			d = Integer.parseInt(nStr);
		}
		if (isPlus) {
			d++;
		} else {
			if (d > 1) {
				d--;
			}
		}
		Log.d("changeAmount", "isPlus=" + isPlus + "  d==" + d);
		etAmount.setText(String.valueOf(d));
		etAmount.setSelection(String.valueOf(d).length());
	}

	/**
	 * Steps the price by one smallest unit, 0.00000001 in Toka mode or 0.01 otherwise. An empty
	 * field counts as 0.
	 */
	private void changePrice(boolean isPlus) {
		double d = isToka ? 0.00000001 : 0.01;
		String nStr = etPrice.getText().toString();
		double amount;
		if (TextUtils.isEmpty(nStr)) {
			amount = 0;
		} else {
			amount = Double.parseDouble(nStr);
		}
		// The limit is tested before stepping. From 0 with lowLimit 0, minus shows the range toast
		// and plus gives 0.01.
		if (isPlus) {
			if (amount < highLimit) {
				amount += d;
			} else {
				TaskUtil.showToast(
						"有效价格在"
								+ NumberFormatUtil.format(isToka ? 8 : 2,
										lowLimit, false)
								+ "-"
								+ NumberFormatUtil.format(isToka ? 8 : 2,
										highLimit, false) + "之间", this);
				return;
			}
		} else {
			if (amount > lowLimit) {
				amount -= d;
			} else {
				TaskUtil.showToast(
						"有效价格在"
								+ NumberFormatUtil.format(isToka ? 8 : 2,
										lowLimit, false)
								+ "-"
								+ NumberFormatUtil.format(isToka ? 8 : 2,
										highLimit, false) + "之间", this);
				return;
			}
		}
		// Adding a binary double step can leave digits such as a trailing ...9999. Rounding
		// half-up to the display scale keeps the field text at exactly 8 or 2 decimals before it
		// is written back.
		if (isToka) {
			BigDecimal b = new BigDecimal(amount);
			amount = b.setScale(8, BigDecimal.ROUND_HALF_UP).doubleValue();
			etPrice.setText(NumberFormatUtil.format(8, amount, false));
		} else {
			BigDecimal b = new BigDecimal(amount);
			amount = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
			etPrice.setText(NumberFormatUtil.format(2, amount, false));
		}
	}

	/**
	 * Only one submission task is kept. A new tap cancels the previous task and starts another
	 * with the confirmed amount and price.
	 */
	final void submitOrder(int orderNum, double orderPrice) {
		TaskUtil.cancelTask(submitTask);
		submitTask = (SubmitOrderTask) new SubmitOrderTask(orderNum, orderPrice)
				.executeParallel(new Void[0]);
	}

	/**
	 * Forgets the ticket and marks it unloaded, so the next loadOrderInfo looks the ticket up
	 * before requesting a quote.
	 */
	final void resetTicketState() {
		this.ticketId = 0;
		ticketLoaded = false;
	}

	/**
	 * Zeroes the cost, fee and total texts in the current display mode. The fee sign is "+" for
	 * buys and "-" for sells, matching the values LoadOrderInfoTask writes.
	 */
	final void resetAmounts() {
		if (isToka) {
			tvCost.setText("0.00000000");
			tvFee.setText((orderType == 1 ? "+ " : "- ") + "0.00000000");
			tvTotalmount.setText("0.00000000");
			tvTotalmountText.setText(orderType == 1 ? "实付：" : "实收：");
		} else {
			tvCost.setText("¥" + "0.00");
			tvFee.setText((orderType == 1 ? "+ " : "- ") + "¥" + "0.00");
			tvTotalmount.setText("¥" + "0.00");
			tvTotalmountText.setText(orderType == 1 ? "实付：" : "实收：");
		}
	}

	/**
	 * Hides the soft keyboard before closing so that it does not stay on screen over the previous
	 * activity.
	 */
	@Override
	public void finish() {
		hideKeyboard();
		super.finish();
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = getCurrentFocus();
		if (focus != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	private LoadOrderInfoTask orderInfoTask;

	/**
	 * Sends the order with the current ticket and anonymous settings. The progress indicator is
	 * shown in onPreExecute and dismissed in onPostExecute on every outcome.
	 */
	class SubmitOrderTask extends ParallelAsyncTask<Void, Void, Boolean> {
		final OLStarPublishBuyOrSellInfoActivity activity = OLStarPublishBuyOrSellInfoActivity.this;
		private ApiResponse submitResult;
		private Exception submitError;

		private String entrustNo;
		private String entrustTime;
		private String cashOppUrl;
		/**
		 * Despite its name, this field holds the order count passed as orderNum. The outer class's
		 * orderType (buy or sell) is passed separately in createOrder.
		 */
		private int orderType;
		private double orderPrice;

		public SubmitOrderTask(int orderNum, double orderPrice) {
			this.orderType = orderNum;
			this.orderPrice = orderPrice;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress();
		}

		@SuppressWarnings("boxing")
		@Override
		protected Boolean doInBackground(Void... params) {
			// The ticket id is sent only while ckbTicket is checked, otherwise 0. The anonymous
			// value is the per-user stored flag that onCreate also reads.
			try {
				String result = TjrCptApi.getInstance().createOrder(
						getUserId2(), prodCode, OLStarPublishBuyOrSellInfoActivity.this.orderType,
						orderType, orderPrice,
						AccountUtils.getValue(
								OLStarPublishBuyOrSellInfoActivity.this,
								getUserId2()),
						ckbTicket.isChecked() ? ticketId : 0);
				Log.d("result", "result==" + result);
				// An empty response returns false with neither submitResult nor submitError set,
				// so onPostExecute only dismisses the progress indicator.
				if (!TextUtils.isEmpty(result)) {
					submitResult = responseParser.parse(new JSONObject(result));
					if (submitResult != null
							&& !TextUtils.isEmpty(submitResult.data)) {
						JSONObject orderObject = new JSONObject(
								submitResult.data);
						if (JsonUtil.hasString(orderObject, "entrust_no")) {
							entrustNo = orderObject.getString("entrust_no");
						}
						if (JsonUtil.hasString(orderObject, "entrust_time")) {
							entrustTime = orderObject
									.getString("entrust_time");
						}
						if (JsonUtil.hasString(orderObject, "cashOppUrl")) {
							cashOppUrl = orderObject
									.getString("cashOppUrl");
						}
					}
					// Success needs a parsed response whose isSuccess is true. This guarantees
					// that submitResult is non-null when onPostExecute sees true.
					return submitResult != null && submitResult.isSuccess();
				}
			} catch (Exception e) {
				submitError = e;
			}
			return false;
		}

		@SuppressWarnings("boxing")
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			dismissProgress();

			if (result) {
				
				showOrderSuccessDialog(submitResult.message, entrustNo,
						entrustTime);
			} else {
				if (submitResult != null) {
					switch (submitResult.code) {
					// Builds the risk dialog once and reuses it. It is shown only if it is not
					// already on screen.
					case 40011:
						if (riskDialog == null) {
							riskDialog = new PublishOrderDialog(this,
									OLStarPublishBuyOrSellInfoActivity.this);
							riskDialog.setTitleText("温馨提示");
							riskDialog.setContentText(submitResult.message);
							riskDialog.setCancelText("取消");
							riskDialog.setConfirmText("立即前往");
						}
						if (!riskDialog.isShowing()) {
							riskDialog.show();
						}
						// Returns early, so neither the message toast nor the error handler below
						// runs for this code.
						return;
					// Opens the cashOppUrl taken from the response data, which may be null if the
					// data had no such string. The server message is still shown as a toast
					// afterwards.
					case 40010:
						CommonWebViewActivity.start(
								OLStarPublishBuyOrSellInfoActivity.this,
								cashOppUrl);
						break;
					// For any other failure code, the inputs are re-read and a fresh quote is
					// requested, so the figures on screen match the server again.
					default:
						refreshInputs();
						break;
					}
					if (!TextUtils.isEmpty(submitResult.message)) {
						TaskUtil.showToast(submitResult.message, OLStarPublishBuyOrSellInfoActivity.this);
					}
				}
				// Handled separately from submitResult, so an exception thrown after parsing can
				// produce both a toast and an error report.
				if (submitError != null) {
					ErrorHandler.handle(
							OLStarPublishBuyOrSellInfoActivity.this,
							submitError);
				}
			}
		}
	}

	Runnable pendingAction = new PublishRefreshTask(this);

	/**
	 * Fetches a quote for one amount and price and applies it to the screen only if those inputs
	 * are still what the fields show.
	 */
	class LoadOrderInfoTask extends ParallelAsyncTask<Void, Void, Boolean> {

		int orderAmount;
		double orderPrice;
		private Exception loadError;
		private OrderBook loadedInfo;
		private Double loadedHigh;
		private Double loadedLow;

		public LoadOrderInfoTask(int orderAmount, double orderPrice) {
			this.orderAmount = orderAmount;
			this.orderPrice = orderPrice;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Clears dataLoaded so the submit button is refused until a matching quote has been
			// applied.
			dataLoaded = false;
		}

		@SuppressWarnings("boxing")
		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// The ticket id is sent only while ckbTicket is checked, and the quote reflects
				// that choice.
				String result = TjrCptApi.getInstance().outOrder(
						getUserId2(), prodCode, orderType, 1, orderAmount,
						orderPrice, ckbTicket.isChecked() ? ticketId : 0, 0,
						0);
				Log.d("result", "result=" + result);
				if (!TextUtils.isEmpty(result)) {
					ApiResponse loanDetailResult = responseParser
							.parse(new JSONObject(result));
					if (loanDetailResult != null && loanDetailResult.isSuccess()) {
						JSONObject object = loanDetailResult.parseData();
						if (JsonUtil.hasString(object, "out_order")) {
							loadedInfo = orderInfoParser.parse(object
									.getJSONObject("out_order"));
						}
						// Both tips are written straight into activity fields from the background
						// thread. Unlike the limits, they are not held back for the match check in
						// onPostExecute.
						if (JsonUtil.hasString(object, "fee_ticket_tip")) {
							ticketTip = object.getString("fee_ticket_tip");
						}
						if (JsonUtil.hasString(object, "deposit_tip")) {
							depositTip = object.getString("deposit_tip");
						}
						// The limits are kept in the task as nullable values, so that a missing
						// key can be told apart from 0 and the old limit is kept.
						if (JsonUtil.hasNumber(object, "high_limit")) {
							loadedHigh = object.getDouble("high_limit");
						}
						if (JsonUtil.hasNumber(object, "low_limit")) {
							loadedLow = object.getDouble("low_limit");
						}
						return true;
					}
				}
			} catch (Exception e) {
				loadError = e;
			}
			return false;
		}

		@SuppressWarnings("boxing")
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			String amountStr = etAmount.getText().toString().trim();
			int a = 0;
			if (!TextUtils.isEmpty(amountStr)) {
				a = Integer.parseInt(amountStr);
			}
			String priceStr = etPrice.getText().toString().trim();
			double p = 0;
			if (!TextUtils.isEmpty(priceStr)) {
				p = Double.parseDouble(priceStr);
			}

			// Drops stale responses. For example, a task started with amount 5 and price 1.20 is
			// ignored if the field has since changed to 6, and dataLoaded stays false. A 0 amount
			// or 0 price is always accepted, because those requests ask the server to fill in the
			// defaults.
			if (orderAmount == 0 || orderPrice == 0.00 || (orderAmount == a && orderPrice == p)) {
				dataLoaded = result;
				if (result) {
					// Fields the response did not include keep their values from the previous
					// quote.
					if (loadedInfo != null) {
						orderInfo = loadedInfo;
					}
					if (loadedHigh != null) {
						highLimit = loadedHigh;
					}
					if (loadedLow != null) {
						lowLimit = loadedLow;
					}
					// 根据返回情况设定数值
					if (orderInfo != null) {
						tvProdName.setText(orderInfo.prodName + "("
								+ orderInfo.prodCode + ")");

						if (orderType == 1) {
							if (isToka) {
								tvBalance.setText(NumberFormatUtil.format(8,
										orderInfo.balance, false));
							} else {
								tvBalance.setText(NumberFormatUtil.format(2,
										orderInfo.balance, false));
							}
						}
						tvEnableCount.setText(String
								.valueOf(orderInfo.enableAmount));

						Log.d("tvPricelimit", "low_limit==" + lowLimit
								+ "  high_limit==" + highLimit);
						tvPricelimit
								.setText(SpanUtils
										.build(String.format(
												getString(R.string.priceLimit),
												NumberFormatUtil.format(
														isToka ? 8 : 2,
														lowLimit, false),
												NumberFormatUtil.format(
														isToka ? 8 : 2,
														highLimit, false))));
						if (orderInfo.buyList != null
								&& orderInfo.buyList.size() > 0) {
							llBuyInfo.removeAllViews();
							BuyOrSellAdapter buAdapter = new BuyOrSellAdapter(
									OLStarPublishBuyOrSellInfoActivity.this,
									orderInfo.buyList, isToka);
							buAdapter
									.setOnItemClickListener(OLStarPublishBuyOrSellInfoActivity.this);
							llBuyInfo.setAdapter(buAdapter);
							tvNoBuyInfo.setVisibility(View.GONE);
							llBuyInfoHead.setVisibility(View.VISIBLE);
						} else {
							tvNoBuyInfo.setVisibility(View.VISIBLE);
							llBuyInfoHead.setVisibility(View.GONE);
						}
						if (orderInfo.sellList != null
								&& orderInfo.sellList.size() > 0) {
							llSellInfo.removeAllViews();
							BuyOrSellAdapter buAdapter2 = new BuyOrSellAdapter(
									OLStarPublishBuyOrSellInfoActivity.this,
									orderInfo.sellList, isToka);
							buAdapter2
									.setOnItemClickListener(OLStarPublishBuyOrSellInfoActivity.this);
							llSellInfo.setAdapter(buAdapter2);
							tvNoSellInfo.setVisibility(View.GONE);
							llSellInfoHead.setVisibility(View.VISIBLE);
						} else {
							tvNoSellInfo.setVisibility(View.VISIBLE);
							llSellInfoHead.setVisibility(View.GONE);
						}
						// A request made with price 0 or amount 0 takes the server's suggested
						// entrust price or default amount. This makes the first quote fill empty
						// inputs.
						if (orderPrice == 0.00) {
							if (isToka) {
								etPrice.setText(NumberFormatUtil.format(8,
										orderInfo.entrustPrice, false));
							} else {
								etPrice.setText(NumberFormatUtil.format(2,
										orderInfo.entrustPrice, false));
							}
						}
						if (orderAmount == 0) {
							etAmount.setText(String.valueOf(orderInfo.defaultAmount));
						}

						if (isToka) {
							tvCost.setText(NumberFormatUtil.format(8,
									orderInfo.cost, false));
							Log.d("tvFee",
									"fee=="
											+ NumberFormatUtil.format(8,
													orderInfo.fee, false)
											+ "  tol_fee=="
											+ orderInfo.fee);
							tvFee.setText((orderType == 1 ? "+ " : "- ")
									+ NumberFormatUtil.format(8, orderInfo.fee, false));
							tvTotalmount.setText(NumberFormatUtil.format(8,
									orderInfo.totalAmount, false));
							tvTotalmountText
									.setText(orderType == 1 ? "实付：" : "实收：");
						} else {
							tvCost.setText("¥"
									+ NumberFormatUtil.format(2, orderInfo.cost, false));
							tvFee.setText((orderType == 1 ? "+ " : "- ") + "¥"
									+ NumberFormatUtil.format(2, orderInfo.fee, false));
							tvTotalmount.setText("¥"
									+ NumberFormatUtil.format(2,
											orderInfo.totalAmount, false));
							tvTotalmountText
									.setText(orderType == 1 ? "实付：" : "实收：");
						}

						// The ticket-applied notice appears only when the ticket box is checked, a
						// ticket id is known and the quoted fee came back as exactly 0.
						tvTicketState.setVisibility(ckbTicket.isChecked()
								&& ticketId > 0 && orderInfo.fee == 0 ? View.VISIBLE
								: View.GONE);

						// Pushes the new figures into the confirmation dialog if it is open, so it
						// never shows figures from an older quote.
						updateConfirmDialog();
					}

					if (!TextUtils.isEmpty(ticketTip)) {
						tvTicketExplain.setText(ticketTip);
					}
					if (!TextUtils.isEmpty(depositTip)) {
						ckbCheck.setText(depositTip);
					}
				} else {
					// On a failed quote the money fields are reset to zero so that no earlier
					// figures stay visible. dataLoaded remains false.
					resetAmounts();
					if (loadError != null) {
						ErrorHandler.handle(
								OLStarPublishBuyOrSellInfoActivity.this,
								loadError);
					}
				}
			}
		}

	}

	private LoadTicketTask ticketTask;

	/**
	 * True only after a quote has been applied. It is the first check made by the submit click.
	 */
	private boolean dataLoaded;
	/**
	 * Set by LoadTicketTask on success and cleared by resetTicketState. loadOrderInfo uses it to
	 * decide which task to start.
	 */
	private boolean ticketLoaded;
	/**
	 * Default label for the buy-mode deposit checkbox, used until a quote returns a deposit_tip.
	 */
	private String depositTip = "寄存(如需提货,请到持仓申请)";
    Handler handler=new Handler();
	private SubmitOrderTask submitTask;
	BaseDialog riskDialog;
	BaseDialog successDialog;
	private OlStarBuySellDialog2 confirmDialog;

	/**
	 * Builds the success dialog once, with only a confirm button. The title and content are
	 * refreshed on every call, and the dialog is shown only while the activity is not finishing.
	 */
	private void showOrderSuccessDialog(String message, String entrustNo,
			String entrustTime) {
		if (successDialog == null) {
			successDialog = new PublishResetDialog(this, this);
			successDialog.setCancelVisibility(View.GONE);
			successDialog.setConfirmText("确定");
		}
		successDialog.setTitleText(message);
		successDialog.setContentText("*订单编号:" + entrustNo + "\n*下单时间:"
				+ DateUtil.formatDate(entrustTime, "MM-dd HH:mm"));
		if (!isFinishing() && !successDialog.isShowing()) {
			successDialog.show();
		}
	}

	/**
	 * Looks up the user's usable fee ticket. On success it unlocks and starts the quote request.
	 */
	class LoadTicketTask extends ParallelAsyncTask<Void, Void, Boolean> {
		private Exception loadError;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@SuppressWarnings("boxing")
		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				String result = TjrCptApi.getInstance()
						.getValidFeeTicketOne(getUserId2());
				Log.d("result", "result=" + result);
				if (!TextUtils.isEmpty(result)) {
					ApiResponse loanDetailResult = responseParser
							.parse(new JSONObject(result));
					// A response with empty data returns false even if the server reports success,
					// so ticketLoaded stays false and the lookup runs again on the next
					// loadOrderInfo.
					if (loanDetailResult != null
							&& !TextUtils.isEmpty(loanDetailResult.data)) {
						JSONObject object = loanDetailResult.parseData();
						if (JsonUtil.hasNumber(object, "ticket_id")) {
							ticketId = object.getLong("ticket_id");
						}
						if (JsonUtil.hasNumber(object, "ticket_count")) {
							ticketCount = object.getInt("ticket_count");
						}
						return loanDetailResult.isSuccess();
					}
				}
			} catch (Exception e) {
				loadError = e;
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Marks the ticket as loaded before chaining. The loadOrderInfo call then takes the
			// quote path instead of looking up the ticket again.
			if (result) {
				ticketLoaded = true;
				// 根据返回情况设定数值
				ckbTicket.setText("使用免服务费券(可用" + ticketCount + "张)");
				loadOrderInfo(amountInput, priceInput);
			} else {
				if (loadError != null) {
					ErrorHandler.handle(
							OLStarPublishBuyOrSellInfoActivity.this, loadError);
				}
			}
		}
	}

	/**
	 * Replaces any open confirmation dialog with a new one bound to the validated amount and
	 * price. The cost and fee shown are the texts from the last applied quote, and the total is
	 * orderInfo.totalAmount formatted in the current mode.
	 */
	private void showConfirmDialog(int a, double p) {
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
		confirmDialog = new PublishBuySellDialog(this, this, getUserId2(),
				isToka, a, p);
		if (!confirmDialog.isShowing()) {
			if (isToka) {
				confirmDialog.showBuySellDialog(orderType,
						NumberFormatUtil.format(8, p, false),
						etAmount.getText().toString(), tvCost.getText()
								.toString(), tvFee.getText().toString(),
						NumberFormatUtil.format(8, orderInfo.totalAmount, false));
			} else {
				confirmDialog.showBuySellDialog(orderType,
						NumberFormatUtil.format(2, p, false),
						etAmount.getText().toString(), tvCost.getText()
								.toString(), tvFee.getText().toString(),
						"¥" + NumberFormatUtil.format(2, orderInfo.totalAmount, false));
			}
		}
	}

	/**
	 * Refreshes an open confirmation dialog in place. It uses the raw price field text, whereas
	 * showConfirmDialog formats the validated price.
	 */
	private void updateConfirmDialog() {
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.showBuySellDialog(orderType, etPrice.getText()
					.toString(), etAmount.getText().toString(), tvCost
					.getText().toString(), tvFee.getText().toString(),
					isToka ? NumberFormatUtil.format(8, orderInfo.totalAmount, false)
							: "¥" + NumberFormatUtil.format(2, orderInfo.totalAmount, false));
		}
	}

}
