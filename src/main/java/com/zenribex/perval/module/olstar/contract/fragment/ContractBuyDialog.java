/*
 * Shows a bottom-anchored dialog that submits a contract order and reports failures. onCreateView
 * reads the user, product, entrust number, pick-up prices and type from the arguments. It then
 * hands this dialog to the close, confirm and price-text listener classes. placeOrder runs a
 * BuyTask off the UI thread, which calls createContract with the dialog's userId and type. On
 * failure, onPostExecute passes an exception to ErrorHandler or shows the server's message in a
 * warning popup. A new placeOrder cancels any earlier task, so only the latest submission is
 * tracked.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.exception.HttpException;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.module.olstar.trade.ui.StarDetailPriceVIew;
import com.zenribex.perval.util.JsonUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ContractBuyDialog extends DialogFragment {
    private ImageView closeButton;
    private ImageView signIcon;
    private StarDetailPriceVIew priceView;
    /**
     * Fields without private are package-visible, so same-package classes such as the listeners
     * that receive this dialog can read them.
     */
    EditText priceEdit;
    private String buyPrice;
    private String sellPrice;
    double priceHint;
    private int type;
    private String price;

    private String userId;
    String prodCode;
    String entrustNo;

    private TextView confirmButton;
    private BuyTask submitTask;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog);
    }

    @Override
    public void onStart() {
        TaskUtil.log(Log.VERBOSE, "OLStarHomeDialogFragment                      ---> onStart ");
        super.onStart();
        // Runs after super.onStart, when getDialog() has a window. Bottom gravity, full width and
        // wrap-content height pin the dialog to the bottom edge at its content height.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.contract_order_buy, container, false);
        // Arguments must be set before the dialog is shown; if getArguments() returns null, the
        // next line throws.
        Bundle bundle = getArguments();
        userId = bundle.getString("user_id");
        prodCode = bundle.getString("prod_code");
        entrustNo = bundle.getString("entrust_no");
        buyPrice = bundle.getString("pickUpBuyPrice");
        sellPrice = bundle.getString("pickUpSellPrice");
        // Bundle.getInt returns 0 for a missing key. So any type other than 1, including an absent
        // one, gets the down arrow and the second background. The same value is later passed to
        // createContract.
        type = bundle.getInt("type");
        closeButton = (ImageView) view.findViewById(R.id.modify_ivClose);
        closeButton.setOnClickListener(new ContractBuyCancelClickListener(this));
        signIcon = (ImageView) view.findViewById(R.id.iv_title_sign);
        if (type == 1) {
            signIcon.setImageResource(R.drawable.ic_arrow_up_white);
            signIcon.setBackgroundResource(R.drawable.selector_rect_solid_corner3_fe3f26);
        } else {
            signIcon.setImageResource(R.drawable.ic_arrow_down_white);
            signIcon.setBackgroundResource(R.drawable.selector_rect_solid_corner3_1ec590);
        }
        confirmButton = (TextView) view.findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(new ContractBuyPlaceOrderClickListener(this));
        priceEdit = (EditText) view.findViewById(R.id.leftEditPrice);
        priceEdit.addTextChangedListener(new ContractBuyEnterValueWatcher(this));
        // The working price always starts from the buy price, whatever the type.
        price = buyPrice;
        priceView = (StarDetailPriceVIew) view.findViewById(R.id.dpView);
        // 0xff000000 is fully opaque black in ARGB.
        priceView.setPriceTextColor(0xff000000);
        return view;
    }

    /**
     * Cancels any earlier task before starting the new one. The field then always refers to the
     * latest submission, and a repeated confirm does not leave two tracked tasks.
     */
    final void placeOrder(String productCode, int amount, double price, String option) {
        TaskUtil.cancelTask(submitTask);
        submitTask = (BuyTask) new BuyTask(productCode, amount, price, option).executeParallel(new Void[0]);
    }

    class BuyTask extends ParallelAsyncTask<Void, Void, Boolean> {
        private String productCode;
        private int amount;
        private double price;
        private String option;

        /**
         * Filled in doInBackground and read in onPostExecute. They are per task, so a cancelled
         * earlier task's message never leaks into a new one.
         */
        private String message;
        private Exception error;

        private BuyTask(String productCode, int amount, double price, String option) {
            this.productCode = productCode;
            this.amount = amount;
            this.price = price;
            this.option = option;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // A blocking network call on the background thread. userId and type come from the
                // enclosing dialog as they stand when the call runs.
                String response = TjrCptApi.getInstance().createContract(userId, productCode, amount, price, option, type);
                if (!TextUtils.isEmpty(response)) {
                    JSONObject dataJson = new JSONObject(response);
                    if (JsonUtil.hasKey(dataJson, "msg")) {
                        message = dataJson.getString("msg");
                    }
                    // Success needs both the key and a true value. For example,
                    // {"success":false,"msg":"x"} returns false with message "x". An empty
                    // response returns false with neither message nor error, so nothing is shown
                    // afterwards.
                    boolean isSuccess = JsonUtil.hasKey(dataJson, "success") && dataJson.getBoolean("success");
                    if (isSuccess) {
                        return true;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                error = e;
            } catch (HttpException e) {
                e.printStackTrace();
                error = e;
            } catch (JSONException e) {
                e.printStackTrace();
                error = e;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Nothing is done on success. On failure the UI is skipped when the fragment has no
            // activity, for example after it has been detached.
            if (!aBoolean && getActivity() != null) {
                // An exception takes precedence. A message read before a later JSONException is
                // not shown in that case.
                if (error != null) {
                    ErrorHandler.handle(getActivity(), error);
                } else if (!TextUtils.isEmpty(message)) {
                    // The popup receives this task as its first argument, together with the
                    // activity.
                    BaseDialog dialog = new ContractBuyConfirmPopupDialog(this,getActivity());
                    dialog.setTitleText("警告");
                    dialog.setContentText(message);
                    dialog.show();
                }
            }
        }
    }
}
