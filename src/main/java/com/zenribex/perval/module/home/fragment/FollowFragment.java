/*
 * Shows the user's followed cards with prices, sortable by last price or by rate. The list lives
 * in cards, and codes holds the same product codes joined by commas. It is filled from FollowCache
 * when the view is built, then replaced by FollowStatusTask, which parses the server list in the
 * background, saves it to the cache and posts refreshRunnable. Once codes is non-empty, polling
 * runs through timer and pollRunnable. Visibility and onResume start loading or polling, while
 * hiding, onPause and onDestroy stop it. parseFollowList, updatePrices and sortCards are
 * synchronized on the fragment.
 */
package com.zenribex.perval.module.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.R;
import com.zenribex.perval.data.cache.FollowCache;
import com.zenribex.perval.module.home.HomeActivity;
import com.zenribex.perval.module.home.SearchOlstarCardActivity;
import com.zenribex.perval.module.home.model.FollowCard;
import com.zenribex.perval.module.home.adapter.MyCardAdapter;
import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.util.TaskScheduler;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowFragment extends UserBaseFragment implements View.OnClickListener {

    private FollowStatusTask statusTask;

    private TaskScheduler timer;
    /**
     * tabInfo may be left null here, and onCreateView then tries to take the activity's tabInfo.
     */
    public static FollowFragment newInstance(HomeActivity.HomeTabInfo tabInfo) {
        FollowFragment fragment = new FollowFragment();
        fragment.tabInfo = tabInfo;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        handler = new Handler();
        // The host is cast to HomeActivity. That instance is used for the adapter, the cache, the
        // progress dialog and navigation.
        activity = (HomeActivity) getActivity();
        adapter = new MyCardAdapter(activity);
    }

    /**
     * Does nothing before the view has been built.
     */
    public void refreshList() {
        if (listView != null) {
            listView.j();
            listView.k();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_follow_fragment, container, false);
        topBar = (LinearLayout) view.findViewById(R.id.lltop);
        view.findViewById(R.id.ll_zjcj).setOnClickListener(this);
        view.findViewById(R.id.ll_rise_fall).setOnClickListener(this);

        zjcjText = (TextView) view.findViewById(R.id.tv_zjcj);
        riseFallText = (TextView) view.findViewById(R.id.tv_rise_fall);


        listView = (PullToRefreshListViewAutoLoadMore) view.findViewById(R.id.lv_mycard);
        listView.getRefreshableView().setHeaderDividersEnabled(false);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new FollowRefreshListener(this));
        listView.setOnItemClickListener(new FollowItemClickListener(this));

        addCardView = view.findViewById(R.id.rl_add_mycard);
        view.findViewById(R.id.view_add_mycard).setOnClickListener(this);

        // Shows this user's cached list straight away, before any network result arrives. The
        // redraw is posted, so it runs after onCreateView returns.
        updateCards(FollowCache.getCards(activity, getUserIdText()));
        handler.post(refreshRunnable);
        // Any failure while reading the activity's tabInfo is ignored, and tabInfo stays as it
        // was.
        try {
            if (tabInfo == null)
                tabInfo = ((HomeActivity) getActivity()).tabInfo;
        } catch (Exception ex) {
        }
        // Kept across view rebuilds; a scheduler is created only when none exists yet.
        if (timer == null) {
            timer = new TaskScheduler();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Replaces cards and codes with result and reports whether anything changed. Nothing changes
     * when both are empty, or when ArrayList.equals (which relies on FollowCard.equals) finds them
     * equal. A null result while cards is non-empty clears both. Example: cards [A] with result
     * [A, B] gives codes "A,B," and returns true.
     */
    private boolean updateCards(ArrayList<FollowCard> result) {
        boolean changed = false;
        if (result != null || cards.size() != 0) {
            if (result == null || (!cards.equals(result))) {
                changed = true;
                if (cards.size() != 0) {
                    cards.clear();
                    codes.delete(0, codes.length());
                }
                if (result != null && result.size() != 0) {
                    cards.addAll(result);
                    for (FollowCard c : result) {
                        codes.append(c.prodCode).append(",");
                    }
                }
            }
        }
        return changed;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming while the tab is visible loads or polls, just as a visibility hint would.
        if (getUserVisibleHint()) {
            handleVisibility(getUserVisibleHint());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Polling stops whenever the fragment is paused, and onResume starts it again.
        stopPolling();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPolling();
        destroyPolling();
    }

    private void startPolling() {
        if (null == timer)
            timer = new TaskScheduler();
        // A scheduler shut down in onDestroy is not null, so a new one is created only when none
        // exists.
        timer.scheduleAlwaysByConfigNow(pollRunnable, getActivity());
    }

    final void stopPolling() {
        if (null != timer)
            timer.cancelTask();
    }

    private void destroyPolling() {
        if (null != timer)
            timer.shutdown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before onCreateView are ignored here; onResume catches them through
        // getUserVisibleHint.
        if (listView != null) {
            this.handleVisibility(isVisibleToUser);
        }
    }

    /**
     * On the first visible call, or when the cache no longer matches cards, the whole list is
     * reloaded; otherwise only polling starts. Without a user id, hasUserId empties the list and
     * nothing is loaded.
     */
    private void handleVisibility(boolean visible) {
        if (visible) {
            if (hasUserId()) {
                if (firstLoad || cardsChanged()) {
                    this.loadFollowList();
                    firstLoad = false;
                } else {
                    this.startPolling();
                }
            }
        } else {
            this.stopPolling();
        }
    }

    /**
     * A missing user id also empties the list, and a redraw is posted only when cards held
     * something.
     */
    private boolean hasUserId() {
        if (TextUtils.isEmpty(getUserIdText())) {
            if (updateCards(null)) {
                handler.post(refreshRunnable);
            }
            return false;
        }
        return true;
    }

    /**
     * A missing or empty cache counts as changed, so an empty cache always leads to a reload.
     */
    private boolean cardsChanged() {
        ArrayList<FollowCard> cache = FollowCache.getCards(activity, getUserIdText());
        return cache == null || cache.size() == 0 || (!cache.equals(cards));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    View addCardView;
    LinearLayout topBar;
    private TextView zjcjText;
    private TextView riseFallText;
    PullToRefreshListViewAutoLoadMore listView;


    MyCardAdapter adapter;
    HomeActivity activity;
    private HomeActivity.HomeTabInfo tabInfo;
    Handler handler;

    /**
     * Filled by updateCards and reordered in place by sortCards. applySort hands this same list to
     * the adapter.
     */
    final ArrayList<FollowCard> cards = new ArrayList<>();
    /**
     * The product codes of cards, each followed by a comma, for example "A,B,". While it is empty,
     * onFollowListLoaded does not start polling.
     */
    final StringBuilder codes = new StringBuilder();

    private final int sortAscendingFlag = 1;
    private final int sortDescendingFlag = 2;

    private final int sortNone = 0;
    private final int sortAscendingStep = sortAscendingFlag;
    private final int sortDescendingStep = sortDescendingFlag;
    /**
     * Click counts are taken modulo this value, which gives orders 1, 2, 0 and then repeats.
     */
    private final int sortCycleEnd = 3;
    /**
     * sortField 1 sorts by last, 2 sorts by rate and 0 keeps the server position. sortOrder is 1,
     * 2 or 0, as applySort sets it.
     */
    private int sortField;
    private int sortOrder;
    /**
     * One click counter per column. A click on one column resets the other's counter, so switching
     * columns restarts the cycle.
     */
    private int zjcjClicks = 0;
    private int riseFallClicks = 0;
    private boolean firstLoad = true;


    private class FollowStatusTask extends AsyncTask<String, String, Boolean> {

        private Exception error;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only the first load shows the progress dialog; later reloads run without it.
            if (firstLoad) {
                activity.showProgress();
                firstLoad = false;
            }
        }

        @Override
        protected Boolean doInBackground(String... params) {
            return requestFollowList(params);
        }

        /**
         * Runs on the background thread, where parseFollowList both parses the response and
         * replaces cards.
         */
        protected Boolean requestFollowList(String... params) {
            try {
                TaskUtil.log(Log.VERBOSE, "FollowFragment--->             startTask    getUserId() = " + getUserIdText());
                String jsonStr = TjrCptApi.getInstance().getFavorProdList(getUserIdText());
                if (parseFollowList(jsonStr))
                    return true;
            } catch (Exception e) {
                e.printStackTrace();
                error = e;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onFollowListLoaded(result);
        }

        /**
         * Skipped when the activity is gone or finishing. An exception takes precedence over the
         * result. Polling starts whenever codes is non-empty, even after a failure, and then uses
         * the list already shown.
         */
        protected void onFollowListLoaded(Boolean result) {
            super.onPostExecute(result);
            if (getActivity() != null && !getActivity().isFinishing()) {
                if (error != null) {
                    ErrorHandler.handle(activity, error);
                } else if (result) {
                    handler.post(refreshRunnable);
                } else {
                    TaskUtil.showToast("请求失败", activity);
                }
                if (codes.length() > 0)
                    startPolling();
                activity.dismissProgress();
                listView.j();
            }
        }
    }
    /**
     * Returns true only when the root has success true. Each data entry then becomes a FollowCard,
     * and fields missing from an entry keep their defaults. The new list replaces cards and is
     * saved to the cache. A success with no data array still empties cards.
     */
    private synchronized boolean parseFollowList(String jsonStr) throws JSONException {
        boolean isSuccess = false;
        if (!TextUtils.isEmpty(jsonStr)) {
            JSONObject jRoot = new JSONObject(jsonStr);
            if (!jRoot.isNull("success") && jRoot.getBoolean("success")) {
                isSuccess = true;
                ArrayList<FollowCard> temp = new ArrayList<>();
                if (!jRoot.isNull("data")) {
                    JSONArray jData = jRoot.getJSONArray("data");
                    if (null != jData) {
                        int len = jData.length();
                        for (int i = 0; i < len; i++) {
                            JSONObject jObj = jData.getJSONObject(i);
                            if (null != jObj) {
                                FollowCard card = new FollowCard();
                                // position keeps the server order, which compareCards restores
                                // when sorting is off.
                                card.position = i;
                                if (JsonUtil.hasNumber(jObj, "user_id"))
                                    card.userId = jObj.getLong("user_id");
                                if (JsonUtil.hasString(jObj, "prod_code"))
                                    card.prodCode = jObj.getString("prod_code");
                                if (JsonUtil.hasString(jObj, "prod_img"))
                                    card.prodImg = jObj.getString("prod_img");
                                if (JsonUtil.hasString(jObj, "prod_name"))
                                    card.prodName = jObj.getString("prod_name");
                                if (JsonUtil.hasNumber(jObj, "last"))
                                    card.last = jObj.getDouble("last");
                                if (JsonUtil.hasNumber(jObj, "rate"))
                                    card.rate = jObj.getDouble("rate");
                                if (JsonUtil.hasString(jObj, "describes"))
                                    card.describes = jObj.getString("describes");
                                if (JsonUtil.hasNumber(jObj, "digital"))
                                    card.digital = jObj.getInt("digital");
                                temp.add(card);
                            }
                        }
                    }
                }
                updateCards(temp);
                FollowCache.saveCards(activity, getUserIdText(), temp);
                // A sort chosen earlier is applied again to the new list. With fewer than two
                // cards there is nothing to order.
                if ((sortField != 0 || sortOrder != 0) && cards.size() >= 2) {
                    sortCards(sortField, sortOrder);
                }
            }
        }
        return isSuccess;
    }

    Runnable refreshRunnable = new FollowListUpdateTask(this);

    /**
     * Reads an object keyed by product code, where each entry may hold last and rate, and writes
     * those values into the matching cards in place. Returns true for any non-empty object, even
     * if no card matched. isRun, when present, is stored in MainApplication.isRun.
     */
    final synchronized boolean updatePrices(String jsonStr) throws JSONException {
        boolean refresh = false;
        if (!TextUtils.isEmpty(jsonStr)) {
            Log.d("result", "follow result==" + jsonStr);
            JSONObject jRoot = new JSONObject(jsonStr);
            if (jRoot.length() != 0) {
                refresh = true;
                if (!jRoot.isNull("isRun"))
                    MainApplication.isRun = jRoot.getBoolean("isRun");
                for (FollowCard c : cards) {
                    // A card whose code is absent from the response keeps its previous values.
                    if (!jRoot.isNull(c.prodCode)) {
                        JSONObject jObj = jRoot.getJSONObject(c.prodCode);
                        if (!jObj.isNull("last"))
                            c.last = jObj.getDouble("last");
                        if (!jObj.isNull("rate"))
                            c.rate = jObj.getDouble("rate");
                    }
                }
            }
        }
        return refresh;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_zjcj:
                // Column 1 sorts by last and column 2 by rate.
                sortField = 1;
                applySort();
                break;
            case R.id.ll_rise_fall:
                sortField = 2;
                applySort();
                break;
            case R.id.view_add_mycard:
                IntentUtil.startActivity(activity, SearchOlstarCardActivity.class, null);
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 291:
                if (resultCode == 1110) {
                    loadFollowList();
                }
                break;
        }
    }

    /**
     * Does nothing without a user id. Otherwise the previous list request is handed to
     * TaskUtil.cancelTask and a new request is started.
     */
    final void loadFollowList() {
        if (hasUserId()) {
            TaskUtil.cancelTask(statusTask);
            statusTask = (FollowStatusTask) new FollowStatusTask().execute();
        }
    }

    // Each click on a column cycles its order: descending, ascending, unsorted.
    private void applySort() {

        // Both arrows are cleared first, so at most the active column shows one.
        zjcjText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        riseFallText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        
        if (sortField == 1) {
            zjcjClicks++;
            riseFallClicks = 0;
            // Example: the first click gives 1 % 3 = 1, and compareCards then compares rhs to lhs,
            // putting the highest last first. The second click gives 2, lowest first. The third
            // gives 0, which resets sortField, so the cards return to server order. A fourth click
            // gives 4 % 3 = 1 and the cycle starts over.
            sortOrder = zjcjClicks % sortCycleEnd;
            if (sortOrder == sortAscendingStep) {
                zjcjText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.ic_common_arrow_down_grey), null);
            } else if (sortOrder == sortDescendingStep) {
                zjcjText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.ic_common_arrow_up_grey), null);
            } else {
                sortField = sortNone;
            }
        } else if (sortField == 2) {
            riseFallClicks++;
            zjcjClicks = 0;
            sortOrder = riseFallClicks % sortCycleEnd;
            if (sortOrder == sortAscendingStep) {
                riseFallText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.ic_common_arrow_down_grey), null);
            } else if (sortOrder == sortDescendingStep) {
                riseFallText.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getActivity(), R.drawable.ic_common_arrow_up_grey), null);
            } else {
                sortField = sortNone;
            }
        }
        sortCards(sortField, sortOrder);
        adapter.setItems(cards);
    }

    private synchronized void sortCards(int field, int order) {
        Collections.sort(cards, new FollowComparator(this, field, order));
    }

     /**
      * Builds two keys and compares them. Field 0 uses the server positions. For fields 1 and 2,
      * order 1 swaps the operands to give a descending sort, and order 2 keeps them for ascending.
      * Any other field or order leaves both keys at 0, so every pair compares equal and the stable
      * Collections.sort keeps the current order.
      */
     final int compareCards(FollowCard lhs, FollowCard rhs, int sortField, int sortOrder) {
        double x = 0;
        double y = 0;
        switch (sortField) {
            case 0:
                x = lhs.position;
                y = rhs.position;
                break;
            case 1:
                if (sortOrder == sortAscendingStep) {
                    x = rhs.last;
                    y = lhs.last;
                } else if (sortOrder == sortDescendingStep) {
                    x = lhs.last;
                    y = rhs.last;
                }
                break;
            case 2:
                if (sortOrder == sortAscendingStep) {
                    x = rhs.rate;
                    y = lhs.rate;
                } else if (sortOrder == sortDescendingStep) {
                    x = lhs.rate;
                    y = rhs.rate;
                }
                break;
            default:
                break;
        }
        // Values are compared exactly, so small differences still order the cards.
        return Double.compare(x, y);
    }

    Runnable pollRunnable = new FollowPollingTask(this);
}
