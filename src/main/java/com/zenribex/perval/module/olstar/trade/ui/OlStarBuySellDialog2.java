/*
 * Abstract confirmation dialog that shows price, quantity, totals, fee and an anonymity checkbox
 * before an order is posted or traded. The constructor inflates the layout, binds the views
 * through ButterKnife and attaches listeners, so the bound fields exist before any show method
 * runs. showBuySellDialog and showTradeDialog each set the title, labels, colours and values for
 * one kind of order. Each also restores the checkbox from a per-user stored value and shows the
 * dialog if it is hidden. Close and confirm call onCancel or onConfirm, neither of which is
 * defined in this class, and then dismiss.
 */
package com.zenribex.perval.module.olstar.trade.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.zenribex.perval.R;
import com.zenribex.perval.data.prefs.AccountUtils;

public abstract class OlStarBuySellDialog2 extends BaseDialog implements View.OnClickListener {

    Context context;
    String userId;
    /**
     * When true, all four logo images are made visible and the price labels lose their unit
     * suffix.
     */
    private boolean logosVisible;

    /**
     * The three fields are assigned before createContentView because it reads context and
     * logosVisible.
     */
    public OlStarBuySellDialog2(Context context, String userId, boolean logosVisible) {
        super(context);
        this.context = context;
        this.userId = userId;
        this.logosVisible = logosVisible;
        setContentView(createContentView());
        bindClickListeners();
    }

    /**
     * These fields are package-private because the binding class in this package assigns them
     * directly.
     */
    @BindView(R.id.ivClose)
    ImageView ivClose;

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    @BindView(R.id.tvPriceText)
    TextView tvPriceText;

    @BindView(R.id.tvPrice)
    TextView tvPrice;

    @BindView(R.id.tvAmountText)
    TextView tvAmountText;

    @BindView(R.id.tvAmount)
    TextView tvAmount;

    @BindView(R.id.tvTolBalance)
    TextView tvTolBalance;

    @BindView(R.id.tvFee)
    TextView tvFee;

    @BindView(R.id.tvTolRealBalance)
    TextView tvTolRealBalance;

    @BindView(R.id.ckbAnonymous)
    CheckBox ckbAnonymous;

    @BindView(R.id.tvPayAmountText)
    TextView tvPayAmountText;

    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    @BindView(R.id.ivLogoR1)
    ImageView ivLogoR1;

    @BindView(R.id.ivLogoR2)
    ImageView ivLogoR2;

    @BindView(R.id.ivLogoR3)
    ImageView ivLogoR3;

    @BindView(R.id.ivLogoR4)
    ImageView ivLogoR4;

    private View createContentView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.olstar_trade_dialog_buy_sell_2, null);
        // bind must run before any use of the annotated fields below, since they are null until
        // then.
        ButterKnife.bind(this, contentView);

        // The checked-change listener is built with this dialog as its argument.
        ckbAnonymous.setOnCheckedChangeListener(new OlStarBuySellDialog2CheckListener(this));

        ivClose.setOnClickListener(this);

        // Logos are only ever switched to visible here. When the flag is false they keep the
        // visibility the layout gives them.
        if (logosVisible) {
            ivLogoR1.setVisibility(View.VISIBLE);
            ivLogoR2.setVisibility(View.VISIBLE);
            ivLogoR3.setVisibility(View.VISIBLE);
            ivLogoR4.setVisibility(View.VISIBLE);
        }

        return contentView;
    }

    private void bindClickListeners() {
        ivClose.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        ckbAnonymous.setOnClickListener(this);
    }

    /**
     * type 1 sets up a buy-request posting with red colours, and any other value sets up a
     * consignment posting with green colours. The price, amount and total strings are shown
     * exactly as passed, with no formatting.
     */
    public void showBuySellDialog(int type, String price, String amount, String tolBalance, String fee, String tolRealBalance) {

        if (type == 1) {
            tvTitle.setText("发布求购");
            if (logosVisible) {
                tvPriceText.setText("求购价格");
            } else {
                tvPriceText.setText("求购价格 (元):");
            }
            tvAmountText.setText("求购数量 (张):");
            tvPayAmountText.setText("实付金额：");
            tvConfirm.setBackgroundResource(R.drawable.selector_rect_solid_corner3_fe3f26);
            int tvTolRealBalanceColorId = ContextCompat.getColor(context, R.color.quotation_red_color);
            tvTolRealBalance.setTextColor(tvTolRealBalanceColorId);
            ckbAnonymous.setButtonDrawable(R.drawable.selector_checkbox_orange);
        } else {
            tvTitle.setText("发布寄卖");
            if (logosVisible) {
                tvPriceText.setText("寄卖价格");
            } else {
                tvPriceText.setText("寄卖价格 (元):");
            }
            tvAmountText.setText("寄卖数量 (张):");
            tvPayAmountText.setText("实收金额：");
            int tvTolRealBalanceColorId = ContextCompat.getColor(context, R.color.quotation_green_color);
            tvTolRealBalance.setTextColor(tvTolRealBalanceColorId);
            tvConfirm.setBackgroundResource(R.drawable.selector_rect_solid_corner3_1ec590);
            ckbAnonymous.setButtonDrawable(R.drawable.selector_checkbox_green);
        }

        tvPrice.setText(price);
        tvConfirm.setText("确认发布");
        tvAmount.setText(amount);
        tvTolBalance.setText(tolBalance);
        tvFee.setText(fee);
        tvTolRealBalance.setText(tolRealBalance);
        // The checkbox is re-read on every show. It is checked only when the stored value for
        // userId equals the string 1, so a missing or different value leaves it unchecked.
        ckbAnonymous.setChecked("1".equals(AccountUtils.getValue(context, userId)));

        // The check lets the method refresh a dialog that is already visible without calling show
        // again.
        if (!isShowing()) {
            show();
        }
    }

    /**
     * offerType 0 with type 1 sets up a buy, and offerType 0 with type -1 a sell. offerType 2 sets
     * up a card return, with the same red styling as a buy. Any other combination leaves the
     * title, labels, colours and confirm text from the previous call, although the values below
     * are still updated.
     */
    public void showTradeDialog(int type, int offerType, String price, String amount, String tolBalance, String fee,
            String tolRealBalance) {
        if (offerType == 0) {    // 买入 卖出
            if (type == 1) {
                tvTitle.setText("买入");
                if (logosVisible) {
                    tvPriceText.setText("买入价格:");
                } else {
                    tvPriceText.setText("买入价格 (元):");
                }
                tvAmountText.setText("买入数量 (张):");
                tvConfirm.setText("确认买入");
                tvPayAmountText.setText("实付金额：");
                tvConfirm.setBackgroundResource(R.drawable.selector_rect_solid_corner3_fe3f26);
                int tvTolRealBalanceColorId = ContextCompat.getColor(context, R.color.quotation_red_color);
                tvTolRealBalance.setTextColor(tvTolRealBalanceColorId);
                ckbAnonymous.setButtonDrawable(R.drawable.selector_checkbox_orange);
            } else if (type == -1) {
                tvTitle.setText("卖出");
                if (logosVisible) {
                    tvPriceText.setText("卖出价格:");
                } else {
                    tvPriceText.setText("卖出价格 (元):");
                }
                tvAmountText.setText("卖出数量 (张):");
                tvConfirm.setText("确认卖出");
                tvPayAmountText.setText("实收金额：");
                int tvTolRealBalanceColorId = ContextCompat.getColor(context, R.color.quotation_green_color);
                tvTolRealBalance.setTextColor(tvTolRealBalanceColorId);
                tvConfirm.setBackgroundResource(R.drawable.selector_rect_solid_corner3_1ec590);
                ckbAnonymous.setButtonDrawable(R.drawable.selector_checkbox_green);
            }
        } else if (offerType == 2) {
            tvTitle.setText("还卡");
            if (logosVisible) {
                tvPriceText.setText("还卡价格:");
            } else {
                tvPriceText.setText("还卡价格 (元):");
            }
            tvAmountText.setText("还卡数量 (张):");
            tvConfirm.setText("确认还卡");
            tvPayAmountText.setText("实付金额：");
            tvConfirm.setBackgroundResource(R.drawable.selector_rect_solid_corner3_fe3f26);
            int tvTolRealBalanceColorId = ContextCompat.getColor(context, R.color.quotation_red_color);
            tvTolRealBalance.setTextColor(tvTolRealBalanceColorId);
            ckbAnonymous.setButtonDrawable(R.drawable.selector_checkbox_orange);
        }
        tvPrice.setText(price);
        tvAmount.setText(amount);
        tvTolBalance.setText(tolBalance);
        tvTolRealBalance.setText(tolRealBalance);
        tvFee.setText(fee);

        // This applies the same per-user rule as showBuySellDialog: only a stored value of 1
        // checks the box.
        ckbAnonymous.setChecked("1".equals(AccountUtils.getValue(context, userId)));

        if (!isShowing()) {
            show();
        }
    }

    /**
     * Close and confirm each run their hook before dismiss, so the hook runs while the dialog is
     * still showing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivClose:
                onCancel();
                dismiss();
                break;

            case R.id.tvConfirm:
                onConfirm();
                dismiss();
                break;

            case R.id.ckbAnonymous:
                if (ckbAnonymous.isChecked()) {
                    ckbAnonymous.setChecked(true);
                } else {
                    ckbAnonymous.setChecked(false);
                }
                break;
        }
    }

}
