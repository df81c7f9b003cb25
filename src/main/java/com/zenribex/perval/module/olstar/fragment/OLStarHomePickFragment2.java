/*
 * A fragment that lists entrust orders for one product a page at a time, in a pull-to-refresh list
 * that loads more at its foot. onActivityCreated loads the first page, and any resume after a
 * pause reloads from page 1. PagedListTask replaces the adapter contents for page 1, appends for
 * later pages, and reports to the list whether the page was short. selectEntrust opens a trade
 * dialog for a chosen order with the type negated.
 */
package com.zenribex.perval.module.olstar.fragment;

import com.lorvario.http.util.TaskUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.model.ApiResponse;
import com.zenribex.perval.common.model.parser.ApiResponseParser;
import com.zenribex.perval.module.home.fragment.UserBaseFragment;
import com.zenribex.perval.module.olstar.adapter.OLStarPickUpDialogAdapter2;
import com.zenribex.perval.module.olstar.entity.EntrustEntity;
import com.zenribex.perval.module.olstar.entity.dynamic.EntrustParser;
import com.zenribex.perval.module.olstar.trade.ui.OLStarHomeBuyOrSellDialogFragment;
import com.zenribex.perval.util.JsonUtil;

import org.json.JSONObject;

public class OLStarHomePickFragment2 extends UserBaseFragment
{

    private String prodCode;
    /**
     * Sent as the list type; selectEntrust passes its negation to the trade dialog, so 1 becomes
     * -1.
     */
    private int type;
    private boolean isToka;

    private PullToRefreshListViewAutoLoadMore refreshList;
    private ListView listView;
    private View progressBar;
    private LinearLayout emptyView;
    private OLStarPickUpDialogAdapter2 adapter;
    OLStarHomeBuyOrSellDialogFragment tradeDialog;


    /**
     * Page number sent to the server, starting at 1; PagedListTask decrements it when a request
     * fails.
     */
    int pageNo = 1;
    /**
     * Starts at 20 and is replaced by the server's pageSize when one is present; a page shorter
     * than this counts as the last.
     */
    private int pageSize = 20;

    /**
     * Set in onPause. The first onResume skips loading because onActivityCreated already loads,
     * and later resumes reload from the first page.
     */
    private boolean resumed = false;

    /**
     * The keys written here are the ones onCreate reads back, and isTOKA is stored under exactly
     * that key.
     */
    public static OLStarHomePickFragment2 newInstance(String prodCode, int type, boolean isTOKA)
    {
        OLStarHomePickFragment2 fragment = new OLStarHomePickFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("prod_code", prodCode);
        bundle.putBoolean("isTOKA", isTOKA);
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
            type = bundle.getInt("type");
            prodCode = bundle.getString("prod_code");
            isToka = bundle.getBoolean("isTOKA");
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (resumed){
            // Resetting to page 1 makes the result replace the list instead of being appended to
            // it.
            pageNo = 1;
            loadPage();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.olstar_home_dialog_fragment_pick_2, container,false);
        refreshList = (PullToRefreshListViewAutoLoadMore) rootView.findViewById(R.id.ptrLv);
        refreshList.setListFootDivederDrawableRes(R.color.dividerColor);
        refreshList.setOnRefreshListener(new PickRefreshListener(this));
        refreshList.setFootLoadTask(new PickLoadMoreListener(this));
        listView = refreshList.getRefreshableView();

        progressBar = rootView.findViewById(R.id.progressBar);
        emptyView = (LinearLayout) rootView.findViewById(R.id.llNoData);

        // The adapter gets type and isToka once, when it is built, so its rows keep one mode for
        // the life of this view.
        adapter = new OLStarPickUpDialogAdapter2(getActivity(), type, isToka);
        refreshList.setAdapter(adapter);
        refreshList.setOnItemClickListener(new PickItemClickListener(this));

        return rootView;
    }

    @Override
    public void onPause()
    {
        super.onPause();
        resumed = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        // Clears old rows and hides the empty view before the first page is requested.
        super.onActivityCreated(savedInstanceState);
        adapter.clear();
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
        loadPage();
    }

    private PagedListTask pageTask;

    /**
     * Runs on the parallel executor; its fields hold one page's result for onPageResult.
     */
    private class PagedListTask extends ParallelAsyncTask
    {
        private DataList<EntrustEntity> items;
        private ApiResponse response;
        private Exception error;
        private String message;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            if (pageNo == 0)
            {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected Object doInBackground(Object[] params)
        {
            return queryPage((String[]) params);
        }

        protected Boolean queryPage(String... args)
        {
            try
            {
                // pageNo is read when the task runs, so it must be set before loadPage is called.
                String json = TjrCptApi.getInstance().getEntrustBsListPage(getUserIdText(), prodCode, String.valueOf(type), pageNo);
                if (TextUtils.isEmpty(json))
                    return false;
                JSONObject data = new JSONObject(json);
                response = (new ApiResponseParser()).parse(data);
                if (response != null)
                {
                    if (response.isSuccess())
                    {
                        JSONObject o = response.parseData();
                        // hasNumber guards against a pageSize that is not a number; a missing
                        // value keeps the previous size.
                        if (JsonUtil.hasNumber(o, "pageSize"))
                        {
                            pageSize = o.getInt("pageSize");
                        }
                        if (JsonUtil.hasKey(o, "bsList"))
                        {
                            items = new EntrustParser().parseEntrustList(o.getJSONArray("bsList"));
                        }
                        // Success is reported even without bsList, in which case items stays null.
                        return true;
                    }
                    else
                    {
                        message = response.message;
                    }
                }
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
            onPageResult((Boolean) aObject);
        }

        /**
         * On failure pageNo is decremented, so a failed request for page 3 leaves it at 2. On
         * success page 1 replaces the list and later pages are appended. The empty view follows
         * the adapter's whole count, not this page alone.
         */
        protected void onPageResult(Boolean result)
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
                pageNo--;
            }
            else
            {
                if (pageNo == 1)
                {
                    adapter.setList(items);
                }
                else
                {
                    adapter.addList(items);
                    adapter.notifyDataSetChanged();
                }
                emptyView.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
            }

            // The spinner and the j() call run only when pageNo is at most 1, that is, for
            // first-page loads, including a failed first page that has dropped to 0.
            if (pageNo <= 1)
            {
                progressBar.setVisibility(View.INVISIBLE);
            }

            if (pageNo <= 1)
            {
                refreshList.j();
            }

            // Skipped while the adapter is empty. Otherwise c gets the success flag and a flag
            // that is true when items is null or shorter than pageSize; for example, 12 items with
            // pageSize 20 gives true.
            if (adapter.getCount() > 0)
            {      //对于加载事件，需要检查总数据量是否大于分页大小
                refreshList.c(result, items == null || items.size() < pageSize);
            }

        }
    }

    final void loadPage()
    {
        // Cancels the previous page task through TaskUtil before starting another one with the
        // current pageNo.
        TaskUtil.cancelTask(pageTask);
        pageTask = (PagedListTask) (new PagedListTask()).executeParallel(new String[0]);
    }

    final void selectEntrust(EntrustEntity order)
    {
        // Uses the order's product, user and order ids with type negated; getActivity() must be
        // non-null when this runs.
        tradeDialog = OLStarHomeBuyOrSellDialogFragment.newInstance(order.prodCode, type * -1, 0, order.userId, order.orderId, isToka);
        tradeDialog.setDismissCallback(new PickPageListener(this));
        tradeDialog.showDialog(getActivity().getSupportFragmentManager(), "");
    }

}
