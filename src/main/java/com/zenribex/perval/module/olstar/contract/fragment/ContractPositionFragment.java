/*
 * Lists the user's contract positions in a pull-to-refresh list and reloads them whenever the page
 * becomes visible to a logged-in user. onCreateView binds the views with ButterKnife, gives the
 * adapter an empty list, and wires the login, row-refresh and pull-to-refresh listeners. onResume
 * and setUserVisibleHint then either start a load or show the login prompt. loadContracts keeps
 * one PositionQueryTask referenced; the task fetches findContractBusinessList, parses it with
 * ContractParser, and on the UI thread fills the adapter, shows the empty view or reports an
 * error.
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
import com.zenribex.perval.module.home.HomeActivity;
import com.zenribex.perval.module.home.fragment.UserBaseFragment;
import com.zenribex.perval.module.login.LoginActivity;
import com.zenribex.perval.module.olstar.contract.ContractParser;
import com.zenribex.perval.module.olstar.contract.listing.PositionAdapter;
import com.zenribex.perval.module.olstar.entity.ContractEntrustEntity;
import com.zenribex.perval.util.JsonUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 持仓列表Fragment
 */
public class ContractPositionFragment extends UserBaseFragment {	
	
	/**
	 * Cast in onCreate, so the host activity must be a HomeActivity or a ClassCastException
	 * follows.
	 */
	private HomeActivity homeActivity;
	private PositionQueryTask queryTask;	
	
	@BindView(R.id.lvContractPosition) PullToRefreshListViewAutoLoadMore lvContractPosition;
	@BindView(R.id.tvNoData) TextView tvNoData;
	@BindView(R.id.llNoData) LinearLayout llNoData;
	@BindView(R.id.ll_noLogin) LinearLayout ll_noLogin;
	@BindView(R.id.btnLogin) TextView btnLogin;
	
	/**
	 * Created in onCreateView; onResume and the task use it, so they depend on onCreateView having
	 * run first.
	 */
	PositionAdapter adapter;

	public static ContractPositionFragment newInstance() {
		ContractPositionFragment fragment = new ContractPositionFragment();
		return fragment;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		homeActivity = (HomeActivity) getActivity();
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {		
		View fragment = inflater.inflate(R.layout.contract_position, null);		
		ButterKnife.bind(this, fragment);
		
		// 点击登录按钮
		btnLogin.setOnClickListener(new ContractPositionLoginClickListener(this));
		// 列表Adapter
		adapter = new PositionAdapter(getActivity(),  getUserIdText(), new ContractPositionRefreshListener(this));
		lvContractPosition.setAdapter(adapter);
		// 下拉刷新
		lvContractPosition.setOnRefreshListener(new ContractPositionPullRefreshListener(this));
		// Starts the adapter on an empty list so the view has data to show before the first load
		// finishes.
		DataList<ContractEntrustEntity> group = new DataList<ContractEntrustEntity>();
		Log.d("154", "group size == " + group.size());
		// 数据填充
		adapter.setList(group);
		return fragment;		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Only the page visible to the user loads; a page that resumes while hidden does nothing
		// here.
		if(getUserVisibleHint()) {
			if (LoginActivity.isLoggedIn((BaseBarActivity) getActivity())) {
				// Passes the current user id on every resume, since the id given when the adapter
				// was built may be out of date after a login.
				adapter.setAccount(getUserIdText());
				adapter.notifyDataSetChanged();
				loadContracts();	
				ll_noLogin.setVisibility(View.GONE);
				lvContractPosition.setVisibility(View.VISIBLE);
			} else {
				// Logged-out state: hides the list and the empty view and shows the login prompt.
				llNoData.setVisibility(View.GONE);
				ll_noLogin.setVisibility(View.VISIBLE);
				lvContractPosition.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// setUserVisibleHint can arrive before onCreateView, when the bound fields are still null;
		// the getView check skips that case. Unlike onResume, this path does not update the
		// adapter's account.
		if(isVisibleToUser && getView() != null){
			if (LoginActivity.isLoggedIn((BaseBarActivity) getActivity())) {
				loadContracts();
				ll_noLogin.setVisibility(View.GONE);
				lvContractPosition.setVisibility(View.VISIBLE);
			} else {
				llNoData.setVisibility(View.GONE);
				ll_noLogin.setVisibility(View.VISIBLE);
				lvContractPosition.setVisibility(View.GONE);
			}
	    }
	}	
	
	@Override
	public void onDestroyView() {
		// Hands the pending query to TaskUtil.cancelTask before the views are torn down.
		TaskUtil.cancelTask(queryTask);
		super.onDestroyView();
	}
	
	final void loadContracts() {
		TaskUtil.cancelTask(queryTask);
		queryTask = (PositionQueryTask) new PositionQueryTask().executeParallel(new Void[0]);
	}	

	/* Inner Classes */
		
	class PositionQueryTask extends ParallelAsyncTask<Void, Void, Boolean> {
		/**
		 * Taken from "msg" whatever the value of "success", but handleResult shows it only when
		 * the load fails.
		 */
		private String errorMessage;
		private Exception exception;
		/**
		 * Stays null when "data" or "contracts" is missing, which handleResult treats as an empty
		 * list.
		 */
		private DataList<ContractEntrustEntity> contracts;

		private PositionQueryTask() {
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return queryContracts(params);
		}

		/**
		 * Returns true only when "success" is present and true; a successful reply without data
		 * still returns true. For example, {"success":true,"data":{}} returns true with contracts
		 * null, so handleResult shows the no-data view.
		 */
		protected Boolean queryContracts(Void... params) {
			try {
				String result = TjrCptApi.getInstance().findContractBusinessList(getUserIdText());
				if (!TextUtils.isEmpty(result)) {
					JSONObject jsonObj = new JSONObject(result);
					if (JsonUtil.hasKey(jsonObj, "msg")) {
						errorMessage = jsonObj.getString("msg");
					}
					if (JsonUtil.hasKey(jsonObj, "success")) {
						if (jsonObj.getBoolean("success")) {
							if (JsonUtil.hasKey(jsonObj, "data")) {
								JSONObject dataObj = jsonObj.getJSONObject("data");
								if (JsonUtil.hasKey(dataObj, "contracts")) {
									ContractParser parser = new ContractParser();
									contracts = parser.parseContracts(dataObj.getJSONArray("contracts"));
								}
							}
							return true;
						} 
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
				this.exception = e;
			} catch (HttpException e) {
				e.printStackTrace();
				this.exception = e;
			} catch (JSONException e) {
				e.printStackTrace();
				this.exception = e;
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			handleResult(result);
		}

		/**
		 * On success with rows, hides the empty view and loads the rows; with no rows, clears the
		 * list and shows the empty view. On failure, the exception and the message are checked
		 * independently, so both an error report and a "警告" popup can appear.
		 */
		protected void handleResult(Boolean result) {
			super.onPostExecute(result);
			lvContractPosition.j();
			if (result) {
				if (contracts != null && contracts.size() > 0) {
					llNoData.setVisibility(View.GONE);
					lvContractPosition.setVisibility(View.VISIBLE);
					adapter.clear();
					adapter.notifyDataSetChanged();
					adapter.setList(contracts);
				} else {
					adapter.clear();
					adapter.notifyDataSetChanged();
					llNoData.setVisibility(View.VISIBLE);
				}				
			} else {
				if (exception != null) {
					ErrorHandler.handle(getActivity(), exception);
				}
				// Not an else branch, so the popup can show even after ErrorHandler has handled an
				// exception.
				if (errorMessage != null) {
					BaseDialog dialog = new ContractPositionPopupDialog(this, getActivity());
			        dialog.setTitleText("警告");
			        dialog.setContentText(errorMessage);
			        dialog.show();
				}
			}
		}
	}
}
