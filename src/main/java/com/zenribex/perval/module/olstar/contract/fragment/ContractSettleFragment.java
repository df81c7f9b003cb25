/*
 * Shows the user's settlement records in a pull-to-refresh list, with a header that links to the
 * history. It also routes the address chosen for a TakeDialog back to that dialog. Visible,
 * logged-in pages load through loadSettleData, which sets a loading flag and replaces any earlier
 * SettleQueryTask. The task fetches findSettleList, parses the rows with ContractParser, and fills
 * the adapter or reports errors on the UI thread. An address picked in another activity returns
 * through onActivityResult and is handed to the TakeDialog held in addressListener.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import com.zenribex.perval.module.myhome.entity.MyAddress;
import com.zenribex.perval.module.olstar.contract.TakeDialog;
import com.zenribex.perval.module.olstar.contract.ContractParser;
import com.zenribex.perval.module.olstar.contract.listing.SettleAdapter;
import com.zenribex.perval.module.olstar.entity.ContractEntrustEntity;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.util.ViewInflater;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 结算记录Fragment
 */
public class ContractSettleFragment extends UserBaseFragment {	
	
	/**
	 * Set by SettleQueryTask in its onPostExecute from the rows that task parsed.
	 */
	private DataList<ContractEntrustEntity> contracts;
	/**
	 * Rebuilt on every onCreateView, so a recreated view never shares an adapter with the previous
	 * one.
	 */
	private SettleAdapter adapter;
	private SettleQueryTask queryTask;
	
	private LinearLayout noLoginLayout;
	private LinearLayout noDataLayout;
	private TextView btnLogin;
	private ListView innerListView;
	private TextView tvHistory;
	private PullToRefreshListViewAutoLoadMore listView;
	/**
	 * Dialog that onActivityResult hands the chosen address to; while it is null, address results
	 * are ignored.
	 */
	TakeDialog addressListener;
	
	/**
	 * True from loadSettleData until handleResult ends; onResume skips loading while it is set,
	 * but setUserVisibleHint does not check it.
	 */
	private boolean loading = false;
	
	/**
	 * Id of the last address received with result code 0x123, updated only when addressListener is
	 * set.
	 */
	long addressId;

	public static ContractSettleFragment newInstance() {
		ContractSettleFragment fragment = new ContractSettleFragment();
		return fragment;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("154", "settle fragment onCreate");
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_contract_settle, null);
		Log.d("154", "settle fragment onCreateView");

		noLoginLayout = (LinearLayout) view.findViewById(R.id.ll_noLogin);
		noDataLayout = (LinearLayout) view.findViewById(R.id.llNoData);
		btnLogin = (TextView) view.findViewById(R.id.btnLogin);
		btnLogin.setOnClickListener(new ContractSettleLoginClickListener(this));

		listView = (PullToRefreshListViewAutoLoadMore) view.findViewById(R.id.lvContractEntrust);		
		listView.setOnRefreshListener(new ContractSettlePullRefreshListener(this));
		
		// The header goes on the inner ListView before setAdapter, because older ListView versions
		// reject addHeaderView once an adapter is set.
		innerListView = listView.getRefreshableView();
		innerListView.addHeaderView(createHeaderView());
		
		if (adapter != null) {
			Log.d("154", "before init adapter not null");
		} else {
			Log.d("154", "before init adapter is null");
		}
		
		adapter = new SettleAdapter(getActivity(), new ContractSettleAddressSelectListener(this),
				new ContractSettleRefreshListener(this));
		
		if (adapter != null) {
			Log.d("154", "after init adapter not null");
		} else {
			Log.d("154", "after init adapter is null");
		}
		
		listView.setAdapter(adapter);
		
		return view;
	}
	
	/**
	 * Reacts only to request code 0x123. Result 0x123 with an "address" extra records that
	 * address's id and passes the address to addressListener. Result 0x456 passes null, clearing
	 * the dialog's address.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 0x123 && resultCode == 0x123) {
			Log.d("155", "result Code == 0x123");
			if (data.getParcelableExtra("address") != null) {
				MyAddress address = data.getParcelableExtra("address");
				if (addressListener != null) {
					addressId = address.id;
					addressListener.setAddress(address);
				}
			}
		}

		if (requestCode == 0x123 && resultCode == 0x456) {
			Log.d("155", "result Code == 0x456");
			if (addressListener != null) {
				addressListener.setAddress(null);
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(getUserVisibleHint()) {
			// 已登录
			if (LoginActivity.isLoggedIn((BaseBarActivity) getActivity())) {
				noLoginLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// Prevents onResume from starting a second query while one is still running.
				if (!loading) {
					loadSettleData();					
				}
			} else {
				noDataLayout.setVisibility(View.GONE);
				noLoginLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}			
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A listView that is still null means onCreateView has not run, so the views cannot be
		// touched yet.
		if (isVisibleToUser && listView != null) {
			// 已登录
			if (LoginActivity.isLoggedIn((BaseBarActivity) getActivity())) {
				noLoginLayout.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				loadSettleData();				
			} else {
				noDataLayout.setVisibility(View.GONE);
				noLoginLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		}
	}
	
	/* Private Methods */
	
	private View createHeaderView() {		
		View headerView = ViewInflater.inflate(getActivity(), R.layout.include_settle_head);
		// 历史记录跳转
		tvHistory = (TextView) headerView.findViewById(R.id.tv_history);
		// The header view is created again on every onCreateView, and this listener is attached
		// again with it.
		tvHistory.setOnClickListener(new ContractSettleHistoryClickListener(this));		
		return headerView;
	}
	
	/**
	 * loading must be set before the task starts, so that onResume sees it for the whole request.
	 */
	final void loadSettleData() {
		loading = true;
		TaskUtil.cancelTask(queryTask);
		queryTask = (SettleQueryTask) new SettleQueryTask().executeParallel(new Void[0]);		
	}	
	
	/* Inner Classes */
	
	class SettleQueryTask extends ParallelAsyncTask<Void, Void, Boolean> {
		private String errorMessage;
		private Exception exception;
		private DataList<ContractEntrustEntity> taskContracts;

		private SettleQueryTask() {
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return querySettles(params);
		}

		/**
		 * Same flow as the position query: true only when "success" is present and true. A
		 * successful reply without "data" or "contracts" returns true with taskContracts null,
		 * which handleResult shows as no data.
		 */
		protected Boolean querySettles(Void... params) {
			try {
				String result = TjrCptApi.getInstance().findSettleList(getUserIdText());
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
									taskContracts = parser.parseContracts(dataObj.getJSONArray("contracts"));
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
		 * On success with rows, the adapter gets the current user id and the rows; with none, it
		 * is cleared and the empty view is shown. On failure, the exception takes priority over
		 * the server message, so at most one error is shown.
		 */
		protected void handleResult(Boolean result) {
			super.onPostExecute(result);
			contracts = taskContracts;
			listView.j();
			if (result) {
				if (contracts != null && contracts.size() > 0) {
					noDataLayout.setVisibility(View.GONE);
					// Sets the account on every successful load, so the rows are always paired
					// with the user who is logged in now.
					adapter.setAccountId(getUserIdText());
					adapter.setList(contracts);
					adapter.notifyDataSetChanged();
				} else {
					adapter.clear();
					adapter.notifyDataSetChanged();
					noDataLayout.setVisibility(View.VISIBLE);
				}
			} else {				
				if (exception != null) {
					ErrorHandler.handle(getActivity(), exception);
				} else if (!TextUtils.isEmpty(errorMessage)) {
					BaseDialog dialog = new ContractSettlePopupDialog(this, getActivity());
					dialog.setTitleText("警告");
					dialog.setContentText(errorMessage);
					dialog.show();
				}
			}
			// Cleared after every branch, so the next onResume can load again whether this query
			// succeeded or failed.
			loading = false;
		}
	}
	
	public interface SettleCallback {
		void onSettled();
	}
	
	/**
	 * Receives the TakeDialog that needs an address together with a type string; onActivityResult
	 * later fills that dialog through addressListener.
	 */
	public interface AddressSelectListener {
		void onAddressSelected(TakeDialog dialog, String type);
	}
}
