/*
 * Shows a dialog that collects a delivery address and submits a take request for one contract.
 * bindOrder supplies amount, price and stock fields, and should be called before the dialog
 * starts, because onStart reads amount and price for display. Each start reloads the default
 * address in the background with AddressLoadTask. The selector reached through callback can
 * replace it by calling setAddress. Confirm runs SubmitTakeTask with the current fields; success
 * closes the dialog and notifies refreshListener, while failure shows the exception or the server
 * message.
 */
package com.zenribex.perval.module.olstar.contract;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.exception.HttpException;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.module.myhome.entity.MyAddress;
import com.zenribex.perval.module.olstar.contract.fragment.ContractSettleFragment;
import com.zenribex.perval.module.olstar.contract.listing.SettleAdapter;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.util.NumberFormatUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class TakeDialog extends BaseDialog implements View.OnClickListener {

    private ImageView closeView;
    private TextView modifyAddressView;
    private TextView confirmView;
    private ContractSettleFragment.AddressSelectListener callback;
    private TextView namePhoneView;
    private TextView addressView;
    /**
     * Sent with both the default-address request and the take request.
     */
    private String contractId;
    private SubmitTakeTask submitTask;
    /**
     * Current address id, written by setAddress or by a successful default-address load; read when
     * confirm is pressed, and null after setAddress(null).
     */
    private String addressId;
    private AddressLoadTask addressTask;
    private Context context;
    private TextView amountView;
    private int amount;
    private double price;
    private SettleAdapter.OnSettleListener refreshListener;
    /**
     * Holds the most recent failure message dialog created by the submit task.
     */
    private BaseDialog messageDialog;
    private String stockCode;
    private String stockName;
    private TextView orderPriceView;

    /**
     * Finds the views and routes clicks on close, modify address and confirm to onClick; amount
     * and price stay 0 until bindOrder.
     */
    public TakeDialog(String contractId, Context context, ContractSettleFragment.AddressSelectListener callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        setContentView(R.layout.fragmen_contract_takedialog);
        closeView = (ImageView) findViewById(R.id.modify_ivClose);
        modifyAddressView = (TextView) findViewById(R.id.tv_modiAddress);
        namePhoneView = (TextView) findViewById(R.id.tv_namePhone);
        addressView = (TextView) findViewById(R.id.tv_address);
        confirmView = (TextView) findViewById(R.id.modify_tvConfirm);
        modifyAddressView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        this.contractId = contractId;
        amountView = (TextView) findViewById(R.id.tv_amount);
        orderPriceView = (TextView) findViewById(R.id.tv_order_price);
    }

    public void bindOrder(int amount, double price, String stockCode, String stockName) {
        this.amount = amount;
        this.price = price;
        this.stockCode = stockCode;
        this.stockName = stockName;
        // Confirm text is the order total amount*price, for example 3 * 12.5 = 37.5, passed to
        // NumberFormatUtil with 2 as its first argument.
        confirmView.setText(""+ NumberFormatUtil.format(2,amount*price,false) + "");
    }

    public void setRefreshListener(SettleAdapter.OnSettleListener listener) {
       this.refreshListener = listener;
    }

    @Override
    public void onConfirm() {
        //提交订单接口
        Log.d("154","onclickOK");
        // Uses whatever addressId holds at click time, either from the default load or from
        // setAddress.
        submitOrder(stockCode, stockName, price, addressId, amount);
    }

    /**
     * Called back by the address selector; a null address clears both text views and addressId, so
     * a later submit sends a null address id.
     */
    public void setAddress(@Nullable MyAddress address) {
        if (address != null) {
            Log.d("154", "dialog receive address");
            namePhoneView.setText(address.name + " " + address.phone);
            addressView.setText(address.province + address.city + address.detail);
            addressId = String.valueOf(address.id);
            Log.d("154", "dialog receive address id == "+addressId);
        } else {
            addressId = null;
            namePhoneView.setText("");
            addressView.setText("");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so a load that finishes after setAddress replaces addressId and the
        // shown address with the default one.
        loadDefaultAddress();
        amountView.setText(String.valueOf(amount));
        orderPriceView.setText("" + NumberFormatUtil.format(2,price,false));
    }

    @Override
    public void onCancel() {
        dismiss();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.modify_ivClose:
                onCancel();
                break;
            case R.id.tv_modiAddress:
                // Passes this dialog and the current id so the selector can report its choice
                // through setAddress.
                callback.onAddressSelected(this, addressId);
                break;
            case R.id.modify_tvConfirm:
                onConfirm();
                break;
        }
    }

    private void loadDefaultAddress() {
        // Cancels any earlier load through TaskUtil before starting a new one, so at most one
        // address task from this dialog runs.
        TaskUtil.cancelTask(addressTask);
        addressTask = (AddressLoadTask) new AddressLoadTask().executeParallel(new Void[0]);
    }

    private void submitOrder(String stockCode, String stockName, double price, String addressId, int amount) {
        // The order fields are copied into the task's constructor, so later changes to this dialog
        // do not affect a request already running.
        TaskUtil.cancelTask(submitTask);
        submitTask = (SubmitTakeTask) new SubmitTakeTask(stockCode, stockName, price, addressId, amount).executeParallel(new Void[0]);
    }

    /**
     * Fetches the default address for contractId; doInBackground fills the fields and
     * onPostExecute applies them to the views on the UI thread.
     */
    private class AddressLoadTask extends ParallelAsyncTask<Void, Void, Boolean> {
        private Exception error;
        private String errorMessage;
        private String contactName;
        private String phone;
        private String province;
        private String city;
        private String street;

        @Override
        protected Boolean doInBackground(Void... voids) {
            return loadAddress(voids);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            handleResult(aBoolean);
        }

        /**
         * Returns true only for a non-empty response whose success key is true. Each data key is
         * optional, and msg is kept even on success. IOException, HttpException and JSONException
         * are printed and give false. addressId of the dialog is written directly here.
         */
        protected Boolean loadAddress(Void... voids) {
            try {
                TjrCptApi api = TjrCptApi.getInstance();
                String result = api.getDefaultAddr(contractId);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject resultJson = new JSONObject(result);
                    if (JsonUtil.hasKey(resultJson, "msg")) {
                        errorMessage = resultJson.getString("msg");
                    }
                    if (JsonUtil.hasKey(resultJson, "success") && resultJson.getBoolean("success")) {
                        // getJSONObject throws JSONException when data is absent, which lands in
                        // the catch and returns false.
                        JSONObject data = resultJson.getJSONObject("data");
                        if(JsonUtil.hasKey(data,"addr_id"))
                            addressId = data.getString("addr_id");
                        if (JsonUtil.hasKey(data, "name")) {
                            contactName = data.getString("name");
                        }
                        if (JsonUtil.hasKey(data, "phone")) {
                            phone = data.getString("phone");
                        }
                        if (JsonUtil.hasKey(data, "province")) {
                            province = data.getString("province");
                        }
                        if (JsonUtil.hasKey(data, "city")) {
                            city = data.getString("city");
                        }
                        if (JsonUtil.hasKey(data, "street")) {
                            street = data.getString("street");
                        }
                        return true;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (HttpException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * On success the name line is set only if both name and phone are non-empty, and the
         * address only if province, city and street all are; otherwise the previous text stays. On
         * failure an exception takes precedence over the server msg, which is shown as a toast.
         */
        protected void handleResult(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                if (!TextUtils.isEmpty(contactName) && !TextUtils.isEmpty(phone))
                    namePhoneView.setText(contactName + " " + phone);
                if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(street))
                    addressView.setText(province + city + street);
            } else if (error != null) {
                ErrorHandler.handle(context, error);
            } else if (errorMessage != null) {
                TaskUtil.showToast(errorMessage, context);
            }
        }
    }

    /**
     * Package-visible because SubmitMessageDialog keeps a reference to it.
     */
    class SubmitTakeTask extends ParallelAsyncTask<Void, Void, Boolean> {

        private Exception error;
        private String stockCode;
        private String stockName;
        private double price;
        private String addressId;
        private int amount;
        /**
         * Server msg, used on both outcomes: as a toast on success and in a message dialog on
         * failure.
         */
        private String message;

        @Override
        protected Boolean doInBackground(Void... voids) {
            return doSubmit(voids);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            handleResult(aBoolean);
        }

        private SubmitTakeTask(String stockCode, String stockName, double price, String addressId, int amount) {
            this.stockCode = stockCode;
            this.stockName = stockName;
            this.price = price;
            this.addressId = addressId;
            this.amount = amount;
        }

        /**
         * Returns true only when the success key exists and is true; a missing or false key
         * returns false with message possibly set, and the three caught exceptions are stored in
         * error.
         */
        protected Boolean doSubmit(Void... voids) {
            try {
                TjrCptApi api = TjrCptApi.getInstance();
                String result = api.takeContractProd(contractId, stockCode, stockName, price, addressId, amount);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject json = new JSONObject(result);
                    if (JsonUtil.hasKey(json, "msg")) {
                        message = json.getString("msg");
                    }
                    if (JsonUtil.hasKey(json, "success") && json.getBoolean("success")) {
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

        /**
         * Success closes this dialog, calls refreshListener and toasts any message. On failure the
         * exception and the message are handled independently. For example, when msg is present
         * but success is not a boolean, getBoolean throws, so both ErrorHandler runs and the
         * message dialog appears.
         */
        protected void handleResult(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            if (isSuccess) {
                dismiss();
                //执行刷新list操作
                refreshListener.onSettleComplete();
                if (!TextUtils.isEmpty(message))
                    TaskUtil.showToast(message, context);
            } else {
                if (error != null) {
                    ErrorHandler.handle(context, error);
                }
                if (!TextUtils.isEmpty(message)) {
                    messageDialog = new SubmitMessageDialog(this, context);
                    messageDialog.setTitleText("");
                    messageDialog.setContentText(message);
                    messageDialog.show();
                }
            }
        }
    }
}
