/*
 * Shows a paged list of exchange cards in a pull-to-refresh list and lets one card's exchange be
 * cancelled from it. Loading goes through loadCards, which runs a CardPageTask in the background:
 * page 0 replaces the adapter's list and toggles the empty view, and later pages append to it.
 * Cancelling goes through loadCardDetail and CardDetailTask, which copy the returned state onto
 * the card object the adapter already holds. Each entry point passes the previous task of its kind
 * to TaskUtil.cancelTask before it starts a new one. The adapter is built in onCreate, so it
 * exists before onCreateView attaches it to the list.
 */
package com.zenribex.perval.module.home.fragment;

import com.lorvario.http.util.TaskUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.zenribex.perval.util.JsonUtil;
import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarActivity;
import com.zenribex.perval.common.model.ApiResponse;
import com.zenribex.perval.common.model.parser.ApiResponseParser;
import com.zenribex.perval.module.home.model.ExchangeCard;
import com.zenribex.perval.module.home.adapter.HomeExchangeAdapter;
import com.zenribex.perval.module.home.parser.CardListParser;
import com.zenribex.perval.util.ViewInflater;

import org.json.JSONObject;

public class ExchangeCardListFragment extends UserBaseFragment {

    public static ExchangeCardListFragment newInstance() {
        return new ExchangeCardListFragment();
    }

    @BindView(R.id.pullToRefreshListView)
    PullToRefreshListViewAutoLoadMore pullToRefreshListView;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    /**
     * Holds only the most recently started page task, so loadCards can cancel it before it
     * replaces it.
     */
    private CardPageTask pageTask;
    private CardDetailTask detailTask;
    BaseDialog loadingView;

    HomeExchangeAdapter adapter;
    /**
     * Both delayed first-refresh paths run only while this is true.
     */
    boolean firstLoad = true;
    ExchangeCard selectedCard;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here rather than in onCreateView, so every view that onCreateView builds reuses
        // this one adapter.
        adapter = new HomeExchangeAdapter(getContext(), new ExchangeCardSelectListener(this));
    }

    /**
     * Keeps the last visibility hint so that onActivityCreated can act on a hint that arrived
     * before the view existed.
     */
    private boolean visibleToUser;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("setUserVisibleHint", "isVisibleToUser==" + isVisibleToUser + "   isFirst==" + firstLoad +"      "+ getClass());
        visibleToUser=isVisibleToUser;
        // The hint can arrive before onCreateView has run. The list field is then still null and
        // nothing is posted here, so onActivityCreated schedules the refresh instead.
        if (isVisibleToUser && pullToRefreshListView != null && firstLoad) {
            pullToRefreshListView.postDelayed(new ExchangeCardStartRefresh(this),500);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(visibleToUser&& firstLoad){
            // Uses the same 500 ms delay as the hint path, but posts through a Handler created on
            // the calling thread.
            new Handler().postDelayed(new ExchangeCardSafeRefresh(this),500);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates through ViewInflater with the fragment's context, so the inflater and container
        // arguments are not used.
        View view = ViewInflater.inflate(getContext(),R.layout.common_refreshloadmore_listview_divider15_transparent_no_toolbar);
        ButterKnife.bind(this, view);
        pullToRefreshListView.setFootDividerEnable(false);
        pullToRefreshListView.setAdapter(adapter);
        pullToRefreshListView.setOnRefreshListener(new ExchangeCardRefreshListener(this));
        pullToRefreshListView.setFootLoadTask(new ExchangeCardLoadMoreListener(this));
        pullToRefreshListView.setOnItemClickListener(new ExchangeCardItemClickListener(this));
        return view;
    }

    /**
     * Page 0 makes onPageResult replace the list, and any other page appends to it. The task
     * constructor takes eId before createTime, which is the reverse of this method's parameters,
     * so the call reorders them to match.
     */
    public void loadCards(int page, long createTime, long eId) {
        // After the earlier task is handed to cancelTask, the field holds only the new one.
        TaskUtil.cancelTask(pageTask);
        pageTask = (CardPageTask) new CardPageTask(page, eId, createTime).executeParallel();
    }

    /**
     * card must be the object the adapter holds, because a successful result writes the new state
     * straight onto it.
     */
    final void loadCardDetail(String prodCode, ExchangeCard card) {
        TaskUtil.cancelTask(detailTask);
        detailTask = (CardDetailTask) new CardDetailTask(prodCode, card).executeParallel();
    }

    /**
     * Cancels one exchange (by its eId) for the user whose id is passed as prodCode. The returned
     * record's state and stateStr are merged into the existing list item.
     */
    class CardDetailTask extends ParallelAsyncTask<Void, Void, Boolean> {

        private String prodCode;
        /**
         * Set when the request or the parsing throws; onDetailResult passes it to ErrorHandler
         * only when the call did not succeed.
         */
        private Exception error;
        private ApiResponse response;
        /**
         * The server's msg, shown as a toast whether or not the call succeeded.
         */
        private String message;
        private ExchangeCard card;
        /**
         * Parsed from data.record. It stays null when the response has no record, and the card
         * then keeps its old state.
         */
        private ExchangeCard detail;

        public CardDetailTask(String prodCode, ExchangeCard card) {
            this.prodCode = prodCode;
            this.card = card;
        }

        @Override
        protected void onPreExecute() {
            // getActivity is null once the fragment is detached, and the progress dialog is then
            // skipped.
            if (getActivity() != null) {
                ((TJRBaseToolBarActivity) getActivity()).showProgress();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return fetchDetail(params);
        }

        /**
         * Returns the root success flag. It returns false when the body is empty, when there is no
         * success key, or when any step throws, and in that last case error holds the exception.
         * record is read from the object that parseData returns, while msg and success are read
         * from the root.
         */
        protected Boolean fetchDetail(Void... params) {
            try {
                String result = TjrCptApi.getInstance().cancelExchange(prodCode, card.eId);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jRoot = new JSONObject(result);
                    response = new ApiResponseParser().parse(jRoot);
                    JSONObject jData = response.parseData();
                    if (JsonUtil.hasKey(jData, "record")) {
                        detail = new CardListParser().parse(jData.getJSONObject("record"));
                    }
                    if (JsonUtil.hasKey(jRoot, "msg")) {
                        message = jRoot.getString("msg");
                    }
                    if (JsonUtil.hasKey(jRoot, "success")) {
                        return jRoot.getBoolean("success");
                    }
                }
            } catch (Exception e) {
                error = e;
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            onDetailResult(success);
        }

        protected void onDetailResult(Boolean success) {
            if (getActivity() != null) {
                ((TJRBaseToolBarActivity) getActivity()).dismissProgress();
            }
            // The message is shown before success is checked. A failed call that sends a msg but
            // throws nothing therefore only shows that toast.
            if (!TextUtils.isEmpty(message) && getContext() != null) {
                TaskUtil.showToast(message, getContext());
            }
            if (success) {
                // Only state and stateStr are copied onto the object the adapter already holds, so
                // no item is replaced.
                if (detail != null) {
                    card.state = detail.state;
                    card.stateStr = detail.stateStr;
                }
                adapter.notifyDataSetChanged();
            } else if (error != null && getContext() != null) {
                ErrorHandler.handle(getContext(), error);
            }
        }
    }

    /**
     * Fetches one page of exchange records for the current user and hands it to onPageResult on
     * the main thread.
     */
    private class CardPageTask extends ParallelAsyncTask<Void, Void, Boolean> {
        private int page;
        private long eId;
        private long createTime;

        /**
         * Page length reported by the server. It stays 0 when data.pageSize is absent.
         */
        private int pageSize;
        private DataList<ExchangeCard> cards;
        private String message;
        private Exception error;

        public CardPageTask(int page, long eId, long createTime) {
            this.page = page;
            this.eId = eId;
            this.createTime = createTime;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return fetchPage(params);
        }

        /**
         * msg is kept even on failure, while list and pageSize are read only from data. Returns
         * the root success flag, or false for an empty body, a missing flag, or an exception
         * stored in error.
         */
        protected Boolean fetchPage(Void... params) {
            try {
                String result = TjrCptApi.getInstance().getExchangeList(String.valueOf(getUserIdText()), eId, page, createTime);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject jRoot = new JSONObject(result);
                    if (JsonUtil.hasKey(jRoot, "msg")) {
                        message = jRoot.getString("msg");
                    }
                    if (JsonUtil.hasKey(jRoot, "data")) {
                        JSONObject jData = jRoot.getJSONObject("data");
                        if (JsonUtil.hasKey(jData, "list")) {
                            cards = new CardListParser().parseList(jData.getJSONArray("list"));
                        }
                        if (JsonUtil.hasKey(jData, "pageSize")) {
                            pageSize = jData.getInt("pageSize");
                        }
                    }
                    if (JsonUtil.hasKey(jRoot, "success")) {
                        return jRoot.getBoolean("success");
                    }
                }
            } catch (Exception e) {
                error = e;
                e.printStackTrace();
            }
            return false;
        }

        protected void onPageResult(Boolean success) {
            // When the fragment is detached, the whole result is dropped, including the list-state
            // call at the end.
            if (getContext() != null) {
                if (success) {
                    if (page == 0) {
                        adapter.setList(cards);
                        // cards is null when the response had no list. The count then reads as 0
                        // and the empty view is shown.
                        int size = cards != null ? cards.size() : 0;
                        if (size == 0) {
                            llNoData.setVisibility(View.VISIBLE);
                        } else {
                            llNoData.setVisibility(View.GONE);
                        }
                    } else {
                        adapter.addList(cards);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (!TextUtils.isEmpty(message)) {
                        TaskUtil.showToast(message, getContext());
                    }
                    if (error != null) {
                        ErrorHandler.handle(getContext(), error);
                    }
                }

                // Page 0 and later pages finish through different list calls, and only later pages
                // pass on the success flag and the end flag.
                if (page == 0) {
                    pullToRefreshListView.j();
                } else {
                    // With pageSize 20, a page of 20 cards gives end false and a page of 7 gives
                    // end true. If the server sent no pageSize, it stays 0, so end is true only
                    // when cards is null.
                    boolean end = cards == null || cards.size() < pageSize;
                    pullToRefreshListView.c(success, end);
                }
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            onPageResult(success);
        }
    }
}
