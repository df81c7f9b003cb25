/*
 * Shows the exchange options for one product and submits an exchange request for the chosen one.
 * onCreate reads the product code from the launching intent and finishes at once if it is empty;
 * otherwise it binds views, wires the list and confirm button, and starts LoadInfoTask. That task
 * fills the name, logo, available count and rule list, and the adapter is capped at the available
 * count. ExchangeTask sends selectedId with the product code; on success it lowers the available
 * count locally, clears the selection and shows a success dialog. The exchanged flag then makes
 * finish() return result code 291 to the caller.
 */
package com.zenribex.perval.module.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.ImageDisplayHelper;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.lorvario.social.util.BaseClickListener;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.common.web.CommonWebViewActivity;
import com.zenribex.perval.module.home.adapter.ExchangeAdapter;
import com.zenribex.perval.module.home.model.ExerciseItem;
import com.zenribex.perval.module.home.parser.ExerciseItemParser;
import com.zenribex.perval.util.DateUtil;
import com.zenribex.perval.util.DensityUtil;
import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.widgets.CircleImageView;

import org.json.JSONObject;

public class ExchangeActivity extends TJRBaseToolBarSwipeBackActivity {

    @BindView(R.id.ivOlstarHead)
    CircleImageView ivOlstarHead;
    @BindView(R.id.olstarName)
    TextView olstarName;
    @BindView(R.id.olstarCode)
    TextView olstarCode;
    @BindView(R.id.tvExchangeMaxNum)
    TextView tvExchangeMaxNum;
    @BindView(R.id.lvExchange)
    ListView lvExchange;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.tvNoData)
    TextView tvNoData;
    @BindView(R.id.tvConfirmExchange)
    TextView tvConfirmExchange;

    private ImageDisplayHelper imageLoader;
    private ExerciseItemParser ruleParser;
    ExchangeAdapter adapter;

    private LoadInfoTask loadTask;
    private ExchangeTask exchangeTask;

    private boolean exchanged;

    String productCode;
    private String logoUrl;
    private String productName;
    long selectedId;
    /**
     * Number of cards the current selection costs; shown in the confirm text, subtracted from
     * availableAmount after a successful exchange, then reset to 0.
     */
    int exchangeCount;//选择的兑换张数
    /**
     * Stays 0 until a load returns a numeric available_amount; it also serves as the adapter's
     * limit.
     */
    int availableAmount;//可兑换数
    BaseDialog confirmDialog;
    BaseDialog successDialog;

    private String helpUrl;
    private BaseClickListener clickListener = new ConfirmClickListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.exchange;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.exchange);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The code check runs before ButterKnife.bind, so an early finish() never touches views;
        // the return keeps the rest of setup from running on a closing activity.
        if(getIntent().getExtras()!=null){
            productCode=getIntent().getExtras().getString("prod_code");
        }
        if(TextUtils.isEmpty(productCode)){
            TaskUtil.showToast("参数错误", this);
            finish();
            return;
        }
        ButterKnife.bind(this);
        // The dp-to-px conversion makes the second argument scale with screen density, e.g. 4dp
        // becomes 12px at density 3.0.
        imageLoader = new ImageDisplayHelper(R.drawable.ic_common_mic, DensityUtil.dip2px(this, 4.0F));
        ruleParser = new ExerciseItemParser();
        tvNoData.setText("暂无兑换");
        tvConfirmExchange.setOnClickListener(clickListener);
        adapter = new ExchangeAdapter(this);
        lvExchange.setAdapter(adapter);
        lvExchange.setOnItemClickListener(new ExchangeItemClickListener(this));
        loadInfo();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending info load before the base teardown.
        TaskUtil.cancelTask(loadTask);
        super.onDestroy();
    }

    private void loadInfo() {
        // Cancelling the earlier task first means loadTask always refers to the most recent
        // request.
        TaskUtil.cancelTask(loadTask);
        loadTask = (LoadInfoTask) new LoadInfoTask().executeParallel(new Void[0]);
    }

    /**
     * doInBackground writes the parsed values straight into activity fields, and onInfoResult
     * reads them back on the UI thread.
     */
    class LoadInfoTask extends ParallelAsyncTask<Void, Void, Boolean> {
        Exception error;
        String message;
        DataList<ExerciseItem> rules;

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                String response = TjrCptApi.getInstance().getExchangeInfo(getUserId2(), productCode);
                // Returns true whenever success is true, even if there is no data object. It
                // returns false for an empty response or a missing or false success flag, and
                // error is set only when an exception is thrown.
                if (!TextUtils.isEmpty(response)) {
                    JSONObject jsonObject = new JSONObject(response);
                    if (JsonUtil.hasKey(jsonObject, "msg")) {
                        message = jsonObject.getString("msg");
                    }
                    if (JsonUtil.hasKey(jsonObject, "success") && jsonObject.getBoolean("success")) {
                        if (JsonUtil.hasKey(jsonObject, "data")) {
                            JSONObject dataJSON = jsonObject.getJSONObject("data");
                            if (JsonUtil.hasKey(dataJSON, "help_url")) {
                                helpUrl = dataJSON.getString("help_url");
                            }
                            if (JsonUtil.hasKey(dataJSON, "logo_url")) {
                                logoUrl = dataJSON.getString("logo_url");
                            }
                            if (JsonUtil.hasKey(dataJSON, "prod_name")) {
                                productName = dataJSON.getString("prod_name");
                            }
                            // If the number is absent, availableAmount keeps its previous value
                            // instead of being reset.
                            if (JsonUtil.hasNumber(dataJSON, "available_amount")) {
                                availableAmount = dataJSON.getInt("available_amount");
                            }
                            if (JsonUtil.hasKey(dataJSON, "rules")) {
                                rules = ruleParser.parseList(dataJSON.getJSONArray("rules"));
                            }
                        }
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                error = e;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onInfoResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        /**
         * Both outcomes end in refreshListVisibility, so a failed or empty load shows the no-data
         * panel. A plain false result with no exception shows no message.
         */
        protected void onInfoResult(Boolean result) {
            super.onPostExecute(result);
            dismissProgress();
            if (result) {
                olstarName.setText(productName);
                olstarCode.setText(productCode);
                imageLoader.display(logoUrl, ivOlstarHead);
                tvExchangeMaxNum.setText(String.valueOf(availableAmount));
                adapter.setLimit(availableAmount);
                adapter.setList(rules);
            } else if (error != null) {
                ErrorHandler.handle(ExchangeActivity.this, error);
            }
            refreshListVisibility();
        }
    }

    /**
     * Reads selectedId and productCode from the activity when it runs, so the selection must be
     * set before startExchange is called.
     */
    class ExchangeTask extends ParallelAsyncTask<Void, Void, Boolean> {
        Exception error;
        String message;
        String tips;
        String createTime;
        long exchangeId;

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                String response = TjrCptApi.getInstance().createExchange(getUserId2(), selectedId, productCode);
                Log.d("result", "result==" + response);
                if (!TextUtils.isEmpty(response)) {
                    JSONObject jsonObject = new JSONObject(response);
                    if (JsonUtil.hasKey(jsonObject, "msg")) {
                        message = jsonObject.getString("msg");
                    }
                    if (JsonUtil.hasKey(jsonObject, "success") && jsonObject.getBoolean("success")) {
                        if (JsonUtil.hasKey(jsonObject, "data")) {
                            JSONObject dataJSON = jsonObject.getJSONObject("data");
                            if (JsonUtil.hasKey(dataJSON, "tips")) {
                                tips = dataJSON.getString("tips");
                            }
                            if (JsonUtil.hasKey(dataJSON, "create_time")) {
                                createTime = dataJSON.getString("create_time");
                            }
                            // If e_id is missing, exchangeId stays 0 and the success dialog shows
                            // 0 as the number.
                            if (JsonUtil.hasNumber(dataJSON, "e_id")) {
                                exchangeId = dataJSON.getLong("e_id");
                            }
                        }
                        return true;
                    }
                }
            } catch (Exception e) {
                error = e;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onExchangeResult(result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        /**
         * Failure feedback is chosen in order: an exception goes to ErrorHandler, otherwise a
         * non-empty server msg is shown as a toast, otherwise nothing.
         */
        protected void onExchangeResult(Boolean result) {
            super.onPostExecute(result);
            dismissProgress();
            if (result) {
                exchanged = true;
                // The list is not reloaded; the count is adjusted here instead. For example, 5
                // available with exchangeCount 2 leaves 3, which becomes the new label and adapter
                // limit.
                availableAmount -= exchangeCount;
                tvExchangeMaxNum.setText(String.valueOf(availableAmount));
                adapter.setLimit(availableAmount);
                // Clearing the adapter selection and both selection fields forces the user to pick
                // again before another exchange.
                adapter.setSelectedPosition(-1);
                selectedId = 0;
                exchangeCount = 0;
                showSuccessDialog(tips, createTime, exchangeId);
            } else if (error != null) {
                ErrorHandler.handle(ExchangeActivity.this, error);
            } else if (!TextUtils.isEmpty(message)) {
                TaskUtil.showToast(message, ExchangeActivity.this);
            }
        }
    }

    /**
     * A new dialog is built on every call, and the text includes the current exchangeCount. The
     * isFinishing check keeps it from being shown on a closing activity.
     */
    final void showConfirmDialog() {
        confirmDialog = new ConfirmExchangeDialog(this, this);
        confirmDialog.setTitleText("提示");
        confirmDialog.setContentText("确定以" + exchangeCount + "张红人卡兑换该商品?");
        confirmDialog.setConfirmText("确定");
        confirmDialog.setCancelText("取消");
        if (!isFinishing() && !confirmDialog.isShowing()) {
            confirmDialog.show();
        }
    }

    final void startExchange() {
        TaskUtil.cancelTask(exchangeTask);
        exchangeTask = (ExchangeTask) new ExchangeTask().executeParallel(new Void[0]);
    }

    /**
     * The dialog is created once and reused, but its text is rebuilt on each call. createTime is
     * reformatted to month-day hour:minute.
     */
    private void showSuccessDialog(String tips, String createTime, long exchangeId) {
        if (successDialog == null) {
            successDialog = new SuccessDialog(this, this);
        }
        successDialog.setTitleText("兑换申请成功");
        successDialog.setCancelVisibility(View.GONE);
        successDialog.setContentText(tips + "\n\n*兑换编号:" + exchangeId + "\n*申请时间:" + DateUtil.formatDate(createTime, "MM-dd HH:mm"));
        successDialog.setConfirmText("确定");
        if (!isFinishing() && !successDialog.isShowing()) {
            successDialog.show();
        }
    }

    /**
     * The adapter null check covers calls made before onCreate has created it.
     */
    private void refreshListVisibility() {
        if (adapter != null && adapter.getCount() > 0) {
            lvExchange.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
        } else {
            lvExchange.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.question_mark, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_help:
                // helpUrl is set only by a successful info load, so before that the help item only
                // shows a toast.
                if (!TextUtils.isEmpty(helpUrl)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("urls", helpUrl);
                    IntentUtil.startActivity(this, CommonWebViewActivity.class, bundle);
                } else {
                    TaskUtil.showToast("未获取到数据", this);
                }
                break;
            default:
                break;
        }
        // Every selection, including the help item, still passes to the superclass handler.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void finish() {
        // Without a successful exchange, no result is set and the caller gets the default.
        if (exchanged) {
            setResult(291);
        }
        super.finish();
    }
}
