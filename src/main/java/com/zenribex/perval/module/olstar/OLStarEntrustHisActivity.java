/*
 * Shows order history for a chosen date range in a pull-to-refresh list that can load further
 * pages. The range runs from one month back to today by default. onCreate fixes the two dates,
 * binds the views and wires the picker, adapter and list to helper listeners that each hold this
 * activity. loadEntrustHistory and cancelEntrust each cancel the earlier task of their kind before
 * starting a background task, and both tasks update the shared adapter in onPostExecute on the UI
 * thread. The load task replaces rows for page 0 and appends them for later pages. The cancel task
 * updates the state of the matching row.
 */
package com.zenribex.perval.module.olstar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.zenribex.perval.util.JsonUtil;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.module.olstar.adapter.OLStarEntrustAdapter;
import com.zenribex.perval.module.olstar.entity.EntrustRecord;
import com.zenribex.perval.module.olstar.entity.dynamic.EntrustRecordParser;
import com.zenribex.perval.util.DateUtil;
import com.zenribex.perval.widgets.DateTimePicker;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class OLStarEntrustHisActivity extends TJRBaseToolBarSwipeBackActivity implements View.OnClickListener {


    /**
     * True while the open picker is editing startDate and false while it is editing endDate;
     * onClick sets it just before showing the picker.
     */
    boolean isStartSelected = true; // 开始或结束时间


    DateTimePicker datePicker;
    Date startDate;
    Date endDate;
    OLStarEntrustAdapter adapter;
    BaseDialog footer;

    EntrustRecord entrust;

    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.pullToRefreshListView)
    PullToRefreshListViewAutoLoadMore pullToRefreshListView;

    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    @BindView(R.id.llRoot)
    LinearLayout llRoot;

    private LoadEntrustHisTask loadTask;
    private CancelEntrustTask cancelTask;
    /**
     * Starts at 20 and is overwritten whenever a response carries a numeric pageSize. A page with
     * fewer rows than this counts as the last one, and the value stays in place for later loads.
     */
    private int pageSize = 20;
    private int currentPage = 0;
    @Override
    protected int getLayoutId() {
        return R.layout.common_refresh_listview_datepick;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.orderHistory);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // endDate becomes today at midnight, because formatting to yyyyMMdd and parsing back drops
        // the time of day.
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        String current = DateUtil.formatDate(calendar.getTime(), "yyyyMMdd");


        endDate = DateUtil.parse(current, "yyyyMMdd");
        // startDate is the same day one month earlier, built the same way. If that month is
        // shorter, Calendar clamps the day to its last day.
        calendar.add(Calendar.MONTH, -1);
        String startCurrent = DateUtil.formatDate(calendar.getTime(), "yyyyMMdd");
        startDate = DateUtil.parse(startCurrent, "yyyyMMdd");
        // Binding must come before the view calls below, which would otherwise hit null fields.
        ButterKnife.bind(this);
        // 日期 picker
        datePicker = new DateTimePicker(this, new EntrustHisDateListener(this));

        adapter = new OLStarEntrustAdapter(this, new EntrustHisCancelListener(this));
        pullToRefreshListView.setFootDividerEnable(false);
        // The list gets the adapter plus listeners for item taps, pull-to-refresh and loading more
        // at the foot.
        pullToRefreshListView.setAdapter(adapter);
        pullToRefreshListView.setOnItemClickListener(new EntrustHisItemClickListener(this));
        pullToRefreshListView.setOnRefreshListener(new EntrustHisRefreshListener(this));
        pullToRefreshListView.setFootLoadTask(new EntrustHisLoadMoreListener(this));
        // 默认加载最近一个月的历史纪录

        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);

        // The fields keep Date values, while the labels show them as yyyy-MM-dd.
        tvStartTime.setText(DateUtil.formatDate(startDate, "yyyy-MM-dd"));
        tvEndTime.setText(DateUtil.formatDate(endDate, "yyyy-MM-dd"));

        // 初始加载数据
        pullToRefreshListView.postDelayed(new EntrustHisDelayedLoader(this), 500);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a history load that is still running when the screen closes.
        TaskUtil.cancelTask(loadTask);
    }

    @Override
    public void onClick(View v) {
        // Opens the shared picker at the bottom of llRoot, preset to the date of the label that
        // was tapped.
        switch (v.getId()) {
            case R.id.tvStartTime:
                isStartSelected = true;
                datePicker.show(llRoot, Gravity.BOTTOM, 0,0, startDate);
                break;
            case R.id.tvEndTime:
                isStartSelected = false;
                datePicker.show(llRoot, Gravity.BOTTOM, 0,0, endDate);
                break;

            default:
                break;
        }
    }

    /**
     * Cancelling first keeps loadTask pointing at the newest request only.
     */
    final void loadEntrustHistory(String account, String acType, String sessionid, String currentDate, String entrustCode, int pageIndex){
        TaskUtil.cancelTask(loadTask);
        loadTask = (LoadEntrustHisTask) new LoadEntrustHisTask(account, acType,sessionid, currentDate, entrustCode, pageIndex).executeParallel();
    }

    /**
     * acType is handed to the task's token parameter, which reaches cancelOrder as its second
     * argument.
     */
    final void cancelEntrust(final String account, final String acType, final long entrustId) {
        TaskUtil.cancelTask(cancelTask);
        cancelTask = (CancelEntrustTask) new CancelEntrustTask(account, acType, entrustId).executeParallel();
    }


    /**
     * Sends one cancelOrder request for entrustId off the UI thread, showing the progress dialog
     * until the answer comes back.
     */
    class CancelEntrustTask extends ParallelAsyncTask<Void, Void, Boolean> {

        private String message;
        private Exception exception;
        private String account;
        private String token;
        private long entrustId;

        public CancelEntrustTask(String account, String token, long entrustId) {
            this.account = account;
            this.token = token;
            this.entrustId = entrustId;
        }


        @Override
        protected void onPreExecute() {
            showProgress();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The result stays false unless the response has success set to true. msg is kept for
            // either outcome, and any exception, bad JSON included, is stored for onPostExecute
            // instead of being thrown.
            boolean pass = false;

            try {
                String jsonStr = TjrCptApi.getInstance().cancelOrder(account, token, entrustId);
                if (!TextUtils.isEmpty(jsonStr)) {
                    JSONObject object = new JSONObject(jsonStr);
                    if (JsonUtil.hasKey(object, "msg")) {
                        message = object.getString("msg");
                    }
                    if (JsonUtil.hasKey(object, "success")) {
                        pass = object.getBoolean("success");
                    }
                }

            } catch (Exception e) {
                exception = e;
                e.printStackTrace();
            }
            return pass;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            dismissProgress();
            // On success, only the first row whose entrustNo equals entrustId gets state 1 and the
            // server's msg as its state text; if no row matches, nothing changes. On failure, a
            // toast shows msg when present and ErrorHandler gets any caught exception, so both can
            // appear.
            if(aBoolean){
                // 撤单成功修改当前条目的状态
                for (int i = 0; i < adapter.getCount(); i++) {
                    EntrustRecord entrust = adapter.getItemAt(i);
                    if(entrust.entrustNo == entrustId){
                        entrust.entrustState = 1;
                        entrust.entrustStateValue = message;
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }else{
                if(!TextUtils.isEmpty(message)){
                    TaskUtil.showToast(message, OLStarEntrustHisActivity.this);
                }
                if(exception != null){
                    ErrorHandler.handle(OLStarEntrustHisActivity.this, exception);
                }
            }
        }
    }

    /**
     * Fetches one page of history. pageIndex 0 marks a first page or refresh, and it decides
     * whether the progress dialog shows and whether rows are replaced or appended.
     */
    class LoadEntrustHisTask extends ParallelAsyncTask<Void, Void, Boolean> {
        private String message;
        private Exception exception;
        private DataList<EntrustRecord> records;

        private String account;
        private String acType;
        private String sessionid;
        private String currentDate;
        private String entrustCode;
        private int pageIndex;

        public LoadEntrustHisTask(String account, String acType,String sessionid, String currentDate, String entrustCode, int pageIndex) {
            this.account = account;
            this.acType = acType;
            this.sessionid = sessionid;
            this.currentDate = currentDate;
            this.entrustCode = entrustCode;
            this.pageIndex = pageIndex;
        }

        @Override
        protected void onPreExecute() {
            if(pageIndex == 0){
                showProgress();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean pass = false;
            try {
                // Runs on a background thread; both currentPage and pageIndex go into the request.
                String jsonStr = TjrCptApi.getInstance().getEntrustRecord(account, currentDate, entrustCode, acType, sessionid, currentPage, pageIndex);
                if (!TextUtils.isEmpty(jsonStr)) {
                    JSONObject object = new JSONObject(jsonStr);
                    if (JsonUtil.hasKey(object, "msg")) {
                        message = object.getString("msg");
                    }
                    if (JsonUtil.hasKey(object, "data")) {
                        JSONObject data = object.getJSONObject("data");
                        if (JsonUtil.hasKey(data, "entrustRecords")) {
                            JSONArray array = data.getJSONArray("entrustRecords");
                            // records stays null when the response has no entrustRecords array.
                            records = new EntrustRecordParser().parseArray(array);
                        }
                        // Only a numeric pageSize is taken, and it is written into the activity
                        // field from this background thread.
                        if (JsonUtil.hasNumber(data, "pageSize")) {
                            pageSize = data.getInt("pageSize");
                        }
                    }
                    if (JsonUtil.hasKey(object, "success")) {
                        pass = object.getBoolean("success");
                    }
                }

            } catch (Exception e) {
                exception = e;
                e.printStackTrace();
            }
            return pass;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {

            if (aBoolean) {
                // The first page replaces the rows and a later one (load more) is added after
                // them. No rows at all shows the no-data view and hides the list.
                if (pageIndex == 0) {
                    adapter.setList(records);
                } else {
                    adapter.addList(records);
                    adapter.notifyDataSetChanged();
                }
                // Visibility follows the adapter's total, so an empty later page leaves the list
                // showing when earlier rows exist.
                if(adapter.getCount() == 0){
                    llNoData.setVisibility(View.VISIBLE);
                    pullToRefreshListView.setVisibility(View.GONE);
                } else{
                    llNoData.setVisibility(View.GONE);
                    pullToRefreshListView.setVisibility(View.VISIBLE);
                }
            } else {
                if (!TextUtils.isEmpty(message)) {
                    TaskUtil.showToast(message,OLStarEntrustHisActivity.this);
                }
                if (exception != null) {
                    ErrorHandler.handle(OLStarEntrustHisActivity.this, exception);
                }
            }
            // Pairs with onPreExecute, which showed the dialog only for page 0.
            if(pageIndex == 0){
                dismissProgress();
            }

            if (pageIndex == 0) {
                pullToRefreshListView.j();
            }
            // The second argument is true when no records were parsed or fewer than pageSize
            // arrived. With pageSize 20, 12 rows give true and 20 rows give false. This call runs
            // for every page, on success or failure.
            pullToRefreshListView.c(aBoolean, records == null ? true : records.size()< pageSize);
        }
    }
}
