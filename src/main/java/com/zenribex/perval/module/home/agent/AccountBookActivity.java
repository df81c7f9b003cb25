/*
 * Shows the user's income records in one pull-to-refresh list shared by two tabs. The left tab
 * holds records from findOfferFee in adapter; the right tab holds monthly settlements from
 * findMonthSettle in salesmanAdapter. A tab click swaps the list's adapter, updates currentTab and
 * calls loadRecords. loadRecords cancels the previous LoadAccountBookTask and starts a new one
 * with a start id, a time filter, a page and a mode equal to the tab. The task parses the JSON
 * reply into AgentSettleDetail rows and remembers the server's page size. It then replaces or
 * extends that mode's adapter, toggles the empty view and reports errors.
 */
package com.zenribex.perval.module.home.agent;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.lorvario.http.json.DataList;
import com.lorvario.http.data.adapter.BaseListAdapter;
import com.lorvario.http.exception.HttpException;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.module.home.agent.adapter.AgentAccountBookAdapter;
import com.zenribex.perval.module.home.agent.adapter.AgentMonthlyAccountBookAdapter;
import com.zenribex.perval.module.home.agent.model.AgentSettleDetail;
import com.zenribex.perval.module.home.agent.model.parser.AgentSettleDetailParser;
import com.zenribex.perval.util.JsonUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountBookActivity extends TJRBaseToolBarSwipeBackActivity implements View.OnClickListener {
    PullToRefreshListViewAutoLoadMore listView;
    private AgentAccountBookAdapter adapter;
    private AgentMonthlyAccountBookAdapter salesmanAdapter;
    private LinearLayout tabLeft;
    private LinearLayout tabRight;
    private LinearLayout noDataLayout;
    private LoadAccountBookTask loadTask;
    /**
     * Selected tab, 0 left and 1 right; it is also the mode given to LoadAccountBookTask, so it
     * has to match the adapter currently set on listView.
     */
    int currentTab = 0;
    /**
     * Page size reported by the server, kept across loads; it stays 0 until a reply carries
     * pageSize.
     */
    private int pageSize;
    /**
     * Latest non-null result of any load, whichever tab it came from.
     */
    private DataList<AgentSettleDetail> records;
    private AgentSettleDetailParser parser;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_accountbook;
    }

    @Override
    protected String getToolbarTitle() {
        return "收入明细";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        noDataLayout = (LinearLayout) findViewById(R.id.llNoData);
        initTabs();
        initList();
        // parser is used only in LoadAccountBookTask.fetchRecords; the task posted from initList
        // runs on the UI thread no earlier than 500 ms later, after this assignment.
        parser = new AgentSettleDetailParser();

    }

    private void initList() {
        listView = (PullToRefreshListViewAutoLoadMore) findViewById(R.id.accountbook_list);
        adapter = new AgentAccountBookAdapter(this);
        salesmanAdapter = new AgentMonthlyAccountBookAdapter(this);
        // The left adapter is attached first, matching currentTab 0 and the left tab being marked
        // selected in initTabs.
        listView.setAdapter(adapter);
        listView.setFootDividerEnable(false);
        listView.getRefreshableView().setHeaderDividersEnabled(false);
        listView.setOnRefreshListener(new AccountBookRefreshListener(this));
        listView.setFootLoadTask(new AccountBookLoadMoreListener(this));
        listView.postDelayed(new AccountBookStopRefreshTask(this), 500);
    }

    /**
     * Returns the last item of tab's list (0 left, 1 right), if it exists. Returns null if that
     * list is empty.
     */
    final AgentSettleDetail lastRecord(int tab) {
        // Any tab value other than 1 reads the left adapter, so lastRecord(2) behaves like
        // lastRecord(0); the null check covers calls made before initList has created the
        // adapters.
        BaseListAdapter<AgentSettleDetail> list = tab == 1 ? salesmanAdapter : adapter;
        if (list == null || list.getCount() == 0) return null;
        return list.getItemAt(list.getCount() - 1);
    }

    private void initTabs() {
        tabLeft = (LinearLayout) findViewById(R.id.header_accountbook_left);
        tabRight = (LinearLayout) findViewById(R.id.header_accountbook_right);
        tabLeft.setOnClickListener(this);
        tabRight.setOnClickListener(this);
        tabLeft.setSelected(true);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_accountbook_left:
                listView.setAdapter(adapter);
                // The left tab resumes from the last record's recordId and createTime, while the
                // right tab uses settleId; page 0 makes showResult replace the tab's list with the
                // reply rather than append to it.
                AgentSettleDetail start = lastRecord(0);
                tabLeft.setSelected(true);
                tabRight.setSelected(false);
                currentTab = 0;
                // When the left-tab list is empty, switching back to it loads nothing.
                if (start != null) {
                    loadRecords(start.recordId, start.createTime, 0, currentTab);
                }
                break;
            case R.id.header_accountbook_right:
                tabLeft.setSelected(false);
                tabRight.setSelected(true);
                listView.setAdapter(salesmanAdapter);
                currentTab = 1;
                // The right tab's starting id is the settleId of the last record in its own list;
                // while that is empty it starts over, as a pull-down does.
                AgentSettleDetail start1 = lastRecord(1);
                if (start1 != null) {
                    loadRecords(start1.settleId, start1.createTime, 0, currentTab);
                } else {
                    loadRecords(1L, "0", 0, currentTab);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // loadTask holds only the newest task, and that is the one handed to TaskUtil.cancelTask
        // before the activity is torn down.
        TaskUtil.cancelTask(loadTask);
        super.onDestroy();
    }

    final void loadRecords(long start, String time, int pageSize, int mode) {
        // The previous task is cancelled before the new one is stored, so loadTask always refers
        // to the latest request, for example after a tab switch during a load.
        TaskUtil.cancelTask(loadTask);
        // The third argument becomes the task's page: 0 replaces the tab's list, any other value
        // appends to it.
        loadTask = (LoadAccountBookTask) new LoadAccountBookTask(start, time, pageSize, mode).executeParallel(new Void[0]);
    }

    class LoadAccountBookTask extends ParallelAsyncTask {
        Exception error;
        long accountId;
        long rightId;
        String filter;
        int page;
        int mode;
        /**
         * Boxed so that null means the reply carried no pageSize and the activity's pageSize stays
         * as it was.
         */
        Integer fetchedPageSize;

        public LoadAccountBookTask(long accountId, String filter, int page, int mode) {
            Log.d("task", "getAccountBook");
            this.accountId = accountId;
            this.filter = filter;
            this.page = page;
            this.mode = mode;
            // Only right-tab tasks copy the start id into rightId, which is what findMonthSettle
            // receives; left-tab tasks send accountId to findOfferFee.
            if (mode == 1) {
                rightId = accountId;
            }

        }

        /**
         * Returns the parsed recordList only when the reply has success true and data contains
         * recordList. Any other reply yields null, and so do an IOException, HttpException or
         * JSONException, which are also kept in error.
         */
        protected DataList<AgentSettleDetail> fetchRecords(Void... voids) {
            switch (mode) {
                case 0:
                    try {
                        String result = TjrCptApi.getInstance().findOfferFee(getUserId2(), accountId, filter, page);
                        Log.d("result", "result == " + result);
                        JSONObject json = new JSONObject(result);
                        if (JsonUtil.hasKey(json, "success") && json.getBoolean("success")) {
                            if (JsonUtil.hasKey(json, "data")) {
                                JSONObject data = json.getJSONObject("data");
                                // pageSize is read before recordList, so it is recorded even when
                                // recordList is missing.
                                if (JsonUtil.hasKey(data, "pageSize")) {
                                    fetchedPageSize = data.getInt("pageSize");
                                }
                                if (JsonUtil.hasKey(data, "recordList")) {
                                    return parser.parseArray(data.getJSONArray("recordList"));
                                }
                            }
                        }
                    } catch (IOException e) {
                        error = e;
                        e.printStackTrace();
                    } catch (HttpException e) {
                        error = e;
                        e.printStackTrace();
                    } catch (JSONException e) {
                        error = e;
                        e.printStackTrace();
                    }
                    break;
                case 1:
                    try {
                        String result = TjrCptApi.getInstance().findMonthSettle(getUserId2(), rightId, filter, page);
                        Log.d("result", result);
                        JSONObject json = new JSONObject(result);
                        if (JsonUtil.hasKey(json, "success") && json.getBoolean("success")) {
                            if (JsonUtil.hasKey(json, "data")) {
                                JSONObject data = json.getJSONObject("data");
                                if (JsonUtil.hasKey(data, "pageSize")) {
                                    fetchedPageSize = data.getInt("pageSize");
                                }
                                if (JsonUtil.hasKey(data, "recordList")) {
                                    return parser.parseArray(data.getJSONArray("recordList"));
                                }
                            }
                        }
                    } catch (HttpException e) {
                        error = e;
                        e.printStackTrace();
                    } catch (IOException e) {
                        error = e;
                        e.printStackTrace();
                    } catch (JSONException e) {
                        error = e;
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
            return null;
        }

        protected void showResult(DataList<AgentSettleDetail> result) {
            super.onPostExecute(result);
            // A null result means the fetch failed or the reply lacked records, so records and
            // pageSize keep their previous values unless the server sent new ones.
            if (fetchedPageSize != null) {
                pageSize = fetchedPageSize;
            }
            if (result != null) {
                records = result;
            }
            // The empty view appears only for a list that came back with zero rows; a null result
            // hides it and leaves the existing rows in place.
            if (result != null && result.size() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                noDataLayout.setVisibility(View.GONE);
            }
            switch (mode) {
                case 0:
                    // A non-empty result on page 0 replaces the adapter's contents, and on a later
                    // page it is appended and notified. An empty or null result leaves the adapter
                    // untouched and reports only a recorded exception, so a failed reply without
                    // an exception shows nothing.
                    if (result != null && result.size() > 0) {
                        if (page == 0) {
                            adapter.setList(result);
                        } else {
                            adapter.addList(result);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        if (error != null)
                            ErrorHandler.handle(AccountBookActivity.this, error);
                    }
                    if (page == 0) {
                        listView.j();
                    }
                    // Called only when the tab's list has rows, with whether no exception occurred
                    // and whether the result was null or shorter than pageSize. For example, with
                    // pageSize 20 a 12-row result gives true; while pageSize is still 0 only a
                    // null result gives true.
                    if (adapter.getCount() > 0) {
                        listView.c(error == null,
                                result == null || result.size() < pageSize);
                    }
                    break;
                case 1:
                    // Same handling as mode 0, applied to salesmanAdapter.
                    if (result != null && result.size() > 0) {
                        if (page == 0) {
                            salesmanAdapter.setList(result);
                        } else {
                            salesmanAdapter.addList(result);
                            salesmanAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (error != null)
                            ErrorHandler.handle(AccountBookActivity.this, error);
                    }
                    if (page == 0) {
                        listView.j();
                    }
                    if (salesmanAdapter.getCount() > 0) {
                        listView.c(error == null,
                                result == null || result.size() < pageSize);
                    }
                    break;
                default:
                    break;
            }

        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // These two overrides only cast between the raw ParallelAsyncTask signatures and the
            // typed fetchRecords and showResult.
            return fetchRecords((Void[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            showResult((DataList<AgentSettleDetail>) o);
        }
    }
}
