/*
 * Password reset by phone: the user asks for an SMS code, then submits phone, code and a new
 * password. Each button validates the fields on the UI thread, then starts a parallel async task.
 * That task's onPreExecute disables the button and shows progress, its background step calls
 * TjrCptApi, and its onPostExecute maps the reduced string result to toasts, button state, a
 * countdown or a return to LoginActivity. The current tasks and the timer sit in fields, so a new
 * request replaces the old one and onDestroy can reach them.
 */
package com.zenribex.perval.module.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.util.JsonUtil;

import java.util.Arrays;

import org.json.JSONObject;

public class LoginPasswordActivity extends TJRBaseToolBarSwipeBackActivity {

	private EditText phoneEdit;
	private EditText codeEdit;
	private EditText passwordEdit;
	TextView getCodeButton;
	private TextView sendButton;
	private ImageView showPasswordIcon;

	private GetVerifyCodeTask getCodeTask;
	private UpdatePasswordTask updatePasswordTask;
	private CountDownTimer countDownTimer;

	@Override
	protected int getLayoutId() {
		return R.layout.login_chance_password;
	}
	@Override
	protected String getToolbarTitle() {
		return getString(R.string.login_password);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
	}	

	@Override
	protected void onDestroy() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		TaskUtil.cancelTask(getCodeTask);
		TaskUtil.cancelTask(updatePasswordTask);
		super.onDestroy();
	}

	private void initViews() {
		PasswordClickListener clickListener = new PasswordClickListener();

		sendButton = (TextView) this.findViewById(R.id.btnSend);

		getCodeButton = (TextView) this.findViewById(R.id.btnGetCode);
		phoneEdit = (EditText) this.findViewById(R.id.edtPhone);
		codeEdit = (EditText) this.findViewById(R.id.edtCode);
		passwordEdit = (EditText) this.findViewById(R.id.edtPassword);

		getCodeButton.setOnClickListener(clickListener);
		sendButton.setOnClickListener(clickListener);
		showPasswordIcon = (ImageView) this.findViewById(R.id.ivShowOrHidePsw);
		// The icon's selected state means the password is hidden; it starts selected, and the
		// click listener flips it together with the input type.
		showPasswordIcon.setSelected(true);
		showPasswordIcon.setOnClickListener(clickListener);
	}

	public void requestVerifyCode() {
		String phone = phoneEdit.getText().toString();

		if (phone == null || "".equals(phone)) {
			TaskUtil.showToast("手机号码不能为空!", this);
			return;
		}
		// The whole string must be 1 followed by ten digits, e.g. 13800000000 passes while
		// 1380000000 (ten digits) or 23800000000 fails.
		if (!phone.matches("^(1)\\d{10}$"))
		{
			TaskUtil.showToast("请输入正确手机号码!", this);
			return;
		}

		// Any earlier code request is handed to TaskUtil.cancelTask and the field is replaced, so
		// only the newest task is kept for onDestroy.
		TaskUtil.cancelTask(getCodeTask);
		getCodeTask = (GetVerifyCodeTask) new GetVerifyCodeTask()
				.executeParallel(phone);
	}

	// Returns "1" on success, otherwise the server message; null if the response can't be read.
	private String parseResultMessage(String response) {
		String message = null;
		try {
			if (response != null) {
				JSONObject object = new JSONObject(response);
				// The result stays null unless the reply has a success key and a non-null msg, so
				// even {"success":true} without msg gives null and is handled as a failure; parse
				// errors also end as null.
				if (JsonUtil.hasKey(object, "success")
						&& object.has("msg") && !object.isNull("msg")) {
					message = object.getBoolean("success") ? "1" : object
							.getString("msg");
				}
			}
		} catch (Exception e) {

		}
		return message;
	}

	/**
	 * Stops at the first failing check, in this order: phone present, phone format, code present,
	 * password present, length 6 to 16 inclusive, then ASCII letters and digits only.
	 */
	public void submitPasswordChange() {
		String phone = phoneEdit.getText().toString();
		String verifyCode = codeEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		if (phone == null || "".equals(phone)) {
			TaskUtil.showToast("手机号码不能为空!", this);
			return;
		}
		if (!phone.matches("^(1)\\d{10}$"))
		{
			TaskUtil.showToast("请输入正确手机号码!", this);
			return;
		}
		if (verifyCode == null || "".equals(verifyCode)) {
			TaskUtil.showToast("验证码不能为空!", this);
			return;
		}
		if (password == null || "".equals(password)) {
			TaskUtil.showToast("新密码不能为空!", this);
			return;
		}
		if (password.length() < 6 || password.length() > 16) {
			TaskUtil.showToast("请输入6-15位新密码", this);
			return;
		}
		if (password != null
					&& !password.matches("[A-Za-z0-9]+$")) {
			TaskUtil.showToast("输入新密码不能带中文、特殊符号(如:@,*,!,~,空格)",
					this);
			return;
		}
		
		TaskUtil.cancelTask(updatePasswordTask);
		updatePasswordTask = (UpdatePasswordTask) new UpdatePasswordTask()
				.executeParallel(phone, verifyCode, password);
	}

	class GetVerifyCodeTask extends ParallelAsyncTask {
		final LoginPasswordActivity activity = LoginPasswordActivity.this;
		private GetVerifyCodeTask() {
		}

		@Override
		protected Object doInBackground(Object... objs) {
			// The arguments given to executeParallel arrive as Object[]; Arrays.copyOf turns them
			// into String[], with the phone at index 0.
			return requestVerifyCode(Arrays.copyOf(objs, objs.length, String[].class));
		}

		@Override
		protected void onPostExecute(Object obj) {
			handleVerifyCodeResult((String) obj);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			getCodeButton.setEnabled(false);
			getCodeButton.setText("正在获取...");

			LoginPasswordActivity.this.showProgress("正在获取验证码,请稍等...");
		}

		protected String requestVerifyCode(String... params) {
			try {
				String response = TjrCptApi.getInstance().sendSms(params[0]);
				return parseResultMessage(response);
			} catch (Exception e) {

			}
			return null;
		}

		protected void handleVerifyCodeResult(String result) {
			if (result != null) {
				if ("1".equals(result)) {
					TaskUtil.showToast("获取验证码成功!", LoginPasswordActivity.this);
					// Any running countdown is cancelled first so an older timer does not keep
					// running alongside the new one after repeated successful requests.
					if (countDownTimer != null) {
						countDownTimer.cancel();
						countDownTimer = null;
					}
					// Built with this task, 60000 and 1000; the button is not re-enabled here but
					// left disabled while the timer runs.
					countDownTimer = new PasswordCountdownTimer(this, 60000, 1000);
					getCodeButton.setEnabled(false);
					countDownTimer.start();
				} else {
					getCodeButton.setEnabled(true);
					getCodeButton.setText("获取验证码");
					TaskUtil.showToast(result, LoginPasswordActivity.this);
				}
			} else {
				getCodeButton.setEnabled(true);
				getCodeButton.setText("获取验证码");
				TaskUtil.showToast("获取验证码失败!", LoginPasswordActivity.this);
			}
			LoginPasswordActivity.this.dismissProgress();
		}
	}

	class UpdatePasswordTask extends ParallelAsyncTask {

		@Override
		protected Object doInBackground(Object... objs) {
			return updatePassword(Arrays.copyOf(objs, objs.length, String[].class));
		}

		@Override
		protected void onPostExecute(Object obj) {
			handleUpdateResult((String) obj);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			sendButton.setEnabled(false);

			LoginPasswordActivity.this.showProgress(LoginPasswordActivity.this
					.getResources().getString(R.string.sending_date_message));
		}

		// Returns "1" on success, the server message or "-1" on failure, null on error.
		protected String updatePassword(String... params) {
			try {
				String response = TjrCptApi.getInstance().forgetPass(params[0],
						params[1], params[2]);
				// Parsing errors, including those from a null response, end in the catch and give
				// null, like a network error.
				JSONObject object = new JSONObject(response);

				// Example results: {"success":true} gives "1", {"success":false,"message":"m"}
				// gives "m", {"success":false} gives "-1", and a reply with no success key falls
				// through to null.
				if (JsonUtil.hasKey(object, "success")) {
					return object.getBoolean("success") ? "1" : JsonUtil
							.hasKey(object, "message") ? object
							.getString("message") : "-1";
				}
			} catch (Exception e) {

			}
			return null;
		}

		protected void handleUpdateResult(String result) {
			if (result != null) {
				if ("1".equals(result)) {
					TaskUtil.showToast("更新密码成功!", LoginPasswordActivity.this);

					Bundle bundle = new Bundle();
					IntentUtil.startActivity(LoginPasswordActivity.this,
							LoginActivity.class, bundle);
					IntentUtil.closeActivity(LoginPasswordActivity.this);
				} else if ("-1".equals(result)) {
					TaskUtil.showToast("更新密码失败!", LoginPasswordActivity.this);
				} else {
					TaskUtil.showToast(result, LoginPasswordActivity.this);
				}
			} else {
				sendButton.setEnabled(true);
				TaskUtil.showToast("你的网络不给力,网络超时!", LoginPasswordActivity.this);
			}

			// Runs whatever the result, so the send button is usable again after a failure toast
			// as well.
			sendButton.setEnabled(true);
			LoginPasswordActivity.this.dismissProgress();
		}
	}

	private class PasswordClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnSend:
				submitPasswordChange();
				break;
			case R.id.btnGetCode:
				requestVerifyCode();
				break;
			case R.id.ivShowOrHidePsw:
				if (showPasswordIcon.isSelected()) {
					passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					showPasswordIcon.setSelected(false);
				} else {
					passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					showPasswordIcon.setSelected(true);
				}
				// Changing the input type can move the cursor, so it is put back at the end of the
				// text.
				passwordEdit.setSelection(passwordEdit.getText().length());
				break;

			default:
				break;
			}
		}
	}
}
