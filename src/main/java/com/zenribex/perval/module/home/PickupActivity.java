/*
 * Runs a two-step flow around one holding. onCreate reads the product code, wires three views to a
 * single PickupClickListener and starts InfoTask, which in one background pass fetches the pick-up
 * info and then the default address. The address in use lives in selectedAddress: InfoTask fills
 * it only if nothing was chosen yet, and onActivityResult replaces it with the one picked on the
 * address screen. submitPickup starts SubmitTask, which sends that address's id, the code, the
 * count and the message, and closes the screen once the server reports success. Each task is
 * cancelled when replaced or when the activity is destroyed.
 */
package com.zenribex.perval.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.ImageDisplayHelper;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.module.home.model.PickupInfo;
import com.zenribex.perval.module.myhome.entity.MyAddress;
import com.zenribex.perval.util.JsonUtil;

import org.json.JSONObject;

/**
 * Picks up cards of a holding (extra "prod_code", from HoldDetailsActivity) to an address: how many
 * can be picked up (take_prod/get_info), the user's default address (take_prod/get_default_addr) or
 * one picked in ManagerAddressActivity (result 291, "address"), the count and a message; confirm
 * (PickupClickListener checks the input) creates the pick-up order (take_prod/create).
 */
public class PickupActivity extends TJRBaseToolBarSwipeBackActivity {

	String prodCode;
	/**
	 * Set only when InfoTask succeeds, so it stays null while the info is loading or after the
	 * load failed.
	 */
	PickupInfo pickupInfo;
	/**
	 * The address the order goes to. SubmitTask reads its id, so it has to be non-null before
	 * submitPickup is called; otherwise the null access ends in SubmitTask's catch and is reported
	 * as an error.
	 */
	MyAddress selectedAddress;
	EditText leftEditPrice;
	EditText etLeaveWord;

	private ImageView headView;
	private TextView nameView, availableView, addressView, namePhoneView;
	private ImageDisplayHelper imageHelper;
	private InfoTask infoTask;
	private SubmitTask submitTask;

	@Override
	protected int getLayoutId() {
		return R.layout.pickup_activity;
	}

	@Override
	protected String getToolbarTitle() {
		return getString(R.string.pickup_title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prodCode = getIntent().getStringExtra("prod_code");
		headView = (ImageView) findViewById(R.id.ivOlstarHead);
		nameView = (TextView) findViewById(R.id.olstarName);
		availableView = (TextView) findViewById(R.id.tvAvailable);
		addressView = (TextView) findViewById(R.id.tvAddAddress);
		namePhoneView = (TextView) findViewById(R.id.tvNamePhone);
		leftEditPrice = (EditText) findViewById(R.id.leftEditPrice);
		etLeaveWord = (EditText) findViewById(R.id.etLeaveWord);
		((TextView) findViewById(R.id.olstarCode)).setText(prodCode);
		PickupClickListener listener = new PickupClickListener(this);
		findViewById(R.id.llClickAddAddress).setOnClickListener(listener);
		findViewById(R.id.tvBuyAll).setOnClickListener(listener);
		findViewById(R.id.tvConfirmPickUp).setOnClickListener(listener);
		imageHelper = new ImageDisplayHelper(R.drawable.ic_common_mic);
		TaskUtil.cancelTask(infoTask);
		infoTask = (InfoTask) new InfoTask().executeParallel();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code and the result code must both be 291, and the intent must carry
		// "address". Any other return, such as Back from the address screen (a cancelled result),
		// keeps the current address.
		if (requestCode == 291 && resultCode == 291 && data != null && data.hasExtra("address")) {
			selectedAddress = data.getParcelableExtra("address");
			showAddress();
		}
	}

	@Override
	protected void onDestroy() {
		TaskUtil.cancelTask(infoTask);
		TaskUtil.cancelTask(submitTask);
		super.onDestroy();
	}

	final void submitPickup(String amount, String message) {
		// A second confirm cancels the first submission before starting its own, so only one
		// submit task is held at a time.
		TaskUtil.cancelTask(submitTask);
		submitTask = (SubmitTask) new SubmitTask(amount, message).executeParallel();
	}

	private void showAddress() {
		if (selectedAddress != null) {
			// Name and phone are joined by a space; province, city and street are run together
			// with no separator.
			namePhoneView.setText(selectedAddress.name + " " + selectedAddress.phone);
			addressView.setText(selectedAddress.province + selectedAddress.city + selectedAddress.detail);
		}
	}

	/** The pick-up info, then the default address (none is no error). */
	class InfoTask extends ParallelAsyncTask<Void, Void, Boolean> {
		Exception error;
		String message;
		PickupInfo info;
		MyAddress address;

		@Override
		protected void onPreExecute() {
			showProgress();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// Both requests run in this one background pass; the address is asked for even
				// when the info reply failed.
				String result = TjrCptApi.getInstance().getTakeProdInfo(getUserId2(), prodCode);
				if (!TextUtils.isEmpty(result)) {
					JSONObject json = new JSONObject(result);
					if (JsonUtil.hasKey(json, "msg")) {
						message = json.getString("msg");
					}
					if (JsonUtil.hasKey(json, "success") && json.getBoolean("success") && JsonUtil.hasKey(json, "data")) {
						JSONObject data = json.getJSONObject("data");
						info = new PickupInfo();
						if (JsonUtil.hasKey(data, "prod_name")) {
							info.prodName = data.getString("prod_name");
						}
						if (JsonUtil.hasKey(data, "logo_url")) {
							info.logoUrl = data.getString("logo_url");
						}
						if (JsonUtil.hasNumber(data, "available_count")) {
							info.availableCount = data.getInt("available_count");
						}
					}
				}
				String addr = TjrCptApi.getInstance().getDefaultAddr(getUserId2());
				if (!TextUtils.isEmpty(addr)) {
					JSONObject json = new JSONObject(addr);
					if (JsonUtil.hasKey(json, "success") && json.getBoolean("success") && JsonUtil.hasKey(json, "data")) {
						JSONObject data = json.getJSONObject("data");
						// An address without a numeric addr_id is ignored. The text fields use
						// optString, so a missing field becomes an empty string rather than an
						// error.
						if (JsonUtil.hasNumber(data, "addr_id")) {
							address = new MyAddress();
							address.id = data.getLong("addr_id");
							address.name = data.optString("name");
							address.phone = data.optString("phone");
							address.province = data.optString("province");
							address.city = data.optString("city");
							address.detail = data.optString("street");
						}
					}
				}
				// Success depends only on the info, so having no default address still returns
				// true. An exception in either request drops to the catch and returns false, even
				// if the info was already parsed.
				return info != null;
			} catch (Exception e) {
				error = e;
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			dismissProgress();
			if (result) {
				pickupInfo = info;
				imageHelper.display(info.logoUrl, headView);
				nameView.setText(info.prodName);
				availableView.setText(String.valueOf(info.availableCount));
				// The default address fills in only when none is set, so an address picked on the
				// address screen before this task finished is not overwritten.
				if (selectedAddress == null && address != null) {
					selectedAddress = address;
					showAddress();
				}
			} else if (error != null) {
				ErrorHandler.handle(PickupActivity.this, error);
			} else if (!TextUtils.isEmpty(message)) {
				// The server's msg is shown only when the reply failed without an exception.
				TaskUtil.showToast(message, PickupActivity.this);
			}
		}
	}

	/** Creates the pick-up order; done, the screen closes. */
	class SubmitTask extends ParallelAsyncTask<Void, Void, Boolean> {
		final String amount;
		final String leaveWord;
		Exception error;
		String message;

		SubmitTask(String amount, String leaveWord) {
			this.amount = amount;
			this.leaveWord = leaveWord;
		}

		@Override
		protected void onPreExecute() {
			showProgress();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				String result = TjrCptApi.getInstance().createTakeProd(getUserId2(), selectedAddress.id, prodCode, amount, leaveWord);
				if (!TextUtils.isEmpty(result)) {
					JSONObject json = new JSONObject(result);
					if (JsonUtil.hasKey(json, "msg")) {
						message = json.getString("msg");
					}
					return JsonUtil.hasKey(json, "success") && json.getBoolean("success");
				}
			} catch (Exception e) {
				error = e;
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			dismissProgress();
			// The server's msg is shown on success and failure alike, before the screen closes or
			// the error is handled.
			if (!TextUtils.isEmpty(message)) {
				TaskUtil.showToast(message, PickupActivity.this);
			}
			if (result) {
				finish();
			} else if (error != null) {
				ErrorHandler.handle(PickupActivity.this, error);
			}
		}
	}
}
