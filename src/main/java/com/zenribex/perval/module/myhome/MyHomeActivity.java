/*
 * Shows the signed-in user's profile page: name, self-description, avatar with a V badge, a sex
 * icon, and rows that open other screens, a support chat and logout. onCreate binds the views and
 * first renders the locally held user through refreshUserInfo, then starts FetchUserTask, which
 * asks the server for fresh data, stores it in the app and preferences, and renders again on
 * success. The `user` field is shared: refreshUserInfo sets it on the UI thread, and FetchUserTask
 * both reads and overwrites it on its worker thread. LogoutTask reports the server's answer, then
 * clears the local login and restarts the app. A 291/2321 result from a child screen marks the
 * profile as updated so the back press can pass 2321 on.
 */
package com.zenribex.perval.module.myhome;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvario.task.ParallelAsyncTask;
import com.lorvario.http.common.AppContext;
import com.lorvario.http.model.User;
import com.lorvario.http.model.parser.UserParser;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.UserPrefs;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.ImageDisplayHelper;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.lorvario.http.widget.view.AddVImageView;
import com.lorvario.social.util.BaseClickListener;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.common.model.ApiResponse;
import com.zenribex.perval.common.model.parser.ApiResponseParser;
import com.zenribex.perval.module.chat.ChatRoomActivity;
import com.zenribex.perval.module.circle.entity.CircleChatEntity;
import com.zenribex.perval.module.logout.LogoutHelper;
import com.zenribex.perval.util.IntentUtil;

import org.json.JSONObject;

public class MyHomeActivity extends TJRBaseToolBarSwipeBackActivity {
    private ImageDisplayHelper avatarLoader;
    ImageView backgroundImage;
    private ActionBar actionBar3;
    private CollapsingToolbarLayout collapsingToolbar;


    private TextView nameView;
    private TextView descriptionView;
    private AddVImageView avatarView;
    private TextView sexView;
    private LinearLayout userRow;
    private LinearLayout settingRow;
    private LinearLayout aboutRow;
    private LinearLayout myNewsRow;
    private TextView logoutRow;

    private LinearLayout kefuRow;
    private CircleChatEntity circleChat;


    BaseDialog logoutDialog;
    LogoutTask logoutTask;

    private User user;
    private boolean profileUpdated;

    @Override
    public void onBackPressed() {
        // The 2321 result code is only set after a child screen reported a profile change through
        // onActivityResult, and before finishing, which hands the result on.
        if (profileUpdated) {
            setResult(2321);
        }
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.myhome_myaccount;
    }

    @Override
    protected String getToolbarTitle() {
        return "个人主页";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar3 = getSupportActionBar();
        actionBar3.setElevation(0);
        actionBar3.setDisplayHomeAsUpEnabled(true);
        actionBar3.setDisplayShowHomeEnabled(false);
        actionBar3.setDisplayShowCustomEnabled(true);

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
        // With the collapsing layout's own title off, only the toolbar's title is drawn.
        collapsingToolbar.setTitleEnabled(false);

        avatarLoader = new ImageDisplayHelper();
        ActionClickListener actionClickListener = new ActionClickListener();
        nameView = (TextView) findViewById(R.id.tvName);
        descriptionView = (TextView) findViewById(R.id.tvDescription);

        avatarView = (AddVImageView) findViewById(R.id.friend_home_user_photo);

        sexView = (TextView) findViewById(R.id.tvSex);

        userRow = (LinearLayout) findViewById(R.id.rlUser);
        settingRow = (LinearLayout) findViewById(R.id.llsetting);
        aboutRow = (LinearLayout) findViewById(R.id.llabout);
        myNewsRow = (LinearLayout) findViewById(R.id.llMyNews);
        logoutRow = (TextView) findViewById(R.id.llLogout);

        //背景-
        backgroundImage = (ImageView) findViewById(R.id.background_img);

        kefuRow = (LinearLayout) findViewById(R.id.llKefu);
        kefuRow.setOnClickListener(actionClickListener);
        logoutRow.setOnClickListener(actionClickListener);
        userRow.setOnClickListener(actionClickListener);
        settingRow.setOnClickListener(actionClickListener);
        aboutRow.setOnClickListener(actionClickListener);
        myNewsRow.setOnClickListener(actionClickListener);

        // This must come before the fetch: FetchUserTask reads `user.getUserId()`, and `user` is
        // only set here. It also shows the cached data while the request runs.
        refreshUserInfo();
        new FetchUserTask().executeParallel();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 刷新用户信息
     */
    public void refreshUserInfo() {
        // Any exception, such as getCurrentUser returning null, is swallowed. The views not yet
        // updated keep their previous content.
        try {
            user = getApp().getCurrentUser();
            // Only an empty name shows the "[未登录]" placeholder. Any other value is shown as it is.
            nameView.setText("".equals(user.getName()) ? "[未登录]"
                    : user.getName());
            descriptionView.setText(user.getSelfDescription());
            //头像加V
            avatarLoader.displayVImage(avatarView, user.getHeadurl(),
                    user.getIsVip(), null);
            if (sexView != null) {
                // "0" gets the ic_friend_wenman icon and "1" gets ic_friend_man. Any other value,
                // null included, clears the left drawable.
                if ("0".equals(user.getSex())) {
                    sexView.setCompoundDrawablesWithIntrinsicBounds(
                            getResources().getDrawable(R.drawable.ic_friend_wenman), null, null, null);
                } else if ("1".equals(user.getSex())) {
                    sexView.setCompoundDrawablesWithIntrinsicBounds(
                            getResources().getDrawable(R.drawable.ic_friend_man), null, null, null);
                } else {
                    sexView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
            // A non-empty head URL is also loaded through ImageLoader with
            // MyHomeImageLoadListener. Without one, the default photo replaces whatever
            // displayVImage set.
            if (user != null && user.getHeadurl() != null && !"".equals(user.getHeadurl())) {
                ImageLoader.getInstance().loadImage(user.getHeadurl(), new MyHomeImageLoadListener(this));
            } else {
                avatarView.setImageResource(R.drawable.ic_head_default_photo);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 显示注销对话框
     */
    public void showLogoutDialog() {
        // The dialog is built once and reused, so its texts are set only on the first call.
        if (logoutDialog == null) {
            logoutDialog = new MyHomeLoadCallback(this,this);
            logoutDialog.setTitleText("注销");
            logoutDialog.setContentText("你确定要注销吗?");
            logoutDialog.setCancelText("取消");
            logoutDialog.setConfirmText("注销");
        }

        // Showing a dialog for a finishing activity can fail. The isShowing check keeps repeated
        // taps from stacking a second show.
        if (!isFinishing() && !logoutDialog.isShowing()) {
            logoutDialog.show();
        }
    }

    /**
     * One listener instance serves every row and picks the action by view id.
     */
    private class ActionClickListener extends BaseClickListener {

        @Override
        public void onViewClick(View v) {
            Log.d("customOnClick", "customOnClick....");

            switch (v.getId()) {
                case R.id.rlUser:
                    IntentUtil.startActivity(MyHomeActivity.this,MyHomeInfoActivity.class,new Bundle());
                    break;
                case R.id.llMyNews:
                    IntentUtil.startActivity(MyHomeActivity.this,MyMessageActivity.class,null);
                    break;

                case R.id.llKefu:
                    // This case does nothing until circleChat is set. Before the chat room opens,
                    // it saves the circle user to the chat info cache under the current user's id,
                    // and saves this user's own name and avatar.
                    if (circleChat != null) {
                        getApp().getChatInfoCache().saveCircleUser(getApp().getCurrentUser().getUserId(),circleChat.userId,circleChat.headurl,circleChat.name,circleChat.circleNum);

                        getApp().getChatInfoCache().saveUser(user.getUserId(),  user.getName(),
                                user.getHeadurl());
                       TaskUtil.log(Log.VERBOSE,"circeChatEntity is "+circleChat.toString());

                        Bundle bundle = new Bundle();
                        // The chat room gets the circle number as its topic and the circle user's
                        // id as the other party.
                        bundle.putString("chatTopic", circleChat.circleNum);
                        bundle.putLong("taUserId", circleChat.userId);
                        IntentUtil.startActivity(MyHomeActivity.this, ChatRoomActivity.class, bundle);
                    }
                    break;
                case R.id.llsetting:
                    IntentUtil.startActivity(MyHomeActivity.this,SettingActivity.class,new Bundle());
                    break;
                case R.id.llabout:
                    IntentUtil.startActivity(MyHomeActivity.this,AboutActivity.class,null);
                    break;
                case R.id.llLogout:
                    showLogoutDialog();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 获取最新用户信息
     */
    private class FetchUserTask extends ParallelAsyncTask<Void, Void, Boolean> {

        /**
         * Runs on the worker thread. An empty response or any exception yields false. Otherwise
         * the envelope is parsed, its data becomes a User, and the envelope's success flag is
         * returned.
         */
        protected Boolean fetchUser(Void... params) {
            try {

                String Result = TjrCptApi.getInstance().getUserInfo(
                        String.valueOf(user.getUserId()));

                if (!TextUtils.isEmpty(Result)) {
                    ApiResponse response = new ApiResponseParser()
                            .parse(new JSONObject(Result));
                    if (response != null) {
                        JSONObject d = response.parseData();
                        UserParser parser = new UserParser();

                        // This overwrites the shared field. If the parser gives null, the field
                        // becomes null and the app user and preferences are left untouched.
                        user = parser.parse(d);

                        if (user != null) {
                            getApp().setUser(user);
                            //最新编辑用户信息，保存用户
                            UserPrefs.saveLoginInfo(
                                    UserPrefs.getUserPreferences(MyHomeActivity.this),
                                    null,
                                    null,
                                    null,
                                    AppContext.getInstance().getToken(), user);
                        }
                        // The result follows the server flag only, so it can be true even when
                        // parsing produced no user.
                        return response.isSuccess();
                    }
                }
            } catch (Exception exception) {

            }

            return false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress shown here is dismissed in onUserFetched once the result arrives.
            showProgress();
        }

        /**
         * Runs on the UI thread through onPostExecute. refreshUserInfo re-reads
         * getApp().getCurrentUser(), which fetchUser has already replaced via setUser.
         */
        protected void onUserFetched(Boolean success) {
            super.onPostExecute(success);

            dismissProgress();
            if (success) {
                refreshUserInfo();
            }

        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // The work lives in fetchUser; this override only delegates to it.
            return fetchUser(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onUserFetched(result);

        }
    }

    /**
     * 注销任务
     */
    class LogoutTask extends ParallelAsyncTask<Void, Void, Boolean> {
        /**
         * Both fields are written on the worker thread and read in onLogoutFinished. failure holds
         * a thrown exception, and failureMessage holds the server's message for a response flagged
         * unsuccessful.
         */
        private Exception failure;
        private String failureMessage = "";

        protected Boolean requestLogout(Void... params) {
            try {
                // This reads the app's current user, not the activity's `user` field.
                User user = getApp().getCurrentUser();
                String Result = TjrCptApi.getInstance().loginOut(
                        String.valueOf(user.getUserId()));
                // An empty response returns false without setting either failure field, so no
                // error or toast is shown for it.
                if (!TextUtils.isEmpty(Result)) {
                    ApiResponse response = new ApiResponseParser()
                            .parse(new JSONObject(Result));

                    TaskUtil.log(Log.VERBOSE, "ResultData " + Result);

                    if (response != null) {
                        if (!response.isSuccess()) {
                            failureMessage = response.message;
                            TaskUtil.log(Log.VERBOSE, "msg " + failureMessage);
                        }
                    }

                    // True only when the response parsed and reports success.
                    return response != null && response.isSuccess();
                }
            } catch (Exception exception) {
                failure = exception;
            }

            return false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();

        }

        /**
         * The error and the server message are reported first. The local logout and app restart
         * then run whatever the result, so the user is signed out locally even when the server
         * call failed.
         */
        protected void onLogoutFinished(Boolean success) {
            super.onPostExecute(success);

            dismissProgress();

            if (failure != null) {
                ErrorHandler.handle(getApp(),
                        failure);
            }

            if (!TextUtils.isEmpty(failureMessage)) {
                TaskUtil.showToast(failureMessage, MyHomeActivity.this);
            }

            LogoutHelper logoutHelper = new LogoutHelper();
            logoutHelper.logout(MyHomeActivity.this, null);

            // This restart follows the local logout, so the app comes back up without the cleared
            // login.
            IntentUtil.restartApp(MyHomeActivity.this);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return requestLogout(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onLogoutFinished(result);
        }
    }


    /**
     * 当前活动界面的回调接收
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 291 answered with 2321 counts. For example, when a child started with
        // 291 returns 2321, the page re-renders from the app's current user and profileUpdated is
        // set. A later back press then returns 2321 to this screen's own caller.
        super.onActivityResult(requestCode, resultCode, data);
        TaskUtil.log(Log.VERBOSE, "onActivityResult " + requestCode + " " + resultCode);
        // 用户资料有更新时刷新页面
        if (requestCode == 291 && resultCode == 2321) {
            profileUpdated = true;
            refreshUserInfo();
        }
    }
}
