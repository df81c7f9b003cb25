/*
 * Lists the user's mall orders in a pull-to-refresh list with two tabs: goods orders (orderType 0)
 * and auction orders (orderType 1). Tab clicks, the refresh and load-more listeners and a runnable
 * posted from onCreate all start loads through loadOrders. loadOrders hands any running
 * LoadOrdersTask to TaskUtil.cancelTask before starting a new one. LoadOrdersTask fetches and
 * parses a page of orders in the background, then either replaces the adapter's list or appends to
 * it. cancelOrder runs CancelOrderTask the same way and passes the server's code to the caller's
 * listener.
 */
package com.zenribex.perval.module.mall;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.lorvario.http.json.DataList;
import com.lorvario.http.exception.HttpException;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.module.mall.adapter.OrderAdapter;
import com.zenribex.perval.module.mall.model.OrderInfo;
import com.zenribex.perval.module.mall.model.parser.OrderInfoParser;
import com.zenribex.perval.util.JsonUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class MallOrderActivity extends TJRBaseToolBarSwipeBackActivity implements View.OnClickListener {
    /**
     * Sent as the status of every order query. This class never reassigns it, so it stays "0".
     */
    String status = "0";
    PullToRefreshListViewAutoLoadMore orderList;
    private ListView listView;
    private OrderAdapter orderAdapter;
    private LoadOrdersTask loadTask;
    private CancelOrderTask cancelTask;
    /**
     * Written by each LoadOrdersTask in the background and read back in onPostExecute, where it is
     * appended or set and measured against pageSize.
     */
    private DataList<OrderInfo> ordersResult;
    /**
     * A loaded page is compared with this size. For example, 13 orders gives 13 < 20, and a null
     * result also counts as short; either case makes the second argument to orderList.c true.
     */
    private int pageSize = 20;
    private TextView goodsListTab;
    private TextView auctionListTab;
    private LinearLayout leftBlank;
    private LinearLayout rightBlank;
    /**
     * Passed to loadOrders as updown. Tab clicks set it to 0, which makes LoadOrdersTask replace
     * the list instead of appending.
     */
    int pageMode;
    int orderType;
    /**
     * Sent as the query's userId. This class never assigns it itself.
     */
    long userId;

    // Lets the listener classes of this package start a load.
    static void access$2600(MallOrderActivity activity, String status, long userId, int updown, int type) {
        activity.loadOrders(status, userId, updown, type);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mall_orderpage;
    }

    @Override
    protected String getToolbarTitle() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();

        // The adapter and both listeners are attached before any load is scheduled. The first load
        // is not run here but by MallOrderRefreshRunnable, posted on the list with an 800 ms
        // delay.
        orderList = (PullToRefreshListViewAutoLoadMore) findViewById(R.id.mall_order_list);
        listView = orderList.getRefreshableView();
        listView.setDividerHeight(30);
        orderAdapter = new OrderAdapter(this);
        listView.setAdapter(orderAdapter);
        orderList.setOnRefreshListener(new MallOrderRefreshListener(this));
        orderList.setFootLoadTask(new MallOrderLoadMoreListener(this));
        orderList.postDelayed(new MallOrderRefreshRunnable(this), 800L);
    }

    /**
     * Returns null when no adapter exists yet or it holds no orders. Otherwise it returns the item
     * at index count - 1.
     */
    final OrderInfo getLastOrder() {
        if ((orderAdapter == null) || (orderAdapter.getCount() == 0))
            return null;

        return orderAdapter.getItemAt(orderAdapter.getCount() - 1);
    }


    private void initViews() {
        goodsListTab = (TextView) findViewById(R.id.order_goodsList);
        goodsListTab.setSelected(true);
        leftBlank = (LinearLayout) findViewById(R.id.order_leftblank);
        rightBlank = (LinearLayout) findViewById(R.id.order_rightblank);

        // The two blank strips mark the selected tab: the strip under it gets #fe3f26 and the
        // other gets the page background. onClick swaps them the same way.
        leftBlank.setBackgroundColor(Color.parseColor("#fe3f26"));
        rightBlank.setBackgroundColor(ContextCompat.getColor(MallOrderActivity.this, R.color.pageBackground));

        auctionListTab = (TextView) findViewById(R.id.order_auctionList);

        goodsListTab.setOnClickListener(this);
        auctionListTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_goodsList:
                // Switching tabs resets pageMode to 0, so the new tab's first page replaces the
                // old tab's orders instead of being added after them.
                pageMode = 0;
                orderType = 0;
                auctionListTab.setSelected(false);
                goodsListTab.setSelected(true);

                leftBlank.setBackgroundColor(Color.parseColor("#fe3f26"));
                rightBlank.setBackgroundColor(ContextCompat.getColor(MallOrderActivity.this, R.color.pageBackground));

                loadOrders(status, userId, pageMode, orderType);
                break;

            case R.id.order_auctionList:
                pageMode = 0;
                orderType = 1;
                auctionListTab.setSelected(true);
                goodsListTab.setSelected(false);

                rightBlank.setBackgroundColor(Color.parseColor("#fe3f26"));
                leftBlank.setBackgroundColor(ContextCompat.getColor(MallOrderActivity.this, R.color.pageBackground));

                loadOrders(status, userId, pageMode, orderType);
                break;

            default:
                break;
        }
    }

    /**
     * The old task is cancelled before the new one is stored, so loadTask always refers to the
     * most recently started load.
     */
    void loadOrders(String status, long userId, int updown, int type) {
        TaskUtil.cancelTask(loadTask);
        loadTask = (LoadOrdersTask) new LoadOrdersTask(status, userId, updown, type).executeParallel();
    }

    /**
     * orderCode and aid become the task's orderId and orderItemId. The callback is called only
     * when the task returns true, and then receives the parsed code.
     */
    public void cancelOrder(String orderCode, String aid, String reason, OnCancelResultListener callback) {
        TaskUtil.cancelTask(cancelTask);
        cancelTask = (CancelOrderTask) new CancelOrderTask(orderCode, aid, reason, callback).executeParallel();
    }

    public interface OnCancelResultListener{
        void onResult(int resultCode);
    }

    /**
     * The constructor and doInBackground fill in the fields, and onPostExecute reads them.
     * resultCode, message and exception carry the outcome across threads.
     */
    private class CancelOrderTask extends ParallelAsyncTask<Void, Void, Boolean> {
        private OnCancelResultListener callback;
        private String orderId;
        private String orderItemId;
        private String reason;
        private int resultCode;

        private String message;
        private Exception exception;

        private CancelOrderTask(String orderId, String orderItemId, String reason, OnCancelResultListener callback) {
            this.orderId = orderId;
            this.orderItemId = orderItemId;
            this.reason = reason;
            this.callback = callback;
            Log.d("153", "DoCancelOrderTask active");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MallOrderActivity.this.showProgress();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                String result = TjrCptApi.getInstance().cancelShopOrder(getUserId2(), orderId, orderItemId, reason);
                Log.d("result", "result == "+result);
                // An empty response falls through to false with neither exception nor message set,
                // so onPostExecute shows nothing.
                if (!TextUtils.isEmpty(result)) {
                    JSONObject obj = new JSONObject(result);

                    // code and msg are read before the success check, so both are available to
                    // onPostExecute whichever way the task ends.
                    if (JsonUtil.hasKey(obj, "code")) {
                        resultCode = obj.getInt("code");
                    }
                    if (JsonUtil.hasKey(obj, "msg")) {
                        message = obj.getString("msg");
                    }
                    if (JsonUtil.hasKey(obj, "success")) {
                        return true;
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
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            MallOrderActivity.this.dismissProgress();
            Log.d("153", "onPostExecute");
            // Results are checked in priority order: callback on success, then the error handler
            // when an exception was caught, then a toast when the server sent a msg. Otherwise
            // nothing is shown.
            if (aBoolean) {
                Log.d("153", "aBoolean == true");
                callback.onResult(resultCode);
            } else if (exception != null) {
                ErrorHandler.handle(MallOrderActivity.this, exception);
            } else if (!TextUtils.isEmpty(message)) {
                TaskUtil.showToast(message, MallOrderActivity.this);
            }
        }
    }

    private class LoadOrdersTask extends ParallelAsyncTask<Void, Void, Boolean> {
        private String status;
        private long userId;
        private int updown;
        private int orderType;

        private String message;
        private Exception exception;

        private LoadOrdersTask(String status, long userId, int updown, int orderType) {
            this.orderType = orderType;
            this.status = status;
            this.userId = userId;
            this.updown = updown;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MallOrderActivity.this.showProgress();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // The request carries both the value of getUserId2() and the task's own userId,
                // status, updown and orderType.
                String result = TjrCptApi.getInstance().findMyShopOrder(getUserId2(), status, userId, updown, orderType);
                Log.d("result", "result == "+result);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject obj = new JSONObject(result);

                    if (JsonUtil.hasKey(obj, "msg")) {
                        message = obj.getString("msg");
                    }

                    // Whenever the success key exists, the method returns its value. Orders are
                    // parsed only when that value is true and data.orders is present.
                    if (JsonUtil.hasKey(obj, "success")) {
                        if (obj.getBoolean("success")) {
                            if(JsonUtil.hasKey(obj, "data")) {
                                JSONObject objData = obj.getJSONObject("data");
                                if(JsonUtil.hasKey(objData, "orders")){
                                    OrderInfoParser ordersParser = new OrderInfoParser();
                                    ordersResult = ordersParser.parseList(objData.getJSONArray("orders"));
                                }
                            }
                        }
                        return obj.getBoolean("success");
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
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            MallOrderActivity.this.dismissProgress();
            orderList.j();
            if(aBoolean){
                Log.d("153", "aBoolean is true");
                // updown 0 replaces the whole list through setList. Any other value appends the
                // page and then calls notifyDataSetChanged.
                if (updown == 0) {
                    Log.d("153", "updown == 0, setGroup");
                    orderAdapter.setList(ordersResult);
                } else {
                    Log.d("153", "updown != 0, additem");
                    orderAdapter.addItems(ordersResult);
                    orderAdapter.notifyDataSetChanged();
                }
            }else if (exception != null) {
                ErrorHandler.handle(MallOrderActivity.this, exception);
            } else if (!TextUtils.isEmpty(message)) {
                TaskUtil.showToast(message, MallOrderActivity.this);
            }

            if (updown == 0) {
                orderList.j();
            }

            // This step is skipped while the adapter is empty. The first argument is true when no
            // exception occurred. The second is true for a null or short page: 20 results give
            // false, 7 give true.
            if (orderAdapter.getCount() > 0) {
                orderList.c(exception == null, (ordersResult == null || ordersResult.size() < pageSize));
            }
        }
    }
}
