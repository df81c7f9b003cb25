/*
 * Lets the user rate a chat service with stars and a written comment, then submits both in the
 * background. It closes itself when opened without a chat topic or a non-zero mark.
 */
package com.zenribex.perval.module.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.common.model.ApiResponse;

import org.json.JSONObject;

/**
 * description:发表评论
 */
public class SendEvlActivity extends TJRBaseToolBarSwipeBackActivity {
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.tvEvlText)
    TextView tvEvlText;
    @BindView(R.id.etEdit)
    EditText etEdit;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    private String chatTopic;
    private int mark;
    private SubmitEvlTask submitTask;
    BaseDialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.send_evl;
    }

    @Override
    protected String getToolbarTitle() {
        return "服务评价";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // Both values come from the launch extras; getInt returns 0 when "mark" is absent, so
            // a missing mark fails the check below.
            chatTopic = bundle.getString("chatTopic");
            mark = bundle.getInt("mark");
        }

        Log.d("SendEvlActivity", "circleNum222==" + chatTopic);
        Log.d("SendEvlActivity", "mark==" + mark);

        // An empty topic or mark 0 shows an error toast and finishes before any listener is set.
        if (TextUtils.isEmpty(chatTopic) || mark == 0) {
            TaskUtil.showToast("参数错误", SendEvlActivity.this);
            SendEvlActivity.this.finish();
            return;
        }

        //加载评论内容
        String[] hintText = getResources().getStringArray(R.array.ratingBarText);
        //星级评论事件
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this, hintText));
        //提交评论事件
        tvSubmit.setOnClickListener(new SubmitClickListener(this));
    }

    /**
     * 提交评价
     */
    void submitEvaluation(int rating, String content) {
        // Any earlier submission is cancelled first, so at most one request is in flight when the
        // button is tapped twice.
        TaskUtil.cancelTask(submitTask);
        submitTask = (SubmitEvlTask) new SubmitEvlTask(rating, content).executeParallel(new Void[0]);
    }

    private void showDialog(String message) {
        // The dialog is made once and reused, and ConfirmDialog closes this activity when it is
        // confirmed.
        if (dialog == null) {
            dialog = new ConfirmDialog(this, SendEvlActivity.this);
        }
        dialog.setTitleText("");
        dialog.setCancelVisibility(View.GONE);
        dialog.setContentText(message);
        dialog.setConfirmText("确定");
        // Showing is skipped while finishing or already showing, which prevents a window error and
        // a duplicate dialog.
        if (!isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }

    }

    /**
     * 提交点评
     */
    class SubmitEvlTask extends ParallelAsyncTask<Void, Void, Boolean> {
        private Exception error;
        private ApiResponse result;
        private int rating;
        private String content;

        public SubmitEvlTask(int rating, String content) {
            this.rating = rating;
            this.content = content;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected Boolean doInBackground(Void... param) {
            try {
                // The request runs off the main thread and sends the user id, topic, star count,
                // comment and mark.
                String s = TjrCptApi.getInstance().sendEvl(getUserId2(), chatTopic,
                        rating, content, mark);
                TaskUtil.log(Log.DEBUG, "result==" + s);
                if (!TextUtils.isEmpty(s)) {
                    JSONObject jsonObject = new JSONObject(s);
                    result = responseParser.parse(jsonObject);
                    // Success requires a non-empty reply that parses into a response reporting
                    // success; any other outcome returns false.
                    return result != null && result.isSuccess();
                }
                return false;
            } catch (Exception ee) {
                // The exception is kept rather than thrown, so onPostExecute can report it on the
                // main thread.
                error = ee;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            dismissProgress();
            if (success) {
                showDialog(result.message);
            } else {
                // A caught exception takes priority, and the server message is shown only when no
                // exception occurred.
                if (error != null) {
                    ErrorHandler.handle(SendEvlActivity.this, error);
                    return;
                }

                if (result != null && !TextUtils.isEmpty(result.message)) {
                    TaskUtil.showToast(result.message, SendEvlActivity.this);
                }
            }
        }
    }


}
