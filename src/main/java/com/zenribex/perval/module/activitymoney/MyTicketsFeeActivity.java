/*
 * Screen listing the user's valid fee tickets, fetched with TjrCptApi.findValidFeeTicket. onCreate
 * reads an optional type and ticket id from the intent, binds the views and wires the menu,
 * refresh and item-click listeners. It then posts MyTicketsFeeRefreshDoneTask after 500 ms.
 * loadTickets cancels any earlier LoadFeeTicketsTask through TaskUtil before launching a new one.
 * That task fetches and parses the response in doInBackground and passes the list to
 * MyTicketAdapter in onPostExecute.
 */
package com.zenribex.perval.module.activitymoney;

import com.lorvario.http.util.TaskUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.module.activitymoney.adapter.MyTicketAdapter;
import com.zenribex.perval.module.activitymoney.entity.MyTicket;
import com.zenribex.perval.module.activitymoney.entity.parser.MyTicketParser;
import com.zenribex.perval.util.JsonUtil;

import org.json.JSONObject;

/**
 * 我的免服务费券
 *
 */
public class MyTicketsFeeActivity extends TJRBaseToolBarSwipeBackActivity {

    @BindView(R.id.lv)
    PullToRefreshListViewAutoLoadMore pullToRefreshListView;
    @BindView(R.id.tvMenu)
    TextView tvMenu;

    private LoadFeeTicketsTask loadTask;
    private MyTicketAdapter adapter;
    private MyTicketParser ticketParser;
    /**
     * Filled from ticket_id only when the intent carries a type; forwarded to the adapter.
     */
    long ticketId;
    /**
     * Defaults to 0; values 0 and 1 select the two toolbar titles, and other values leave the
     * title as it is.
     */
    int ticketType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.my_tickets;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.myFeeTickets);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Both extras are read only under the type key; otherwise ticketType and ticketId stay 0.
        if (bundle != null && bundle.containsKey("type")) {
            this.ticketType = bundle.getInt("type", 0);
            this.ticketId = bundle.getLong("ticket_id", 0);
        }
        if (ticketType == 0) {
            actionBar.setTitle("我的免服务费券");
        } else if (ticketType == 1) {
            actionBar.setTitle("选择免服务费券");
        }

        // Assigns tvMenu and pullToRefreshListView, so it must precede their first use below.
        ButterKnife.bind(this);
        tvMenu.setText(getString(R.string.used));
        tvMenu.setOnClickListener(new MyTicketsFeeHistoryClickListener(this));
        // The second argument 1 marks fee tickets; MyTicketsActivity passes 0 to the same adapter
        // class.
        adapter = new MyTicketAdapter(this, 1, this.ticketType, this.ticketId);
        pullToRefreshListView.setAdapter(adapter);

        pullToRefreshListView.setFootDividerEnable(false);
        pullToRefreshListView.getRefreshableView().setHeaderDividersEnabled(false);
        pullToRefreshListView.getRefreshableView().setDivider(null);
        pullToRefreshListView.getRefreshableView().setSelector(android.R.color.transparent);
        pullToRefreshListView.setOnRefreshListener(new MyTicketsFeeRefreshListener(this));
        pullToRefreshListView.setOnItemClickListener(new MyTicketsFeeItemClickListener(this));
        pullToRefreshListView.postDelayed(new MyTicketsFeeRefreshDoneTask(this), 500);
        // Set inside onCreate, before the delayed task can run, because requestTickets uses it
        // without a null check.
        this.ticketParser = new MyTicketParser();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancels an outstanding load, since showTickets would otherwise touch this activity's
        // adapter and views.
        TaskUtil.cancelTask(this.loadTask);
        super.onDestroy();
    }

    final void loadTickets() {
        TaskUtil.cancelTask(this.loadTask);
        // The request has no paging inputs, so an empty Void array is passed.
        this.loadTask = (LoadFeeTicketsTask) new LoadFeeTicketsTask().executeParallel(new Void[0]);
    }

    class LoadFeeTicketsTask extends
            ParallelAsyncTask {
        Exception exception;

        @Override
        protected Object doInBackground(Object[] params) {
            // The cast matches the empty Void array given to executeParallel.
            return requestTickets((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showTickets((DataList) result);
        }

        /**
         * Returns the parsed list, or an empty list if the parser returns null. It returns null on
         * an empty body, a missing or false success flag, absent data or ticketList, or any
         * exception, which is kept in exception. For instance, a body without a data key gives
         * null.
         */
        protected DataList<MyTicket> requestTickets(Void... params) {
            try {
                String result = TjrCptApi.getInstance().findValidFeeTicket(getUserId2());
                Log.d("result","result=="+result);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = new JSONObject(result);
                    if (JsonUtil.hasKey(jsonObject, "success")) {
                        if (jsonObject.getBoolean("success") && JsonUtil.hasKey(jsonObject, "data")) {
                            JSONObject jsonData = jsonObject.getJSONObject("data");
                            if (JsonUtil.hasKey(jsonData, "ticketList")) {
                                DataList<MyTicket> list = ticketParser.parseArray(jsonData.getJSONArray("ticketList"));
                                return list != null ? list : new DataList<MyTicket>();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                this.exception = e;
            }
            return null;
        }

        protected void showTickets(DataList<MyTicket> result) {
            // Lets the base class finish its post-execute handling first.
            super.onPostExecute(result);
            // Runs whether or not the request succeeded.
            pullToRefreshListView.j();
            // A failed load leaves the previously shown tickets in the adapter and shows no error;
            // an empty list replaces them.
            if (result != null) {
                adapter.setList(result);
                // Unlike MyTicketsActivity, this call is made even when the list is empty.
                pullToRefreshListView.c(true, true);
            }
        }
    }

}
