/*
 * Shows one salesman's performance: a header with name, invite code, link, fee share and totals,
 * above a list of monthly fee rows. onCreate reads the salesman code from the intent extras,
 * starts LoadDetailTask, and then builds the list with its header and adapter. The task fetches
 * and parses the salesman detail off the UI thread into the fields detail, userId, cCode and
 * monthGroups. Its onPostExecute then copies those fields into the header views and the adapter.
 * The copy button and the options menu read the same fields, so until a load has set them the copy
 * does nothing and the menu passes null ids.
 */
package com.zenribex.perval.module.home.agent;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvario.http.exception.HttpException;
import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.ImageDisplayHelper;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.module.home.agent.adapter.AgentDetailMonthlyAdapter;
import com.zenribex.perval.module.home.agent.model.AgentInfo;
import com.zenribex.perval.module.home.agent.model.AgentMonthlyFee;
import com.zenribex.perval.module.home.agent.model.parser.AgentInfoParser;
import com.zenribex.perval.module.home.agent.model.parser.AgentMonthlyFeeParser;
import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.util.ToastUtil;
import com.zenribex.perval.util.ViewInflater;
import com.zenribex.perval.widgets.CircleImageView;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 经纪人业绩详情
 */
public class AgentDetailActivity extends TJRBaseToolBarSwipeBackActivity implements View.OnClickListener {

    private LinearLayout headerTop;
    private CircleImageView headerIcon;
    private TextView headerName;
    private TextView headerInvite;
    private TextView totalAchievementView;

    private TextView drawView;

    private TextView percentView;

    /**
     * @note 复制网址
     */
    private TextView copyButton;

    /**
     * @note 网址
     */
    private TextView urlView;

    private ImageView qrImage;

    /**
     * Monthly fee rows parsed from the response's monthList. The field stays null when that key is
     * absent, and is then not handed to the adapter.
     */
    private DataList<AgentMonthlyFee> monthGroups;

    private ListView detailList;
    /**
     * The running load, kept so that a new load or onDestroy can cancel it first.
     */
    private LoadDetailTask detailTask;
    private AgentDetailMonthlyAdapter adapter;
    protected ImageDisplayHelper displayOptions;
    /**
     * Salesman's user id and invite code, taken from the salesman JSON and passed to
     * AgentSellerFellow from the menu. Both are null until a load parses them.
     */
    private String userId, cCode;
    String salesmanCode;
    /**
     * Parsed salesman detail. The background task writes it, and onPostExecute and the copy button
     * read it.
     */
    AgentInfo detail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manager_detail;
    }

    @Override
    protected String getToolbarTitle() {
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras there is no salesman code, so the page shows an error toast and closes.
        if (getIntent().getExtras() != null) {
            salesmanCode = getIntent().getExtras().getString("salesman_code");
        } else {
            Toast.makeText(this, "参数错误", Toast.LENGTH_SHORT).show();
            finish();
        }

        displayOptions = new ImageDisplayHelper(R.drawable.ic_common_mic);

        // The load starts before the list and adapter exist. onPostExecute writes to the header
        // views and the adapter without null checks, so they must be built by the time it runs.
        loadDetail(salesmanCode);
        detailList = (ListView) findViewById(R.id.manager_detail_list);
        // The header is added before setAdapter, which is the order older ListView versions
        // require for header views.
        detailList.addHeaderView(createHeaderView());
        detailList.setHeaderDividersEnabled(false);
        adapter = new AgentDetailMonthlyAdapter(this);
        detailList.setAdapter(adapter);
    }

    /**
     * @category 创建头部
     */
    private View createHeaderView() {
        // Inflates the header and keeps references to its views so onPostExecute can fill them.
        // The QR image gets its own share listener instead of this activity's onClick.
        View header = ViewInflater.inflate(this, R.layout.manager_detail_header);
        headerName = (TextView) header.findViewById(R.id.manager_detail_header_name);
        headerTop = (LinearLayout) header.findViewById(R.id.manager_detail_header_top);
        headerIcon = (CircleImageView) header.findViewById(R.id.manager_detail_header_icon);
        headerInvite = (TextView) header.findViewById(R.id.manager_detail_header_invite);

        totalAchievementView = (TextView) header.findViewById(R.id.manager_detail_item_total_achievement);
        drawView = (TextView) header.findViewById(R.id.manager_detail_item_draw);
        percentView = (TextView) header.findViewById(R.id.manager_detail_item_percent);

        copyButton = (TextView) header.findViewById(R.id.manager_detail_copy);
        urlView = (TextView) header.findViewById(R.id.manager_detail_header_url);
        qrImage = (ImageView) header.findViewById(R.id.manager_detail_iv);

        // headerTop is routed to onClick but matches no case there, so a tap on it falls to the
        // default branch.
        headerTop.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        qrImage.setOnClickListener(new AgentDetailShareListener(this));
        return header;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.manager_detail_copy:
                // Copies the link only after a successful load has parsed a detail with a non-null
                // extUrl.
                if (detail != null && detail.extUrl != null) {
                    ToastUtil.copyText(this, detail.extUrl);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        TaskUtil.cancelTask(detailTask);
        super.onDestroy();
    }

    // 请求经纪人详情
    void loadDetail(String code) {
        TaskUtil.cancelTask(detailTask);
        detailTask = (LoadDetailTask) new LoadDetailTask(code).executeParallel(new Void[0]);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu mn) {
        // The menu is cleared and re-inflated each time it is prepared, so repeated calls do not
        // add the item twice. The item's title is then replaced in code.
        mn.clear();
        getMenuInflater().inflate(R.menu.agent_fellow_menu, mn);
        mn.findItem(R.id.agent_agentsFellow).setTitle("查看他的好友");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.agent_agentsFellow:
                // 点击"查看他的好友"
                Bundle b = new Bundle();
                b.putString("user_id", userId);
                b.putString("c_code", cCode);
                IntentUtil.startActivity((Context) this, AgentSellerFellow.class, b);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * @category 请求经纪人详情数据(包括月度列表)
     */
    class LoadDetailTask extends ParallelAsyncTask<Void, Void, Boolean> {
        /**
         * The task's own copy of the code, separate from the activity's salesmanCode field.
         */
        String salesmanCode;
        /**
         * Set when the request or parsing throws. onPostExecute reports it only when the result is
         * false.
         */
        Exception error;

        LoadDetailTask(String code) {
            salesmanCode = code;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // Runs off the UI thread. Parsed values go straight into activity fields, which
                // onPostExecute reads afterwards.
                String result = TjrCptApi.getInstance().getSalesmanDetail(getUserId2(), salesmanCode);
                Log.d("result", result);
                JSONObject json = new JSONObject(result);

                if (JsonUtil.hasKey(json, "data")) {
                    JSONObject dataJson = json.getJSONObject("data");
                    if (JsonUtil.hasKey(dataJson, "salesman")) {
                        JSONObject saleJson = dataJson.getJSONObject("salesman");
                        // getString throws JSONException if user_id or c_code is missing, which
                        // ends the parse with an error and a false result.
                        userId = saleJson.getString("user_id");
                        cCode = saleJson.getString("c_code");
                        AgentInfoParser parser = new AgentInfoParser();
                        detail = parser.parse(saleJson);
                    }

                    if (JsonUtil.hasKey(dataJson, "monthList")) {
                        AgentMonthlyFeeParser parser = new AgentMonthlyFeeParser();
                        Log.d("array", "monthList == " + dataJson.getJSONArray("monthList"));
                        monthGroups = parser.parseArray(dataJson.getJSONArray("monthList"));
                        Log.d("array", "group == " + monthGroups);
                    }
                }
                // The success flag is read after parsing, so a response with success false can
                // still have filled the fields; onPostExecute then ignores them. A response
                // without the key yields false with no error.
                if (JsonUtil.hasKey(json, "success")) {
                    return json.getBoolean("success");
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

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // A false result comes either from an exception, which is reported, or from a missing
            // or false success flag, which shows nothing.
            if (result) {
                if (detail != null) {
                    if (!TextUtils.isEmpty(detail.cCode)) {
                        AgentDetailActivity.this.headerInvite.setText("邀请码: " + detail.cCode);
                    }

                    if (!TextUtils.isEmpty(detail.agentName)) {
                        AgentDetailActivity.this.headerName.setText(detail.agentName);
                    }

                    if (!TextUtils.isEmpty(detail.extUrl)) {
                        AgentDetailActivity.this.urlView.setText(detail.extUrl);
                    }

                    // feePercent is treated as a fraction: 0.125 times 100 gives 12.5 before
                    // formatting and the percent sign.
                    AgentDetailActivity.this.percentView.setText(NumberFormatUtil.format(1, detail.feePercent * 100.0, false) + "%");
                    // Both totals get a leading plus sign whatever their value.
                    AgentDetailActivity.this.totalAchievementView.setText("+" + NumberFormatUtil.format(4, detail.totalFee, false));
                    AgentDetailActivity.this.drawView.setText("+" + NumberFormatUtil.format(4, detail.totalDrawFee, false));

                    NumberFormatUtil.format(1, detail.feePercent * 100.0, false);
                }
                // Without monthList the adapter keeps whatever list it already had.
                if (monthGroups != null) {
                    Log.d("123456", "group set");
                    adapter.setList(monthGroups);
                } else {
                    Log.d("123456", "group is null");
                }
            } else if (error != null) {
                ErrorHandler.handle(AgentDetailActivity.this, error);
            }
        }
    }
}
