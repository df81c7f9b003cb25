/*
 * Shows the logged-in user's contract entrusts in a pull-to-refresh list. A load starts from
 * onResume or from setUserVisibleHint, but only while the page is visible and the user is logged
 * in. Otherwise the not-logged-in panel is shown. LoadTask fetches the list off the UI thread and
 * parses the "contracts" array inside "data". Its onPostExecute finishes the refresh, then shows
 * the list, shows the no-data panel, or reports an error or message. Each load cancels the
 * previous one, and onDestroyView cancels the current one.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.os.Bundle;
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

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.lorvario.http.json.DataList;
import com.lorvario.http.exception.HttpException;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.BaseBarActivity;
import com.zenribex.perval.module.home.fragment.UserBaseFragment;
import com.zenribex.perval.module.login.LoginActivity;
import com.zenribex.perval.module.olstar.contract.ContractParser;
import com.zenribex.perval.module.olstar.contract.listing.ContractEntrustAdapter;
import com.zenribex.perval.module.olstar.entity.ContractEntrustEntity;
import com.zenribex.perval.util.JsonUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 委托页面
 */
public class ContractEntrustFragment extends UserBaseFragment{
    /**
     * The view fields are assigned by ButterKnife in onCreateView and set to null again when the
     * binding is unbound, so they are usable only while the view exists.
     */
    @BindView(R.id.lvContractEntrust)
    PullToRefreshListViewAutoLoadMore lvContractEntrust;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.btnLogin)
    TextView btnLogin;
    @BindView(R.id.ll_noLogin)
    LinearLayout ll_noLogin;
    /**
     * Built in onCreateView with the user id as it is at that moment. LoadTask, by contrast, reads
     * the id afresh on each run.
     */
    ContractEntrustAdapter adapter ;
    private LoadTask loadTask;

    /**
     * Takes no arguments; everything is loaded from the logged-in user at display time.
     */
    public static ContractEntrustFragment newInstance() {
        ContractEntrustFragment fragment = new ContractEntrustFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root means the layout's root layout params are not applied against
        // a parent.
        View view = inflater.inflate(R.layout.contract_entrust, null);
        // Must run before any bound field is used; the listener and adapter setup below rely on
        // it.
        ButterKnife.bind(this, view);
        btnLogin.setOnClickListener(new ContractEntrustLoginClickListener(this));
        adapter = new ContractEntrustAdapter(getActivity(), getUserIdText(), new ContractEntrustRefreshListener(this));
        lvContractEntrust.setAdapter(adapter);
        lvContractEntrust.setOnRefreshListener(new ContractEntrustPullRefreshListener(this));
        DataList<ContractEntrustEntity> entrustList = new DataList<>();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible page loads on resume, so hidden pages in the same container do not
        // fetch.
        if (getUserVisibleHint()) {
            if (LoginActivity.isLoggedIn((BaseBarActivity) getActivity())) {
                loadContracts();
                ll_noLogin.setVisibility(View.GONE);
                lvContractEntrust.setVisibility(View.VISIBLE);
            } else {
                llNoData.setVisibility(View.GONE);
                ll_noLogin.setVisibility(View.VISIBLE);
                lvContractEntrust.setVisibility(View.GONE);
            }
        }
    }

    /**
     * May be called before the view exists. The getView() check keeps bound fields from being
     * touched while null, and onResume covers the first load in that case.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            if (LoginActivity.isLoggedIn((BaseBarActivity) getActivity())) {
                loadContracts();
                ll_noLogin.setVisibility(View.GONE);
                llNoData.setVisibility(View.GONE);
                lvContractEntrust.setVisibility(View.VISIBLE);
            } else {
                llNoData.setVisibility(View.GONE);
                ll_noLogin.setVisibility(View.VISIBLE);
                lvContractEntrust.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels the current load before the views are torn down.
        TaskUtil.cancelTask(loadTask);
        super.onDestroyView();
    }

    /**
     * A callback contract with one no-argument method, for asking a screen to reload.
     */
    public interface EntrustRefreshCallback {
        void onRefresh();
    }

    /**
     * Repeated visibility or resume events restart the fetch rather than stacking tasks.
     */
    public void loadContracts() {
        TaskUtil.cancelTask(loadTask);
        loadTask = (LoadTask) new LoadTask().executeParallel(new Void[0]);
    }

    class LoadTask extends ParallelAsyncTask<Void, Void, Boolean> {
        private DataList<ContractEntrustEntity> entrusts;
        private String message;
        private Exception error;

        private LoadTask() {
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // A blocking network call on the background thread, using the current user id.
                String response = TjrCptApi.getInstance().findContractEntrustList(getUserIdText());
                //解析json,存入DataList中
                if (!TextUtils.isEmpty(response)) {
                    JSONObject dataJson = new JSONObject(response);
                    if (JsonUtil.hasKey(dataJson, "msg")) {
                        message = dataJson.getString("msg");
                    }
                    // A missing "success" key counts as failure, so the message path below handles
                    // it.
                    boolean isSuccess = JsonUtil.hasKey(dataJson, "success") && dataJson.getBoolean("success");
                    if (isSuccess) {
                        // A successful response without "data" or "contracts" still returns true
                        // with entrusts null, which onPostExecute treats as an empty result.
                        if (JsonUtil.hasKey(dataJson, "data")) {
                            JSONObject data = dataJson.getJSONObject("data");
                            if (JsonUtil.hasKey(data, "contracts")) {
                                entrusts = new ContractParser().parseContracts(data.getJSONArray("contracts"));
                            }
                        }
                        return true;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                error = e;
            } catch (HttpException e) {
                e.printStackTrace();
                error = e;
            } catch (JSONException e) {
                e.printStackTrace();
                error = e;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Called on every outcome, before the result is examined.
            lvContractEntrust.j();
            if (aBoolean) {
                Log.d("154","aBoolean::Entrust == "+aBoolean);
                // Only a non-null, non-empty result fills the adapter; null and zero size both
                // fall to the no-data branch.
                if(entrusts != null && entrusts.size() > 0){
                    llNoData.setVisibility(View.GONE);
                    Log.d("154","group::Entrust size()== "+entrusts.size());
                    ll_noLogin.setVisibility(View.GONE);
                    lvContractEntrust.setVisibility(View.VISIBLE);
                    adapter.setList(entrusts);
                    Log.d("154","group::contractEntrustAdapter == "+adapter.getCount());
                }else{
                    // Clearing and notifying removes rows left from an earlier load, so they do
                    // not stay under the no-data panel.
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    llNoData.setVisibility(View.VISIBLE);
                }
            } else {
                // Both reports can appear. If "msg" was read and a later key then threw a
                // JSONException, the error is handled and the popup is also shown.
                if (error != null) {
                    ErrorHandler.handle(getActivity(), error);
                }
                // Only null is checked, so an empty message string still opens the popup.
                if (message != null) {
                    BaseDialog dialog = new ContractEntrustPopupDialog(this,getActivity());
                    dialog.setTitleText("警告");
                    dialog.setContentText(message);
                    dialog.show();
                }
            }
        }
    }
}
