/*
 * Finishes registration for an account whose credentials arrive in intent extras by collecting a
 * nickname, sex and optional avatar, then submitting them and opening LoginActivity on success.
 * For WeChat and QQ logins it first fetches profile data off the main thread, writes it into
 * shared fields, and posts updateUiRunnable to mainHandler so the views update on the handler's
 * thread. The avatar path is MyhomeSelectImageActivity, then MyHomeCropActivity (request codes 3
 * and 290), which sets avatarFile and hasFile. SubmitRegisterTask reads those fields, uploads the
 * file when hasFile is 1, and passes the returned download URL to register.
 */
package com.zenribex.perval.module.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorvario.http.common.TJrLoginTypeEnum;
import com.lorvario.http.image.ImageFileManager;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.ImageDisplayHelper;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.http.util.UserPrefs;
import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.lorvario.social.Analytics;
import com.lorvario.social.qq.QqAuthHelper;
import com.lorvario.social.util.BaseClickListener;
import com.lorvario.social.util.TextLengthWatcher;
import com.lorvario.social.wxapi.WxShareHelper;
import com.lorvario.task.ParallelAsyncTask;
import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;
import com.tencent.tauth.IRequestListener;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarActivity;
import com.zenribex.perval.common.callback.RequestCallback;
import com.zenribex.perval.common.model.ApiResponse;
import com.zenribex.perval.common.model.parser.ApiResponseParser;
import com.zenribex.perval.module.myhome.MyHomeCropActivity;
import com.zenribex.perval.module.myhome.MyhomeSelectImageActivity;
import com.zenribex.perval.util.DateUtil2;
import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.util.JsonUtil;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URI;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginConfirmAllInfoActivity extends TJRBaseToolBarActivity {
	private ImageDisplayHelper imageLoader;
	BaseDialog exitDialog;
	/**
	 * A Handler built without a Looper binds to the looper of the thread that loads the class;
	 * both background profile paths post UI work through it.
	 */
	static Handler mainHandler = new Handler(); // 主线程处理器

	/**
	 * Property name given to ObjectAnimator, so each entrance animation drives the view's alpha.
	 */
	private final String animationProperty = "alpha";
	
	private SharedPreferences prefs;
	private TextView confirmButton;
	EditText nameEdit;
	
	private RadioGroup sexGroup;
	
	private Bundle extras;
	private String userAccount, password,loginType;
	private String vcode;
	private String countryCode;

	/**
	 * avatar related
	 */
	private ImageFileManager apiClient;
	
	private String avatarFileName;
	private File avatarFile;
	private ImageView avatarView;
	/**
	 * Request code for the image picker; the crop step that follows uses the literal 290.
	 */
	public final int requestCodeSelectImage = 3;
	private AvatarClickListener avatarClickListener;
	/**
	 * sex holds "1" for male and "0" for female, the same mapping fillUserInfo and
	 * submitRegistration use for the radio group.
	 */
	private String headImageUrl, sex, nickname,unionId; // unionId:唯一标示id
	private String downloadUrl;
	/**
	 * Set to 1 only after setAvatarUri builds avatarFile from a crop result, and back to 0 if that
	 * fails; only 1 makes SubmitRegisterTask upload.
	 */
	private int hasFile;
	TextLengthWatcher textWatcher;//监听姓名长度

	@Override
	public void onBackPressed() {
		// The dialog is built once and reused; back press only shows it and never calls
		// super.onBackPressed here.
		if(exitDialog == null){
			exitDialog = new ConfirmInfoDialogListener(this, this);
			exitDialog.setTitleText("退出注册");
			exitDialog.setContentText("您确定要退出吗?您还没有完成注册");
			exitDialog.setCancelText("取消");
			exitDialog.setConfirmText("退出");
		}
		
		// Skips showing on a finishing activity and avoids a second show while it is already
		// visible.
		if(!isFinishing() && !exitDialog.isShowing()){
			exitDialog.show();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.login_confirm_allinfo_activity;
	}
	
	@Override
	protected String getToolbarTitle() {
		return "";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = UserPrefs.getUserPreferences(this);
		apiClient = getApp().getImageFileManager();
		extras = getIntent().getExtras();
		// All three keys are required, while c_code and vcode may be absent and then reach
		// register as null.
		if (extras != null && extras.containsKey("userAccount") &&
				extras.containsKey("password") && extras.containsKey("mbEncry")) {
			userAccount = extras.getString("userAccount");
			password = extras.getString("password");
			
			loginType = extras.getString("mbEncry");
			countryCode = extras.getString("c_code");
			vcode = extras.getString("vcode");
			UserPrefs.saveFirstLogin(getApp(), 0);
		} else {
			TaskUtil.showToast("登录失败", this);
			finish();
			return;
		}

		avatarClickListener = new AvatarClickListener();
		imageLoader = new ImageDisplayHelper();
		avatarView = (ImageView) findViewById(R.id.ivPhoto);
		avatarView.setOnClickListener(avatarClickListener);

		nameEdit = (EditText) findViewById(R.id.etName);
		// 对输入长度进行监听
		textWatcher = new TextLengthWatcher(6,new EmptySocialCallback(this));
		nameEdit.addTextChangedListener(textWatcher);
		nameEdit.setOnKeyListener(new HideKeyboardOnEnterListener(this));
		sexGroup = (RadioGroup) findViewById(R.id.rgSex);
		// Male is the default, so a sex is always checked even when no third-party data arrives.
		sexGroup.check(R.id.rbMan);//默认选中男

		confirmButton = (TextView) findViewById(R.id.confirm_allinfo_btn_sureall);
		confirmButton.setOnClickListener(new NameValidationClickListener(this));

		// Runs after every view is looked up, because the profile results later write into
		// nameEdit, sexGroup and avatarView.
		prefillFromThirdParty();

		//Set initial view states for entrance animation.
		ViewHelper.setAlpha(nameEdit, 0f);
		ViewHelper.setAlpha(sexGroup, 0f);
		ViewHelper.setAlpha(confirmButton, 0f);

		// The two clones copy this 200 ms alpha 0 to 1 animation and are retargeted to the sex
		// group and button.
		Animator nameAnim = ObjectAnimator.ofFloat(nameEdit, animationProperty, new float[]{0f, 1f}).setDuration(200L);
		Animator sexAnim = nameAnim.clone();
		sexAnim.setTarget(sexGroup);
		Animator buttonAnim = nameAnim.clone();
		buttonAnim.setTarget(confirmButton);

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playSequentially(nameAnim, sexAnim, buttonAnim);
		// Setting the set's duration applies 300 ms to each child, so the three sequential fades
		// take about 900 ms.
		animatorSet.setDuration(300L);
		animatorSet.start();
		
		Analytics.onEvent(this, "进入个人信息注册页面", "MTAPhoneRegToUserPage");
	}
	
	/**
	 * 从微信或者QQ获取信息
	 */
	private void prefillFromThirdParty() {
		// Calling equals on the constant means a null loginType matches no branch and nothing is
		// prefilled.
		if (TJrLoginTypeEnum.weixin.type().equals(loginType)) {
			WxShareHelper helper = new WxShareHelper(this);
			startWeChatTask(helper);
		} else if (TJrLoginTypeEnum.qq.type().equals(loginType)) {
			QqAuthHelper authTask = new QqAuthHelper(this, null, null);
			// The listener is built inside this call, so its constructor fires callback.onStart
			// before the request is sent.
			authTask.getClient().requestAsync("user/get_user_info", null, "GET",
					new QqUserInfoListener(new ProgressCallbackAdapter(this)), null);
		} else if (TJrLoginTypeEnum.sinawb.type().equals(loginType)) {

		}
	}

	/**
	 * 用户信息填充
	 */
	final void fillUserInfo() {
		// Fields stay null when a fetch failed early, and the matching view is then left as it is.
		if (headImageUrl != null) {
			imageLoader.displayPlain(headImageUrl, avatarView);
			avatarView.setOnClickListener(avatarClickListener);
		}
		if (nickname != null) {
			nameEdit.setText(nickname);
		}
		// Any value other than "0" or "1", including null, selects male.
		if ("0".equals(sex)) {
			sexGroup.check(R.id.rbWomen);
		} else if ("1".equals(sex)) {
			sexGroup.check(R.id.rbMan);
		} else {
			sexGroup.check(R.id.rbMan);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picker returns a string extra "uri", which is forwarded as "bitmap" to the crop
		// screen under request code 290.
		if (requestCode == requestCodeSelectImage) { //当选择图库之后 进行裁剪事件
			if ((data != null) && (data != null)) {
				if (!TextUtils.isEmpty(data.getStringExtra("uri"))) {
					Intent intent = new Intent();
					intent.putExtra("bitmap", data.getStringExtra("uri"));
					IntentUtil.startForResult(LoginConfirmAllInfoActivity.this, MyHomeCropActivity.class, intent, 290);
				}
			}
		} else if (requestCode == 290) {
			if (data != null) {
				// 获取裁剪好的图片
				setAvatarUri(data.getData());
				TaskUtil.log(Log.VERBOSE, "hasFile is " + hasFile);
				if (avatarFile != null) {
					imageLoader.displayPlain(Uri.fromFile(avatarFile).toString(), avatarView);
				}
				avatarView.setOnClickListener(avatarClickListener);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * A null uri leaves the earlier avatar state unchanged.
	 */
	private void setAvatarUri(Uri uri) {
		if (uri != null) {
			try {
				String mytime = DateUtil2.formatCompactTime(DateUtil2.now());
				// The name is a compact timestamp followed by "_user.png.bm", and it is sent along
				// with the file on upload.
				avatarFileName = mytime + "_user.png" + ".bm";
				URI fileuri = new URI(uri.toString());
				avatarFile = new File(fileuri);
				hasFile = 1;
			} catch (Exception e) {
				hasFile = 0;
				e.printStackTrace();
			}
		}
	}

	private class AvatarClickListener extends BaseClickListener {
		@Override
		public void onViewClick(View v) {
			// Only the avatar view is handled; clicks on other views do nothing.
			switch (v.getId()) {
			case R.id.ivPhoto:
				Intent intent = new Intent();
				intent.putExtra("type", "setHead");
				IntentUtil.startForResult(LoginConfirmAllInfoActivity.this,
						MyhomeSelectImageActivity.class, intent, requestCodeSelectImage);
				break;
			}
		}
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Items 1 and 2 are consumed without any action, and every other item goes to the
		// superclass.
		switch (item.getItemId()) {
		case 1:
		case 2:
			break;
		default:
			return super.onContextItemSelected(item);
		}
		return true;
	}
	
	/**
	 * One shared runnable is posted by both the WeChat and QQ paths after they set the profile
	 * fields.
	 */
	private Runnable updateUiRunnable = new InfoConfirmRunnable(this);

	
	/**
	 * 微信获取用户信息的工作线程
	 */
	private WeChatUserInfoTask wechatTask;
	
	private void startWeChatTask(WxShareHelper helper) {
		// Cancels any earlier fetch before starting a new one, so wechatTask refers only to the
		// latest.
		TaskUtil.cancelTask(wechatTask);
		wechatTask = (WeChatUserInfoTask) new WeChatUserInfoTask(helper).executeParallel(new String[0]);
	}

	/**
	 * 获取用户的微信信息
	 */
	private class WeChatUserInfoTask extends ParallelAsyncTask<String, Void, String> {

		private WxShareHelper helper;

		public WeChatUserInfoTask(WxShareHelper helper) {
			this.helper = helper;
		}

		@Override
		protected void onPreExecute() {
			showProgress((CharSequence) getResources().getString(R.string.load_desc_loading));
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				String result = helper.fetchUserInfo(LoginConfirmAllInfoActivity.this.password, userAccount);
				// getString throws when a key is missing, which jumps to the catch: fields already
				// assigned keep their values and the UI post is skipped.
				JSONObject resObj = new JSONObject(result);

				// 昵称
				nickname = resObj.getString("nickname");
				// 头像
				headImageUrl = resObj.getString("headimgurl");
				// 性别
				String sinaSex = resObj.getString("sex");
				// WeChat reports "1" for male and "2" for female; these map to "1" and "0", and
				// any other value falls back to "1".
				if ("1".equals(sinaSex)) {
					sex = "1";
				} else if ("2".equals(sinaSex)) {
					sex = "0";
				} else {
					sex = "1";
				}
				// unionid唯一标示用户
				if (resObj.has("unionid")) {
					unionId = resObj.getString("unionid");
				}
				
				if(nickname!=null && !"".equals(nickname)){
					UserPrefs.saveWeixinScreenName(prefs, nickname);
				}
				
				// Fields are written on the worker thread and read only after this post runs on
				// the handler's thread.
				mainHandler.post(updateUiRunnable);

			} catch (Exception e) {
				// 获取失败时保留默认信息
			}
			// The result is unused; onPostExecute only dismisses the progress shown in
			// onPreExecute.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			dismissProgress();
		}
	}
	
	
	/**
	 * 提交注册信息到服务器的后台任务
	 */
	private SubmitRegisterTask registerTask;

	/**
	 * 提交注册信息
	 */
	void submitRegistration(String nickName) {
		Analytics.onEvent(this, "注册点击下一步按钮", "MTAPhoneRegOnClickHome");
		
		// Cancels any earlier submission before a new one starts.
		TaskUtil.cancelTask(registerTask);
		String sex = "1";// 男
		if (sexGroup.getCheckedRadioButtonId() == R.id.rbWomen) {
			sex = "0";// 女
		}

		// doInBackground reads the parameters by position: index 0 is the nickname and index 1 is
		// the sex code.
		registerTask = (SubmitRegisterTask) new SubmitRegisterTask().executeParallel(new String[]{nickName, sex});
	}
	
	private class SubmitRegisterTask extends ParallelAsyncTask<String, Void, String> {

		private Exception error;
		private ApiResponse response;

		private String nickName;
		private String sexCode;

		@Override
		protected void onPreExecute() {
			showProgress((CharSequence) getResources().getString(R.string.load_desc_sending));
		}

		@Override
		protected String doInBackground(String... params) {
			String result = null;

			try {
				nickName = params[0];
				sexCode = params[1];

				// A failed or unsuccessful upload leaves downloadUrl as it was, and registration
				// still goes ahead.
				if (hasFile == 1) {
					String resUploadFile = TjrCptApi.getInstance().uploadUserLogo(avatarFile, avatarFileName);
					if (!TextUtils.isEmpty(resUploadFile)) {
						response = new ApiResponseParser().parse(new JSONObject(resUploadFile));
						if (response != null && response.isSuccess()) {
							JSONObject sourceObj = response.parseData();
							if (JsonUtil.hasKey(sourceObj, "download_url")) {
								downloadUrl = sourceObj.getString("download_url");
							}
						}
					}
				}

				// 注册
				result = TjrCptApi.getInstance().register(userAccount, password, nickName, sexCode, null, downloadUrl, vcode, countryCode);
			} catch (Exception e) {
				// The exception is kept for the main thread; result stays null, so
				// onRegisterResult also shows the failure toast.
				error = e;
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			onRegisterResult(result);
		}

		protected void onRegisterResult(String result) {
			// After the error is reported, a null result still falls through to the failure toast
			// below.
			if (error != null) {
				ErrorHandler.handle(LoginConfirmAllInfoActivity.this,error);
			}

			if (result != null) {
				try {
					JSONObject object = new JSONObject(result);
					boolean success = false;
					// Without a "success" key the response is dropped silently, with no toast and
					// no navigation.
					if (JsonUtil.hasKey(object, "success")) {
						// 检查是否注册成功
						String msg = "";
						if (JsonUtil.hasKey(object, "msg")) {
							msg = object.getString("msg");
						}

						if (!TextUtils.isEmpty(msg)) {
							TaskUtil.showToast(msg, LoginConfirmAllInfoActivity.this);
						}

						// getBoolean throws on a missing or non-boolean value, which ends in the
						// failure toast in the catch.
						success = object.getBoolean("success");
						if (success) {
							// On success, LoginActivity gets the same credentials with mbEncry
							// switched to the mb type, plus the raw response as myinfo; this
							// activity does not finish itself here.
							Bundle bundle = new Bundle();
							bundle.putString("userAccount", LoginConfirmAllInfoActivity.this.userAccount);
							bundle.putString("password", LoginConfirmAllInfoActivity.this.password);
							bundle.putString("mbEncry", TJrLoginTypeEnum.mb.type());
							bundle.putBoolean("is_login", true);
							bundle.putString("myinfo", result);
							IntentUtil.startActivity((Context) LoginConfirmAllInfoActivity.this, LoginActivity.class, bundle);
						}
					}
				} catch (Exception e) {
					TaskUtil.showToast("注册失败", LoginConfirmAllInfoActivity.this);
				}
			} else {
				TaskUtil.showToast("注册失败", LoginConfirmAllInfoActivity.this);
			}

			// Runs on every path, so the progress shown in onPreExecute is always dismissed.
			dismissProgress();
		}
	}
	
	private class QqUserInfoListener implements IRequestListener {

		private RequestCallback callback;

		public QqUserInfoListener(RequestCallback callback) {
			this.callback = callback;
			if (callback != null) {
				callback.onStart();
			}
		}

		/**
		 * The JSON overload is the success path, and it hands the object to parseUserInfo.
		 */
		public void a(JSONObject jsonObj, Object state) {
			parseUserInfo(jsonObj, state);
		}

		/**
		 * Each error overload passes the request state, not the exception, to onResult, and leaves
		 * the profile fields unset.
		 */
		public void a(IOException e, Object state) {
			if (callback != null) {
				callback.onResult(state);
			}
		}

		protected void parseUserInfo(JSONObject jsonObj, Object state) {
			try {
				nickname = jsonObj.getString("nickname");
				headImageUrl = jsonObj.getString("figureurl_qq_1");
				String qqSex = jsonObj.getString("gender");
				// QQ gender arrives as the Chinese words for male and female, which map to "1" and
				// "0"; anything else falls back to "1".
				if("男".equals(qqSex)){
					sex = "1";
				}else if("女".equals(qqSex)){
					sex = "0";
				}else{
					sex = "1";
				}
				
				if(nickname!=null && !"".equals(nickname)){
					UserPrefs.saveQqScreenName(prefs, nickname);
				}
				
				mainHandler.post(updateUiRunnable);

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The callback receives the JSON even when parsing failed, so onResult follows onStart
			// on this path as well.
			if (callback != null) {
				callback.onResult(jsonObj);
			}
		}

		public void a(MalformedURLException error, Object state) {
			if (callback != null) {
				callback.onResult(state);
			}
		}

		public void a(SocketTimeoutException error, Object state) {
			if (callback != null) {
				callback.onResult(state);
			}
		}

		public void a(NetworkUnavailableException e, Object state) {
			if (callback != null) {
				callback.onResult(state);
			}
		}

		public void a(HttpStatusException e, Object state) {
			if (callback != null) {
				callback.onResult(state);
			}
		}

		public void a(Exception e, Object state) {
			if (callback != null) {
				callback.onResult(state);
			}
		}

		public void a(JSONException e, Object state) {
			if (callback != null) {
				callback.onResult(state);
			}
		}

		public void a(ConnectTimeoutException e, Object state) {
			if (callback != null) {
				callback.onResult(state);
			}
		}
	}
}
