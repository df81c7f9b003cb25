/*
 * Lets the user fill in a delivery address and sends it to the server as a new address, as an
 * update of the address passed in, or as a deletion of that address. onCreate reads the optional
 * "address" extra and fills the form from it. onClick sends taps to the region picker, to save, or
 * straight to a delete request. save checks the form before starting a request. Each request runs
 * in an AddressTask; any earlier task is cancelled first, and a successful answer sets RESULT_OK
 * and closes the screen.
 */
package com.zenribex.perval.module.myhome;

import android.app.Activity;
import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.common.model.ApiResponse;
import com.zenribex.perval.module.myhome.entity.MyAddress;
import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.util.ViewInflater;

import org.json.JSONObject;

/**
 * Adds a delivery address (addAddr), or edits the one in extra "address" (updateAddr, or
 * deleteAddr). The region is picked on a province and a city wheel; the form is checked before it
 * is sent. A saved or deleted address ends the screen with RESULT_OK.
 */
public class AddOrEditAddressActivity extends TJRBaseToolBarSwipeBackActivity implements View.OnClickListener {

	/**
	 * The region values sent with add and update. They are package-visible, so code outside this
	 * class can set them; in this class only the edit prefill does.
	 */
	String province;
	String city;
	/** Shows the picked province and city; a tap opens the picker. */
	TextView addressView;
	EditText detailView;
	/**
	 * Built on the first tap and reused after that, so the same wheels and their positions come
	 * back each time the picker opens.
	 */
	Dialog pickerDialog;

	private EditText nameEdit;
	private EditText phoneEdit;
	private CheckBox defaultBox;
	/** The address edited; null when one is added. */
	private MyAddress address;
	/**
	 * The current add, update or delete request, cancelled through TaskUtil before each new one
	 * starts.
	 */
	private AsyncTask<Void, Void, Boolean> task;

	@Override
	protected int getLayoutId() {
		return R.layout.myhome_address_edit_activity;
	}

	@Override
	protected String getToolbarTitle() {
		// The title depends only on whether the extra is present; the delete button depends on
		// whether it reads as a non-null address.
		return getString(getIntent().hasExtra("address") ? R.string.myhome_address_edit : R.string.myhome_address_add);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		nameEdit = (EditText) findViewById(R.id.etName);
		phoneEdit = (EditText) findViewById(R.id.etPhone);
		addressView = (TextView) findViewById(R.id.tvArea);
		detailView = (EditText) findViewById(R.id.etDetail);
		defaultBox = (CheckBox) findViewById(R.id.cbDefault);
		addressView.setOnClickListener(this);
		findViewById(R.id.btnSave).setOnClickListener(this);
		View deleteButton = findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(this);
		// A non-null address puts the screen in edit mode for the whole of its life.
		address = getIntent().getParcelableExtra("address");
		if (address != null) {
			nameEdit.setText(address.name);
			phoneEdit.setText(address.phone);
			// A null province becomes "", so the label below never starts with "null".
			province = address.province == null ? "" : address.province;
			city = address.city;
			addressView.setText(province + city);
			detailView.setText(address.detail);
			// Only the value 1 ticks the box; any other value leaves it unticked.
			defaultBox.setChecked(address.isDefault == 1);
		} else {
			// Adding has nothing to delete; with the button hidden, AddressTask(true) is never
			// started while address is null.
			deleteButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvArea:
				showPicker();
				break;
			case R.id.btnSave:
				save();
				break;
			case R.id.btnDelete:
				// Deleting skips the form checks, because it sends only the user and address.id.
				TaskUtil.cancelTask(task);
				task = new AddressTask(true).executeParallel();
				break;
			default:
				break;
		}
	}

	private void showPicker() {
		if (pickerDialog == null) {
			View view = ViewInflater.inflate(this, R.layout.myhome_address_picker);
			new AddressPickerHolder(this, view);
			pickerDialog = new Dialog(this);
			pickerDialog.setContentView(view);
			// Shown at the bottom of the screen, full width and only as tall as its content.
			pickerDialog.getWindow().setGravity(Gravity.BOTTOM);
			pickerDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		pickerDialog.show();
	}

	private void save() {
		String error = null;
		// The checks run in order and stop at the first failure, so only one error is shown: name,
		// then phone, then region, then street.
		if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
			error = getString(R.string.myhome_address_need_name);
		} else if (!phoneEdit.getText().toString().trim().matches("1\\d{10}")) {
			error = getString(R.string.myhome_address_need_phone);
		} else if (TextUtils.isEmpty(city)) {
			error = getString(R.string.myhome_address_need_area);
		} else if (TextUtils.isEmpty(detailView.getText().toString().trim())) {
			error = getString(R.string.myhome_address_need_detail);
		}
		if (error != null) {
			TaskUtil.showToast(error, this);
			return;
		}
		TaskUtil.cancelTask(task);
		task = new AddressTask(false).executeParallel();
	}

	/** Saves the form (or deletes the address); success closes the screen. */
	private class AddressTask extends ParallelAsyncTask<Void, Void, Boolean> {
		private final boolean delete;
		/**
		 * These initializers run when the task is constructed on the UI thread, so the background
		 * request sends the trimmed form as it stood at the tap.
		 */
		private final String name = nameEdit.getText().toString().trim();
		private final String phone = phoneEdit.getText().toString().trim();
		private final String detail = detailView.getText().toString().trim();
		/**
		 * The checkbox is sent as 1 or 0, the same encoding that onCreate reads back from
		 * isDefault.
		 */
		private final int isDefault = defaultBox.isChecked() ? 1 : 0;
		private Exception exception;
		private String message;

		AddressTask(boolean delete) {
			this.delete = delete;
		}

		@Override
		protected void onPreExecute() {
			showProgress();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				TjrCptApi api = TjrCptApi.getInstance();
				String result;
				if (delete) {
					// Delete is tested before address == null; the delete button is visible only
					// in edit mode, so address is set here.
					result = api.deleteAddr(getUserId2(), address.id);
				} else if (address == null) {
					result = api.addAddr(getUserId2(), name, phone, province, city, detail, isDefault);
				} else {
					result = api.updateAddr(getUserId2(), address.id, name, phone, province, city, detail, isDefault);
				}
				// An empty answer falls through to false with no message and no exception, so
				// onPostExecute shows nothing and the screen stays open.
				if (!TextUtils.isEmpty(result)) {
					ApiResponse response = responseParser.parse(new JSONObject(result));
					message = response.message;
					return response.isSuccess();
				}
			} catch (Exception e) {
				// Any failure, from the network or from JSON parsing, is kept for onPostExecute,
				// which reports it on the UI thread.
				exception = e;
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			dismissProgress();
			// An exception wins over the server message. Either one is shown whether the request
			// succeeded or not.
			if (exception != null) {
				ErrorHandler.handle(AddOrEditAddressActivity.this, exception);
			} else if (!TextUtils.isEmpty(message)) {
				TaskUtil.showToast(message, AddOrEditAddressActivity.this);
			}
			if (success) {
				// ManagerAddressActivity reloads its list when this result comes back with
				// RESULT_OK.
				setResult(Activity.RESULT_OK);
				IntentUtil.closeActivity(AddOrEditAddressActivity.this);
			}
		}
	}
}
