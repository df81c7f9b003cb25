/*
 * Lists the tasks shown in a dialog and picks a row layout from each SignInfo's barType: 0 shows
 * title and content, 1 a sign-in row with a strip of days, and 2 an invite row with share buttons.
 * Clicks on the sign or invite controls first check login and open the login screen if needed. A
 * sign click runs TaskSubmitTask, which posts the sign-in in the background and, on success, marks
 * the item signed, refreshes the list and calls callback.onAction. An invite click hands the
 * item's share fields to callback.onEntrustAction.
 */
package com.zenribex.perval.module.activitymoney.adapter;

import com.lorvario.http.util.TaskUtil;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvario.http.data.adapter.BaseListAdapter;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.module.activitymoney.ActivityMoneyActivity;
import com.zenribex.perval.module.activitymoney.entity.SignInfo;
import com.zenribex.perval.module.home.fragment.ActivityMoneyFragment;
import com.zenribex.perval.module.login.LoginActivity;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.util.ViewInflater;
import com.zenribex.perval.widgets.CustomSimpleLinearlayout;

import org.json.JSONObject;

/**
 * @Title 任务
 */
public class DlgTaskAdapter extends BaseListAdapter<SignInfo> {

    /**
     * Must be an ActivityMoneyActivity, because the click handlers and TaskSubmitTask cast it to
     * reach the login check, the progress view and the user id.
     */
    Context context;
    /**
     * May be null; both calls to it are guarded.
     */
    private ActivityMoneyFragment.EntrustCallback callback;

    public DlgTaskAdapter(Context context, ActivityMoneyFragment.EntrustCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * A new row is inflated and bound on every call, whatever convertView holds. For a barType
     * other than 0, 1 or 2 nothing is inflated and the incoming convertView is returned as is.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0://其他
                convertView = ViewInflater.inflate(context, R.layout.dlg_task_else);
                new ElseViewHolder(convertView).bindData(position);
                break;
            case 1://签到
                convertView = ViewInflater.inflate(context, R.layout.dlg_task_sign);
                new SignViewHolder(convertView).bindData(position);
                break;
            case 2://邀请好友
                convertView = ViewInflater.inflate(context, R.layout.dlg_task_invate);
                new InvateViewHolder(convertView).bindData(position);
                break;
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item's barType unchanged, so the data and getView's switch must
        // agree on the values 0, 1 and 2.
        SignInfo entity = getItemAt(position);
        return entity.barType;
    }

    //邀请好友
    protected class InvateViewHolder {
        @BindView(R.id.tvTitle)//标题
        TextView tvTitle;
        @BindView(R.id.tvInvite)//邀请好友
                TextView tvInvite;
        @BindView(R.id.llInvate)
        LinearLayout llInvate;
        @BindView(R.id.tvContent)//内容
                TextView tvContent;
        @BindView(R.id.ivFrdsCircle)//朋友圈图标
                ImageView ivFrdsCircle;
        @BindView(R.id.ivFrds)//朋友图标
                ImageView ivFrds;

        public InvateViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }


        public void bindData(int pos) {
            final SignInfo entity = getItemAt(pos);
            if (entity != null) {
                // Rows are numbered from 1: position 0 with title "X" reads "1.X".
                tvTitle.setText((pos + 1) + "." + entity.title);
                tvContent.setText(entity.content);
                // One listener serves all three share targets, and its onClick treats the three
                // ids alike.
                InviteClickListener listener=new InviteClickListener(entity);
                llInvate.setOnClickListener(listener);
                ivFrdsCircle.setOnClickListener(listener);
                ivFrds.setOnClickListener(listener);
            }
        }

        class InviteClickListener implements View.OnClickListener{
            SignInfo entity;
            public InviteClickListener(SignInfo entity){
                this.entity=entity;
            }

            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.ivFrdsCircle://朋友圈
                    case R.id.ivFrds://朋友
                    case R.id.llInvate:
                        // A logged-out user is sent to login, and the share callback is not
                        // called.
                        if (!LoginActivity.isLoggedIn((ActivityMoneyActivity) context)) {
                            LoginActivity.launch((ActivityMoneyActivity) context, null, null, null);
                        } else {
                            if (callback != null) {
                                callback.onEntrustAction(entity.shareTitle, entity.shareContent, entity.shareUrl);
                            }
                        }
                        break;
                }
            }
        }
    }

    //签到
    protected class SignViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvSign)
        TextView tvSign;
        @BindView(R.id.llSign)
        LinearLayout llSign;
        @BindView(R.id.llSignInfo)
        CustomSimpleLinearlayout llSignInfo;

        public SignViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        public void bindData(int pos) {
            final SignInfo entity = getItemAt(pos);
            if (entity != null) {
                tvTitle.setText((pos + 1) + "." + entity.title);
                // mySignDay 1 means already signed: the button is shown selected and disabled, and
                // no click listener is set.
                if (entity.mySignDay == 1) {//已签到
                    llSign.setSelected(true);
                    llSign.setEnabled(false);//不可点击
                    tvSign.setText("今日已签到");
                } else {
                    llSign.setSelected(false);
                    llSign.setEnabled(true);
                    tvSign.setText("签到");
                    // Only an unsigned row gets a listener. A logged-out user goes to login
                    // instead of signing.
                    llSign.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!LoginActivity.isLoggedIn((ActivityMoneyActivity) context)) {
                                LoginActivity.launch((ActivityMoneyActivity) context, null, null, null);
                                return;
                            }
                            startTask(entity);
                        }
                    });
                }
                // A fresh SignInfoAdapter is built on each bind. signList must not be null,
                // because its size is passed to setMaxChildCount.
                SignInfoAdapter signInfoAdapter = new SignInfoAdapter(context);
                signInfoAdapter.setList(entity.signList);
                llSignInfo.setMaxChildCount(entity.signList.size());
                llSignInfo.setAdapterWithWeight(signInfoAdapter);
            }
        }
    }

    //做任务
    private TaskSubmitTask task;

    private void startTask(SignInfo entity) {
        TaskUtil.cancelTask(task);
        // executeParallel is given an empty Void array, which doInBackground casts back to Void[]
        // for requestData.
        task = (TaskSubmitTask) new TaskSubmitTask(entity).executeParallel(new Void[0]);
    }

    /**
     * Shows progress before it runs, calls signDay in the background, then reports the outcome.
     * The message and exception fields carry the outcome from requestData to showResult.
     */
    class TaskSubmitTask extends ParallelAsyncTask {
        private SignInfo entity;
        private String message;
        private Exception exception;

        public TaskSubmitTask(SignInfo entity) {
            this.entity = entity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ((ActivityMoneyActivity) context).showProgress();
        }


        /**
         * Returns true only when the reply is non-empty JSON with a true success key; an empty
         * reply, a missing key or any exception gives false. For {"msg":"ok","success":true},
         * message becomes "ok" and the result is true.
         */
        protected Boolean requestData(Void... args) {
            try {
                String result = TjrCptApi.getInstance().signDay(((ActivityMoneyActivity) context).getUserId2());
                Log.d("result", "result===" + result);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject obj = new JSONObject(result);
                    if (JsonUtil.hasKey(obj, "msg")) {
                        message = obj.getString("msg");
                    }
                    if (JsonUtil.hasKey(obj, "success")) {
                        return obj.getBoolean("success");
                    }
                }

            } catch (Exception e) {
                exception = e;
            }
            return false;
        }

        /**
         * A server message is toasted in preference to the generic failure text, which appears
         * only when there is no message and an exception was caught. An empty reply with no
         * exception shows no toast.
         */
        protected void showResult(Boolean result) {
            super.onPostExecute(result);
            ((ActivityMoneyActivity) context).dismissProgress();
            if (!TextUtils.isEmpty(message)) {
                TaskUtil.showToast(message, context);
            } else if (exception != null) {
                TaskUtil.showToast("签到失败", context);
            }
            // On success, setting mySignDay to 1 and refreshing makes the sign row rebind as
            // signed and disabled.
            if (result) {
                entity.mySignDay = 1;
                notifyDataSetChanged();
                if (callback != null) {
                    callback.onAction();
                }
            }
        }


        /**
         * Bridges the untyped task API to requestData; the cast holds because startTask passes a
         * Void array.
         */
        @Override
        protected Object doInBackground(Object... params) {
            return requestData((Void[]) params);
        }

        /**
         * Casts to Boolean for showResult, which unboxes it; this is sound because requestData
         * never returns null.
         */
        @Override
        protected void onPostExecute(Object event) {
            showResult((Boolean) event);
        }

    }

    //其他
    protected class ElseViewHolder {
        @BindView(R.id.tvTitle)
        TextView tvTitle;
        @BindView(R.id.tvContent)
        TextView tvContent;

        public ElseViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }

        /**
         * Plain row: a numbered title and content, with no click handling.
         */
        public void bindData(int pos) {
            SignInfo entity = getItemAt(pos);
            if (entity != null) {
                tvTitle.setText((pos + 1) + "." + entity.title);
                tvContent.setText(entity.content);

            }
        }
    }
}
