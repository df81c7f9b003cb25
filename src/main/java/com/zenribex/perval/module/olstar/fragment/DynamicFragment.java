/*
 * Shows a paged list of dynamic entries for one product code in a load-more RecyclerView. The
 * product code arrives through the fragment arguments. Once the activity is created, the fragment
 * sets up the list and adapter and requests page 0. Each request runs as a LoadDynamicTask, which
 * fetches JSON in the background, parses the "dyList" array and then fills or extends the adapter
 * on the UI thread. Only one task is live at a time, because starting a load or destroying the
 * view cancels the previous task. The shared pageSize field, which the server's response can
 * replace, decides whether the adapter is told the last page was short.
 */
package com.zenribex.perval.module.olstar.fragment;

import com.lorvario.http.util.TaskUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarActivity;
import com.zenribex.perval.module.home.fragment.UserBaseFragment;
import com.zenribex.perval.module.olstar.adapter.DynmicAdapter;
import com.zenribex.perval.module.olstar.entity.DynamicEntity;
import com.zenribex.perval.module.olstar.entity.dynamic.DyListParser;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.util.ViewInflater;
import com.zenribex.perval.widgets.LoadMoreRecycleView;

import org.json.JSONArray;
import org.json.JSONObject;

public class DynamicFragment extends UserBaseFragment {
    @BindView(R.id.recycleView)
    LoadMoreRecycleView recycleView;

    private DyListParser dynamicParser;
    private LoadDynamicTask loadTask;
    DynmicAdapter adapter;
    String prodCode;
    /**
     * Assumed page length until a response carries a numeric "pageSize". showResult compares the
     * returned item count against it.
     */
    private int pageSize = 20;


    /**
     * One listener object serves both the RecyclerView and the adapter, so a load-more trigger
     * from either one reaches the same handler.
     */
    LoadMoreRecycleView.LoadMoreListener loadMoreListener = new DynamicLoadMoreListener(this);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Factory that stores the product code under "prod_code". onActivityCreated reads it back, and
     * it stays null when the key is absent.
     */
    public static DynamicFragment newInstance(String prodcode){
        DynamicFragment fragment = new DynamicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("prod_code", prodcode);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = ViewInflater.inflate(getActivity(), R.layout.load_more_recycleview);
        ButterKnife.bind(this, contentView);
        return contentView;
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle.containsKey("prod_code")){
            prodCode = bundle.getString("prod_code");
        }

        dynamicParser = new DyListParser();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager);
        adapter = new DynmicAdapter((TJRBaseToolBarActivity)getActivity());

        recycleView.setAdapter(adapter);
        recycleView.setRecycleViewLoadMoreCallBack(loadMoreListener);
        adapter.setLoadMoreListener(loadMoreListener);
        // The first load uses sort values "0"/"0" and page index 0. Page 0 makes showResult
        // replace the adapter's data instead of appending to it.
        loadData(prodCode,"0","0",0);
    }

    /**
     * Cancels any running load before starting a new one, so an older, slower request cannot
     * overwrite or append after a newer one.
     */
    final void loadData(String prod,String sortField,String sortOrder,int pageIndex) {
        TaskUtil.cancelTask(loadTask);
        loadTask = (LoadDynamicTask) new LoadDynamicTask(prod,sortField,sortOrder,pageIndex).executeParallel(new Void[0]);
    }

    @Override
    public void onDestroyView() {
        // Cancelling here keeps the task's UI callbacks from reaching the adapter after the views
        // are gone.
        TaskUtil.cancelTask(loadTask);
        super.onDestroyView();
    }
    class LoadDynamicTask extends ParallelAsyncTask<Void, Void, DataList<DynamicEntity>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the background work, marking the adapter as loading for
            // the whole request.
            adapter.beginLoadMore();

        }

        public LoadDynamicTask(String prodCode, String sortField, String sortOrder, int pageIndex) {
            this.prodCode = prodCode;
            this.sortField = sortField;
            this.sortOrder = sortOrder;
            this.pageIndex = pageIndex;
        }

        private Exception error;

        String sortField;
        String sortOrder;
        int pageIndex;
        private String prodCode;

        @Override
        protected DataList<DynamicEntity> doInBackground(Void... params) {
            return fetchDynamics(params);
        }

        protected DataList<DynamicEntity> fetchDynamics(Void... params) {
            try {

                // A blocking network call on the background thread, made with the current user id
                // and the sort and page values captured by the constructor.
                String dynamicList = TjrCptApi.getInstance().getProdDynamicList(getUserIdText(), prodCode, sortField, sortOrder, pageIndex);
                Log.d("reuslt","result=="+dynamicList);
                if (!TextUtils.isEmpty(dynamicList)) {
                    JSONObject jsonObject = new JSONObject(dynamicList);
                    // A body without "success" set to true, or without "data" or "dyList", falls
                    // through to return null with no error recorded.
                    if (JsonUtil.hasKey(jsonObject, "success") && jsonObject.getBoolean("success")) {
                        if (JsonUtil.hasKey(jsonObject, "data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if(JsonUtil.hasNumber(data,"pageSize")){
                                // This overwrites the fragment-wide pageSize, so later tasks
                                // compare against the server's value.
                                pageSize =  data.getInt("pageSize");
                            }
                            if (JsonUtil.hasKey(data, "dyList")) {
                                JSONArray jsonArray = data.getJSONArray("dyList");
                                return dynamicParser.parseArray(jsonArray);

                            }

                        }
                    }

                }
            } catch (Exception e) {
                // Any failure, including a network or JSON error, is kept for showResult, and the
                // method returns null.
                this.error = e;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(DataList<DynamicEntity> dyEntityDataList) {
            showResult(dyEntityDataList);
        }

        protected void showResult(DataList<DynamicEntity> dyEntityDataList) {
            super.onPostExecute(dyEntityDataList);
            if (dyEntityDataList != null && dyEntityDataList.size() > 0) {
                // Page 0 replaces the list. Later pages append and then trigger a full refresh.
                if (pageIndex == 0) {
                    adapter.setData(dyEntityDataList);
                } else {
                    adapter.addData(dyEntityDataList);
                    adapter.notifyDataSetChanged();
                }

            } else {
                // Null or empty results are reported only when an exception was caught. An
                // unsuccessful response body shows nothing.
                if (error != null) {
                    ErrorHandler.handle(getActivity(), error);
                }
            }
            // The second argument is true when the page is null or shorter than pageSize. For
            // example, with pageSize 20, 12 items gives true and 20 items gives false. The first
            // argument is false only when an exception was caught.
            adapter.updateLoadState(error == null, dyEntityDataList == null || dyEntityDataList.size() < pageSize ? true : false);
        }
    }
}
