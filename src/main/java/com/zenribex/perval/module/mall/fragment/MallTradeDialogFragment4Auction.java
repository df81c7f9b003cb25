/*
 * Bottom-anchored dialog for placing an auction bid. onCreateDialog reads the bid and address
 * arguments, and initViews binds views and attaches listener classes that read and write the
 * package-private fields addressId, userAddress, payCard, confirmPayView and resultCallback.
 * Addresses picked elsewhere return through onActivityResult with request code 291, which updates
 * the fields and views and notifies the AddressListener. The confirm button calls submitPay, which
 * runs PayTask in the background and then, on the main thread, re-enables the button, reports the
 * code and dismisses on success. setAddressListener must be called before any address result
 * arrives, because onActivityResult calls the listener without a null check.
 */
package com.zenribex.perval.module.mall.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvario.http.exception.HttpException;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.module.myhome.entity.MyAddress;
import com.zenribex.perval.util.JsonUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城交易 dialogFragment 4 拍卖
 *
 * 拍卖交易dialog, xml在 @mall_trade_acu.xml
 */

public class MallTradeDialogFragment4Auction extends DialogFragment {

    // 拍卖页面参数
    private String userId, userName, userPhone, goodsId, prodCode;
    /**
     * Null means no address is chosen. AddressClickListener and ConfirmClickListener both branch
     * on it, and it is sent with the purchase request.
     */
    String addressId;
    /**
     * Only compared with zero in initViews to choose which hint wording to show.
     */
    private long aucCurrCard; //当前竞拍价
    /**
     * Shown in the bid hint and passed to buyShopGoods when the order is submitted.
     */
    long payCard; //底价或最高竞拍价
    /**
     * Null makes initViews show the set-address prompt and makes ConfirmClickListener refuse to
     * submit.
     */
    String userAddress;

    //拍卖所需控件
    private ImageView dismissView;
    EditText quantityEdit;
    private TextView mallProtocolView, addressView, namePhoneView;
    TextView confirmPayView;
    private LinearLayout editAddressView;

    private AddressListener addressListener;
    /**
     * Without a callback set, ConfirmClickListener disables the button but does not start a
     * payment.
     */
    ResultCallback resultCallback;
    /**
     * Kept so that submitPay can cancel an earlier run before starting a new one.
     */
    private PayTask payTask;
    /**
     * Opened in a web view by ProtocolClickListener.
     */
    String protocolUrl = "https://pay.mall.example/pay/business_protocol.html";

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // 参数获取
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.mall_trade_acu, null);
        // Arguments must be read before initViews, which uses userAddress, userName, userPhone,
        // aucCurrCard and payCard. Bundle.getLong returns 0 for a missing key.
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("user_id");
            goodsId = bundle.getString("goods_id");
            prodCode = bundle.getString("prod_code");
            payCard = bundle.getLong("pay_card");
            aucCurrCard = bundle.getLong("auc_curr_card");
            // The other address fields are read only when "uAddr_id" is present; otherwise they
            // stay null and the dialog asks the user to set an address.
            if (bundle.getString("uAddr_id") != null) {
                addressId = bundle.getString("uAddr_id");
                userName = bundle.getString("uName");
                userPhone = bundle.getString("uPhone");
                userAddress = bundle.getString("uAddress");
                Log.d("154", "Fragment uAddr_id is " + addressId);
            }
        }

        // view 装配 & builder 装配
        initViews(view);
        builder.setView(view);

        //创建 dialog 并返回
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);

        // Anchors the dialog to the bottom of the screen at full width and content height.
        // onResume applies the same layout again.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        return dialog;
    }

    /**
     * 拍卖页面控件绑定
     *
     * @param view
     */
    private void initViews(View view) {

        quantityEdit = (EditText) view.findViewById(R.id.trade_aucEdit);
        namePhoneView = (TextView) view.findViewById(R.id.trade_namePhone);
        addressView = (TextView) view.findViewById(R.id.trade_address);
        confirmPayView = (TextView) view.findViewById(R.id.confirmPay);
        mallProtocolView = (TextView) view.findViewById(R.id.mallProtocol);
        dismissView = (ImageView) view.findViewById(R.id.dismiss);
        editAddressView = (LinearLayout) view.findViewById(R.id.editAddress);

        // The name and phone line shows "name phone" when an address was passed in, and a prompt
        // otherwise.
        if(userAddress != null) {
            namePhoneView.setText(userName + " " + userPhone);
            addressView.setText(userAddress);
        }else{
            namePhoneView.setText("点击前往设置收货地址");
            addressView.setText("");
        }


        editAddressView = (LinearLayout) view.findViewById(R.id.editAddress);
        // Each listener keeps a reference to this fragment and works directly on its
        // package-private fields.
        editAddressView.setOnClickListener(new AddressClickListener(this));
        dismissView.setOnClickListener(new DismissClickListener(this));
        mallProtocolView.setOnClickListener(new ProtocolClickListener(this));



        // 最高价 & 最低价拍卖，区分价格显示
        if (aucCurrCard == 0) {
            // Both hints show payCard: with aucCurrCard 0 it is worded as the base price, and
            // otherwise as the current highest bid. For example, payCard 5 reads as 5 张.
            quantityEdit.setHint("当前拍卖品底价为" + payCard + "张");
        } else {
            quantityEdit.setHint("当前最高竞拍价为" + payCard + "张");
        }
        //监听出价输入
        quantityEdit.addTextChangedListener(new AuctionBidWatcher(this));

        // 确认支付
        confirmPayView.setOnClickListener(new ConfirmClickListener(this));
    }

    /**
     * Must be set before the user confirms, since ConfirmClickListener submits only when a
     * callback exists.
     */
    public void setResultCallback(ResultCallback callback) {
        this.resultCallback = callback;
    }

    // 处理页面跳转返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 收货地址返回逻辑
        if (requestCode == 291 && resultCode == 291) {
            // Result code 291 carries the picked MyAddress as a parcel under "address". Any other
            // result code for this request falls through to the 1110 check.
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                MyAddress address = (MyAddress) bundle.getParcelable("address");
                if (address != null) {
                    userName = address.name;
                    userPhone = address.phone;
                    // Province, city and detail are joined with no separator.
                    userAddress = address.province + address.city + address.detail;
                    // Stored as a string; AddressClickListener parses it back with Long.parseLong.
                    addressId = String.valueOf(address.id);

                    Log.d("154", "Result Address change & uAddr_id is " + addressId);
                    Log.d("154", "Result Address change & uPhone is " + userPhone);
                    Log.d("154", "Result Address change & uAddress is " + userAddress);
                    Log.d("154", "Result Address change & uName is " + userName);

                    // 通知地址变更
                    addressListener.onAddressChanged(addressId, userName, userPhone, userAddress);
                    // The listener is told about the change before the views are updated, so the
                    // host sees the new values first.
                    namePhoneView.setText(userName + " " + userPhone);
                    addressView.setText(userAddress);

                }
            }
        }

        // 设置无地址(地址被删除或没设置地址)
        if (requestCode == 291 && resultCode == 1110) {
            // Result code 1110 clears all four address fields, so ConfirmClickListener blocks
            // submission until a new address is picked. The listener receives four nulls.
            Log.d("154", "delete or empty");
            userAddress = null;
            addressId = null;
            userName = null;
            userPhone = null;

            namePhoneView.setText("点击前往设置收货地址");
            addressView.setText(" ");
            // 通知地址变更
            addressListener.onAddressChanged(addressId, userName, userPhone, userAddress);
            TaskUtil.showToast("请选择收货地址", getActivity());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("154", "Fragment Create " + System.currentTimeMillis());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("154", "Fragment Destory " + System.currentTimeMillis());
    }

    /**
     * 隐藏 EidtText 键盘
     */
    final void hideKeyboard() {
        // Requires the fragment to be attached, because getActivity supplies the input method
        // service.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(quantityEdit.getWindowToken(), 0);
    }


    @Override
    public void onResume() {
        super.onResume();

        // 设置屏幕参数
        Window window = getDialog().getWindow();
        // Repeats the bottom, full-width, content-height layout from onCreateDialog each time the
        // dialog resumes.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * 提交信息
     *
     * @param callback
     */
    final void submitPay(ResultCallback callback) {
        // Cancels any pay task still running, so that only the newest submission reports back to
        // the callback and the button.
        TaskUtil.cancelTask(payTask);
        this.payTask = (PayTask) new PayTask(callback).executeParallel(new Void[0]);
    }

    /**
     * Async_支付
     */
    class PayTask extends ParallelAsyncTask<Void, Void, Boolean> {

        /**
         * These fields are filled by doPay on the background thread and read in onPostExecute on
         * the main thread.
         */
        Exception exception;
        String message;
        int code;
        ResultCallback callback;

        private PayTask(ResultCallback callback) {
            this.callback = callback;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return doPay(params);
        }

        protected Boolean doPay(Void... params) {
            try {
                // addressId and payCard are read when the task runs, not when the button was
                // pressed.
                String res = TjrCptApi.getInstance().buyShopGoods(userId, goodsId, prodCode, payCard, 1, addressId);
                Log.d("result", "result == " + res);
                // An empty response skips parsing and ends as false with no exception or message,
                // so the failure path shows nothing.
                if (!TextUtils.isEmpty(res)) {

                    // 包装成json解析
                    JSONObject json = new JSONObject(res);
                    if (JsonUtil.hasKey(json, "msg")) {
                        message = json.getString("msg");
                    }
                    if (JsonUtil.hasKey(json, "code")) {
                        // code stays 0 when the key is absent, and that 0 is what the callback
                        // receives.
                        code = json.getInt("code");
                    }

                    // 有success标记交易是否成功
                    if (JsonUtil.hasKey(json, "success")) {
                        // If "success" is missing, the method falls through to false, but any msg
                        // already read is still shown as the failure toast.
                        return json.getBoolean("success");
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                exception = e;
            } catch (HttpException e) {
                e.printStackTrace();
                exception = e;
            } catch (JSONException e) {
                e.printStackTrace();
                exception = e;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            handlePayResult(result);
        }

        /**
         * Runs on the main thread after doPay.
         */
        protected void handlePayResult(Boolean result) {
            super.onPostExecute(result);
            // Re-enables the button that ConfirmClickListener disabled, on every outcome.
            confirmPayView.setEnabled(true);

            if (callback != null) {
                // Reached on success and on failure; after a network or parse error no code was
                // parsed, so it reports 0.
                callback.onResult(code);
            }
            // doPay only ever returns true or false, so unboxing here cannot hit null.
            if (result) { //交易成功

                if (!TextUtils.isEmpty(message)) { //交易成功，显示正确信息
                    TaskUtil.showToast(message, getActivity()); //取出交易返回信息并显示
                }
                // The dialog closes only on success; on failure it stays open so the bid can be
                // submitted again.
                dismiss();
            } else {
                // A caught exception takes priority over any server message; the message is shown
                // only when no exception occurred.
                if (exception != null) {
                    ErrorHandler.handle(getActivity(), exception);
                } else {
                    if (!TextUtils.isEmpty(message)) {
                        TaskUtil.showToast(message, getActivity());
                    }
                }
            }
        }
    }

    /**
     * Receives the new address values after a pick, or all nulls after result code 1110.
     */
    public interface AddressListener {
        void onAddressChanged(String addressId, String Name, String Phone, String Address);
    }

    public void setAddressListener(AddressListener addressListener) {
        this.addressListener = addressListener;
    }

    /**
     * Receives the server's "code" value, or 0 when none was parsed.
     */
    public interface ResultCallback {
        void onResult(int code);
    }
}
