/*
 * Shows the account page: a header with avatar, name, balances, income figures and three position
 * tabs, above a pull-to-refresh list of the selected tab's positions. onCreateView builds the
 * header, parsers and adapter, then updateUser picks the signed-out layout or the list and, when
 * the page is visible, starts AccountTask. That task fetches the account-home JSON off the main
 * thread, parseAccountResponse stores it in fields, and onPostExecute renders them through
 * updateAccountView and updatePositionList. While positions exist and the page is shown, a
 * TaskScheduler reruns a load runnable; it is cancelled on pause and hide and shut down on
 * destroy. Header clicks open other screens, a chat-topic task opens the service chat room, and
 * badges read counters held on MainApplication.
 */
package com.zenribex.perval.module.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.lorvario.http.json.DataList;
import com.lorvario.http.model.User;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.ImageDisplayHelper;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.social.Analytics;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.R;
import com.zenribex.perval.data.prefs.AccountUtils;
import com.zenribex.perval.data.local.UnreadUtils;
import com.zenribex.perval.common.base.BaseBarActivity;
import com.zenribex.perval.common.model.ApiResponse;
import com.zenribex.perval.common.model.parser.ApiResponseParser;
import com.zenribex.perval.common.web.CommonWebViewActivity;
import com.zenribex.perval.module.activitymoney.ActivityMoneyActivity;
import com.zenribex.perval.module.chat.ChatRoomActivity;
import com.zenribex.perval.module.home.HomeActivity;
import com.zenribex.perval.module.home.OlstarNewCardListActivity;
import com.zenribex.perval.module.home.PickupAndExchangeActivity;
import com.zenribex.perval.module.home.model.AccountInfo;
import com.zenribex.perval.module.home.adapter.OlstarPositionsAdapter;
import com.zenribex.perval.module.home.agent.ProxyProfitActivity;
import com.zenribex.perval.module.home.parser.AccountInfoParser;
import com.zenribex.perval.module.login.LoginActivity;
import com.zenribex.perval.module.myhome.MyHomeInfoActivity;
import com.zenribex.perval.module.myhome.MyMessageActivity;
import com.zenribex.perval.module.myhome.SettingActivity;
import com.zenribex.perval.module.olstar.OLStarBusinessTodayActivity;
import com.zenribex.perval.module.olstar.OLStarEntrustTodayActivity;
import com.zenribex.perval.module.olstar.entity.OLStarPositionEntity;
import com.zenribex.perval.module.olstar.entity.dynamic.PositionParser;
import com.zenribex.perval.module.olstar.presale.PresaleListActivity;
import com.zenribex.perval.module.publishdyn.PublishDynActivity;
import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.util.TaskScheduler;
import com.zenribex.perval.util.ToastUtil;
import com.zenribex.perval.util.ViewInflater;
import com.zenribex.perval.widgets.BadgeView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is the click listener for every header and title view it wires up, and onClick
 * dispatches on the view id.
 */
public class AccountFrament extends UserBaseImmersionBarFragment implements View.OnClickListener {
    /**
     * Null until onCreateView runs, which is why setUserVisibleHint, refresh and onActivityCreated
     * check it before use.
     */
    PullToRefreshListViewAutoLoadMore refreshListView;
    private ListView listView;
    private OlstarPositionsAdapter adapter;
    private MainApplication app;
    private LinearLayout noUserLayout;
    private LinearLayout noLoginBar;
    private TextView loginButton;
    private ImageView avatarView;
    private TextView nameView;
    private ImageView dynamicIcon;
    private TextView currentBalanceView;
    private TextView accountBalanceView;
    private TextView allIncomeView;
    private TextView upMarketValueView;
    private TextView upIncomeView;
    private TextView downIncomeView;
    private TextView redzBalanceView;
    private LinearLayout positionLayout;
    private LinearLayout buyPositionTab;
    private LinearLayout borrowPositionTab;
    private LinearLayout redzPositionTab;
    private LinearLayout orderQueryLayout;
    private LinearLayout businessHistoryLayout;
    private LinearLayout exchangeLayout;
    private LinearLayout newCardLayout;
    private LinearLayout proxyLayout;
    private FrameLayout proxyFrame;
    private LinearLayout inOutLayout;
    private LinearLayout settingLayout;
    private ImageView settingIcon;
    private ImageView messageIcon;
    private ImageView serviceIcon;
    private BadgeView newCardBadge;
    private BadgeView messageBadge;
    private BadgeView serviceBadge;
    private TextView buyEmptyText;
    private TextView borrowEmptyText;
    private TextView redzEmptyText;
    private LinearLayout loginBar;

    /**
     * While true, becoming visible or having the activity created posts a delayed refresh task
     * onto the list view.
     */
    boolean initialLoad = true;

    /**
     * Tab indices stored in positionType and passed to the adapter with the matching list; any
     * value other than the first two falls into the redz branch of updatePositionList.
     */
    static final int POSITION_BUY = 0;
    static final int POSITION_BORROW = 1;
    static final int POSITION_REDZ = 2;

    /**
     * Mirrors the last setUserVisibleHint call so onActivityCreated can tell whether the page was
     * already shown before the view existed.
     */
    private boolean visibleToUser;// 用户是否可以见

    /**
     * Starts at 0, POSITION_BUY, which matches createHeaderView preselecting the buy tab.
     */
    int positionType;// 仓位类型 : 0 买卡持仓 1 借卡持仓 2 TOKA

    private ApiResponseParser responseParser;
    private AccountInfoParser accountParser;
    private PositionParser positionParser;
    private ImageDisplayHelper imageLoader;
    /**
     * Built in onCreateView or lazily in startTimer; a non-null scheduler is kept when the view is
     * recreated, and onDestroy shuts it down.
     */
    private TaskScheduler refreshTimer;

    private AccountInfo accountInfo;
    /**
     * Each list is null until a successful response; later responses replace it when its key is
     * present or clear it in place when absent, and every reader treats null as empty.
     */
    private DataList<OLStarPositionEntity> buyPositions;
    private DataList<OLStarPositionEntity> borrowPositions;
    private DataList<OLStarPositionEntity> redzPositions;
    /**
     * Loaded from AccountUtils in onCreateView and written back whenever a response carries it, so
     * the transfer entry works before the first network result.
     */
    private String cashOppUrl; // 转入转出URL

    /**
     * Each total keeps the value from the last response that carried its key as a number; a
     * response missing a key leaves the old value on screen.
     */
    private double upMarketValue;
    private double downMarketValue;
    private double upIncome;
    private double downIncome;
    private double totalMarketValue;
    private double totalIncome;
    /**
     * Set on the background thread in AccountTask.doInBackground and read in onPostExecute to show
     * or hide the proxy entry; it keeps its previous value when the response lacks the flag.
     */
    private boolean openNetBroker = false;
    private LinearLayout activeMoneyLayout;
    private LinearLayout presaleLayout;// 预售

    /**
     * Whether the last updateUser saw a signed-in user, so signing out clears the header and list
     * once instead of on every call.
     */
    private boolean userLoaded;

    Handler handler = new Handler();

    /**
     * Takes no arguments, so the fragment needs no Bundle to be recreated.
     */
    public static AccountFrament newInstance(){
        AccountFrament movieFragment = new AccountFrament();
        return movieFragment;
    }
    /**
     * Pager visibility callback: super stores the hint first, so the updateUser call here sees
     * itself as visible and also starts loadAccountData. Polling starts only if positions are
     * already cached, and hiding the page always stops it.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("setUserVisibleHint", "isVisibleToUser==" + isVisibleToUser + "      " + String.valueOf(getClass()));
        visibleToUser = isVisibleToUser;

        if (isVisibleToUser) {
            if (refreshListView != null) {
                updateUser();

                if (hasPositions()) {
                    startTimer();
                }

                // The 500 ms delay is posted on the list view, so the refresh runs on the main
                // thread after the current layout pass.
                if (initialLoad) {
                    refreshListView.postDelayed(new AccountRefreshTask(AccountFrament.this), 500);
                }

            }
        } else {
            stopTimer();
        }
    }

    /**
     * Polling must not run while the screen is paused; onResume restarts it when the page is still
     * the visible one.
     */
    public void onPause() {
        super.onPause();
        Log.d("setUserVisibleHint", "onPause=======");
        stopTimer();
    }

    /**
     * Only the visible page reloads on resume, and polling additionally needs a non-empty user id,
     * since AccountTask returns false without one.
     */
    public void onResume() {

        super.onResume();
        Log.d("onresumeTest", "onResume/////////=" + String.valueOf(getClass())+"  getUserVisibleHint==" + getUserVisibleHint());
        if (getUserVisibleHint()) {
            updateUser();

            if (hasPositions() && !TextUtils.isEmpty(getUserIdText())) {
                startTimer();
            }
        }
    }

    /**
     * Only the request code 291 paired with result code 2321 triggers the avatar and name refresh;
     * any other result is left to the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 291 && resultCode == 2321) {
            if (getActivity() == null) return;
            MainApplication app = (MainApplication) getActivity().getApplicationContext();
            User u = app.getCurrentUser();
            if (u != null) {
                if (imageLoader != null && avatarView != null) {
                    // Clears the old image first so the previous avatar does not stay visible
                    // while the new head URL loads.
                    avatarView.setImageDrawable(null);
                }
                Log.d("onActivityResult", "getHeadurl==" + u.getHeadurl());
                imageLoader.displayPlain(u.getHeadurl(), avatarView);
                // The name is taken from the last server account info, not from the User object,
                // so it stays unchanged until a response has arrived.
                if (nameView != null && accountInfo != null) {
                    nameView.setText(accountInfo.userName);
                }
            }
        }
    }

    /**
     * Cancels the scheduled run, then shuts the scheduler down for good; the order matters because
     * cancelTask is the same call used for a simple pause.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        stopTimer();
        releaseTimer();
    }

    /**
     * Order matters: imageLoader and the parsers must exist before updateUser, which displays the
     * avatar and may start AccountTask, and the header is added before setAdapter, as ListView
     * requires on older Android releases.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.account_pulltorefresh_listview, container, false);

        noUserLayout = (LinearLayout) root.findViewById(R.id.llNoUser);
        noLoginBar = (LinearLayout) root.findViewById(R.id.llNoLoginBar);
        loginButton = (TextView) root.findViewById(R.id.btnLogin);
        loginButton.setOnClickListener(this);

        settingLayout = (LinearLayout) root.findViewById(R.id.action_setting);
        settingLayout.setOnClickListener(this);

        refreshListView = (PullToRefreshListViewAutoLoadMore) root.findViewById(R.id.lv);
        listView = refreshListView.getRefreshableView();
        listView.setSelector(android.R.color.transparent);
        listView.setHeaderDividersEnabled(false);
        adapter = new OlstarPositionsAdapter(getActivity());
        View headerView = createHeaderView();

        listView.addHeaderView(headerView);
        refreshListView.setAdapter(adapter);
        // Refresh and item-click handling live in separate listener classes that take this
        // fragment.
        refreshListView.setOnRefreshListener(new AccountRefreshListener(this));
        refreshListView.setOnItemClickListener(new AccountItemClickListener(this));

        responseParser = new ApiResponseParser();
        accountParser = new AccountInfoParser();
        positionParser = new PositionParser();
        imageLoader = new ImageDisplayHelper();
        // Keeps a scheduler that survived an earlier view so a running schedule is not orphaned.
        if (refreshTimer == null) {
            refreshTimer = new TaskScheduler();
        }

        updateUser();
        // New-card and message badges are only refreshed for a signed-in user.
        if (userLoaded) {
            updateBadges();
        }

        // Restores the cached transfer URL so llInOut works before the first response.
        cashOppUrl = AccountUtils.getValue(getActivity(), "cashOppUrl");
        Log.d("cashOppUrl", "cashOppUrl==" + cashOppUrl);
        return root;
    }

    /**
     * One runnable built at field initialisation and reused for every schedule, so cancelTask
     * always refers to the same task.
     */
    private Runnable refreshRunnable = new AccountLoadTask(AccountFrament.this);

    /**
     * Hands the shared runnable to the scheduler; the interval and repeat rules are decided inside
     * TaskScheduler from the activity.
     */
    private void startTimer() {
        if (refreshTimer == null) {
            refreshTimer = new TaskScheduler();
        }

        refreshTimer.scheduleRepeatingByConfigNow(getActivity(), refreshRunnable);
    }

    /**
     * Cancels the schedule but keeps the scheduler so startTimer can reuse it; releaseTimer is the
     * final teardown.
     */
    final void stopTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancelTask();
        }
    }

    private void releaseTimer() {
        if (refreshTimer != null) {
            refreshTimer.shutdown();
        }
    }

    /**
     * Public entry point for other screens; it does nothing before the list view has been created.
     */
    public void refresh() {
        if (refreshListView != null) {
            refreshListView.j();
            refreshListView.k();
        }
    }

    /**
     * Covers the case where the page was marked visible before its view existed:
     * setUserVisibleHint skipped the post then, because refreshListView was still null.
     */
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        if (visibleToUser && initialLoad) {
            if (refreshListView != null) {
                refreshListView.postDelayed(new AccountRefreshRunnable(AccountFrament.this), 500);
            }
        }

    }

    /**
     * app is resolved here because onCreateView and createHeaderView read it, and onCreate always
     * runs before them with the activity attached.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
        app = (MainApplication) getActivity().getApplicationContext();

    }

    /**
     * Several destinations are started through LoginActivity.launch with the target class name
     * instead of being opened directly.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLogin:
                LoginActivity.launch((com.zenribex.perval.common.base.BaseBarActivity) getActivity(), "com.zenribex.perval", HomeActivity.class.getName(), null);

                break;
            case R.id.tvName:
            case R.id.ivOlstarHead:
                Analytics.onEvent(getContext(), "账户页我的点击", "MTAAccountMyClick");
                IntentUtil.startActivity(getActivity(), MyHomeInfoActivity.class, new Bundle());
                break;
            case R.id.action_setting:
            case R.id.action_ivSetting:
                Analytics.onEvent(getContext(), "账户页设置点击", "MTAAccountSettingClick");
                IntentUtil.startActivity(getActivity(), SettingActivity.class, null);
                break;
            case R.id.action_ivMessage:
                Analytics.onEvent(getContext(), "账户页消息点击", "MTAAccountMsgClick");
                IntentUtil.startActivity(getActivity(), MyMessageActivity.class, null);
                // Zeroing the shared counter makes the next updateBadges call hide the message
                // badge.
                app.messageCount = 0;
                break;
            case R.id.action_service:
                startChat();
                break;
            case R.id.ivDynmic:
                IntentUtil.startActivity(getActivity(), PublishDynActivity.class, null);
                break;
            case R.id.llOrderQuery:
                Analytics.onEvent(getContext(), "账户页订单点击", "MTAAccountOrderClick");
                LoginActivity.launch((com.zenribex.perval.common.base.BaseBarActivity) getActivity(), "com.zenribex.perval", OLStarEntrustTodayActivity.class.getName(), null);

                break;
            case R.id.llBusinessHistory:
                Analytics.onEvent(getContext(), "账户页成交点击", "MTAAccountDoneClick");
                LoginActivity.launch((com.zenribex.perval.common.base.BaseBarActivity) getActivity(), "com.zenribex.perval", OLStarBusinessTodayActivity.class.getName(), null);


                break;
            case R.id.llInOut:
                Analytics.onEvent(getContext(), "账户页转入转出点击", "MTAAccountBankClick");
                // Without a known transfer URL the click does nothing.
                if (!TextUtils.isEmpty(cashOppUrl)) {
                    Bundle inOutBundle = new Bundle();
                    inOutBundle.putString("urls", cashOppUrl);
                    IntentUtil.startActivity(getContext(), CommonWebViewActivity.class, inOutBundle);
                }
                break;
            case R.id.llNewCard:
                Analytics.onEvent(getContext(), "账户页新卡特权点击", "MTAAccountNewCardClick");
                LoginActivity.launch((com.zenribex.perval.common.base.BaseBarActivity) getActivity(), "com.zenribex.perval", OlstarNewCardListActivity.class.getName(), null);

                // Zeroing the shared counter makes the next updateBadges call hide the new-card
                // badge.
                app.newCardCount = 0;

                break;

            case R.id.llExchange:
                Analytics.onEvent(getContext(), "账户页提货兑换点击", "MTAAccountExchangeClick");
                LoginActivity.launch((com.zenribex.perval.common.base.BaseBarActivity) getActivity(), "com.zenribex.perval", PickupAndExchangeActivity.class.getName(), null);
                break;
            case R.id.llProxy:
                LoginActivity.launch((BaseBarActivity) getActivity(), "com.zenribex.perval", ProxyProfitActivity.class.getName(), null);
                break;
            // Each tab case sets positionType, selects exactly one of the three tabs and redraws
            // the list from cached data with no network call.
            case R.id.llUpPosition:
                positionType = POSITION_BUY;
                buyPositionTab.setSelected(true);
                borrowPositionTab.setSelected(false);
                redzPositionTab.setSelected(false);

                updatePositionList();
                Analytics.onEvent(getActivity(), "ClickType", "买卡持仓", "MTAAccountUDChangeClick");
                break;
            case R.id.llDownPosition:
                positionType = POSITION_BORROW;
                buyPositionTab.setSelected(false);
                borrowPositionTab.setSelected(true);
                redzPositionTab.setSelected(false);

                updatePositionList();

                Analytics.onEvent(getActivity(), "ClickType", "借卡持仓", "MTAAccountUDChangeClick");
                break;
            case R.id.llRedzPosition:
                positionType = POSITION_REDZ;
                buyPositionTab.setSelected(false);
                borrowPositionTab.setSelected(false);
                redzPositionTab.setSelected(true);

                updatePositionList();

                Analytics.onEvent(getActivity(), "ClickType", "toka持仓", "MTAAccountUDChangeClick");
                break;

            case R.id.ll_active_money:
                IntentUtil.startActivity(getActivity(), ActivityMoneyActivity.class, null);
                break;
            case R.id.ll_presale://  预售
                IntentUtil.startActivity(getActivity(), PresaleListActivity.class, null);
                break;
        }
    }

    /**
     * Every clickable header view is wired to this fragment, and the buy tab starts selected to
     * match positionType. Each BadgeView is attached to the view it decorates and stays hidden
     * until updateBadges or the unread check below shows it.
     */
    private View createHeaderView() {
        View headerView = ViewInflater.inflate(getActivity(), R.layout.home_account_head_new);
        activeMoneyLayout = (LinearLayout) headerView.findViewById(R.id.ll_active_money);
        activeMoneyLayout.setOnClickListener(this);
        presaleLayout = (LinearLayout) headerView.findViewById(R.id.ll_presale);
        presaleLayout.setOnClickListener(this);

        loginBar = (LinearLayout) headerView.findViewById(R.id.llLoginBar);

        avatarView = (ImageView) headerView.findViewById(R.id.ivOlstarHead);
        avatarView.setOnClickListener(this);
        nameView = (TextView) headerView.findViewById(R.id.tvName);
        nameView.setOnClickListener(this);
        dynamicIcon = (ImageView) headerView.findViewById(R.id.ivDynmic);
        accountBalanceView = (TextView) headerView.findViewById(R.id.tvAccountBalance);
        currentBalanceView = (TextView) headerView.findViewById(R.id.tvCurrentBalance);
        allIncomeView = (TextView) headerView.findViewById(R.id.tvAllIncome);
        upMarketValueView = (TextView) headerView.findViewById(R.id.tvUpMarketValue);
        upIncomeView = (TextView) headerView.findViewById(R.id.tvUpIncome);
        downIncomeView = (TextView) headerView.findViewById(R.id.tvDownIncome);
        redzBalanceView = (TextView) headerView.findViewById(R.id.tvRedzBalance);

        positionLayout = (LinearLayout) headerView.findViewById(R.id.llPosition);
        buyPositionTab = (LinearLayout) headerView.findViewById(R.id.llUpPosition);
        borrowPositionTab = (LinearLayout) headerView.findViewById(R.id.llDownPosition);
        redzPositionTab = (LinearLayout) headerView.findViewById(R.id.llRedzPosition);

        buyPositionTab.setSelected(true);
        buyPositionTab.setOnClickListener(this);
        borrowPositionTab.setOnClickListener(this);
        redzPositionTab.setOnClickListener(this);

        orderQueryLayout = (LinearLayout) headerView.findViewById(R.id.llOrderQuery);
        businessHistoryLayout = (LinearLayout) headerView.findViewById(R.id.llBusinessHistory);
        exchangeLayout = (LinearLayout) headerView.findViewById(R.id.llExchange);
        inOutLayout = (LinearLayout) headerView.findViewById(R.id.llInOut);
        proxyLayout = (LinearLayout) headerView.findViewById(R.id.llProxy);
        proxyFrame = (FrameLayout) headerView.findViewById(R.id.flProxy);
        newCardLayout = (LinearLayout) headerView.findViewById(R.id.llNewCard);

        settingIcon = (ImageView) headerView.findViewById(R.id.action_ivSetting);
        messageIcon = (ImageView) headerView.findViewById(R.id.action_ivMessage);
        serviceIcon = (ImageView) headerView.findViewById(R.id.action_service);

        buyEmptyText = (TextView) headerView.findViewById(R.id.tvBuyPositionEmpty);
        borrowEmptyText = (TextView) headerView.findViewById(R.id.tvBorrowPositionEmpty);
        redzEmptyText = (TextView) headerView.findViewById(R.id.tvRedzPositionEmpty);

        orderQueryLayout.setOnClickListener(this);
        businessHistoryLayout.setOnClickListener(this);
        exchangeLayout.setOnClickListener(this);
        inOutLayout.setOnClickListener(this);
        newCardLayout.setOnClickListener(this);
        proxyLayout.setOnClickListener(this);
        settingIcon.setOnClickListener(this);
        messageIcon.setOnClickListener(this);
        serviceIcon.setOnClickListener(this);

        newCardBadge = new BadgeView(getActivity(), newCardLayout);
        newCardBadge.setBadgeMargin(20, 5);
        newCardBadge.setBadgePosition(2);
        newCardBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);

        messageBadge = new BadgeView(getActivity(), messageIcon);
        messageBadge.setBadgeMargin(0, 2);
        messageBadge.setBadgePosition(2);
        messageBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        messageBadge.setBadgeBackgroundColor(0xffffffff);
        messageBadge.setTextColor(0xffff0000);

        serviceBadge = new BadgeView(getActivity(), serviceIcon);
        serviceBadge.setBadgeMargin(0, 2);
        serviceBadge.setBadgePosition(2);
        serviceBadge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
        serviceBadge.setBadgeBackgroundColor(0xffffffff);
        serviceBadge.setTextColor(0xffff0000);

        // The service badge starts from the stored unread chat count, but only when both a token
        // and a current user exist; otherwise it keeps its default state.
        if (app.getToken() != null && app.getCurrentUser() != null) {
            int unreadChatCount = UnreadUtils.getUnreadCount(getActivity(), app.getCurrentUser().getUserId());
            if (unreadChatCount > 0) {
                serviceBadge.show();
                serviceBadge.setBadgeText(null);
            } else {
                serviceBadge.hide();
            }
        }

        return headerView;
    }

    /**
     * A user counts as signed in only when the User, its id and a positive id are all present.
     * Signed out shows noUserLayout and hides the list; signed in shows the list, sets name and
     * avatar, and starts loadAccountData when visible. The title bar is updated in both cases.
     */
    private User updateUser() {
        User u = app.getCurrentUser();

        if (u == null || u.getUserId() == null || u.getUserId() <= 0) {
            noUserLayout.setVisibility(View.VISIBLE);
            refreshListView.setVisibility(View.GONE);
            // Only on the change from signed in to signed out: nulling accountInfo makes
            // updateAccountView reset avatar, name and current balance, and the adapter is
            // emptied.
            if (userLoaded) {
                userLoaded = false;
                accountInfo = null;
                updateAccountView(); // Clear
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
        } else {
            //登录成功
            noUserLayout.setVisibility(View.GONE);
            refreshListView.setVisibility(View.VISIBLE);

            // An empty name from the User keeps whatever the header already shows.
            if (!TextUtils.isEmpty(u.getName())) {
                nameView.setText(u.getName());
            }
            imageLoader.display(u.getHeadurl(), avatarView);
            Log.d("getIs_show_dy", "getIs_show_dy==" + u.getIs_show_dy());
            // The publish icon, and its click listener, appear only when the flag equals 1.
            if (u.getIs_show_dy() == 1) {
                dynamicIcon.setVisibility(View.VISIBLE);
                dynamicIcon.setOnClickListener(this);
            } else {
                dynamicIcon.setVisibility(View.GONE);
            }

            if (!userLoaded) {
                userLoaded = true;
            }

            // A hidden page does not hit the network; it loads when it becomes visible.
            if (getUserVisibleHint()) {
                loadAccountData();
            }
        }

        updateTitleBar();

        return u;
    }

    /**
     * Runs after onCreateView, so the title bar can be chosen from views that now exist.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateTitleBar();
    }

    /**
     * Uses the same signed-in test as updateUser to make loginBar or noLoginBar the immersion
     * title bar; it does nothing while immersionBar is null.
     */
    private void updateTitleBar() {
        Log.d("setTitleBarByUser", "setTitleBarByUser.......");
        if(immersionBar != null) {
            User user = app.getCurrentUser();
            boolean isLogin = (user != null) && (user.getUserId() != null) && (user.getUserId()>0);
            immersionBar
                    .titleBar(isLogin ? loginBar : noLoginBar)
                    .statusBarDarkFont(false, 0.2f)
                    .init();
        }

    }

    /**
     * Loads the account home off the main thread; the result is true only when
     * parseAccountResponse reports success, and any exception is kept for onPostExecute to report.
     */
    class AccountTask extends ParallelAsyncTask<Void, Void, Boolean> {

        private Exception exception;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // No user id means no request: false with no exception, so onPostExecute just ends
                // the refresh animation.
                if (TextUtils.isEmpty(getUserIdText())) {
                    return false;
                }

                TjrCptApi api = TjrCptApi.getInstance();
                String result = api.getAccountHome(getUserIdText());
                Log.d("result", "result==" + result);
                // The broker flag is read from the raw JSON before the full parse, so it is
                // updated even when the response is not a success.
                JSONObject obj = new JSONObject(result);
                if(JsonUtil.hasKey(obj, "data")) {
                    JSONObject object = obj.getJSONObject("data");
                    if(JsonUtil.hasKey(object,"open_net_broker")){
                        openNetBroker = object.getBoolean("open_net_broker");
                        Log.d("12355",openNetBroker+"");
                    }
                }
                // Runs on the background thread and writes the fields that onPostExecute reads
                // afterwards on the main thread.
                return parseAccountResponse(result);

            } catch (Exception e) {
                exception = e;
            }

            return false;
        }

        /**
         * Handles success, error and the proxy flag on the main thread.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            // The view may be gone when the response arrives; touching it after the activity
            // finishes would fail.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            // Ends the pull-to-refresh state on every outcome, success or not.
            refreshListView.j();

            if (result) {
                updateAccountView();

                // Polling starts after a success that yielded positions; an empty result does not
                // stop an existing schedule here.
                if (hasPositions()) {
                    startTimer();
                }
            } else if (exception != null) {
                ErrorHandler.handle(getActivity(), exception);
            }
            // INVISIBLE rather than GONE keeps the proxy entry's space in the header layout.
            if(openNetBroker){

                proxyFrame.setVisibility(View.VISIBLE);
            }else{

                proxyFrame.setVisibility(View.INVISIBLE);

            }
        }

    }

    /**
     * Cancels any running load before starting a new one, so only the latest request's result
     * reaches the views.
     */
    final void loadAccountData() {
        TaskUtil.cancelTask(accountTask);
        accountTask = (AccountTask) new AccountTask().executeParallel(new Void[0]);
    }

    /**
     * An empty result returns false and leaves every field unchanged. A successful response
     * overwrites each field whose key is present; each position key replaces its list, and an
     * absent key clears the existing list. Example: "positions" with 3 entries and no
     * "down_positions" leaves buyPositions at 3 and borrowPositions at 0, so updateAccountView
     * hides the borrow tab.
     */
    final Boolean parseAccountResponse(String result) throws JSONException {
        Boolean success = false;
        ApiResponse response = null;
        if (!TextUtils.isEmpty(result)) {
            JSONObject jobj = new JSONObject(result); // 返回的数据模型
            response = responseParser.parse(jobj);
            if (response != null && response.isSuccess()) {
                JSONObject obj = new JSONObject(response.data); // 具体的返回数据，即data对应的JSON
                if (JsonUtil.hasKey(obj, "cashOppUrl")) {
                    cashOppUrl = obj.getString("cashOppUrl");
                    AccountUtils.setValue(getActivity(), "cashOppUrl", cashOppUrl);
                }
                if (JsonUtil.hasNumber(obj, "tol_up_market_value")) {
                    upMarketValue = obj.getDouble("tol_up_market_value");
                }
                if (JsonUtil.hasNumber(obj, "tol_down_market_value")) {
                    downMarketValue = obj.getDouble("tol_down_market_value");
                }
                if (JsonUtil.hasNumber(obj, "tol_up_income")) {
                    upIncome = obj.getDouble("tol_up_income");
                }
                if (JsonUtil.hasNumber(obj, "tol_down_income")) {
                    downIncome = obj.getDouble("tol_down_income");
                }
                if (JsonUtil.hasNumber(obj, "tol_market")) {
                    totalMarketValue = obj.getDouble("tol_market");
                }
                if (JsonUtil.hasNumber(obj, "tol_income")) {
                    totalIncome = obj.getDouble("tol_income");
                }
                if (JsonUtil.hasKey(obj, "account")) {
                    accountInfo = accountParser.parse(obj.getJSONObject("account"));
                }
                if (JsonUtil.hasKey(obj, "positions")) {
                    JSONArray arr = obj.getJSONArray("positions");
                    buyPositions = positionParser.parseArray(arr);
                } else if (buyPositions != null) {
                    buyPositions.clear();
                }
                if (JsonUtil.hasKey(obj, "down_positions")) {
                    JSONArray arr = obj.getJSONArray("down_positions");
                    borrowPositions = positionParser.parseArray(arr);
                } else if (borrowPositions != null) {
                    borrowPositions.clear();
                }
                if (JsonUtil.hasKey(obj, "tokas")) {
                    JSONArray arr = obj.getJSONArray("tokas");
                    redzPositions = positionParser.parseArray(arr);
                } else if (redzPositions != null) {
                    redzPositions.clear();
                }
            }
            // A parsed but failed response also returns false, with no exception set, so
            // AccountTask shows no error for it.
            success = response != null && response.isSuccess();
        }

        return success;
    }

    /**
     * Sums the sizes of all three lists, counting null as 0; for example 0 buy, 2 borrow and 0
     * redz gives 2, so polling is worth starting.
     */
    final boolean hasPositions() {
        int count = buyPositions == null ? 0 : buyPositions.size();
        count += borrowPositions == null ? 0 : borrowPositions.size();
        count += redzPositions == null ? 0 : redzPositions.size();

        return count > 0;
    }

    /**
     * Without account info or with a non-positive user id, only avatar, name and current balance
     * are reset, and the other figures keep their text. Otherwise the name and head URL are also
     * saved on the application.
     */
    final void updateAccountView() {
        if (accountInfo == null || accountInfo.userId <= 0) {
            avatarView.setImageResource(R.drawable.ic_head_default_photo);
            nameView.setText("");
            currentBalanceView.setText("");

            return;
        }

        imageLoader.displayPlain(accountInfo.headUrl, avatarView);
        nameView.setText(accountInfo.userName);

        app.saveUserInfo(accountInfo.userName, accountInfo.headUrl);

        // Money figures use 2 decimals and the redz balance uses 8; income fields pass true as the
        // formatter's last argument and take their colour from getRateColor.
        int decimalDigits = 2;
        currentBalanceView.setText(NumberFormatUtil.format(decimalDigits, accountInfo.currentBalance, false));

        accountBalanceView.setText(NumberFormatUtil.format(decimalDigits, totalMarketValue, false));
        allIncomeView.setText(NumberFormatUtil.format(decimalDigits, totalIncome, true));
        allIncomeView.setTextColor(NumberFormatUtil.getRateColor(getActivity(), totalIncome));

        upMarketValueView.setText(NumberFormatUtil.format(decimalDigits, upMarketValue, false));

        redzBalanceView.setText(NumberFormatUtil.format(8, accountInfo.redzBalance, false));

        upIncomeView.setText(NumberFormatUtil.format(decimalDigits, upIncome, true));
        downIncomeView.setText(NumberFormatUtil.format(decimalDigits, downIncome, true));

        upIncomeView.setTextColor(NumberFormatUtil.getRateColor(getActivity(), upIncome));
        downIncomeView.setTextColor(NumberFormatUtil.getRateColor(getActivity(), downIncome));


        // The borrow tab is shown only when borrow positions exist.
        if (borrowPositions == null || borrowPositions.size() == 0) {
            borrowPositionTab.setVisibility(View.GONE);
        } else {
            borrowPositionTab.setVisibility(View.VISIBLE);
        }

        updatePositionList();
    }

    /**
     * 更新持仓列表.
     */
    private void updatePositionList() {
        // Hides the other two tabs' empty texts, hands the selected list to the adapter, and shows
        // the selected tab's empty text when its list is null or empty.
        if (positionType == POSITION_BUY) {
            borrowEmptyText.setVisibility(View.GONE);
            redzEmptyText.setVisibility(View.GONE);
            adapter.setPositionType(positionType, buyPositions);

            if (buyPositions == null || buyPositions.size() <= 0) {
                buyEmptyText.setVisibility(View.VISIBLE);
            } else {
                buyEmptyText.setVisibility(View.GONE);
            }
        } else if (positionType == POSITION_BORROW) {
            buyEmptyText.setVisibility(View.GONE);
            redzEmptyText.setVisibility(View.GONE);
            adapter.setPositionType(positionType, borrowPositions);

            if (borrowPositions == null || borrowPositions.size() <= 0) {
                borrowEmptyText.setVisibility(View.VISIBLE);
            } else {
                borrowEmptyText.setVisibility(View.GONE);
            }
        } else {
            borrowEmptyText.setVisibility(View.GONE);
            buyEmptyText.setVisibility(View.GONE);
            adapter.setPositionType(positionType, redzPositions);

            if (redzPositions == null || redzPositions.size() <= 0) {
                redzEmptyText.setVisibility(View.VISIBLE);
            } else {
                redzEmptyText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fetches the service chat topic and opens the chat room on success; errorMessage is captured
     * from any parsed response, even a failed one, so it can be shown as a toast.
     */
    class ChatTask extends ParallelAsyncTask<Void, Void, Boolean> {

        private String chatTopic, userName;
        private long userId;
        private Exception exception;

        private String errorMessage;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Returns true only when the response has non-empty data and reports success; a response
         * without data falls through to false.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                TjrCptApi api = TjrCptApi.getInstance();
                String result = api.getServiceChatTopic(getUserIdText());
                Log.d("result", "result==" + result);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jo = new JSONObject(result);
                    ApiResponse response = responseParser.parse(jo);
                    if (response != null) {
                        errorMessage = response.message;
                    }

                    if (response != null && !TextUtils.isEmpty(response.data)) {
                        JSONObject o = response.parseData();
                        if (JsonUtil.hasNumber(o, "user_id")) {
                            userId = o.getLong("user_id");
                        }
                        if (JsonUtil.hasKey(o, "user_name")) {
                            userName = o.getString("user_name");
                        }
                        if (JsonUtil.hasKey(o, "chat_topic")) {
                            chatTopic = o.getString("chat_topic");
                        }
                        return response.isSuccess();
                    }
                }
            } catch (Exception e) {
                exception = e;
            }
            return false;
        }

        /**
         * A success opens ChatRoomActivity with the topic and user name; otherwise an exception is
         * reported, else a server message is toasted, and with neither nothing is shown.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (getActivity() == null) return;
            if (result) {
                Bundle b = new Bundle();
                b.putString("chatTopic", chatTopic);
                b.putString("user_name", userName);
                IntentUtil.startActivity((Context) getActivity(), ChatRoomActivity.class, b);
            } else if (exception != null) {
                ErrorHandler.handle(getActivity(), exception);
            } else if (!TextUtils.isEmpty(errorMessage)) {
                TaskUtil.showToast(errorMessage, getActivity());
            }
        }

    }

    /**
     * Handles are kept so the next load or chat request can cancel the previous one.
     */
    private AccountTask accountTask;
    ChatTask chatTask;

    /**
     * Cancels a pending chat request so repeated taps start one request at a time.
     */
    private void startChat() {
        TaskUtil.cancelTask(chatTask);
        chatTask = (ChatTask) new ChatTask().executeParallel(new Void[0]);

    }

    /**
     * Public so other screens can refresh the counts; the null checks allow calls before the
     * header exists.
     */
    public void updateBadges() {
        if (newCardBadge != null) {
            if (app.newCardCount > 0) {
                newCardBadge.show();
                newCardBadge.setBadgeText(null);
            } else {
                newCardBadge.hide();
            }
        }

        if (messageBadge != null) {
            if (app.messageCount > 0) {
                // With a count above zero but the icon not visible, the message badge is left in
                // its current state rather than hidden.
                if (messageIcon.getVisibility() == View.VISIBLE) {
                    messageBadge.show();
                    messageBadge.setBadgeText(ToastUtil.formatCount(app.messageCount));
                }
            } else {
                messageBadge.hide();
            }
        }

        if (serviceBadge != null) {
            // The unread count stays 0 without a token and a user, which hides the service badge
            // after sign-out.
            int unreadChatCount = 0;
            if (app.getToken() != null && app.getCurrentUser() != null) {
                unreadChatCount = UnreadUtils.getUnreadCount(app, app.getCurrentUser().getUserId());
            }
            if (unreadChatCount > 0) {
                if (serviceIcon.getVisibility() == View.VISIBLE) {
                    serviceBadge.show();
                    serviceBadge.setBadgeText(ToastUtil.formatCount(unreadChatCount));
                }
            } else {
                serviceBadge.hide();
            }
        }
    }

}
