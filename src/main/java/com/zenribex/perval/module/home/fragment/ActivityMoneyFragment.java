/*
 * Shows a home tab with the user's bonus cash, two ticket counts, a list of trade records and a
 * task list, all filled from one getDlgHome response. loadData replaces any running DashboardTask.
 * That task parses the JSON on a worker thread into the cash, count and introUrl fields and into
 * its own lists, then showDashboard writes them into the views and adapters. Loads start when the
 * tab becomes visible, or in onResume while it is visible. The record refresh timer runs only
 * while the tab is resumed and shown, and is stopped on pause or hide and shut down in onDestroy.
 * Every click first requires login, and receiveCash runs a ReceiveTask that posts drawCash.
 */
package com.zenribex.perval.module.home.fragment;

import com.lorvario.http.util.TaskUtil;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshCustomScrollView;
import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarActivity;
import com.zenribex.perval.common.web.CommonWebViewActivity;
import com.zenribex.perval.module.activitymoney.MyTicketsActivity;
import com.zenribex.perval.module.activitymoney.MyTicketsFeeActivity;
import com.zenribex.perval.module.activitymoney.adapter.DlgEntrustsAdapter;
import com.zenribex.perval.module.activitymoney.adapter.DlgTaskAdapter;
import com.zenribex.perval.module.activitymoney.entity.SignInfo;
import com.zenribex.perval.module.activitymoney.entity.TicketDialog;
import com.zenribex.perval.module.activitymoney.entity.parser.SignInfoParser;
import com.zenribex.perval.module.activitymoney.entity.parser.TicketDialogParser;
import com.zenribex.perval.module.home.HomeActivity;
import com.zenribex.perval.module.login.LoginActivity;
import com.zenribex.perval.module.olstar.trade.ui.CashDrawDialog;
import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.util.TaskScheduler;
import com.zenribex.perval.util.ViewInflater;
import com.zenribex.perval.widgets.AppListView;

import java.util.Locale;

import org.json.JSONObject;

public class ActivityMoneyFragment extends UserBaseFragment implements View.OnClickListener {
    @BindView(R.id.llTicketExemptionfee)
    LinearLayout llTicketExemptionfee;
    @BindView(R.id.tvTicketExemptionfeeCount)
    TextView tvTicketExemptionfeeCount;
    @BindView(R.id.llTicketPrincipal)
    LinearLayout llTicketPrincipal;
    @BindView(R.id.tvTicketPrincipalCount)
    TextView tvTicketPrincipalCount;
    @BindView(R.id.tvAllMoney)
    TextView tvAllMoney;
    @BindView(R.id.tvReceive)
    TextView tvReceive;
    @BindView(R.id.tvCurrRecord)
    TextView tvCurrRecord;
    @BindView(R.id.lvCurrRecord)
    AppListView lvCurrRecord;
    @BindView(R.id.sv)
    PullToRefreshCustomScrollView pullToRefreshCustomScrollView;
    // 是否可见
    private boolean isVisibleToUser;
    // 成交记录解析器
    TicketDialogParser entrustsLoader;
    // 任务列表解析
    private SignInfoParser taskLoader;

    DlgEntrustsAdapter entrustsAdapter;
    private DlgTaskAdapter taskAdapter;
    // 任务要求
    @BindView(R.id.tvTaskTitle)
    TextView tvTaskTitle;
    @BindView(R.id.lvTask)
    AppListView lvTask;
    /**
     * Latest dashboard load; loadData cancels this one through TaskUtil before storing its
     * replacement.
     */
    private DashboardTask dashboardTask;

    /**
     * When the tab becomes visible, true selects the delayed start runnable and false a direct
     * loadData; onActivityCreated also checks it.
     */
    boolean isFirst = true;
    /**
     * Filled from data.introduce_url by a dashboard load; while it is still empty, openIntroduce
     * shows a toast instead of opening a page.
     */
    private String introUrl = "";

    // ---------------------------------------------------------------------------------------------
    public static ActivityMoneyFragment newInstance(HomeActivity.HomeTabInfo tabInfo) {
        ActivityMoneyFragment fragment = new ActivityMoneyFragment();
        // homeTab is a plain field, not an argument, so it is lost when the system recreates the
        // fragment; onCreateView then tries to read it from the host.
        fragment.homeTab = tabInfo;
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // The given inflater and container are not used; the layout is inflated from the activity
        // through ViewInflater.
        View view = ViewInflater.inflate(getActivity(), R.layout.activity_money);
        // 绑定控件
        ButterKnife.bind(this, view);
        // 成交记录初始化
        entrustsAdapter = new DlgEntrustsAdapter(getActivity(), entrustCallback);
        // Both adapters share the single entrustCallback field, which already exists here because
        // it is a field initializer.
        lvCurrRecord.setAdapter(entrustsAdapter);
        lvCurrRecord.setDivider(null);
        lvCurrRecord.setSelector(android.R.color.transparent);
        lvCurrRecord.setOnItemClickListener(new ActivityMoneyItemClickListener(this));
        // 点击本金券
        llTicketPrincipal.setOnClickListener(this);

        // 点击免服务费券
        llTicketExemptionfee.setOnClickListener(this);

        // 点击领取奖金
        tvReceive.setOnClickListener(this);
        // 初始化任务栏
        taskAdapter = new DlgTaskAdapter(getActivity(), entrustCallback);

        lvTask.setAdapter(taskAdapter);
        pullToRefreshCustomScrollView.setOnRefreshListener(new ActivityMoneyRefreshListener(this));
        // The host is consulted only when newInstance gave no tab; a host that is not a
        // HomeActivity makes the cast throw, which is swallowed, and homeTab stays null.
        try {
            if (homeTab == null)
                homeTab = ((HomeActivity) getActivity()).tabInfo;
        } catch (Exception e) {
            // 宿主不是HomeActivity时忽略
        }
        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    final void loadData() {
        // The parsers must exist before the task starts because its worker thread calls them; they
        // are created once and reused by every later load.
        if (entrustsLoader == null)
            entrustsLoader = new TicketDialogParser();
        if (taskLoader == null)
            taskLoader = new SignInfoParser();
        TaskUtil.cancelTask(dashboardTask);
        dashboardTask = (DashboardTask) new DashboardTask().executeParallel(new Void[0]);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("setUserVisibleHint", "onPause=======");
        // No record refresh runs while paused; only a later load that finds records starts the
        // timer again.
        stopTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("onresumeTest", "onResume/////////=" + getClass() + "  getUserVisibleHint==" + getUserVisibleHint());
        // A fragment that is resumed but not shown does not load; it waits for
        // setUserVisibleHint(true).
        if (getUserVisibleHint()) {
            loadData();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The repeating task is cancelled before the scheduler is shut down; the timer field
        // itself is left set.
        stopTimer();
        releaseTimer();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("setUserVisibleHint",
                "isVisibleToUser==" + isVisibleToUser + "   isFirst==" + isFirst + "      " + getClass());
        this.isVisibleToUser = isVisibleToUser;

        if (isVisibleToUser) {
            // This can be called before onCreateView, when the views are not bound yet. Only the
            // flag is kept, and onActivityCreated uses it to start the first refresh.
            if (pullToRefreshCustomScrollView == null)
                return;
            if (isFirst) {
                pullToRefreshCustomScrollView.postDelayed(new ActivityMoneyRefreshRunnable(this), 500);
            } else {
                loadData();
            }
        } else {// 不可见
            stopTimer();
        }
    }

    @Override
    public void onClick(View view) {
        // Any click by a logged-out user opens LoginActivity, and the click's own action is
        // dropped, not replayed after login.
        if (!LoginActivity.isLoggedIn((TJRBaseToolBarActivity) getActivity())) {
            LoginActivity.launch((TJRBaseToolBarActivity) getActivity(), null, null, null);
            return;
        }

        switch (view.getId()) {
            case R.id.tvReceive:
                // 领取奖金
                if (cash > 0) {
                    showReceiveDialog();
                } else
                    TaskUtil.showToast("奖金为0,无法领取", getActivity());
                break;

            case R.id.llTicketExemptionfee:
                // 跳转服务券；
                IntentUtil.startActivity(getActivity(), MyTicketsFeeActivity.class, null);
                break;

            case R.id.llTicketPrincipal:
                // 跳转本金券；
                IntentUtil.startActivity(getActivity(), MyTicketsActivity.class, null);
                break;

            default:
                break;
        }

    }

    public void openIntroduce() {
        // introUrl comes from the last successful dashboard load, so before any load has finished
        // this always shows the toast.
        if (!TextUtils.isEmpty(introUrl)) {

            Bundle bundle = new Bundle();
            bundle.putString("urls", introUrl);
            IntentUtil.startActivity((Context) getActivity(), CommonWebViewActivity.class, bundle);
        } else {
            TaskUtil.showToast("未获取到数据", getActivity());
        }
    }

    protected void showReceiveDialog() {
        // One dialog is built lazily and reused, and it is not shown again while already on
        // screen, so repeated taps do not stack dialogs.
        if (receiveDialog == null) {
            receiveDialog = new ActivityMoneyDialog(this, getActivity());
        }
        if (!receiveDialog.isShowing()) {
            // Example: cash 12.5 gives "¥12.50". The default locale decides the decimal mark, so
            // some locales show "¥12,50".
            receiveDialog.showConfirmation(String.format(Locale.getDefault(), "%s%1.2f", "¥", cash));
        }

    }

    /**
     * Written by DashboardTask on its worker thread, read on the UI thread, and reset to 0 after a
     * successful receive.
     */
    private double cash;

    private int ticketCount; // 本金券数量

    private int ticketFeeCount; // 服务费券数量

    private CashDrawDialog receiveDialog;

    class ReceiveTask extends ParallelAsyncTask {
        private String message;
        private Exception error;

        @Override
        protected Object doInBackground(Object[] objects) {
            return requestReceive((Void[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            Boolean result = (Boolean) o;
            onReceiveResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ((TJRBaseToolBarActivity) getActivity()).showProgress();
        }

        /**
         * Returns the server's success flag. An empty response, a missing success key or any
         * exception gives false, and the exception is kept in error. msg is kept even on failure;
         * for example {"success":false,"msg":"x"} returns false, the user sees x, and ErrorHandler
         * is not called.
         */
        protected Boolean requestReceive(Void... params) {
            try {
                String result = TjrCptApi.getInstance().drawCash(getUserIdText());
                Log.d("result", "result==" + result);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject json = new JSONObject(result);
                    if (JsonUtil.hasKey(json, "msg"))
                        message = json.getString("msg");
                    if (!JsonUtil.hasKey(json, "success"))
                        return false;
                    return json.getBoolean("success");
                }
            } catch (Exception e) {
                error = e;
            }
            return false;
        }

        protected void onReceiveResult(Boolean result) {
            super.onPostExecute(result);
            // If the host is gone or finishing, nothing is updated, including the progress
            // indicator.
            if (getActivity() == null || getActivity().isFinishing())
                return;
            ((TJRBaseToolBarActivity) getActivity()).dismissProgress();

            if (!TextUtils.isEmpty(message))
                TaskUtil.showToast(message, getActivity());

            // A successful receive clears only the shown and cached cash; the ticket counts and
            // lists keep their values until the next dashboard load.
            if (result) {
                // 为0则显示0.00
                tvAllMoney.setText("¥0.00");
                cash = 0;
            } else if (error != null) {
                ErrorHandler.handle(getActivity(), error);
            }
        }
    }

    private ReceiveTask receiveTask;

    final void receiveCash() {
        // Cancels the previous receive task before a new one is started and stored.
        TaskUtil.cancelTask(receiveTask);
        receiveTask = (ReceiveTask) new ReceiveTask().executeParallel(new Void[0]);
    }

    // ---------------------------------------------------------------------------------------------

    private TaskScheduler timer;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 如果可见则进行刷新，不可见时交给setUserVisible执行
        if (isVisibleToUser && isFirst) {
            // This covers the case where setUserVisibleHint(true) arrived before the view existed
            // and returned early.
            pullToRefreshCustomScrollView.postDelayed(new ActivityMoneyStartRefreshRunnable(this), 500);
        }
    }

    // TODO 里面的adapter 是否应该検放, 数据清零
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }



    /**
     * Each load keeps its own lists, message and error. The cash, the counts and introUrl go
     * straight into fragment fields.
     */
    class DashboardTask extends ParallelAsyncTask {
        private String message;

        private DataList<TicketDialog> entrusts;

        private DataList<SignInfo> tasks;

        private Exception error;



        @Override
        protected Object doInBackground(Object[] objects) {
            return loadDashboard((Void[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            Boolean result = (Boolean) o;
            showDashboard(result);
        }

        /**
         * Returns true whenever success is true, even without data. Each missing key keeps its old
         * value, so {"success":true} keeps the previous cash and counts, while entrusts and tasks
         * stay null and are handed to the adapters as null.
         */
        protected Boolean loadDashboard(Void... params) {
            try {
                String result = TjrCptApi.getInstance().getDlgHome(getUserIdText());
                Log.d("result", "result===" + result);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject json = new JSONObject(result);
                    if (JsonUtil.hasKey(json, "msg"))
                        message = json.getString("msg");
                    if (JsonUtil.hasKey(json, "success") && json.getBoolean("success")) {
                        if (JsonUtil.hasKey(json, "data")) {
                            JSONObject data = json.getJSONObject("data");
                            if (JsonUtil.hasKey(data, "introduce_url")) {
                                introUrl = data.getString("introduce_url");
                            }
                            if (JsonUtil.hasKey(data, "dlgEntrusts")) {
                                entrusts = entrustsLoader.parseArray(data.getJSONArray("dlgEntrusts"));
                            }
                            if (JsonUtil.hasKey(data, "task_list")) {
                                tasks = taskLoader.parseArray(data.getJSONArray("task_list"));
                            }
                            if (JsonUtil.hasKey(data, "dlgAccount")) {
                                // 账户资金信息
                                JSONObject dlgAccount = data.getJSONObject("dlgAccount");
                                if (JsonUtil.hasKey(dlgAccount, "cash")) {
                                    cash = dlgAccount.getDouble("cash");
                                }

                                if (JsonUtil.hasKey(dlgAccount, "ticket_count")) {
                                    ticketCount = dlgAccount.getInt("ticket_count");
                                }

                                if (JsonUtil.hasKey(dlgAccount, "ticket_fee_count")) {
                                    ticketFeeCount = dlgAccount.getInt("ticket_fee_count");
                                }
                            }

                        }
                        return true;
                    }
                }
            } catch (Exception e) {
                error = e;
            }
            return false;
        }

        protected void showDashboard(Boolean result) {
            super.onPostExecute(result);
            if (getActivity() == null || getActivity().isFinishing())
                return;
            pullToRefreshCustomScrollView.j();

            // On failure every view keeps its last values; only a caught exception is reported
            // through ErrorHandler.
            if (result) {
                tvTicketPrincipalCount.setText("本金券(" + String.valueOf(ticketCount) + ")");
                tvTicketExemptionfeeCount.setText("免服务费券(" + String.valueOf(ticketFeeCount) + ")");

                // Same format as the receive dialog; for example cash 3 shows "¥3.00".
                tvAllMoney.setText(String.format(Locale.getDefault(), "%s%1.2f", "¥", cash));

                entrustsAdapter.setList(entrusts);

                // The timer is started only when there are records to refresh, and only while the tab
                // is resumed and shown (a load that ends after onPause or a hide starts none).
                if (entrusts == null || entrusts.size() <= 0) {
                    tvCurrRecord.setVisibility(View.GONE);
                } else {
                    tvCurrRecord.setVisibility(View.VISIBLE);
                    noRecords = false;
                    if (isResumed() && getUserVisibleHint())
                        startTimer();

                }

                taskAdapter.setList(tasks);
                // 没有任务时不显示任务标题
                tvTaskTitle.setVisibility((tasks == null) || (tasks.size() <= 0) ? View.GONE : View.VISIBLE);
            } else if (error != null) {
                ErrorHandler.handle(getActivity(), error);
            }

        }
    }

    private void startTimer() {
        // The scheduler is created on first use and reused after stopTimer; each load that finds
        // records schedules timerTask again.
        if (timer == null)
            timer = new TaskScheduler();
        timer.scheduleRepeatingByConfigNow(getActivity(), timerTask);
    }

    final void stopTimer() {
        // Does nothing when no timer was ever started.
        if (timer == null)
            return;
        timer.cancelTask();
    }

    private void releaseTimer() {
        if (timer == null)
            return;
        timer.shutdown();
    }

    HomeActivity.HomeTabInfo homeTab;

    /**
     * Created with the fragment, so it uses the looper of the thread that constructs the fragment.
     */
    Handler handler = new Handler();

    boolean noRecords = false;

    /** 定时器执行的成交记录刷新任务 */
    private Runnable timerTask = new EntrustsRefreshRunnable(this);

    /**
     * Interface type of the single entrustCallback instance that onCreateView hands to both list
     * adapters.
     */
    public interface EntrustCallback {
        void onAction();

        void onEntrustAction(String action, String code, String name);

        void onDataRefreshed();
    }

    /**
     * Field initializer, so it is built in the constructor, before onCreateView creates the
     * adapters that take it.
     */
    final EntrustCallback entrustCallback = new ActivityMoneyFragmentCallback(this);
}
