/*
 * Runs the login screen: phone/password login with an optional SMS verification code, plus WeChat
 * and QQ authorization paths. A login-button tap runs LoginTask off the main thread. Its JSON
 * reply goes to handleLoginResponse, which also handles replies passed in through onNewIntent; it
 * stores the token and user, closes the screen and can open the activity named by the "pkg"/"cls"
 * extras. startWeChatLogin exchanges a WeChat code for tokens through WeChatLoginTask, then feeds
 * them back into startLogin. onCreate registers two broadcast receivers that onDestroy
 * unregisters, and onDestroy also cancels the SMS countdown timer started by GetCodeTask.
 */
package com.zenribex.perval.module.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvario.http.common.AppContext;
import com.lorvario.http.common.TJrLoginTypeEnum;
import com.lorvario.http.model.User;
import com.lorvario.http.model.parser.UserParser;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.LoadingDialog;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.http.util.UserPrefs;
import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.lorvario.social.Analytics;
import com.lorvario.social.qq.QqAuthHelper;
import com.lorvario.social.util.BaseClickListener;
import com.lorvario.social.wxapi.WxShareHelper;
import com.lorvario.task.ParallelAsyncTask;
import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;
import com.tencent.tauth.IRequestListener;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.R;
import com.zenribex.perval.data.cache.FollowCache;
import com.zenribex.perval.common.base.BaseBarActivity;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.common.web.CommonWebViewActivity;
import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.util.JsonUtil;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import java.util.Arrays;

import org.json.JSONObject;

public class LoginActivity extends TJRBaseToolBarSwipeBackActivity {

    /**
     * Created in onCreate and used by WeChatLoginTask to turn a WeChat authorization code into
     * tokens.
     */
    private WxShareHelper wxApi;
    /**
     * 登陆
     */
    private TextView loginButton;
    private TextView registerButton;
    private TextView forgetPasswordButton;
    private EditText phoneInput;
    private EditText passwordInput;
    /**
     * 验证码输入框
     */
    private LinearLayout verifyCodeLayout;


    /**
     * 验证码
     */
    private EditText codeInput;


    /**
     * 显示 隐藏 密码按钮
     */
    private ImageView showPasswordToggle;

    /**
     * User preferences from UserPrefs, where the QQ, WeChat and login info are saved.
     */
    private SharedPreferences sharedPreferences;
    /**
     * Read from the "cls", "pkg" and "params" extras in onCreate. After a successful login,
     * handleLoginResponse opens this target, but only when both class and package are non-empty.
     */
    private String launchClassName;
    private String launchPackageName;
    private String launchParams;
    /**
     * Only dismissed in onStop and onResume, and only when non-null.
     */
    private LoadingDialog loadingDialog;

    /**
     * At most one countdown exists at a time. A new successful code request cancels the old timer
     * before starting another, and onDestroy cancels it.
     */
    private CountDownTimer codeTimer;

    /**
     * 获取保密手机号登录验证码的异步任务
     */
    private GetCodeTask getCodeTask;
    /**
     * Each task field holds the latest run, so a new request can cancel the one before it.
     */
    private LoginTask loginTask;
    private WeChatLoginTask weChatLoginTask;
    /**
     * 获取验证码按钮
     */
    TextView getCodeButton;
    InputMethodManager inputMethodManager;
    RelativeLayout rootLayout;
    BaseDialog progressView;
    /**
     * 风险提示
     */
    private TextView riskInformingView;
    /**
     * logo
     */
    ImageView logoView;
    /**
     * QQ登录辅助类
     */
    QqAuthHelper qqAuthHelper;

    /**
     * Built during activity construction, so it posts to the main thread's looper. This lets QQ
     * request callbacks touch the UI.
     */
    private final Handler mainHandler = new Handler();


    /**
     * Shared by every QQ openid failure path, so all errors end in the same handling.
     */
    private Runnable failureRunnable = new AuthFailedRunnable(this);
    /**
     * Both receivers are created with the activity, so they are non-null when registered in
     * onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver qqBrowserReceiver = new OAuthResultReceiver(this);
    private BroadcastReceiver wxLoginReceiver = new WeixinCodeReceiver(this);


    /**
     * Used only from onNewIntent. It logs in from extras passed by another screen rather than from
     * typed input. It returns quietly when the intent or its extras are missing.
     */
    private void handleLoginIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        Bundle processParametersBundle = intent.getExtras();
        if (processParametersBundle == null) {
            return;
        }
        // A missing "is_login" defaults to false, so only the analytics event and the log run. No
        // login is attempted.
        boolean isLogin = processParametersBundle.getBoolean("is_login", false);
        String bAcount = processParametersBundle.getString("userAccount");
        String bPassword = processParametersBundle.getString("password");
        String mbEncrypted = processParametersBundle.getString("mbEncry");
        String bjson = processParametersBundle.getString("myinfo");
        Analytics.onEvent(this, "注册成功进入主页", "MTAPhoneRegToHome");
        TaskUtil.log(Log.VERBOSE, "Login processInputParams is isLogin " + isLogin + " bAcount is " + bAcount
                + " bjson is " + bjson);
        // The "myinfo" extra is treated as the raw server JSON and goes through the same path as a
        // LoginTask reply, with "mbEncry" as the login type.
        if (isLogin) {
            handleLoginResponse(bjson, bAcount, bPassword, mbEncrypted);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        TaskUtil.log(Log.VERBOSE, "LoginActivity--->       onNewIntent");
        handleLoginIntent(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    protected String getToolbarTitle() {
        return "登录";
    }

    /**
     * Reads the launch extras first, so handleLoginResponse has the post-login target before any
     * login can finish.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                parseParams(bundle, new JsonBundleFiller(this));
                launchClassName = bundle.getString("cls");
                launchPackageName = bundle.getString("pkg");
                launchParams = bundle.getString("params");
            }
        }
        // Hooks keyboard show/hide through the immersion bar set up by the base class, so
        // super.onCreate must run first.
        immersionBar
                .setOnKeyboardListener(new KeyboardVisibilityListener(this));
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        sharedPreferences = UserPrefs.getUserPreferences(this);
        wxApi = new WxShareHelper(this);

        // Receivers for the WeChat login action and the QQ browser action. Their registration is
        // paired with the unregister calls in onDestroy.
        registerReceiver(wxLoginReceiver, new IntentFilter(
                "com.lorvario.intent.action.WX_AUTH_LOGGED_IN"));
        registerReceiver(qqBrowserReceiver, new IntentFilter(
                "com.tencent.auth.BROWSER"));
        ViewClickListener listener = new ViewClickListener();
        loginButton = (TextView) findViewById(R.id.btnLogin);
        registerButton = (TextView) findViewById(R.id.btnMBreg);
        forgetPasswordButton = (TextView) findViewById(R.id.btForgetPassword);
        phoneInput = (EditText) findViewById(R.id.etUserName);
        passwordInput = (EditText) findViewById(R.id.etPassword);
        verifyCodeLayout = (LinearLayout) findViewById(R.id.llCode);
        getCodeButton = (TextView) findViewById(R.id.btnGetCode);
        getCodeButton.setOnClickListener(listener);
        codeInput = (EditText) findViewById(R.id.edtCode);
        rootLayout = (RelativeLayout) findViewById(R.id.rlsys);

        showPasswordToggle = (ImageView) findViewById(R.id.ivShowOrHidePsw);
        // Selected means the password is masked, which matches the masked input type of the field
        // at start. The toggle handler relies on this pairing.
        showPasswordToggle.setSelected(true);
        showPasswordToggle.setOnClickListener(listener);
        forgetPasswordButton.setOnClickListener(listener);
        registerButton.setOnClickListener(listener);
        loginButton.setOnClickListener(listener);
        // Lets the Enter key on the password field trigger login without the button.
        passwordInput.setOnKeyListener(new EnterKeyListener(this));
        riskInformingView = (TextView) findViewById(R.id.tvRiskInforming);
        riskInformingView.setOnClickListener(listener);
        logoView = (ImageView) findViewById(R.id.ivLogo);
    }

    /**
     * Cleans up what onCreate and GetCodeTask set up. The timer is nulled so nothing keeps a
     * reference to a finished countdown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (codeTimer != null) {
            codeTimer.cancel();
            codeTimer = null;
        }
        if (wxLoginReceiver != null) {
            unregisterReceiver(wxLoginReceiver);
        }
        if (qqBrowserReceiver != null) {
            unregisterReceiver(qqBrowserReceiver);
        }
    }

    /**
     * Closes any loading dialog when the screen leaves view, so no window is left tied to a hidden
     * activity.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only runs once a QQ helper with a client exists, so results from other screens before
        // any QQ setup are not passed on.
        if (qqAuthHelper != null && qqAuthHelper.getClient() != null) {
            qqAuthHelper.getClient().a(requestCode, resultCode, data);
        }
    }

    /**
     * One listener serves every clickable view and dispatches by view id.
     */
    private class ViewClickListener extends BaseClickListener {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                case R.id.btnLogin:
                    // Checks the phone field before the password field, so with both empty only
                    // the account prompt shows.
                    if (TextUtils.isEmpty(phoneInput.getText())) {
                        TaskUtil.showToast("请输入手机账号", LoginActivity.this);
                    } else if (TextUtils.isEmpty(passwordInput.getText())) {
                        TaskUtil.showToast("请输入手机密码", LoginActivity.this);
                    } else {
                        Analytics.onEvent(getApp(), "点击登录事件", "MTAPhoneOnClick");
                        submitLogin();
                    }
                    break;
                case R.id.ivShowOrHidePsw:
                    // Selected means masked, so tapping a selected toggle shows the password as
                    // plain text and deselects it. The else branch masks it again.
                    if (showPasswordToggle.isSelected()) {
                        passwordInput
                                .setInputType(InputType.TYPE_CLASS_TEXT
                                        | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        showPasswordToggle.setSelected(false);
                    } else {
                        passwordInput
                                .setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                                        | InputType.TYPE_CLASS_TEXT);
                        showPasswordToggle.setSelected(true);
                    }
                    // Changing the input type can move the cursor, so it is put back after the
                    // last character.
                    passwordInput.setSelection(passwordInput.getText()
                            .length());
                    break;

                case R.id.btnGetCode:
                    // Asking for a code needs the password as well as the phone, with the same
                    // prompts and order as the login button.
                    if (TextUtils.isEmpty(phoneInput.getText())) {
                        TaskUtil.showToast("请输入手机账号", LoginActivity.this);
                    } else if (TextUtils.isEmpty(passwordInput.getText())) {
                        TaskUtil.showToast("请输入手机密码", LoginActivity.this);
                    } else {
                        startGetCode(phoneInput.getText().toString().trim());
                    }
                    break;
                case R.id.btnMBreg:
                    IntentUtil.startActivity(LoginActivity.this,
                            RegisterActivity.class, null);
                    break;
                case R.id.btForgetPassword:
                    IntentUtil.startActivity(LoginActivity.this,
                            LoginPasswordActivity.class, null);
                    break;
                case R.id.tvRiskInforming:
                    Bundle bundle = new Bundle();
                    bundle.putString("urls", "https://web.example/article/detail.do?article_id=23");
                    IntentUtil.startActivity(LoginActivity.this, CommonWebViewActivity.class,
                            bundle);
                    break;


            }
        }
    }

    /**
     * Hides the keyboard and trims all three fields. An unused, empty code field goes through as
     * an empty string.
     */
    final void submitLogin() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
        startLogin(phoneInput.getText().toString().trim(), passwordInput
                .getText().toString().trim(), codeInput.getText().toString()
                .trim());
    }

    /**
     * Cancels any running WeChat exchange, so only the latest code is used.
     */
    void startWeChatLogin(String code) {
        TaskUtil.cancelTask(weChatLoginTask);
        weChatLoginTask = (WeChatLoginTask) new WeChatLoginTask()
                .executeParallel(code);
    }


    /**
     * 获取保密手机号登录验证码的异步任务
     */
    class GetCodeTask extends ParallelAsyncTask {
        /**
         * Both the worker and UI steps use the enclosing activity's views and timer.
         */
        final LoginActivity activity = LoginActivity.this;
        /**
         * Set from the reply's "msg" whenever the reply has both "success" and "msg". It covers
         * the case where "msg" was read but parsing failed later, for example a non-boolean
         * "success", which leaves the result null.
         */
        private String errorMessage;

        private GetCodeTask() {
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Turns the varargs Object array into String[]. The phone number is element 0.
            return requestCode(Arrays.copyOf(params, params.length, String[].class));
        }

        @Override
        protected void onPostExecute(Object result) {
            onCodeResult((String) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Disables the button while the request runs, so repeated taps cannot start parallel
            // SMS sends.
            getCodeButton.setEnabled(false);
            getCodeButton.setText("正在获取...");
            showProgress(getResources().getString(R.string.load_desc_getcode));
        }

        /**
         * Runs on the worker thread. Any exception from sending the SMS is logged and yields null,
         * which onCodeResult shows as a failure.
         */
        protected String requestCode(String... params) {
            String result = null;
            try {
                String resposeToken = TjrCptApi.getInstance().sendSms(
                        params[0]);

                result = parseCodeResponse(resposeToken);
            } catch (Exception e) {
                Log.e("LoginActivity", "sendSms failed", e);
            }
            return result;
        }

        protected void onCodeResult(String code) {
            // Three outcomes: "1" starts the countdown, any other string is the server message
            // shown as a toast, and null falls back to errorMessage or a generic failure toast.
            if (code != null) {
                if ("1".equals(code)) {
                    // success
                    TaskUtil.showToast("获取验证码成功!", LoginActivity.this);
                    if (codeTimer != null) {
                        codeTimer.cancel();
                        codeTimer = null;
                    }
                    // A countdown of 60000 ms total with a 1000 ms tick, which means 60 one-second
                    // steps. The button stays disabled until the timer re-enables it.
                    codeTimer = new LoginCountdownTimer(this, 60000L, 1000L);
                    getCodeButton.setEnabled(false);
                    codeTimer.start();
                } else {
                    // fail
                    getCodeButton.setEnabled(true);
                    getCodeButton.setText("获取验证码");
                    TaskUtil.showToast(code, LoginActivity.this);
                }
            } else {
                getCodeButton.setEnabled(true);
                getCodeButton.setText("获取验证码");
                if (errorMessage != null) {
                    TaskUtil.showToast(errorMessage, LoginActivity.this);
                } else {
                    TaskUtil.showToast("获取验证码失败!", LoginActivity.this);
                }
            }
            // Runs on every path, so the progress view never stays up after a reply.
            dismissProgress();
        }

        /**
         * Returns "1" when "success" is true, the "msg" text when it is false, and null when the
         * body is null, not JSON, or lacks either key. Parse errors are swallowed to null.
         */
        private String parseCodeResponse(String response) {
            String result = null;
            try {
                if (response != null) {
                    JSONObject responseJson = new JSONObject(response);
                    // Both keys must exist. A reply with "success" but no "msg" yields null even
                    // if it succeeded.
                    if (JsonUtil.hasKey(responseJson, "success")
                            && JsonUtil.hasKey(responseJson, "msg")) {
                        errorMessage = responseJson.getString("msg");
                        boolean success = responseJson.getBoolean("success");
                        if (success) {
                            result = "1";
                        } else {
                            result = responseJson.getString("msg");
                        }

                    }
                }
            } catch (Exception e) {
            }
            return result;
        }
    }

    /**
     * Cancels the previous code request before starting a new one for the given number.
     */
    public void startGetCode(String phoneNumb) {
        TaskUtil.cancelTask(getCodeTask);
        getCodeTask = (GetCodeTask) new GetCodeTask().executeParallel(phoneNumb);
    }

    /**
     * The third argument fills LoginTask's mbEncrypted slot. The phone path passes the SMS code;
     * the WeChat path passes the WeChat login type.
     */
    final void startLogin(String phoneNumb, String password, String code) {
        TaskUtil.cancelTask(loginTask);
        loginTask = (LoginTask) new LoginTask(phoneNumb, password, code)
                .executeParallel();
    }

    /**
     * Callback for the QQ openid request. These callbacks run off the main thread, so every
     * outcome is handed to mainHandler.
     */
    class OpenIdRequestListener implements IRequestListener {
        final LoginActivity activity = LoginActivity.this;

        @Override
        public void a(JSONObject jsonObject, Object state) {
            handleOpenId(jsonObject, state);
        }

        /**
         * A reply without "openid" counts as a failure, just like an exception while reading it.
         * The openid is stored in the QQ client, the helper and the preferences before the success
         * task is posted.
         */
        protected void handleOpenId(JSONObject jsonObject, Object state) {
            String openId = null;
            try {
                if (jsonObject.has("openid")) {
                    openId = jsonObject.getString("openid");
                }
                if (openId == null) {
                    notifyFailure();
                } else {
                    qqAuthHelper.getClient().a(openId);
                    qqAuthHelper.setOpenId(openId);
                    UserPrefs.saveQqInfo(sharedPreferences, openId, qqAuthHelper.getClient().a());
                    mainHandler.post(new QqAuthSuccessTask(this));
                }
            } catch (Exception e) {
                notifyFailure();
            }
        }

        /**
         * Posts the shared failureRunnable, so every error type gets the same response on the main
         * thread.
         */
        private void notifyFailure() {
            mainHandler.post(failureRunnable);
        }

        @Override
        public void a(IOException e, Object state) {
            notifyFailure();
        }

        @Override
        public void a(MalformedURLException e,
                      Object state) {
            notifyFailure();
        }

        @Override
        public void a(JSONException e, Object state) {
            notifyFailure();
        }

        @Override
        public void a(ConnectTimeoutException e,
                      Object state) {
            notifyFailure();
        }

        @Override
        public void a(SocketTimeoutException e,
                      Object state) {
            notifyFailure();
        }

        @Override
        public void a(Exception e, Object state) {
            notifyFailure();
        }

        @Override
        public void a(HttpStatusException e,
                      Object state) {
            notifyFailure();
        }

        @Override
        public void a(NetworkUnavailableException e,
                      Object state) {
            notifyFailure();
        }
    }

    /**
     * Carries its credentials in fields and ignores the execute parameters, since startLogin calls
     * executeParallel with none.
     */
    private class LoginTask extends ParallelAsyncTask {
        private String phone;
        private String password;
        private String mbEncrypted;
        private Exception exception;

        @Override
        protected Object doInBackground(Object[] params) {
            // The params array is empty here, and requestLogin does not read it.
            return requestLogin(Arrays.copyOf(params, params.length, String[].class));
        }

        @Override
        protected void onPostExecute(Object result) {
            onLoginResult((String) result);
        }

        public LoginTask(String phone, String password, String mbEncrypted) {
            this.phone = phone;
            this.password = password;
            this.mbEncrypted = mbEncrypted;
        }

        @Override
        protected void onPreExecute() {
            showProgress(getResources().getString(R.string.load_desc_loading));
            // Resets the app-wide login failure counter before each attempt.
            MainApplication.loginFailCount = 0;
        }

        /**
         * Stores any exception rather than returning it, so the UI step can tell a failed call
         * from a null reply.
         */
        protected String requestLogin(String... params) {
            String result = null;
            try {
                result = TjrCptApi.getInstance().login(phone, password,
                        mbEncrypted);
            } catch (Exception e) {
                exception = e;
            }
            return result;
        }

        /**
         * An exception goes to ErrorHandler. Otherwise the token string, which may be null, goes
         * to handleLoginResponse.
         */
        protected void onLoginResult(String token) {
            dismissProgress();

            if (exception != null) {
                ErrorHandler.handle(LoginActivity.this, exception);
            } else {
                Analytics.onEvent(getApp(), "登录验证用户信息", "MTAPhoneVarUser");
                // Saves the login type as the phone type on this path, whatever third value the
                // task was built with.
                handleLoginResponse(token, phone, password, TJrLoginTypeEnum.mb.type());
                Analytics.onEvent(getApp(), "登录主页页面", "MTAPhoneLoginToHome");
            }
        }

    }

    /**
     * Parses the login reply in set steps: it toasts "msg", shows the code field when "code" is
     * 40015, then stores token and user only when "success" is true. Any exception, such as a null
     * or malformed reply, shows a generic login-failure toast instead.
     */
    private void handleLoginResponse(String response, String acount,
                                     String password, String loginType) {
        TaskUtil.log(Log.VERBOSE, "LoginActivity--->        successLoginTo = "
                + response);
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (JsonUtil.hasKey(jsonObject, "msg")) {
                TaskUtil.showToast(jsonObject.getString("msg"), this);
            }
            // Code 40015 reveals the verification-code row and clears it. This can happen together
            // with the msg toast and the success check, since the checks do not return early.
            if (JsonUtil.hasNumber(jsonObject, "code") && jsonObject.getInt("code") == 40015) {
                verifyCodeLayout.setVisibility(View.VISIBLE);
                codeInput.setText("");
            }
            if (JsonUtil.hasKey(jsonObject, "success")) {
                boolean success = jsonObject.getBoolean("success");
                if (success) {
                    if (JsonUtil.hasKey(jsonObject, "data")) {
                        JSONObject object = jsonObject.getJSONObject("data");
                        //token
                        if (JsonUtil.hasKey(object, "token")) {
                            // The token is set before the user is parsed, because the user is
                            // saved only when a token already exists. A reply whose "data" has a
                            // user but no token does not log in.
                            String token = object.getString("token");
                            AppContext.getInstance().setToken(token);
                            AppContext.getInstance().setClientId(getApp().getClientId());
                            Log.d("SubPushService", "login token is set");
                        }
                        //user
                        if (JsonUtil.hasKey(object, "user")) {
                            User user = new UserParser().parse(object.getJSONObject("user"));
                            if (user != null && AppContext.getInstance().getToken() != null) {
                                getApp().setUser(user);
                                UserPrefs.saveLoginInfo(sharedPreferences, acount, null, loginType, AppContext.getInstance().getToken(), getApp().getCurrentUser());
                                // With both "pkg" and "cls" present, the target activity starts
                                // with the optional "params" before this screen closes. Otherwise
                                // the screen just closes. onLoggedIn runs in both cases.
                                if (!TextUtils.isEmpty(launchClassName)
                                        && !TextUtils.isEmpty(launchPackageName)) {
                                    Intent intent = new Intent();
                                    intent.setClassName(launchPackageName, launchClassName);
                                    Bundle bundle = new Bundle();
                                    if (!TextUtils.isEmpty(launchParams)) {
                                        bundle.putString("params", launchParams);
                                    }
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                    IntentUtil.closeActivity(this);
                                    getApp().onLoggedIn();
                                } else {
                                    IntentUtil.closeActivity(this);
                                    getApp().onLoggedIn();
                                }
                            }
                        }
                    }
                    // Runs for every successful reply, even one with no "data", user or token.
                    FollowCache.sync(this);
                }
            }
        } catch (Exception e) {
            TaskUtil.showToast("登录失败", this);
        }
    }

    /**
     * Puts each non-empty target value into the bundle. When no user is logged in, it opens this
     * screen with that bundle, and the target opens after login. Otherwise it starts the target
     * directly. A null activity does nothing.
     */
    public static void launch(BaseBarActivity activity, String pkgName,
                              String className, String params) {
        if (activity != null) {
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(pkgName)) {
                bundle.putString("pkg", pkgName);
            }
            if (!TextUtils.isEmpty(className)) {
                bundle.putString("cls", className);
            }
            if (!TextUtils.isEmpty(params)) {
                bundle.putString("params", params);
            }
            if (!isLoggedIn(activity)) {
                IntentUtil.startActivity((Context) activity, LoginActivity.class,
                        bundle);
            } else {
                Intent intent = new Intent();
                intent.setClassName(pkgName, className);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Logged in means the app has a current user whose user id is non-null.
     */
    public static boolean isLoggedIn(BaseBarActivity activity) {
        return activity.getApp().getCurrentUser() != null
                && activity.getApp().getCurrentUser().getUserId() != null;
    }

    @Override
    protected void onResume() {
        super.onResume();


        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

    }


    /**
     * Exchanges a WeChat authorization code for tokens, then logs in to the app server with them.
     */
    private class WeChatLoginTask extends ParallelAsyncTask {
        private Exception exception;

        @Override
        protected Object doInBackground(Object[] params) {
            return requestWeChatToken(Arrays.copyOf(params, params.length, String[].class));
        }

        @Override
        protected void onPostExecute(Object result) {
            onWeChatTokenResult((String) result);
        }

        @Override
        protected void onPreExecute() {
            showProgress(getResources().getString(R.string.load_desc_loading));
        }

        /**
         * The code is params[0]. Failures are kept in the exception field and return null.
         */
        protected String requestWeChatToken(String... params) {
            String result = null;
            try {
                result = wxApi.requestAccessToken(params[0]);
            } catch (Exception e) {
                exception = e;
            }
            return result;
        }

        /**
         * After an exception both the ErrorHandler response and the "授权失败" toast appear, because
         * the result is then null too.
         */
        protected void onWeChatTokenResult(String result) {
            dismissProgress();
            if (exception != null) {
                ErrorHandler.handle(LoginActivity.this, exception);
            }
            if (result == null) {
                TaskUtil.showToast("授权失败", LoginActivity.this);
            } else {
                // WeChat
                // The result contains access_token, refresh_token and openId
                try {
                    // The reply must contain access_token, refresh_token and openid. If any is
                    // missing, getString throws and the failure toast shows.
                    JSONObject jsonObject = new JSONObject(result);
                    String accessToken = jsonObject.getString("access_token");
                    String refreshToken = jsonObject.getString("refresh_token");
                    String openId = jsonObject.getString("openid");
                    // Saves the WeChat tokens before the server login starts. The openid then
                    // serves as the account and the access token as the password.
                    UserPrefs.saveWeixinInfo(sharedPreferences, openId, accessToken,
                            refreshToken);
                    // wx login success call login methed
                    startLogin(openId, accessToken,
                            TJrLoginTypeEnum.weixin.type());
                } catch (Exception e) {
                    TaskUtil.showToast("授权失败", LoginActivity.this);
                }
            }
        }
    }

}
