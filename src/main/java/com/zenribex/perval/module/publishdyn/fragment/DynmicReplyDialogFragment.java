/*
 * Shows a bottom-anchored dialog for writing a reply to a dynamic post, optionally addressed to an
 * earlier reply. newInstance packs the user, product and post ids into arguments, which onCreate
 * reads back, while the reply target is held only in a field. Sending runs SendCommentTask off the
 * main thread: it posts the text through TjrCptApi and parses the JSON answer. On success it hands
 * the new ReplyEntity to the ReplySentListener and dismisses the dialog. The sending flag blocks
 * repeat sends while a request is in flight.
 */
package com.zenribex.perval.module.publishdyn.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.module.olstar.entity.ReplyEntity;
import com.zenribex.perval.module.olstar.entity.dynamic.ReplyParser;
import com.zenribex.perval.util.JsonUtil;
import com.lorvario.http.util.TaskUtil;

import org.json.JSONObject;

public class DynmicReplyDialogFragment extends DialogFragment {

    @BindView(R.id.etComment)
    EditText etComment;
    @BindView(R.id.btnSend)
    TextView btnSend;
    @BindView(R.id.clickView)
    View clickView;
    /**
     * Set in onAttach and used only by hideKeyboard to reach the input-method service.
     */
    private Activity activity;

    /**
     * Receives the parsed reply after a successful send; without a listener the dialog still
     * closes.
     */
    public interface ReplySentListener {
        void onReplySent(ReplyEntity replyEntity);
    }

    public static DynmicReplyDialogFragment newInstance(String userId, String userName, String prodCode, long dynamicId, ReplyEntity replyTarget) {
        Bundle bundle = new Bundle();
        bundle.putString("userId", userId);
        bundle.putString("userName", userName);
        bundle.putString("prod_code", prodCode);
        bundle.putLong("dynamic_id", dynamicId);
        DynmicReplyDialogFragment dialogFragment = new DynmicReplyDialogFragment();
        dialogFragment.setArguments(bundle);
        // replyTarget goes into a plain field rather than the bundle; null means the reply is to
        // the post itself.
        dialogFragment.replyTarget = replyTarget;
        return dialogFragment;
    }

    public void setReplyListener(ReplySentListener replyListener) {
        this.replyListener = replyListener;
    }

    private ReplySentListener replyListener;


    public void showFragment(FragmentManager manager, String tag){
        this.show(manager, tag);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置 Fragment 样式
        this.setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog);
        Bundle bundle = getArguments();
        // Requires arguments set by newInstance, and the keys must match the ones written there.
        userId = bundle.getString("userId");
        userName = bundle.getString("userName");
        prodCode = bundle.getString("prod_code");
        dynamicId = bundle.getLong("dynamic_id");
        TaskUtil.log(Log.VERBOSE, "OLStarHomeDialogFragment                      ---> onCreate ");

    }

    private String userId;
    private String userName;
    private String prodCode;
    private long dynamicId;
    private ReplyEntity replyTarget;
    private ReplyParser parser;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        TaskUtil.log(Log.VERBOSE, "OLStarHomeDialogFragment                      ---> onCreateView ");
        View view = inflater.inflate(R.layout.dynmic_reply_dialog_fragment, parent, false);
        ButterKnife.bind(this, view);
        clickView.setOnClickListener(new CloseClickListener(this));
        // With a target, the hint names the person being replied to.
        if (replyTarget != null) {
            etComment.setHint("回复" + replyTarget.userName);
        }
        // Send starts disabled while the field is empty.
        btnSend.setEnabled(!TextUtils.isEmpty(etComment.getText()));
        etComment.addTextChangedListener(new CommentTextWatcher(this));
        // The parser is created once and reused if the view is rebuilt; SendCommentTask calls it
        // on its background thread.
        if (parser == null) {
            parser = new ReplyParser();
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        TaskUtil.log(Log.VERBOSE, "OLStarHomeDialogFragment                      ---> onActivityCreated ");
        super.onActivityCreated(savedInstanceState);
        // Focus plus SOFT_INPUT_STATE_ALWAYS_VISIBLE opens the keyboard with the dialog, and
        // ADJUST_RESIZE shrinks the window so the input stays above the keyboard.
        etComment.requestFocus();
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        btnSend.setOnClickListener(new SendClickListener(this));
    }

    /**
     * True from onPreExecute until onSendResult; SendClickListener ignores taps while it is set,
     * so a comment is not posted twice.
     */
    boolean sending;

    /**
     * Fields written in doInBackground are read back in onPostExecute on the main thread.
     */
    class SendCommentTask extends ParallelAsyncTask<String, Object, Boolean> {

        private Exception exception;
        private String sentContent;
        private ReplyEntity reply;
        private String message;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            sending = true;
            btnSend.setText("发送中");
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            return sendComment(strings);
        }

        protected Boolean sendComment(String... strings) {
            boolean status = false;
            try {
                // The inline assignment keeps the sent text in sentContent; a null replyTarget
                // sends 0 as the replied-to user id.
                String result = TjrCptApi.getInstance().replyDynamic(userId, prodCode, dynamicId, sentContent = strings[0], replyTarget == null ? 0 : replyTarget.userId);
                Log.d("result", "result==" + result);
                // Each key is optional: status stays false unless "success" is present and true,
                // and msg and data are set only when present.
                if(!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = new JSONObject(result);
                    if(JsonUtil.hasKey(jsonObject, "msg")) {
                        message = jsonObject.getString("msg");
                    }
                    if(JsonUtil.hasKey(jsonObject, "data")) {
                        reply = parser.parse(jsonObject.getJSONObject("data"));
                    }
                    if(JsonUtil.hasKey(jsonObject, "success")) {
                        status = jsonObject.getBoolean("success");
                    }
                }
            } catch (Exception e) {
                // Any network or JSON failure lands here with status still false; onSendResult
                // reports the exception.
                exception = e;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Boolean o) {
            onSendResult(o);
        }

        protected void onSendResult(Boolean success) {
            // Runs on the main thread from onPostExecute and resets the button text and the flag
            // whatever the outcome.
            super.onPostExecute(success);
            sending = false;
            btnSend.setText("发表");
            if (!TextUtils.isEmpty(message)) {
                TaskUtil.showToast(message, getContext());
            }
            // The field is cleared on failure as well, so the user must retype after an error.
            etComment.setText("");
            if (success) {
                // The keyboard is hidden here only when a listener receives the reply.
                if (replyListener != null && reply != null) {
                    replyListener.onReplySent(reply);
                    hideKeyboard();
                }
                // Dismisses on success even when no reply entity was parsed.
                DynmicReplyDialogFragment.this.dismiss();
            } else {
                // A false result without an exception, such as "success" false from the server,
                // shows only the msg toast above.
                if (exception != null) {
                    ErrorHandler.handle(getContext(), exception);
                }
            }
        }
    }


    final void hideKeyboard() {
        // Uses the comment field's window token, so the views must still be bound when this runs.
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("HomeDialogt","onResume.........");
    }



    @Override
    public void onStart() {
        TaskUtil.log(Log.VERBOSE, "OLStarHomeDialogFragment                      ---> onStart ");
        super.onStart();
        // 一些样式设置
        Window window = getDialog().getWindow();
        // 设置为全屏宽度
        WindowManager.LayoutParams params = window.getAttributes();
        // Done in onStart, once the dialog window exists: anchors the dialog to the bottom at full
        // width and content height.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.d("onDismiss" , "onDismiss////");
        super.onDismiss(dialog);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
