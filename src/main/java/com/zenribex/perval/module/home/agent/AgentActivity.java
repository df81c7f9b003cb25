/*
 * Lists the salesmen under the agent id passed in the intent extra "id". LoadAgentTask loads them
 * and hands the parsed AgentDetail list to an AgentListAdapter on a RecyclerView. onCreate starts
 * the first load; after that, each onPause sets needsReload and the next onResume reloads once, if
 * an agent id exists and the user is logged in. The task also fills createTip, which is shown by
 * the create button; the button opens AgentCreateActivity.
 */
package com.zenribex.perval.module.home.agent;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvario.http.json.DataList;
import com.lorvario.http.exception.HttpException;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.module.home.agent.adapter.AgentListAdapter;
import com.zenribex.perval.module.home.agent.model.AgentDetail;
import com.zenribex.perval.module.home.agent.model.parser.AgentDetailParser;
import com.zenribex.perval.module.login.LoginActivity;
import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.util.JsonUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentActivity extends TJRBaseToolBarSwipeBackActivity implements View.OnClickListener {
    private RecyclerView recyclerView;
    private AgentListAdapter adapter;
    private LinearLayout createButton;
    private TextView menuView;
    private String agentId;
    private String createTip;
    private TextView createTipView;
    private DataList<AgentDetail> salesmen;
    /**
     * Starts false so the first onResume after onCreate does not repeat the load onCreate already
     * started.
     */
    private Boolean needsReload = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_manager;
    }

    @Override
    protected String getToolbarTitle() {
        return "业务员";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("AgentActivity", "onCreate");
        // Without extras agentId stays null and no load is ever started.
        if (getIntent().getExtras() != null) {
            agentId = getIntent().getExtras().getString("id");
        }
        createButton = (LinearLayout) findViewById(R.id.agent_create_btn);
        createTipView = (TextView) findViewById(R.id.agent_create_txt);
        recyclerView = (RecyclerView) findViewById(R.id.manager_list);
        createButton.setOnClickListener(this);
        adapter = new AgentListAdapter(this, getUserId2());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        menuView = (TextView) findViewById(R.id.tvMenu);
        menuView.setText("设置");
        menuView.setOnClickListener(new AgentOptionClickListener(this));
        if (agentId != null) {
            new LoadAgentTask(agentId).executeParallel(new Void[0]);
        }
        if(salesmen!=null&&salesmen.size()>0){
            recyclerView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("AgentActivity", "onResume");
        // Opening AgentCreateActivity pauses this activity, so on return the list is fetched again
        // and a newly created salesman can appear.
        if (needsReload) {
            if (agentId != null && LoginActivity.isLoggedIn(this)) {
                new LoadAgentTask(agentId).executeParallel(new Void[0]);
            }
            // Cleared even when no load starts, so a resume while logged out does not retry until
            // the next pause.
            needsReload = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        needsReload = true;
        Log.d("AgentActivity", "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("AgentActivity", "onStop");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agent_create_btn:
                IntentUtil.startActivity(this, AgentCreateActivity.class, null);
                break;
            default:
                break;
        }
    }

    class LoadAgentTask extends ParallelAsyncTask {
        String agentId;
        String message;
        Exception error;

        public LoadAgentTask(String agentId) {
            this.agentId = agentId;
        }

        /**
         * Returns the reply's success flag when that key exists, otherwise null. createTip and
         * salesmen are set only on success with data. A missing max_create_tip or salesMans key
         * throws JSONException, which, like IO and HTTP failures, is stored in error and leads to
         * null.
         */
        protected Boolean loadSalesmen(Void... voids) {
            try {
                String result = TjrCptApi.getInstance().findSalesmanList(agentId);
                TaskUtil.log(Log.DEBUG, "result == " + result);
                JSONObject json = new JSONObject(result);
                // msg is read before success so that showResult can toast it when the call fails
                // without an exception.
                if (JsonUtil.hasKey(json, "msg")) {
                    message = json.getString("msg");
                }
                if (JsonUtil.hasKey(json, "success")) {
                    if (json.getBoolean("success")) {
                        if (JsonUtil.hasKey(json, "data")) {
                            JSONObject data = json.getJSONObject("data");
                            createTip = data.getString("max_create_tip");
                            AgentDetailParser parser = new AgentDetailParser();
                            salesmen = parser.parseArray(data.getJSONArray("salesMans"));
                        }
                    }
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
            return null;
        }


        protected void showResult(Boolean result) {
            super.onPostExecute(result);
            // createTip is applied whatever the outcome; it is set only by a successful reply and
            // may remain from an earlier load.
            if (!TextUtils.isEmpty(createTip)) {
                createTipView.setText(createTip);
            }
            // null and false both count as failure: a recorded exception goes to ErrorHandler,
            // otherwise a non-empty server msg is toasted.
            if (result != null && result) {
                adapter.setData(salesmen);
            } else {
                if (error != null) {
                    ErrorHandler.handle(AgentActivity.this, error);
                } else if (!TextUtils.isEmpty(message)) {
                    TaskUtil.showToast(message, AgentActivity.this);
                }
            }

        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return loadSalesmen((Void[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            showResult((Boolean) o);
        }
    }
}
