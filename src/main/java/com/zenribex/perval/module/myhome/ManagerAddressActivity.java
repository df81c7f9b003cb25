/*
 * Loads the user's addresses from the server into a list and reloads them when the add or edit
 * screen returns RESULT_OK. onCreate reads the pick mode, gives the list taps and the add button
 * to listener classes, and starts the first load. loadAddresses cancels any running load before it
 * starts a LoadAddressTask, which turns each JSON object into a MyAddress with parseAddress.
 * isActive, cleared in onDestroy, keeps a load that ends after the screen has gone from touching
 * its views.
 */
package com.zenribex.perval.module.myhome;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.common.model.ApiResponse;
import com.zenribex.perval.module.myhome.adapter.MyAddressAdapter;
import com.zenribex.perval.module.myhome.entity.MyAddress;
import com.zenribex.perval.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's delivery addresses (getAllAddr): add one, edit one (AddOrEditAddressActivity). Opened
 * with extra "type" 1 (pick mode) from an order, it hands the tapped address back to its caller as
 * "address" with result 291.
 */
public class ManagerAddressActivity extends TJRBaseToolBarSwipeBackActivity {

	/** 1: a tapped address goes back to the caller. */
	int pickMode;
	/** False once the screen is closing: a late answer is not shown. */
	boolean isActive;

	private MyAddressAdapter adapter;
	private View emptyView;
	private AsyncTask<Void, Void, DataList<MyAddress>> loadTask;

	@Override
	protected int getLayoutId() {
		return R.layout.myhome_address_activity;
	}

	@Override
	protected String getToolbarTitle() {
		return getString(R.string.myhome_address_title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a "type" extra this is 0, the plain management mode.
		pickMode = getIntent().getIntExtra("type", 0);
		isActive = true;
		emptyView = findViewById(R.id.tvNoAddress);
		ListView listView = (ListView) findViewById(R.id.lvAddress);
		adapter = new MyAddressAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ManagerAddressItemClickListener(this));
		findViewById(R.id.tvAddAddress).setOnClickListener(new AddAddressClickListener(this));
		loadAddresses();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 291: an address was added; 1929: one was edited or deleted.
		if ((requestCode == 291 || requestCode == 1929) && resultCode == Activity.RESULT_OK) {
			loadAddresses();
		}
	}

	@Override
	protected void onDestroy() {
		// isActive is cleared before the task is cancelled, so a task whose onPostExecute still
		// runs returns early.
		isActive = false;
		TaskUtil.cancelTask(loadTask);
		super.onDestroy();
	}

	private void loadAddresses() {
		// Any earlier load is cancelled through TaskUtil before the new one starts.
		TaskUtil.cancelTask(loadTask);
		loadTask = new LoadAddressTask().executeParallel();
	}

	private class LoadAddressTask extends ParallelAsyncTask<Void, Void, DataList<MyAddress>> {
		private Exception exception;
		private String message;

		@Override
		protected DataList<MyAddress> doInBackground(Void... params) {
			try {
				String result = TjrCptApi.getInstance().getAllAddr(getUserId2());
				// An empty answer returns null with no exception and no message, so the list stays
				// as it was and nothing is shown.
				if (!TextUtils.isEmpty(result)) {
					ApiResponse response = responseParser.parse(new JSONObject(result));
					message = response.message;
					if (response.isSuccess()) {
						DataList<MyAddress> list = new DataList<MyAddress>();
						// A success with empty data is read as "[]", so the list is cleared and
						// the no-address text appears.
						JSONArray array = new JSONArray(TextUtils.isEmpty(response.data) ? "[]" : response.data);
						for (int i = 0; i < array.length(); i++) {
							// One element that fails to parse throws, and the whole load goes down
							// the exception path with no partial list.
							list.add(parseAddress(array.getJSONObject(i)));
						}
						return list;
					}
				}
			} catch (Exception e) {
				exception = e;
			}
			return null;
		}

		@Override
		protected void onPostExecute(DataList<MyAddress> list) {
			if (!isActive) {
				return;
			}
			if (list != null) {
				adapter.setList(list);
				// The empty view is set from the new list only, so it always matches what the
				// adapter now holds.
				emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
			} else if (exception != null) {
				ErrorHandler.handle(ManagerAddressActivity.this, exception);
			} else if (!TextUtils.isEmpty(message)) {
				TaskUtil.showToast(message, ManagerAddressActivity.this);
			}
		}
	}

	/**
	 * Each field is copied only when JsonUtil finds its key (number fields only when hasNumber
	 * accepts them), so missing keys leave the MyAddress defaults. For example,
	 * {"addr_id":5,"name":"A"} gives id 5 and name "A" and leaves phone and city unset. The
	 * server's "street" goes into detail.
	 */
	private static MyAddress parseAddress(JSONObject o) throws Exception {
		MyAddress address = new MyAddress();
		if (JsonUtil.hasNumber(o, "addr_id")) {
			address.id = o.getLong("addr_id");
		}
		if (JsonUtil.hasKey(o, "name")) {
			address.name = o.getString("name");
		}
		if (JsonUtil.hasKey(o, "phone")) {
			address.phone = o.getString("phone");
		}
		if (JsonUtil.hasKey(o, "province")) {
			address.province = o.getString("province");
		}
		if (JsonUtil.hasKey(o, "city")) {
			address.city = o.getString("city");
		}
		if (JsonUtil.hasKey(o, "street")) {
			address.detail = o.getString("street");
		}
		if (JsonUtil.hasNumber(o, "is_default")) {
			address.isDefault = o.getInt("is_default");
		}
		if (JsonUtil.hasNumber(o, "create_time")) {
			address.createTime = o.getLong("create_time");
		}
		return address;
	}
}
