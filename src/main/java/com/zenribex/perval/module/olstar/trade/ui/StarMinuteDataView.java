/*
 * Shows a five-level sell and five-level buy order book, with a price and a volume for each level,
 * next to a trend container and a detail panel the user can hide or show. The constructor inflates
 * one layout and keeps a reference to every cell. updateDetail or updateDetailWithColor then
 * clears all twenty cells and refills them from two JSON array strings. A tap on a row reads back
 * the price text shown in that row and passes it, with a side flag, to priceListener. The two
 * toggle buttons flip the detail panel and notify listener.
 */
package com.zenribex.perval.module.olstar.trade.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvario.http.json.DataList;
import com.lorvario.social.util.BaseClickListener;
import com.zenribex.perval.R;
import com.zenribex.perval.module.olstar.entity.OrderBookLevel;
import com.zenribex.perval.module.olstar.entity.dynamic.PriceLevelParser;
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.util.ViewInflater;

import org.json.JSONArray;

/**
 * Keeps direct references to the cells so that updates and clicks need no repeated lookups.
 * minTimeLayout and trendLayout are public, so other code can reach the chart containers directly.
 */
public class StarMinuteDataView extends LinearLayout {
    /**
     * Set once in the constructor and read only by initViews. Changing it afterwards does not
     * affect the logos already shown.
     */
    private boolean fullDepth;

    public FrameLayout trendLayout;
    public LinearLayout minTimeLayout;

    private LinearLayout fineLayout;

    /**
     * After either toggle is clicked, one of them is visible and the other gone. hideFineToggles
     * sets both to gone.
     */
    private ImageView hideFineButton, showFineButton;

    private View lineView;
    /**
     * Dividers that setLineColor recolours together. hLine1 to hLine3 are TextViews, but only
     * their background is touched here.
     */
    private TextView hLine1, hLine2, hLine3;

    /**
     * Row n on each side is filled from element n-1 of that side's parsed list. Sell fields are
     * declared from 5 down to 1 and buy fields from 1 up to 5.
     */
    private TextView sellPrice5, sellPrice4, sellPrice3, sellPrice2,
            sellPrice1, buyPrice1, buyPrice2, buyPrice3, buyPrice4, buyPrice5;

    /**
     * Each volume cell pairs with the price cell of the same side and number. Tapping it
     * dispatches that row's price, not the volume.
     */
    private TextView sellVolume5, sellVolume4, sellVolume3, sellVolume2,
            sellVolume1, buyVolume1, buyVolume2, buyVolume3, buyVolume4,
            buyVolume5;

    /**
     * Delegates with fullDepth false, so the ten row logos keep whatever visibility the layout
     * gives them.
     */
    public StarMinuteDataView(Context context) {
        this(context, false);
    }

    public StarMinuteDataView(Context context, boolean fullDepth) {
        super(context);
        // fullDepth must be assigned before initViews runs, because initViews reads it to decide
        // whether to turn on the logos.
        this.fullDepth = fullDepth;
        initViews();
    }

    /**
     * The value goes straight to View.setVisibility, so callers pass VISIBLE, INVISIBLE or GONE.
     * Nothing happens if the layout had no vLine view.
     */
    public void setLineVisibile(int visibile) {
        if (lineView != null) {
            lineView.setVisibility(visibile);
        }
    }

    /**
     * Uses one color as the background of the vertical line and of all three horizontal lines.
     * Each view is checked for null separately, so a layout that lacks some of them still has the
     * rest recoloured.
     */
    public void setLineColor(int color) {
        if (lineView != null) {
            lineView.setBackgroundColor(color);
        }
        if (hLine1 != null) {
            hLine1.setBackgroundColor(color);
        }
        if (hLine2 != null) {
            hLine2.setBackgroundColor(color);
        }
        if (hLine3 != null) {
            hLine3.setBackgroundColor(color);
        }
    }

    private void initViews() {
        // One handler instance serves both toggles and all twenty cells and branches on the id of
        // the clicked view.
        ClickHandler handler = new ClickHandler();

        // The layout is inflated on its own and added at the end as this view's only child, so
        // every lookup below searches rootView rather than this.
        View rootView = ViewInflater.inflate(getContext(),
                R.layout.star_minute_data_view);
        // No null check is made on these two public containers, so callers can use them as soon as
        // the constructor returns.
        minTimeLayout = (LinearLayout) rootView.findViewById(R.id.llDrawMinTime);
        trendLayout = (FrameLayout) rootView.findViewById(R.id.flTrend);

        // This only turns logos on. With fullDepth false they stay as the layout declares them.
        if (fullDepth) {
            rootView.findViewById(R.id.iv_logo_r_sell5).setVisibility(VISIBLE);
            rootView.findViewById(R.id.iv_logo_r_sell4).setVisibility(VISIBLE);
            rootView.findViewById(R.id.iv_logo_r_sell3).setVisibility(VISIBLE);
            rootView.findViewById(R.id.iv_logo_r_sell2).setVisibility(VISIBLE);
            rootView.findViewById(R.id.iv_logo_r_sell1).setVisibility(VISIBLE);
            rootView.findViewById(R.id.iv_logo_r_buy1).setVisibility(VISIBLE);
            rootView.findViewById(R.id.iv_logo_r_buy2).setVisibility(VISIBLE);
            rootView.findViewById(R.id.iv_logo_r_buy3).setVisibility(VISIBLE);
            rootView.findViewById(R.id.iv_logo_r_buy4).setVisibility(VISIBLE);
            rootView.findViewById(R.id.iv_logo_r_buy5).setVisibility(VISIBLE);
        }

        sellPrice5 = (TextView) rootView.findViewById(R.id.tvSellPrice5);
        sellPrice4 = (TextView) rootView.findViewById(R.id.tvSellPrice4);
        sellPrice3 = (TextView) rootView.findViewById(R.id.tvSellPrice3);
        sellPrice2 = (TextView) rootView.findViewById(R.id.tvSellPrice2);
        sellPrice1 = (TextView) rootView.findViewById(R.id.tvSellPrice1);

        buyPrice1 = (TextView) rootView.findViewById(R.id.tvBuyPrice1);
        buyPrice2 = (TextView) rootView.findViewById(R.id.tvBuyPrice2);
        buyPrice3 = (TextView) rootView.findViewById(R.id.tvBuyPrice3);
        buyPrice4 = (TextView) rootView.findViewById(R.id.tvBuyPrice4);
        buyPrice5 = (TextView) rootView.findViewById(R.id.tvBuyPrice5);

        sellVolume5 = (TextView) rootView.findViewById(R.id.tvSellVolume5);
        sellVolume4 = (TextView) rootView.findViewById(R.id.tvSellVolume4);
        sellVolume3 = (TextView) rootView.findViewById(R.id.tvSellVolume3);
        sellVolume2 = (TextView) rootView.findViewById(R.id.tvSellVolume2);
        sellVolume1 = (TextView) rootView.findViewById(R.id.tvSellVolume1);

        buyVolume1 = (TextView) rootView.findViewById(R.id.tvBuyVolume1);
        buyVolume2 = (TextView) rootView.findViewById(R.id.tvBuyVolume2);
        buyVolume3 = (TextView) rootView.findViewById(R.id.tvBuyVolume3);
        buyVolume4 = (TextView) rootView.findViewById(R.id.tvBuyVolume4);
        buyVolume5 = (TextView) rootView.findViewById(R.id.tvBuyVolume5);

        // 分时 -- 按钮
        hideFineButton = (ImageView) rootView.findViewById(R.id.ivHideMinuteFine);
        showFineButton = (ImageView) rootView.findViewById(R.id.ivShowMinuteFine);
        // Listeners are attached straight after the lookup, so both toggle ids must exist in the
        // layout or setOnClickListener throws a NullPointerException.
        hideFineButton.setOnClickListener(handler);
        showFineButton.setOnClickListener(handler);

        // fineLayout is used without null checks in showTrendChart, showMinuteFine and the click
        // handler, so the layout must provide llMinuteFine.
        fineLayout = (LinearLayout) rootView.findViewById(R.id.llMinuteFine);
        lineView = rootView.findViewById(R.id.vLine);
        hLine1 = (TextView) rootView.findViewById(R.id.tvHLine1);
        hLine2 = (TextView) rootView.findViewById(R.id.tvHLine2);
        hLine3 = (TextView) rootView.findViewById(R.id.tvHLine3);

        // Price and volume cells both get the handler, so a tap anywhere on a row selects that
        // row's price.
        sellPrice5.setOnClickListener(handler);
        sellPrice4.setOnClickListener(handler);
        sellPrice3.setOnClickListener(handler);
        sellPrice2.setOnClickListener(handler);
        sellPrice1.setOnClickListener(handler);
        buyPrice1.setOnClickListener(handler);
        buyPrice2.setOnClickListener(handler);
        buyPrice3.setOnClickListener(handler);
        buyPrice4.setOnClickListener(handler);
        buyPrice5.setOnClickListener(handler);

        sellVolume5.setOnClickListener(handler);
        sellVolume4.setOnClickListener(handler);
        sellVolume3.setOnClickListener(handler);
        sellVolume2.setOnClickListener(handler);
        sellVolume1.setOnClickListener(handler);
        buyVolume1.setOnClickListener(handler);
        buyVolume2.setOnClickListener(handler);
        buyVolume3.setOnClickListener(handler);
        buyVolume4.setOnClickListener(handler);
        buyVolume5.setOnClickListener(handler);

        // FILL_PARENT has the same value as MATCH_PARENT, so the inflated tree fills this
        // LinearLayout in both directions.
        this.addView(rootView, new LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
    }

    /**
     * 显示走势图
     */
    public void showTrendChart() {
        // Swaps the detail panel out for the trend container. The toggle buttons keep their
        // current visibility.
        fineLayout.setVisibility(View.GONE);
        trendLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 显示分时
     */
    public void showMinuteFine() {
        // The reverse of showTrendChart. The two containers are never both visible after either
        // call.
        fineLayout.setVisibility(View.VISIBLE);
        trendLayout.setVisibility(View.GONE);

        // Inside this LinearLayout subclass, LayoutParams resolves to LinearLayout.LayoutParams,
        // so the cast holds only while fineLayout's parent is a LinearLayout. Forcing MATCH_PARENT
        // width lets the panel fill the row once trendLayout is gone.
        LayoutParams layoutParams = (LayoutParams) fineLayout.getLayoutParams();
        layoutParams.width = LayoutParams.MATCH_PARENT;
        fineLayout.setLayoutParams(layoutParams);
    }

    /**
     * Both toggles are hidden only when both were found, so the user can no longer flip the panel.
     * The panel keeps whatever visibility it had.
     */
    public void hideFineToggles() {
        if (this.hideFineButton != null && this.showFineButton != null) {
            this.hideFineButton.setVisibility(GONE);
            this.showFineButton.setVisibility(GONE);
        }
    }

    /**
     * An inner class, so it reaches the cached views and both listener fields of the enclosing
     * view. It reads the listeners at click time, so they may be assigned after construction.
     */
    private class ClickHandler extends BaseClickListener {
        @Override
        public void onViewClick(View view) {
            switch (view.getId()) {
                // Hiding swaps which toggle is visible and leaves trendLayout untouched. listener,
                // if set, is notified only after the visibility changes.
                case R.id.ivHideMinuteFine:
                    hideFineButton.setVisibility(View.GONE);
                    showFineButton.setVisibility(View.VISIBLE);
                    fineLayout.setVisibility(View.GONE);
                    if (listener != null) {
                        listener.onFineToggled();
                    }
                    break;
                // Mirror of the hide branch. The panel comes back without hiding the trend
                // container.
                case R.id.ivShowMinuteFine:
                    hideFineButton.setVisibility(View.VISIBLE);
                    showFineButton.setVisibility(View.GONE);
                    fineLayout.setVisibility(View.VISIBLE);
                    if (listener != null) {
                        listener.onFineToggled();
                    }
                    break;
                // Each row's price id and volume id share one branch and dispatch the price cell's
                // current text. Sell rows pass flag -1 and buy rows pass 1. Example: tapping
                // tvBuyVolume2 while buyPrice2 shows "12.34" leads to onPriceSelected(12.34, 1).
                case R.id.tvSellPrice5:
                case R.id.tvSellVolume5: {
                    String text = sellPrice5.getText().toString();
                    dispatchPrice(text, -1);
                    break;
                }
                case R.id.tvSellPrice4:
                case R.id.tvSellVolume4: {
                    String text = sellPrice4.getText().toString();
                    dispatchPrice(text, -1);
                    break;
                }
                case R.id.tvSellPrice3:
                case R.id.tvSellVolume3: {
                    String text = sellPrice3.getText().toString();
                    dispatchPrice(text, -1);
                    break;
                }
                case R.id.tvSellPrice2:
                case R.id.tvSellVolume2: {
                    String text = sellPrice2.getText().toString();
                    dispatchPrice(text, -1);
                    break;
                }
                case R.id.tvSellPrice1:
                case R.id.tvSellVolume1: {
                    String text = sellPrice1.getText().toString();
                    dispatchPrice(text, -1);
                    break;
                }
                case R.id.tvBuyPrice1:
                case R.id.tvBuyVolume1: {
                    String text = buyPrice1.getText().toString();
                    dispatchPrice(text, 1);
                    break;
                }
                case R.id.tvBuyPrice2:
                case R.id.tvBuyVolume2: {
                    String text = buyPrice2.getText().toString();
                    dispatchPrice(text, 1);
                    break;
                }
                case R.id.tvBuyPrice3:
                case R.id.tvBuyVolume3: {
                    String text = buyPrice3.getText().toString();
                    dispatchPrice(text, 1);
                    break;
                }
                case R.id.tvBuyPrice4:
                case R.id.tvBuyVolume4: {
                    String text = buyPrice4.getText().toString();
                    dispatchPrice(text, 1);
                    break;
                }
                case R.id.tvBuyPrice5:
                case R.id.tvBuyVolume5: {
                    String text = buyPrice5.getText().toString();
                    dispatchPrice(text, 1);
                    break;
                }
            }
        }
    }

    /**
     * Receives the parsed price and the side flag from dispatchPrice. While it is null, taps on
     * rows are parsed and then dropped.
     */
    public StarDetailPriceVIew.OnPriceSelectedListener priceListener;

    /**
     * Parses the displayed text instead of keeping the source numbers, so the delivered price has
     * only the precision NumberFormatUtil printed. Example: if the cell shows "12.3", the listener
     * gets 12.3 even when the feed value had more digits.
     */
    private void dispatchPrice(String priceText, int flag) {
        double price = 0d;

        // Any text Double.parseDouble rejects is not delivered to the listener.
        // Examples are a placeholder or a value with grouping commas such as "1,234".
        try {
            price = Double.parseDouble(priceText);
        } catch (Exception e) {
            return;
        }

        if (priceListener != null) {
            priceListener.onPriceSelected(price, flag);
        }
    }

    /**
     * The callback carries no argument, so it does not say whether the panel was just shown or
     * hidden.
     */
    public interface OnFineToggleListener {
        public void onFineToggled();
    }

    /**
     * Public and null by default. It is checked on each toggle click.
     */
    public OnFineToggleListener listener;

    /**
     * 划线行情买卖档
     */
    public void updateDetail(String sl1, String pr1, int rate, short valueLen) {
        // Every cell is reset before parsing, so a level missing from the new data shows the
        // novalue string instead of stale figures from the last call.
        sellPrice5.setText(getResources().getString(R.string.novalue));
        sellPrice4.setText(getResources().getString(R.string.novalue));
        sellPrice3.setText(getResources().getString(R.string.novalue));
        sellPrice2.setText(getResources().getString(R.string.novalue));
        sellPrice1.setText(getResources().getString(R.string.novalue));

        buyPrice1.setText(getResources().getString(R.string.novalue));
        buyPrice2.setText(getResources().getString(R.string.novalue));
        buyPrice3.setText(getResources().getString(R.string.novalue));
        buyPrice4.setText(getResources().getString(R.string.novalue));
        buyPrice5.setText(getResources().getString(R.string.novalue));

        sellVolume5.setText(getResources().getString(R.string.novalue));
        sellVolume4.setText(getResources().getString(R.string.novalue));
        sellVolume3.setText(getResources().getString(R.string.novalue));
        sellVolume2.setText(getResources().getString(R.string.novalue));
        sellVolume1.setText(getResources().getString(R.string.novalue));

        buyVolume1.setText(getResources().getString(R.string.novalue));
        buyVolume2.setText(getResources().getString(R.string.novalue));
        buyVolume3.setText(getResources().getString(R.string.novalue));
        buyVolume4.setText(getResources().getString(R.string.novalue));
        buyVolume5.setText(getResources().getString(R.string.novalue));

        // Both lists start empty, so a side whose argument is empty, null or unparseable stays
        // blank rather than null, and the loops below simply do not run for it.
        DataList<OrderBookLevel> arkList = new DataList<OrderBookLevel>();
        DataList<OrderBookLevel> bidList = new DataList<OrderBookLevel>();
        PriceLevelParser parser = new PriceLevelParser();
        // sl1 feeds the buy cells and pr1 the sell cells. Both parses share one try. If sl1
        // throws, pr1 is never parsed and the sell side stays empty too. If only pr1 throws, the
        // buy levels from sl1 are still shown.
        try {
            if (!TextUtils.isEmpty(sl1)) {
                JSONArray jsonArray;
                jsonArray = new JSONArray(sl1);
                bidList = parser.parseArray(jsonArray);
            }

            if (!TextUtils.isEmpty(pr1)) {
                JSONArray jsonArray;
                jsonArray = new JSONArray(pr1);
                arkList = parser.parseArray(jsonArray);
            }
        } catch (Exception e) {
            /** 捕获异常，跳过错误包 */
        }
        // Debug output of the parsed sizes. A side that was empty or failed to parse logs zero.
        Log.d("updateDateDetail", "arkList == " + arkList.size());
        Log.d("updateDateDetail", "bidList == " + bidList.size());
        // Element i fills buy row i+1 for i from 0 to 4. A list of seven levels fills all five
        // rows and the last two are ignored by the default branch. A list of two leaves rows 3 to
        // 5 at novalue.
        for (int i = 0; i < bidList.size(); i++) {
            OrderBookLevel entity = bidList.get(i);
            switch (i) {
                case 0: {
                    Log.d("156", "entity.pr == " + entity.price);
                    Log.d("156", "entity.sl == " + entity.amount);
                    // The price text depends on rate through NumberFormatUtil. The amount is
                    // widened to double before it is formatted as a volume.
                    buyPrice1.setText(NumberFormatUtil.format(rate, entity.price, false));
                    buyVolume1.setText(NumberFormatUtil.format((double) entity.amount, 0, 2));
                    break;
                }
                case 1:
                    buyPrice2.setText(NumberFormatUtil.format(rate, entity.price, false));
                    buyVolume2.setText(NumberFormatUtil.format((double) entity.amount, 0, 2));
                    break;
                case 2:
                    buyPrice3.setText(NumberFormatUtil.format(rate, entity.price, false));
                    buyVolume3.setText(NumberFormatUtil.format((double) entity.amount, 0, 2));
                    break;
                case 3:
                    buyPrice4.setText(NumberFormatUtil.format(rate, entity.price, false));
                    buyVolume4.setText(NumberFormatUtil.format((double) entity.amount, 0, 2));
                    break;
                case 4:
                    buyPrice5.setText(NumberFormatUtil.format(rate, entity.price, false));
                    buyVolume5.setText(NumberFormatUtil.format((double) entity.amount, 0, 2));
                    break;
                default:
                    break;
            }
        }

        // The sell side uses the same mapping: element 0 goes to sell row 1 and element 4 to sell
        // row 5.
        for (int i = 0; i < arkList.size(); i++) {
            OrderBookLevel entity = arkList.get(i);
            switch (i) {
                case 0:
                    sellPrice1.setText(NumberFormatUtil.format(rate, entity.price, false));
                    sellVolume1.setText(NumberFormatUtil.format((double) entity.amount, 0, 2));
                    break;
                case 1:
                    sellPrice2.setText(NumberFormatUtil.format(rate, entity.price, false));
                    sellVolume2.setText(NumberFormatUtil.format((double) entity.amount, 0, 2));
                    break;
                case 2:
                    sellPrice3.setText(NumberFormatUtil.format(rate, entity.price, false));
                    sellVolume3.setText(NumberFormatUtil.format((double) entity.amount, 0, 2));
                    break;
                case 3:
                    sellPrice4.setText(NumberFormatUtil.format(rate, entity.price, false));
                    sellVolume4.setText(NumberFormatUtil.format((double) entity.amount, 0, 2));
                    break;
                case 4:
                    sellPrice5.setText(NumberFormatUtil.format(rate, entity.price, false));
                    sellVolume5.setText(NumberFormatUtil.format((double) entity.amount, 0, 2));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 划线行情买卖档，价格文字颜色设为color
     */
    public void updateDetailWithColor(String sl1, String pr1, int rate,
            short valueLen, String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, so color
        // must be a form it accepts, such as "#RRGGBB". A bad value aborts the call after
        // sellPrice5 has already been cleared, and nothing below runs.
        sellPrice5.setText(getResources().getString(R.string.novalue));
        sellPrice5.setTextColor(Color.parseColor(color));
        sellPrice4.setText(getResources().getString(R.string.novalue));
        sellPrice4.setTextColor(Color.parseColor(color));
        sellPrice3.setText(getResources().getString(R.string.novalue));
        sellPrice3.setTextColor(Color.parseColor(color));
        sellPrice2.setText(getResources().getString(R.string.novalue));
        sellPrice2.setTextColor(Color.parseColor(color));
        sellPrice1.setText(getResources().getString(R.string.novalue));
        sellPrice1.setTextColor(Color.parseColor(color));

        buyPrice1.setText(getResources().getString(R.string.novalue));
        buyPrice1.setTextColor(Color.parseColor(color));
        buyPrice2.setText(getResources().getString(R.string.novalue));
        buyPrice2.setTextColor(Color.parseColor(color));
        buyPrice3.setText(getResources().getString(R.string.novalue));
        buyPrice3.setTextColor(Color.parseColor(color));
        buyPrice4.setText(getResources().getString(R.string.novalue));
        buyPrice4.setTextColor(Color.parseColor(color));
        buyPrice5.setText(getResources().getString(R.string.novalue));
        buyPrice5.setTextColor(Color.parseColor(color));

        // Volume cells are cleared but not recoloured. The price colors set above stay in place
        // even across later updateDetail calls, which never reset colors.
        sellVolume5.setText(getResources().getString(R.string.novalue));
        sellVolume4.setText(getResources().getString(R.string.novalue));
        sellVolume3.setText(getResources().getString(R.string.novalue));
        sellVolume2.setText(getResources().getString(R.string.novalue));
        sellVolume1.setText(getResources().getString(R.string.novalue));

        buyVolume1.setText(getResources().getString(R.string.novalue));
        buyVolume2.setText(getResources().getString(R.string.novalue));
        buyVolume3.setText(getResources().getString(R.string.novalue));
        buyVolume4.setText(getResources().getString(R.string.novalue));
        buyVolume5.setText(getResources().getString(R.string.novalue));

        // From here on the method repeats updateDetail without the size logging: the same
        // empty-list defaults, the same mapping of sl1 to buy and pr1 to sell, and the same rows.
        DataList<OrderBookLevel> arkList = new DataList<OrderBookLevel>();
        DataList<OrderBookLevel> bidList = new DataList<OrderBookLevel>();
        PriceLevelParser parser = new PriceLevelParser();
        // As in updateDetail, a failed sl1 skips pr1 and leaves both sides at novalue. The
        // exception is dropped silently.
        try {
            if (!TextUtils.isEmpty(sl1)) {
                JSONArray jsonArray;
                jsonArray = new JSONArray(sl1);
                bidList = parser.parseArray(jsonArray);
            }

            if (!TextUtils.isEmpty(pr1)) {
                JSONArray jsonArray;
                jsonArray = new JSONArray(pr1);
                arkList = parser.parseArray(jsonArray);
            }

        } catch (Exception e) {
        }
        // The loop replaces only the text, so filled price cells keep the color applied above.
        for (int i = 0; i < bidList.size(); i++) {
            OrderBookLevel entity = bidList.get(i);
            switch (i) {
                case 0: {
                    Log.d("156", "entity.pr == " + entity.price);
                    Log.d("156", "entity.sl == " + entity.amount);
                    buyPrice1.setText(NumberFormatUtil.format(rate, entity.price, false));
                    buyVolume1.setText(NumberFormatUtil.format((double) entity.amount, 0, 2));
                    break;
                }
                case 1:
                    buyPrice2.setText(NumberFormatUtil.format(rate, entity.price, false));
                    buyVolume2.setText(NumberFormatUtil.format((double) entity.amount, 0, 2));
                    break;
                case 2:
                    buyPrice3.setText(NumberFormatUtil.format(rate, entity.price, false));
                    buyVolume3.setText(NumberFormatUtil.format((double) entity.amount, 0, 2));
                    break;
                case 3:
                    buyPrice4.setText(NumberFormatUtil.format(rate, entity.price, false));
                    buyVolume4.setText(NumberFormatUtil.format((double) entity.amount, 0, 2));
                    break;
                case 4:
                    buyPrice5.setText(NumberFormatUtil.format(rate, entity.price, false));
                    buyVolume5.setText(NumberFormatUtil.format((double) entity.amount, 0, 2));
                    break;
                default:
                    break;
            }
        }

        // Sell element i fills sell row i+1. Elements after the fifth are ignored, and missing
        // ones leave their rows at novalue.
        for (int i = 0; i < arkList.size(); i++) {
            OrderBookLevel entity = arkList.get(i);
            switch (i) {
                case 0:
                    sellPrice1.setText(NumberFormatUtil.format(rate, entity.price, false));
                    sellVolume1.setText(NumberFormatUtil.format((double) entity.amount, 0, 2));
                    break;
                case 1:
                    sellPrice2.setText(NumberFormatUtil.format(rate, entity.price, false));
                    sellVolume2.setText(NumberFormatUtil.format((double) entity.amount, 0, 2));
                    break;
                case 2:
                    sellPrice3.setText(NumberFormatUtil.format(rate, entity.price, false));
                    sellVolume3.setText(NumberFormatUtil.format((double) entity.amount, 0, 2));
                    break;
                case 3:
                    sellPrice4.setText(NumberFormatUtil.format(rate, entity.price, false));
                    sellVolume4.setText(NumberFormatUtil.format((double) entity.amount, 0, 2));
                    break;
                case 4:
                    sellPrice5.setText(NumberFormatUtil.format(rate, entity.price, false));
                    sellVolume5.setText(NumberFormatUtil.format((double) entity.amount, 0, 2));
                    break;
                default:
                    break;
            }
        }
    }
}
