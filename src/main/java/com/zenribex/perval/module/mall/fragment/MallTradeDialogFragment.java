/*
 * Builds a bottom-anchored dialog for buying goods: it reads the price, limit, user, item and
 * optional address from its arguments, shows them, and starts the quantity at 1. QuantityWatcher
 * keeps payCard and the total in step with the quantity field. The address row goes to
 * ManagerAddressActivity and back, and each result of that request is reported to the
 * AddressChangeListener. The pay button runs PayTask, which calls buyShopGoods off the main
 * thread; the button stays disabled until the task ends, and a successful buy closes the dialog.
 */
package com.zenribex.perval.module.mall.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.module.myhome.ManagerAddressActivity;
import com.zenribex.perval.module.myhome.entity.MyAddress;
import com.zenribex.perval.util.JsonUtil;

import org.json.JSONObject;

/**
 * 商城交易 dialogFragment: buying goods, xml在 @mall_trade.xml
 *
 * The arguments are those of MallTradeDialogFragment4Auction (user_id, goods_id, prod_code,
 * pay_card as the price of one, the address under uAddr_id, uName, uPhone, uAddress) and amount,
 * the most that can be bought. The quantity (QuantityWatcher) times the price is the total; the
 * buy (buyShopGoods) needs a delivery address.
 */
public class MallTradeDialogFragment extends DialogFragment {

    private String userId, goodsId, prodCode;
    /**
     * Null until an address comes from the arguments or the address book; paying is refused while
     * address or addressId is null.
     */
    private String addressId, consignee, phone, address;
    /** The quantity typed (QuantityWatcher keeps it). */
    int payCard;
    /** The price of one. */
    long currentCard;
    int maxQuantity;
    /** The quantity field. */
    EditText userPhone;
    /** The total. */
    TextView userName;
    private TextView namePhoneView, addressView, confirmPayView;
    private AddressChangeListener addressChangeListener;
    /**
     * One PayTask is tracked at a time; a new one cancels the old.
     */
    private PayTask payTask;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.dialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.mall_trade, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getString("user_id");
            goodsId = bundle.getString("goods_id");
            prodCode = bundle.getString("prod_code");
            // getLong and getInt give 0 for missing keys, so a missing pay_card shows 0张 and sends
            // 0 as the price.
            currentCard = bundle.getLong("pay_card");
            maxQuantity = bundle.getInt("amount");
            // The address is taken only when uAddr_id is present; uName, uPhone and uAddress are
            // then read even if some of them are null.
            if (bundle.getString("uAddr_id") != null) {
                addressId = bundle.getString("uAddr_id");
                consignee = bundle.getString("uName");
                phone = bundle.getString("uPhone");
                address = bundle.getString("uAddress");
            }
        }
        userPhone = (EditText) view.findViewById(R.id.trade_quantity);
        userName = (TextView) view.findViewById(R.id.trade_total);
        namePhoneView = (TextView) view.findViewById(R.id.trade_namePhone);
        addressView = (TextView) view.findViewById(R.id.trade_address);
        confirmPayView = (TextView) view.findViewById(R.id.confirmPay);
        ((TextView) view.findViewById(R.id.trade_price)).setText(currentCard + "张");
        // Runs after the views are bound, so the address row is right when the dialog first shows.
        showAddress();
        // The watcher is added before setText, so the starting quantity of 1 already reaches
        // QuantityWatcher.
        userPhone.addTextChangedListener(new QuantityWatcher(this));
        userPhone.setText("1");
        view.findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The address row opens the address book to pick one (ManagerAddressActivity, type 1, request 291).
        view.findViewById(R.id.editAddress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(getActivity(), ManagerAddressActivity.class).putExtra("type", 1), 291);
            }
        });
        view.findViewById(R.id.confirmPay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The address is the only check before paying; the quantity sent is whatever
                // QuantityWatcher last stored.
                if (address == null || addressId == null) {
                    TaskUtil.showToast("请选择收货地址", getActivity());
                } else {
                    // Stays disabled until PayTask's onPostExecute, so taps while the request runs
                    // do nothing.
                    confirmPayView.setEnabled(false);
                    TaskUtil.cancelTask(payTask);
                    payTask = (PayTask) new PayTask().executeParallel();
                }
            }
        });
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Anchors the dialog to the bottom of the screen at full width, as tall as its content.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        return dialog;
    }

    private void showAddress() {
        // address alone decides the text; after a clear (result 1110) the row shows the prompt to
        // set one.
        if (address != null) {
            namePhoneView.setText(consignee + " " + phone);
            addressView.setText(address);
        } else {
            namePhoneView.setText("点击前往设置收货地址");
            addressView.setText("");
        }
    }

    /**
     * The address book hands back the chosen address (result 291, "address") or none (1110).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 291) {
            return;
        }
        // A 291 result without a MyAddress changes nothing, but the row is still redrawn and the
        // listener called with the old values.
        if (resultCode == 291 && data != null && data.getExtras() != null) {
            MyAddress chosen = (MyAddress) data.getExtras().getParcelable("address");
            if (chosen != null) {
                consignee = chosen.name;
                phone = chosen.phone;
                // The parts are joined with no separator, the same form the detail screen builds
                // from the server's address.
                address = chosen.province + chosen.city + chosen.detail;
                addressId = String.valueOf(chosen.id);
            }
        } else if (resultCode == 1110) {
            // All four values are cleared, so paying stays blocked until another address is
            // picked.
            addressId = null;
            consignee = null;
            phone = null;
            address = null;
            TaskUtil.showToast("请选择收货地址", getActivity());
        }
        showAddress();
        // Called for every result of request 291, a cancelled one included, with the values as
        // they now stand, or four nulls after a clear.
        if (addressChangeListener != null) {
            addressChangeListener.onAddressChanged(addressId, consignee, phone, address);
        }
    }

    public void setAddressChangeListener(AddressChangeListener listener) {
        this.addressChangeListener = listener;
    }

    /**
     * After the address is cleared all four arguments are null.
     */
    public interface AddressChangeListener {
        void onAddressChanged(String addr_id, String name, String phone, String address);
    }

    /**
     * Reads userId, goodsId, prodCode, currentCard, payCard and addressId from the fragment at the
     * moment it sends.
     */
    class PayTask extends ParallelAsyncTask<Void, Void, Boolean> {
        Exception exception;
        String message;

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // currentCard goes as the price of one and payCard as the quantity: 12 and 3 match
                // a shown total of 36.
                String res = TjrCptApi.getInstance().buyShopGoods(userId, goodsId, prodCode, currentCard, payCard, addressId);
                if (!TextUtils.isEmpty(res)) {
                    JSONObject json = new JSONObject(res);
                    if (JsonUtil.hasKey(json, "msg")) {
                        message = json.getString("msg");
                    }
                    // A reply without success counts as a failure, and its msg, if any, is still
                    // shown.
                    if (JsonUtil.hasKey(json, "success")) {
                        return json.getBoolean("success");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                exception = e;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Re-enabled on every outcome, so the user can try again after a failure.
            confirmPayView.setEnabled(true);
            // On success the server's msg is shown before the dialog closes; on failure an
            // exception is reported ahead of any msg.
            if (result) {
                if (!TextUtils.isEmpty(message)) {
                    TaskUtil.showToast(message, getActivity());
                }
                dismiss();
            } else if (exception != null) {
                ErrorHandler.handle(getActivity(), exception);
            } else if (!TextUtils.isEmpty(message)) {
                TaskUtil.showToast(message, getActivity());
            }
        }
    }
}
