/*
 * Lets the user pick a price refresh speed, open the about page, or log out through a confirmation
 * dialog. A tap on a speed writes the value into the adapter's fields, stores it in SettingPrefs
 * and redraws the list. Confirming logout starts LogoutTask, which shows progress and sends the
 * current user's id to the server. It then signs out locally and restarts the app in every
 * outcome, so the server's answer only adds a toast or an error report.
 */
package com.zenribex.perval.module.myhome;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorvario.http.model.User;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.common.model.ApiResponse;
import com.zenribex.perval.config.prefs.SettingPrefs;
import com.zenribex.perval.module.logout.LogoutHelper;
import com.zenribex.perval.module.myhome.adapter.SpeedSettingAdapter;
import com.zenribex.perval.util.IntentUtil;

import org.json.JSONObject;

/**
 * Settings, opened from the account tab and my home: how often live prices refresh, the about
 * page, and logging out (the server is told, the user is signed out here whatever it answers,
 * and the app starts again).
 */
public class SettingActivity extends TJRBaseToolBarSwipeBackActivity implements View.OnClickListener {

	private SpeedSettingAdapter speedAdapter;
	/**
	 * Built on the first logout tap and reused after that.
	 */
	private BaseDialog logoutDialog;
	/**
	 * The logout request in flight; a new confirmation cancels it before starting another.
	 */
	private AsyncTask<Void, Void, Boolean> logoutTask;

	@Override
	protected int getLayoutId() {
		return R.layout.myhome_setting_activity;
	}

	@Override
	protected String getToolbarTitle() {
		return getString(R.string.myhome_setting_title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ListView speedList = (ListView) findViewById(R.id.lvSpeed);
		speedAdapter = new SpeedSettingAdapter(this);
		speedList.setAdapter(speedAdapter);
		speedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes speedValues directly. The value is saved before the redraw
				// so the stored and the shown speed agree.
				speedAdapter.currentSpeed = speedAdapter.speedValues.get(position);
				SettingPrefs.saveRefreshSpeed(SettingActivity.this, speedAdapter.currentSpeed);
				speedAdapter.notifyDataSetChanged();
			}
		});
		findViewById(R.id.llAbout).setOnClickListener(this);
		View logout = findViewById(R.id.btnLogout);
		logout.setOnClickListener(this);
		// Hidden when nobody is signed in; LogoutTask reads the current user's id, so the button
		// only appears when there is a user.
		logout.setVisibility(getApp().getCurrentUser() == null ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.llAbout:
				IntentUtil.startActivity(this, AboutActivity.class, null);
				break;
			case R.id.btnLogout:
				if (logoutDialog == null) {
					logoutDialog = new LogoutDialog(this);
					logoutDialog.setTitleText(getString(R.string.myhome_logout));
					logoutDialog.setContentText(getString(R.string.myhome_logout_ask));
					logoutDialog.setConfirmText(getString(R.string.myhome_logout));
					logoutDialog.setCancelText(getString(R.string.myhome_info_close));
				}
				// Showing a dialog on a finishing activity can fail, and the isShowing check stops
				// a second tap from showing it again.
				if (!isFinishing() && !logoutDialog.isShowing()) {
					logoutDialog.show();
				}
				break;
			default:
				break;
		}
	}

	private class LogoutDialog extends BaseDialog {

		LogoutDialog(Context context) {
			super(context);
		}

		@Override
		public void onConfirm() {
			dismiss();
			TaskUtil.cancelTask(logoutTask);
			logoutTask = new LogoutTask().executeParallel();
		}

		@Override
		public void onCancel() {
			dismiss();
		}
	}

	private class LogoutTask extends ParallelAsyncTask<Void, Void, Boolean> {
		private Exception exception;
		private String message;

		@Override
		protected void onPreExecute() {
			showProgress();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				User user = getApp().getCurrentUser();
				// The server takes the numeric user id as text.
				String result = TjrCptApi.getInstance().loginOut(String.valueOf(user.getUserId()));
				if (!TextUtils.isEmpty(result)) {
					ApiResponse response = responseParser.parse(new JSONObject(result));
					if (!response.isSuccess()) {
						// The server's message is kept only on failure, to be shown as a toast.
						message = response.message;
					}
					return response.isSuccess();
				}
			} catch (Exception e) {
				exception = e;
			}
			// Reached when the response is empty or anything threw; the exception, if any, is
			// reported after.
			return false;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			dismissProgress();
			// Errors are reported, but the method goes on and signs the user out anyway.
			if (exception != null) {
				ErrorHandler.handle(getApp(), exception);
			}
			if (!TextUtils.isEmpty(message)) {
				TaskUtil.showToast(message, SettingActivity.this);
			}
			// Local sign-out comes before the restart so the restarted app starts without a user.
			new LogoutHelper().logout(SettingActivity.this, null);
			IntentUtil.restartApp(SettingActivity.this);
		}
	}
}
