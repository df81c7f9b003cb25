/*
 * A fragment that lists entrust orders for one product and runs the steps that follow when one of
 * them is taken. onActivityCreated starts BsListTask, which fetches the whole list and fills the
 * adapter. queryHoldAmount starts a chain: HoldAmountTask may lower the order amount to what the
 * user holds, then loadFee runs FeeQueryTask, whose positive fee opens a confirmation dialog with
 * the total. submitOrder runs OrderSubmitTask, whose result can open a web page, reload the list
 * or show an order-confirm dialog. tradeOppType and direction, both read from the arguments, pick
 * the label text, the list type sent to the server and the fee rule, and each load method cancels
 * the previous task of its kind before starting another.
 */
package com.zenribex.perval.module.olstar.fragment;

import com.lorvario.http.util.TaskUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.web.CommonWebViewActivity;
import com.zenribex.perval.common.model.ApiResponse;
import com.zenribex.perval.common.model.parser.ApiResponseParser;
import com.zenribex.perval.module.home.fragment.UserBaseFragment;
import com.zenribex.perval.module.olstar.adapter.OLStarPickUpDialogAdapter;
import com.zenribex.perval.module.olstar.entity.ContractQuote;
import com.zenribex.perval.module.olstar.entity.EntrustEntity;
import com.zenribex.perval.module.olstar.entity.dynamic.EntrustParser;
import com.zenribex.perval.module.olstar.trade.ui.OlStarBuySellDialog;
import com.zenribex.perval.util.DateUtil;
import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.util.JsonUtil;

import org.json.JSONObject;

public class OLStarHomePickFragment
        extends UserBaseFragment
        implements View.OnClickListener
{

    private ListView listView;
    private View progressBar;
    private LinearLayout emptyView;
    private TextView idLabel;
    private OLStarPickUpDialogAdapter adapter;
    /**
     * Built lazily by showOrderConfirm and reused for every later confirmation.
     */
    BaseDialog confirmDialog;

    /**
     * Read from the "type" argument; the code only tells 0 apart from any other value, and
     * getDirection turns it into the 1 or -1 the server requests use.
     */
    short direction;
    /**
     * Read from "trade_opp_type"; 1 selects one mode and any other value the other, except in
     * FeeQueryTask, which checks for -1 specifically.
     */
    private short tradeOppType;
    private String prodCode;
    /**
     * Handed unchanged to the trade dialog; stays null when the argument is absent.
     */
    private ContractQuote starProduct;
    private OlStarBuySellDialog tradeDialog;
    private TextView switchButton;
    /**
     * Set only by newInstance and not stored in the arguments, so a fragment rebuilt from its
     * arguments has no callback; onClick checks for null.
     */
    PickPageCallback switchListener;

    /**
     * Writes type into the caller's bundle, which is modified in place and becomes the arguments,
     * so the bundle must not be null. The caller is expected to have put prod_code, trade_opp_type
     * and starProData into it already.
     */
    public static OLStarHomePickFragment newInstance(Bundle bundle, short type, PickPageCallback switchListener)
    {
        OLStarHomePickFragment fragment = new OLStarHomePickFragment();
        fragment.switchListener = switchListener;
        bundle.putShort("type", type);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null)
        {
            // getShort returns 0 for a missing key, so a missing trade_opp_type or type counts as
            // 0.
            tradeOppType = bundle.getShort("trade_opp_type");
            direction = bundle.getShort("type");
            prodCode = bundle.getString("prod_code");
            // starProData must have been stored as a Serializable ContractQuote, or the cast
            // throws.
            starProduct = (ContractQuote) bundle.getSerializable("starProData");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.olstar_home_dialog_fragment_pick, container, false);
        idLabel = (TextView) rootView.findViewById(R.id.tvID);
        listView = (ListView) rootView.findViewById(R.id.llList);
        progressBar = rootView.findViewById(R.id.progressBar);
        emptyView = (LinearLayout) rootView.findViewById(R.id.llNoData);
        switchButton = (TextView) rootView.findViewById(R.id.tvSwitch);
        switchButton.setOnClickListener(OLStarHomePickFragment.this);

        // With tradeOppType 1, direction 0 shows the seller-ID label and any other direction the
        // buyer-ID label; for any other tradeOppType the two labels swap. The same two-by-two
        // split picks the list type in queryBsList.
        if(1 == tradeOppType){
            if(direction == 0){
                idLabel.setText("卖家ID");
            } else {
                idLabel.setText("买家ID");
            }
        } else {
            if(direction == 0){
                idLabel.setText("买家ID");
            } else {
                idLabel.setText("卖家ID");
            }
        }

        adapter = new OLStarPickUpDialogAdapter(getActivity());
        // The adapter gets the same mode pair so that its rows match the label above.
        adapter.setBuySellState(tradeOppType, direction);
        adapter.listener = new PickDataCallback(this);
        listView.setAdapter(adapter);

        return rootView;
    }

    /**
     * Plain AsyncTask that posts one order and keeps the response fields in its own members.
     * doInBackground runs submit off the main thread, and onPostExecute hands the Boolean to
     * onSubmitResult on the main thread.
     */
    private class OrderSubmitTask extends AsyncTask
    {
        private EntrustEntity order;
        private Exception error;
        private String message;
        private String entrustNo;
        private String entrustTime;
        private String cashOppUrl;
        private int code;
        private Boolean isBuy;

        public OrderSubmitTask(Boolean isBuy, EntrustEntity order)
        {
            this.isBuy = isBuy;
            this.order = order;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Object doInBackground(Object[] params)
        {
            // The cast works because callers pass a String[] to execute; submit does not use the
            // array's contents.
            return submit((String[]) params);
        }

        protected Boolean submit(String... args)
        {
            boolean result = false;
            try
            {
                // Sends amount and price as decimal strings, getDirection() as 1 or -1, "1" or "0"
                // for isBuy, and the picked entry's userId and orderId. isBuy must not be null,
                // since the ternary unboxes it.
                String response = TjrCptApi.getInstance().createEntrustOrder(getUserIdText(), prodCode, String.valueOf(order.amount), String.valueOf(order.price), String.valueOf(getDirection()), isBuy ? "1" : "0", String.valueOf(order.userId), String.valueOf(order.orderId), tradeOppType);
                TaskUtil.log(Log.VERBOSE, "OLStarBuySellActivity--->买卖   resault       = " + response);
                // An empty or null body counts as failure with the generic request-failed message,
                // and code is never read.
                if (TextUtils.isEmpty(response))
                {
                    result = false;
                    message = "请求失败";
                    return result;
                }
                JSONObject json = new JSONObject(response);

                // result stays false unless the body has a success key. entrust_no, entrust_time
                // and cashOppUrl are read only when data is present, so any of them can stay null.
                if (JsonUtil.hasKey(json, "success"))
                {
                    result = json.getBoolean("success");
                    if (JsonUtil.hasKey(json, "data"))
                    {
                        JSONObject dataObj = json.getJSONObject("data");
                        if (JsonUtil.hasKey(dataObj, "entrust_no"))
                        {
                            entrustNo = dataObj.getString("entrust_no");
                        }
                        if (JsonUtil.hasKey(dataObj, "entrust_time"))
                        {
                            entrustTime = dataObj.getString("entrust_time");
                        }
                        if (JsonUtil.hasKey(dataObj, "cashOppUrl"))
                        {
                            cashOppUrl = dataObj.getString("cashOppUrl");
                        }
                    }
                }
                // msg and code are read whether or not the request succeeded, so a failed response
                // can still carry a message and a code that onSubmitResult acts on.
                if (JsonUtil.hasKey(json, "msg"))
                {
                    message = json.getString("msg");
                }
                if (JsonUtil.hasKey(json, "code"))
                {
                    code = json.getInt("code");
                }
            }
            catch (Exception e)
            {
                // Any network or JSON exception is stored and turns the result false. Fields read
                // before the exception keep their values.
                e.printStackTrace();
                error = e;
                result = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object result)
        {
            onSubmitResult((Boolean) result);
        }

        protected void onSubmitResult(Boolean result)
        {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            // The checks below are independent rather than exclusive. Code 40010 opens the
            // returned page only when cashOppUrl is non-empty.
            if (code == 40010 && !TextUtils.isEmpty(cashOppUrl))
            {
                openWebPage(cashOppUrl);
            }
            // Code 40013 reloads the list whether or not the submit succeeded. For example, a
            // success response with code 40013 reloads the list, shows the confirm dialog and also
            // shows the toast.
            if (code == 40013)
            {
                loadPositions();
            }
            if (result)
            {
                showOrderConfirm(message, entrustNo, entrustTime);
            }
            // A stored exception takes precedence over the message; otherwise the server's msg is
            // toasted, even after success.
            if (error != null)
            {
                ErrorHandler.handle(getActivity(), error);
            }
            else
            {
                TaskUtil.showToast(message, getActivity());
            }
        }
    }

    /**
     * Opens the shared web view with the url under the key "urls"; an empty or null url does
     * nothing.
     */
    private void openWebPage(String url)
    {
        if (!TextUtils.isEmpty(url))
        {
            Bundle param = new Bundle();
            param.putString("urls", url);
            IntentUtil.startActivity(getContext(), CommonWebViewActivity.class, param);
        }
    }

    /**
     * Fetches the whole list in one request, with no paging, on the parallel executor, and
     * replaces the adapter contents on success.
     */
    private class BsListTask extends ParallelAsyncTask
    {
        private DataList<EntrustEntity> bsList;
        private ApiResponse response;
        private Exception error;
        private String message;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Object doInBackground(Object[] params)
        {
            return queryBsList((String[]) params);
        }

        protected Boolean queryBsList(String... args)
        {
            try
            {
                // Maps the mode pair to the list type sent to the server. tradeOppType 1 gives -1
                // for direction 0 and 1 otherwise; any other tradeOppType gives 1 for direction 0
                // and -1 otherwise. Every branch assigns, so the initial -1 is always overwritten.
                int type = -1;
                if (tradeOppType == 1)
                {
                    if (direction == 0)
                    {
                        type = -1;
                    }
                    else
                    {
                        type = 1;
                    }
                }
                else
                {
                    if (direction == 0)
                    {
                        type = 1;
                    }
                    else
                    {
                        type = -1;
                    }
                }
                String json = TjrCptApi.getInstance().getEntrustBsList(prodCode, String.valueOf(type), getUserIdText());
                if (TextUtils.isEmpty(json))
                    return false;
                JSONObject jsonObject = new JSONObject(json);
                response = (new ApiResponseParser()).parse(jsonObject);
                // A null parse result is a failure with no message, so the toast falls back to the
                // generic text.
                if (response == null)
                {
                    return false;
                }
                // Success returns true even when data has no bsList; bsList then stays null and
                // that null is what setList receives.
                if (response.isSuccess())
                {
                    JSONObject data = response.parseData();
                    if (JsonUtil.hasKey(data, "bsList"))
                    {
                        bsList = new EntrustParser().parseEntrustList(data.getJSONArray("bsList"));
                    }
                    return true;
                }
                // On a server-side failure the response message is kept for the toast.
                message = response.message;
            }
            catch (Exception e)
            {
                e.printStackTrace();
                error = e;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Object aObject)
        {
            onBsListResult((Boolean) aObject);
        }

        /**
         * On failure a stored exception takes precedence over the message. On success the fetched
         * list replaces the adapter contents, and the empty view shows only when the adapter count
         * is zero. The spinner is hidden in both cases.
         */
        protected void onBsListResult(Boolean result)
        {
            super.onPostExecute(result);

            if (!result)
            {
                if (error != null)
                {
                    ErrorHandler.handle(getActivity(), error);
                }
                else
                {
                    if (TextUtils.isEmpty(message))
                    {
                        message = "请求失败";
                    }
                    TaskUtil.showToast(message, getActivity());
                }
            }
            else
            {
                adapter.setList(bsList);
                emptyView.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
            }
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    private BsListTask bsListTask;

    /**
     * Clears rows left from an earlier view and hides the empty view before the first load, so the
     * empty view appears only after a successful load that comes back empty.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        adapter.clear();
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
        loadPositions();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tvSwitch:
                // Passes the current tradeOppType and direction to the callback; nothing happens
                // when no callback was given.
                if(switchListener != null) switchListener.onRangeChanged(tradeOppType, direction);
                break;
        }
    }

    /**
     * Also called when a submit returns code 40013. The cast assumes executeParallel returns the
     * task it ran.
     */
    final void loadPositions()
    {
        TaskUtil.cancelTask(bsListTask);
        bsListTask = (BsListTask) (new BsListTask()).executeParallel(new String[0]);
    }

    private HoldAmountTask holdTask;
    private FeeQueryTask feeTask;

    /**
     * First step of the trade chain. It fetches the user's holdings for prodCode and, on success,
     * may lower order.amount in place before starting the fee query.
     */
    private class HoldAmountTask extends AsyncTask
    {
        EntrustEntity order;
        int holdAmount;
        int holdDownAmount;
        Exception error;

        public HoldAmountTask(EntrustEntity order)
        {
            this.order = order;
        }

        @Override
        protected Object doInBackground(Object[] objects)
        {
            return queryHold((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object aBoolean)
        {
            onHoldResult((Boolean) aBoolean);
        }

        /**
         * holdAmount and holdDownAmount stay 0 when their keys are absent. The result is the
         * response's success flag, and a missing flag, an empty body or an exception gives false.
         */
        protected Boolean queryHold(String... args)
        {
            try
            {
                //持仓量查询
                String result = TjrCptApi.getInstance().getPositionAmount(getUserIdText(), prodCode);

                TaskUtil.log(Log.VERBOSE, "OLStarHomeBuyFragment--->持仓数量   resault       = " + result);
                if (TextUtils.isEmpty(result))
                {
                    return false;
                }
                JSONObject json = new JSONObject(result);
                JSONObject dataJson;

                if (!json.isNull("data"))
                {
                    dataJson = json.getJSONObject("data");
                    if (dataJson != null && !dataJson.isNull("hold_amount"))
                    {
                        holdAmount = dataJson.getInt("hold_amount");
                    }
                    if (dataJson != null && !dataJson.isNull("hold_down_amount"))
                    {
                        holdDownAmount = dataJson.getInt("hold_down_amount");
                    }
                }

                if (!json.isNull("success"))
                {
                    return json.getBoolean("success");
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                error = e;
            }
            return false;
        }

        protected void onHoldResult(Boolean result)
        {
            super.onPostExecute(result);
            // With tradeOppType 1 the cap uses holdAmount, otherwise holdDownAmount, and a hold of
            // 0 means no cap. For example, amount 10 with a hold of 4 becomes 4 with a toast,
            // while a hold of 0 or 12 leaves it at 10. The fee query then runs for every
            // successful result.
            if (result)
            {
                if (tradeOppType == 1)
                {
                    if (holdAmount > 0 && holdAmount < order.amount)
                    {
                        order.amount = holdAmount;
                        TaskUtil.showToast("最大可卖出" + holdAmount + "张", getActivity());
                    }
                }
                else
                {
                    if (holdDownAmount > 0 && holdDownAmount < order.amount)
                    {
                        order.amount = holdDownAmount;
                        TaskUtil.showToast("最大可还卡" + holdDownAmount + "张", getActivity());
                    }
                }
                loadFee(order);
            }
            else if (error != null)
            {
                ErrorHandler.handle(getActivity(), error);
            }
        }
    }

    /**
     * Second step of the chain: asks the server for the fee on order.price × order.amount in the
     * current direction, and opens the confirmation dialog when that fee is positive.
     */
    class FeeQueryTask extends AsyncTask
    {
        final OLStarHomePickFragment fragment = OLStarHomePickFragment.this;
        EntrustEntity order;
        Exception error;
        double rent;
        String message;

        public FeeQueryTask(EntrustEntity order)
        {
            this.order = order;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Object doInBackground(Object[] params)
        {
            return queryFee((String[]) params);
        }

        /**
         * -1.0 is the failure value, returned after an exception, or when data or fee is missing.
         */
        protected Double queryFee(String... args)
        {
            try
            {
                // Uses the order's own prodCode rather than the fragment's, and getDirection()'s 1
                // or -1.
                String result = TjrCptApi.getInstance().getFeeCounter(getUserIdText(), order.prodCode, String.valueOf(order.price), String.valueOf(order.amount), getDirection(), 0.0);
                JSONObject json = new JSONObject(result);
                if (JsonUtil.hasKey(json, "msg"))
                {
                    message = json.getString("msg");
                }
                if (JsonUtil.hasKey(json, "data"))
                {
                    JSONObject feeObj = json.getJSONObject("data");
                    // rent is read only when tradeOppType is -1 and direction is 0; in every other
                    // case it stays 0 and adds nothing to the total. A missing rent key here
                    // throws and sends the task down the failure path.
                    if (tradeOppType == -1 && direction == 0)
                    {
                        rent = feeObj.getDouble("rent");
                    }
                    if (feeObj != null && !feeObj.isNull("fee"))
                        return feeObj.getDouble("fee");
                }
            }
            catch (Exception e)
            {
                error = e;
                e.printStackTrace();
            }
            return -1.0;
        }

        @Override
        protected void onPostExecute(Object aDouble)
        {
            onFeeResult((Double) aDouble);
        }

        /**
         * Only a fee strictly above 0 opens the dialog, so a fee of 0 takes the failure path. The
         * total passed is price × amount + fee + rent; for example, price 2.5, amount 4, fee 0.3
         * and rent 0 give 10.3.
         */
        protected void onFeeResult(Double fee)
        {
            super.onPostExecute(fee);
            progressBar.setVisibility(View.GONE);
            if (fee > 0)
            {
                tradeDialog = new PickConfirmDialog(this, getActivity(), getUserIdText());
                if (!(tradeDialog.isShowing()))
                {
                    tradeDialog.showCardDialog(tradeOppType, direction, starProduct, String.valueOf(order.price), String.valueOf(order.amount), fee, rent, order.price * order.amount + fee + rent);
                }
            }
            else
            {
                // On failure a stored exception is handled, otherwise a non-empty msg is toasted,
                // and nothing is shown when neither exists.
                if (error != null)
                {
                    ErrorHandler.handle(getActivity(), error);
                }
                else
                {
                    if (!TextUtils.isEmpty(message))
                    {
                        TaskUtil.showToast(message, getActivity());
                    }
                }
            }
        }
    }

    /**
     * Called from onHoldResult with the possibly capped order; any earlier fee task is cancelled
     * first.
     */
    final void loadFee(EntrustEntity order)
    {
        TaskUtil.cancelTask(feeTask);
        feeTask = (FeeQueryTask) (new FeeQueryTask(order)).execute(new String[0]);
    }

    /**
     * Entry point of the hold, fee and confirm chain for a chosen order; any earlier hold task is
     * cancelled first.
     */
    final void queryHoldAmount(EntrustEntity order)
    {
        TaskUtil.cancelTask(holdTask);
        holdTask = (HoldAmountTask) (new HoldAmountTask(order)).execute(new String[0]);
    }

    /**
     * Server direction code: direction 0 becomes 1 and every other value -1. Used by the submit
     * and fee requests.
     */
    public short getDirection()
    {
        return direction == 0 ? (short) 1 : (short) -1;
    }

    /**
     * Runs OrderSubmitTask on the default AsyncTask executor after cancelling an earlier submit.
     */
    final void submitOrder(Boolean isBuy, EntrustEntity order)
    {
        TaskUtil.cancelTask(orderTask);
        orderTask = (OrderSubmitTask) (new OrderSubmitTask(isBuy, order)).execute(new String[0]);
    }

    /**
     * The dialog is built once. The title and text are set again on each call.
     */
    private void showOrderConfirm(String message, String entrustNo, String entrustTime)
    {

        if (confirmDialog == null)
        {
            confirmDialog = new PickQueryCallback(this, getActivity());
            confirmDialog.setCancelText("继续下单");
            confirmDialog.setConfirmText("查看订单");
        }
        confirmDialog.setTitleText(message);
        // entrustTime is shown as month-day hour:minute, and a null entrustNo is printed as the
        // text "null" by string concatenation.
        confirmDialog.setContentText("*订单编号:" + entrustNo + "\n*下单时间:" + DateUtil.formatDate(entrustTime, "MM-dd HH:mm") + "\n\r是否前往订单详情查看?");
        // Shown only while the activity is not finishing and the dialog is not already open;
        // getActivity() must be non-null here.
        if (!getActivity().isFinishing() && !confirmDialog.isShowing())
            confirmDialog.show();
    }

    private OrderSubmitTask orderTask;

    @Override
    public void onDestroy()
    {
        // Cancels pending submit, hold and fee tasks through TaskUtil before the fragment is
        // destroyed.
        TaskUtil.cancelTask(orderTask);
        TaskUtil.cancelTask(holdTask);
        TaskUtil.cancelTask(feeTask);
        super.onDestroy();
    }

}
