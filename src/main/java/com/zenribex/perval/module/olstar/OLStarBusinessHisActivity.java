/*
 * Keeps a start day and an end day, which the user changes through one shared date picker, and
 * pages through the server's deal records between them. Every load goes through
 * loadBusinessHistory, which cancels any running LoadBusinessHisTask before starting a new one, so
 * only the newest request updates the list. The refresh, load-more, item-click, date and
 * delayed-load listeners created in onCreate each receive this activity. The first load is posted
 * half a second after creation. The pageSize field, updated from each response, decides whether a
 * page counts as the last one.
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
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.module.olstar.adapter.OLStarBusinessAdapter;
import com.zenribex.perval.module.olstar.entity.BusinessRecord;
import com.zenribex.perval.module.olstar.entity.dynamic.BusinessRecordParser;
import com.zenribex.perval.util.DateUtil;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.widgets.DateTimePicker;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The user's deals in a date range (the last month at first), with pull-to-refresh and paging; a
 * row opens its card. The deals' counterpart of OLStarEntrustHisActivity.
 */
public class OLStarBusinessHisActivity extends TJRBaseToolBarSwipeBackActivity implements View.OnClickListener {

    /** Which end of the range the date picker sets. */
    boolean isStartSelected = true;
    /**
     * One picker serves both ends of the range; isStartSelected records which end it is setting.
     */
    DateTimePicker datePicker;
    /**
     * Both dates hold midnight of their day, because onCreate drops the time of day.
     */
    Date startDate;
    Date endDate;
    OLStarBusinessAdapter adapter;

    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.pullToRefreshListView)
    PullToRefreshListViewAutoLoadMore pullToRefreshListView;
    /**
     * Shown in place of the list when a successful load leaves the adapter empty.
     */
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.llRoot)
    LinearLayout llRoot;

    /**
     * Cancelled by the next load and in onDestroy.
     */
    private LoadBusinessHisTask loadTask;
    /**
     * Starts at 20 and is overwritten by any response whose data carries a numeric pageSize. It is
     * a field of the activity, so the value carries over to later pages.
     */
    private int pageSize = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.common_refresh_listview_datepick;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.businessHistory);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // Formatting to yyyyMMdd and parsing back drops the time of day: 14:35 today becomes 00:00
        // today.
        endDate = DateUtil.parse(DateUtil.formatDate(calendar.getTime(), "yyyyMMdd"), "yyyyMMdd");
        // Calendar clamps the day when going back a month, so the 31st of a month whose previous
        // month is shorter lands on that month's last day.
        calendar.add(Calendar.MONTH, -1);
        startDate = DateUtil.parse(DateUtil.formatDate(calendar.getTime(), "yyyyMMdd"), "yyyyMMdd");
        // Binding must come before the list and date views below are touched, since it is what
        // fills those fields.
        ButterKnife.bind(this);
        datePicker = new DateTimePicker(this, new BusinessHisDateListener(this));

        adapter = new OLStarBusinessAdapter(this);
        pullToRefreshListView.setFootDividerEnable(false);
        pullToRefreshListView.setAdapter(adapter);
        pullToRefreshListView.setOnItemClickListener(new BusinessHisItemClickListener(this));
        pullToRefreshListView.setOnRefreshListener(new BusinessHisRefreshListener(this));
        pullToRefreshListView.setFootLoadTask(new BusinessHisLoadMoreListener(this));

        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        tvStartTime.setText(DateUtil.formatDate(startDate, "yyyy-MM-dd"));
        tvEndTime.setText(DateUtil.formatDate(endDate, "yyyy-MM-dd"));

        // Posting on the list view waits until it is attached; the 500 ms delay starts the first
        // load after the screen has settled.
        pullToRefreshListView.postDelayed(new BusinessHisDelayedLoader(this), 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps a late response from writing into the views of a destroyed activity.
        TaskUtil.cancelTask(loadTask);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvStartTime:
                // The flag is set before the picker opens so the date listener knows which end to
                // change.
                isStartSelected = true;
                // The picker opens at the current value of that end.
                datePicker.show(llRoot, Gravity.BOTTOM, 0, 0, startDate);
                break;
            case R.id.tvEndTime:
                isStartSelected = false;
                datePicker.show(llRoot, Gravity.BOTTOM, 0, 0, endDate);
                break;
            default:
                break;
        }
    }

    /**
     * startDate and endDate as yyyyMMdd; businessNo and businessTime are the last shown deal's
     * ("0" for the first page); updown 0 loads the first page (replacing the list), 1 the page
     * after.
     */
    final void loadBusinessHistory(String account, String startDate, String endDate, String businessNo,
                                   String businessTime, int updown) {
        // Cancelling first means a slow earlier page cannot land after a newer request.
        TaskUtil.cancelTask(loadTask);
        loadTask = (LoadBusinessHisTask) new LoadBusinessHisTask(account, startDate, endDate, businessNo,
                businessTime, updown).executeParallel();
    }

    class LoadBusinessHisTask extends ParallelAsyncTask<Void, Void, Boolean> {
        private String message;
        private Exception exception;
        private DataList<BusinessRecord> records;
        private String account;
        private String startDate;
        private String endDate;
        private String businessNo;
        private String businessTime;
        private int updown;

        LoadBusinessHisTask(String account, String startDate, String endDate, String businessNo,
                            String businessTime, int updown) {
            this.account = account;
            this.startDate = startDate;
            this.endDate = endDate;
            this.businessNo = businessNo;
            this.businessTime = businessTime;
            this.updown = updown;
        }

        @Override
        protected void onPreExecute() {
            // Only the first page shows the progress dialog; paging adds no dialog.
            if (updown == 0) {
                showProgress();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean pass = false;
            try {
                String jsonStr = TjrCptApi.getInstance().getBusinessRecord(account, "", businessNo, businessTime,
                        startDate, endDate, 0, updown);
                if (!TextUtils.isEmpty(jsonStr)) {
                    JSONObject object = new JSONObject(jsonStr);
                    // The message is read whether or not the call succeeded, but it is shown only
                    // on failure.
                    if (JsonUtil.hasKey(object, "msg")) {
                        message = object.getString("msg");
                    }
                    if (JsonUtil.hasKey(object, "data")) {
                        JSONObject data = object.getJSONObject("data");
                        if (JsonUtil.hasKey(data, "businessRecords")) {
                            records = new BusinessRecordParser().parseArray(data.getJSONArray("businessRecords"));
                        }
                        // hasNumber, not hasKey, so a non-numeric pageSize keeps the previous
                        // value.
                        if (JsonUtil.hasNumber(data, "pageSize")) {
                            pageSize = data.getInt("pageSize");
                        }
                    }
                    // A response without "success" counts as a failure even when it carries
                    // records.
                    if (JsonUtil.hasKey(object, "success")) {
                        pass = object.getBoolean("success");
                    }
                }
            } catch (Exception e) {
                exception = e;
            }
            return pass;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                if (updown == 0) {
                    // The first page replaces the list; later pages are appended and redrawn.
                    adapter.setList(records);
                } else {
                    adapter.addList(records);
                    adapter.notifyDataSetChanged();
                }
                // An empty result swaps the list for the no-data view, on the first page or a
                // later one.
                llNoData.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                pullToRefreshListView.setVisibility(adapter.getCount() == 0 ? View.GONE : View.VISIBLE);
            } else {
                // On failure the list keeps its rows; the message and any error are reported.
                if (!TextUtils.isEmpty(message)) {
                    TaskUtil.showToast(message, OLStarBusinessHisActivity.this);
                }
                if (exception != null) {
                    ErrorHandler.handle(OLStarBusinessHisActivity.this, exception);
                }
            }
            // Dismissal mirrors onPreExecute, which showed progress only for the first page.
            if (updown == 0) {
                dismissProgress();
                pullToRefreshListView.j();
            }
            // The second argument is true when no list came back or the page was short. With
            // pageSize 20, a page of 12 gives true and a page of 20 gives false.
            pullToRefreshListView.c(aBoolean, records == null || records.size() < pageSize);
        }
    }
}
