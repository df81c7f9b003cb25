/*
 * Shows the current user's invite page and shares the invite link. onCreate starts LoadInviteTask,
 * which fetches invite data off the UI thread into string fields and then fills the avatar, name
 * and code views. Tapping the code copies it. Tapping share starts the share screen through
 * ToastUtil.startShare with request 1110, and onActivityResult turns the returned type into a chat
 * or timeline web-page share using the stored link, title, content and image. A share therefore
 * needs a completed load, because an empty inviteUrl only shows an error toast.
 */
package com.zenribex.perval.module.home.agent;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.exception.HttpException;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.ImageDisplayHelper;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.ShareActivity;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.util.ToastUtil;
import com.zenribex.perval.widgets.CircleImageView;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 邀请好友
 */
public class AgentInvitePage extends TJRBaseToolBarSwipeBackActivity implements View.OnClickListener {

    protected ImageDisplayHelper imageLoader;

    /**
     * @note 头像
     */
    private CircleImageView avatarView;

    /**
     * @note 姓名
     */
    private TextView nameView;

    /**
     * @note 邀请码
     */
    private TextView codeView;

    /**
     * @note 分享按钮
     */
    private TextView shareButton;

    /**
     * @note 任务
     */
    private LoadInviteTask inviteTask;

    /**
     * @note 分享内容与用户信息
     */
    private String shareContent, headUrl, userName, shareTitle, inviteUrl, cCode;

    /**
     * @note 分享缩略图地址
     */
    private String imageUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.agent_invite;
    }

    @Override
    protected String getToolbarTitle() {
        return "邀请好友";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading starts before imageLoader and the views are assigned. applyInvite uses them, so
        // they must be set before the task's result is applied.
        loadInviteInfo();
        imageLoader = new ImageDisplayHelper(R.drawable.ic_common_mic);

        avatarView = (CircleImageView) findViewById(R.id.invite_circleImageView);
        nameView = (TextView) findViewById(R.id.invite_name);
        codeView = (TextView) findViewById(R.id.invite_code);
        shareButton = (TextView) findViewById(R.id.invite_click);

        shareButton.setOnClickListener(this);
        codeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.invite_code:
                // Copies only when the code view holds text, e.g. after a load has set the invite
                // code.
                if (!TextUtils.isEmpty(codeView.getText().toString())) {
                    ToastUtil.copyText(this, codeView.getText().toString());
                }
                break;

            case R.id.invite_click:
                // 1110 is the request code that onActivityResult checks again.
                ToastUtil.startShare(this, ShareActivity.ShareTypeEnum.WECHAT.type(), 1110);
                break;

            default:
                break;
        }
    }

    /**
     * @category 回到该页面微信分享
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 1929 with non-null data leads to a share; any other result is ignored.
        if (resultCode == 1929 && data != null) {
            // The type is -1 when the extra is absent, and -1 matches no case below.
            int shareType = data.getIntExtra("type", -1);//获得分享类型
            Log.d("onActivityResult", "invite_url==11111" + inviteUrl);

            if (requestCode == 1110) {
                // inviteUrl stays empty until a successful load has read invite_url.
                if (TextUtils.isEmpty(inviteUrl)) {
                    TaskUtil.showToast("参数错误", this);
                } else {
                    Log.d("onActivityResult", "invite_url==" + inviteUrl + "  \ntitle==" + shareTitle + " \ncontent==" + shareContent);
                    switch (shareType) {
                        // Type 0 shares to a chat and type 1 to the timeline, with the picture once
                        // fetched, else the app's logo.
                        case 0:
                            ToastUtil.shareWebPage(this, false, inviteUrl, shareTitle, shareContent, imageUrl);
                            break;

                        case 1:
                            ToastUtil.shareWebPage(this, true, inviteUrl, shareTitle, shareContent, imageUrl);
                            break;

                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * @category 显示图片
     */
    public void showImage(String imageUrl, ImageView imageView) {
        imageLoader.displayPlain(imageUrl, imageView);
    }

    @Override
    protected void onDestroy() {
        TaskUtil.cancelTask(inviteTask);
        super.onDestroy();
    }

    /**
     * @category 载入邀请信息
     */
    private void loadInviteInfo() {
        TaskUtil.cancelTask(inviteTask);
        inviteTask = (LoadInviteTask) new LoadInviteTask().executeParallel(new Void[0]);
    }

    /**
     * @category 加载邀请信息
     */
    class LoadInviteTask extends ParallelAsyncTask<Void, Void, Boolean> {

        /**
         * Set by requestInvite on failure and read by applyInvite on the UI thread.
         */
        private Exception error;

        @Override
        protected Boolean doInBackground(Void... params) {
            // The work is split between requestInvite for the background step and applyInvite for
            // the UI step.
            return requestInvite(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            applyInvite(result);
        }

        protected Boolean requestInvite(Void... param) {
            try {
                String result = TjrCptApi.getInstance().getInvitePage(getUserId2());
                Log.d("result", result);
                JSONObject json = new JSONObject(result);
                // Data is parsed only when success is present and true. Otherwise the method
                // returns false, with error left null unless something threw.
                if (JsonUtil.hasKey(json, "success") && json.getBoolean("success")) {
                    if (JsonUtil.hasKey(json, "data")) {
                        JSONObject dataJson = json.getJSONObject("data");
                        if (JsonUtil.hasKey(dataJson, "share_content")) {
                            shareContent = dataJson.getString("share_content");
                        }
                        if (JsonUtil.hasKey(dataJson, "head_url")) {
                            headUrl = dataJson.getString("head_url");
                        }
                        if (JsonUtil.hasKey(dataJson, "user_name")) {
                            userName = dataJson.getString("user_name");
                        }
                        if (JsonUtil.hasKey(dataJson, "share_title")) {
                            shareTitle = dataJson.getString("share_title");
                        }
                        if (JsonUtil.hasKey(dataJson, "invite_url")) {
                            inviteUrl = dataJson.getString("invite_url");
                        }
                        if (JsonUtil.hasKey(dataJson, "c_code")) {
                            cCode = dataJson.getString("c_code");
                        }
                    }
                    // Returns true even when the data object is missing, which leaves all fields
                    // unchanged.
                    return true;
                }
            } catch (IOException e) {
                e.printStackTrace();
                error = e;
            } catch (HttpException e) {
                e.printStackTrace();
                error = e;
            } catch (JSONException e) {
                e.printStackTrace();
                error = e;
            }

            return false;
        }

        protected void applyInvite(Boolean result) {
            // super.onPostExecute is called here because this method carries the body of
            // onPostExecute.
            super.onPostExecute(result);
            if (result) {
                if (!TextUtils.isEmpty(headUrl)) {
                    showImage(headUrl, avatarView);
                }
                if (!TextUtils.isEmpty(userName)) {
                    nameView.setText(userName);
                }
                if (!TextUtils.isEmpty(cCode)) {
                    codeView.setText(cCode);
                }

            } else {
                // A false result without an exception shows nothing.
                if (error != null) {
                    ErrorHandler.handle(AgentInvitePage.this, error);
                }
            }
        }
    }
}
