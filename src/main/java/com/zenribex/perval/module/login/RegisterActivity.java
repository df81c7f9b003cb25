/*
 * Phone registration screen: the user requests an SMS code, then submits phone, code, password and
 * an invite code that is not validated. Each button validates input on the UI thread and starts a
 * parallel async task. That task calls TjrCptApi in the background and updates toasts, buttons,
 * progress and a countdown in onPostExecute. A successful code check does not finish registration
 * here. Instead, the password is hashed, the app's current user is cleared, and the details are
 * passed to LoginConfirmAllInfoActivity. Two text views open CommonWebViewActivity, and
 * Analytics.onEvent calls mark the page visit, the code tap and a successful code.
 */
package com.zenribex.perval.module.login;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.common.TJrLoginTypeEnum;
import com.lorvario.http.model.User;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.HashUtil;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.social.Analytics;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.common.web.CommonWebViewActivity;
import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.util.JsonUtil;

import java.util.Arrays;

import org.json.JSONObject;

public class RegisterActivity extends TJRBaseToolBarSwipeBackActivity {

	private EditText phoneEdit;
	private EditText codeEdit;
	private EditText passwordEdit;
	TextView getCodeButton;
	private TextView sendButton;
	private TextView feedbackButton;
	private TextView menuText;
	private TextView payAgreementText;
	private EditText inviteCodeEdit;
	private ImageView showPasswordIcon;

	private GetRegisterCodeTask getCodeTask;
	private RegisterTask registerTask;
	private CountDownTimer countDownTimer;

	private RegisterClickListener clickListener;

	@Override
	protected int getLayoutId() {
		return R.layout.login_register_activity;
	}

	@Override
	protected String getToolbarTitle() {
		return "注册";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initViews();
		Analytics.onEvent(this, "进入手机注册页面", "MTAPhoneRegToPhonePage");
	}

	@Override
	protected void onDestroy() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.onDestroy();
	}

	private void initViews() {
		clickListener = new RegisterClickListener();
		menuText = (TextView) this.findViewById(R.id.tvMenu);
		menuText.setText("新手指引");
		menuText.setTextColor(ContextCompat.getColor(this,R.color.quotation_red_color));
		payAgreementText = (TextView) this.findViewById(R.id.tvPayXeyi);
		sendButton = (TextView) this.findViewById(R.id.btnSend);
		getCodeButton = (TextView) this.findViewById(R.id.btnGetCode);
		phoneEdit = (EditText) this.findViewById(R.id.edtPhone);
		codeEdit = (EditText) this.findViewById(R.id.edtCode);
		passwordEdit = (EditText) this.findViewById(R.id.edtPassword);
		inviteCodeEdit = (EditText) this.findViewById(R.id.etInviteCode);

		getCodeButton.setOnClickListener(clickListener);
		sendButton.setOnClickListener(clickListener);
		feedbackButton = (TextView) this.findViewById(R.id.tvFankui);
		feedbackButton.setOnClickListener(clickListener);
		showPasswordIcon = (ImageView) this.findViewById(R.id.ivShowOrHidePsw);
		// Selected marks the password as hidden; the listener flips this flag along with the input
		// type.
		showPasswordIcon.setSelected(true);
		showPasswordIcon.setOnClickListener(clickListener);
		payAgreementText.setOnClickListener(clickListener);
		menuText.setOnClickListener(clickListener);
	}

	public void requestVerifyCode() {
		String phone = phoneEdit.getText().toString();

		if (phone == null || "".equals(phone)) {
			TaskUtil.showToast("手机号码不能为空!", this);
			return;
		}
		// Requires the full text to be 1 plus ten digits, so 13912345678 passes and 139123456 does
		// not.
		if (!phone.matches("^(1)\\d{10}$")) {
			TaskUtil.showToast("请输入正确手机号码!", this);
			return;
		}

		// The analytics event is logged only after both phone checks pass, before any earlier code
		// task is cancelled and replaced.
		Analytics.onEvent(this, "ClickType", "注册点击验证码按钮", "MTAPhoneRegReqCode");
		TaskUtil.cancelTask(getCodeTask);
		getCodeTask = (GetRegisterCodeTask) new GetRegisterCodeTask()
				.executeParallel(phone);
	}

	/**
	 * Stops at the first failing check, in order: phone present, phone format, code present,
	 * password present, length 6 to 16, then letters and digits only; the invite code is not
	 * checked and may be empty.
	 */
	public void submitRegistration() {
		String phone = phoneEdit.getText().toString();
		String verifyCode = codeEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		String inviteCode = inviteCodeEdit.getText().toString();
		if (phone == null || "".equals(phone)) {
			TaskUtil.showToast("手机号码不能为空!", this);
			return;
		}
		if (!phone.matches("^(1)\\d{10}$")) {
			TaskUtil.showToast("请输入正确手机号码!", this);
			return;
		}
		if (verifyCode == null || "".equals(verifyCode)) {
			TaskUtil.showToast("验证码不能为空!", this);
			return;
		}
		if (password == null || "".equals(password)) {
			TaskUtil.showToast("密码不能为空!", this);
			return;
		}
		if (password.length() < 6 || password.length() > 16) {
			TaskUtil.showToast("请输入6-15位密码!", this);
			return;
		}
		if (password != null && !password.matches("[A-Za-z0-9]+$")) {
			TaskUtil.showToast("输入密码不能带中文、特殊符号(如:@,*,!,~,空格)", this);
			return;
		}
		TaskUtil.cancelTask(registerTask);
		// The values go through the constructor, not executeParallel, so doInBackground receives
		// an empty array and register reads the fields instead.
		registerTask = (RegisterTask) new RegisterTask(phone, password,
				verifyCode, inviteCode).executeParallel();
	}

	class GetRegisterCodeTask extends ParallelAsyncTask {
		final RegisterActivity activity = RegisterActivity.this;
		private String errorMessage;

		private GetRegisterCodeTask() {
		}

		@Override
		protected Object doInBackground(Object... objs) {
			// Converts the Object[] from executeParallel to String[]; index 0 is the phone.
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
			RegisterActivity.this.showProgress(RegisterActivity.this
					.getResources().getString(R.string.load_desc_getcode));
		}

		protected String requestVerifyCode(String... params) {
			try {
				String response = TjrCptApi.getInstance().sendSms(params[0]);
				return parseVerifyCodeResponse(response);
			} catch (Exception e) {

			}
			return null;
		}

		protected void handleVerifyCodeResult(String result) {
			if (result != null) {
				if ("1".equals(result)) {
					Analytics.onEvent(RegisterActivity.this, "注册获取验证码成功", "MTAPhoneRegReqSucCode");
					TaskUtil.showToast("获取验证码成功!", RegisterActivity.this);
					if (countDownTimer != null) {
						countDownTimer.cancel();
						countDownTimer = null;
					}
					// Any previous timer was cancelled above; the new one is built with this task,
					// 60000 and 1000 and started while the button stays disabled.
					countDownTimer = new RegisterCountdownTimer(this, 60000,
							1000);
					getCodeButton.setEnabled(false);
					countDownTimer.start();
				} else {
					getCodeButton.setEnabled(true);
					getCodeButton.setText("获取验证码");
					TaskUtil.showToast(result, RegisterActivity.this);
				}
			} else {
				getCodeButton.setEnabled(true);
				getCodeButton.setText("获取验证码");
				// A null result can still have errorMessage set: for
				// {"success":"maybe","msg":"busy"} the msg is stored before getBoolean throws, so
				// "busy" is shown instead of the generic text.
				if (errorMessage != null) {
					TaskUtil.showToast(errorMessage, RegisterActivity.this);
				} else {
					TaskUtil.showToast("获取验证码失败!", RegisterActivity.this);
				}
			}
			RegisterActivity.this.dismissProgress();
		}

		// Returns "1" on success, otherwise the server message; keeps the message for later display.
		private String parseVerifyCodeResponse(String response) {
			String message = null;
			try {
				if (response != null) {
					JSONObject object = new JSONObject(response);
					if (JsonUtil.hasKey(object, "success")
							&& JsonUtil.hasKey(object, "msg")) {
						// Stored before success is read, so the message survives even if reading
						// success then fails; each request creates a new task, so this field
						// starts null every time.
						errorMessage = object.getString("msg");
						message = object.getBoolean("success") ? "1" : object
								.getString("msg");
					}
				}
			} catch (Exception e) {

			}
			return message;
		}
	}

	class RegisterTask extends ParallelAsyncTask {
		private String account;
		private String password;
		private String verifyCode;
		private String inviteCode;
		private Exception exception;

		/**
		 * Keeps all four inputs; the password is used only after a successful reply, hashed for
		 * the next screen.
		 */
		public RegisterTask(String account, String password, String verifyCode,
				String inviteCode) {
			this.account = account;
			this.password = password;
			this.verifyCode = verifyCode;
			this.inviteCode = inviteCode;
		}

		@Override
		protected Object doInBackground(Object... objs) {
			return register(Arrays.copyOf(objs, objs.length, String[].class));
		}

		@Override
		protected void onPostExecute(Object obj) {
			handleRegisterResult((String) obj);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			sendButton.setEnabled(false);
			RegisterActivity.this.showProgress("正在验证,请稍等...");
		}

		protected String register(String... params) {
			try {
				// Only account, code and invite code are sent; an exception is kept in the field
				// rather than returned.
				String response = TjrCptApi.getInstance().verifyCcode(account,
						verifyCode, inviteCode);
				return response;
			} catch (Exception e) {
				exception = e;
			}
			return null;
		}

		protected void handleRegisterResult(String result) {
			// A stored exception wins over any result and goes to ErrorHandler.
			if (exception != null) {
				ErrorHandler.handle(RegisterActivity.this, exception);
			} else if (result != null) {
				try {
					JSONObject json = new JSONObject(result);
					if (JsonUtil.hasKey(json, "success")) {
						if (json.getBoolean("success")) {
							Bundle bundle = new Bundle();
							bundle.putString("userAccount", account);
							// The password is hashed with HashUtil before it leaves this screen,
							// and the login type from TJrLoginTypeEnum.mb is added for the next
							// step.
							bundle.putString("password", HashUtil.hash(password));
							bundle.putString("mbEncry", TJrLoginTypeEnum.mb.type());
							bundle.putString("vcode", verifyCode);
							bundle.putString("c_code", inviteCode);

							// The app's current user is cleared before the confirmation screen
							// opens and this one closes.
							getApp().setUser((User) null);
							IntentUtil.startActivity((Context) RegisterActivity.this, LoginConfirmAllInfoActivity.class, bundle);
							IntentUtil.closeActivity(RegisterActivity.this);
						} else {   // 提示原因
							// A failed reply shows its msg when present; a reply without a success
							// key, or one that cannot be parsed, shows the generic send-failure
							// toast.
							if (JsonUtil.hasKey(json, "msg")) {
								TaskUtil.showToast(json.getString("msg"), RegisterActivity.this);
							} else {
								TaskUtil.showToast("发送失败", RegisterActivity.this);
							}
						}
					} else {
						TaskUtil.showToast("发送失败", RegisterActivity.this);
					}
				} catch (Exception e) {
					TaskUtil.showToast("发送失败", RegisterActivity.this);
				}
			} else {
				// Reached when the API returned null without throwing; both the code and send
				// buttons are made usable again.
				getCodeButton.setEnabled(true);
				TaskUtil.showToast("你的网络不给力,网络超时!", RegisterActivity.this);
			}
			sendButton.setEnabled(true);
			RegisterActivity.this.dismissProgress();
		}
	}

	private class RegisterClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btnSend:
				submitRegistration();
				break;
			case R.id.btnGetCode:
				requestVerifyCode();
				break;
			case R.id.btnBack:
				RegisterActivity.this.finish();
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
				// Switching input type can move the cursor, so it is set back to the end of the
				// text.
				passwordEdit.setSelection(passwordEdit.getText().length());
				break;
			case R.id.tvPayXeyi:
				// The agreement and guide texts each open CommonWebViewActivity with a page
				// address under the urls key.
				Bundle bundle = new Bundle();
				bundle.putString("urls", "https://pay.app.example/pay/protocol.html");
				IntentUtil.startActivity(RegisterActivity.this, CommonWebViewActivity.class, bundle);
				break;
			case R.id.tvMenu:
				// Reuses the bundle variable declared in the previous case, since all cases share
				// one switch scope; it is reassigned to a new Bundle, not shared.
				bundle = new Bundle();
				bundle.putString("urls", "https://web.app.example/sys/html/guides.html");
				IntentUtil.startActivity(RegisterActivity.this, CommonWebViewActivity.class, bundle);
				break;
			default:
				break;
			}
		}
	}

}
