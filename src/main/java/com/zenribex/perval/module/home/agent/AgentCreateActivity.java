/*
 * Lets the user name a new salesman and choose a commission percentage, then submits both with
 * CreateAgentTask through createSalesman. commissionRate starts at 30, and the plus and minus
 * buttons step it by one, writing each new value into rateInput. The rate watcher and the submit
 * listener are separate classes that receive this activity. The task shows a progress indicator
 * while it runs; on success it toasts and closes the activity, otherwise it reports the error and
 * any server message.
 */
package com.zenribex.perval.module.home.agent;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvario.http.exception.HttpException;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.util.JsonUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class AgentCreateActivity extends TJRBaseToolBarSwipeBackActivity implements View.OnClickListener {
    EditText nameInput;
    EditText rateInput;
    String submitName;
    private ImageView plusButton;
    private ImageView minusButton;
    /**
     * Percentage sent with the request; the task reads this field when it calls the server, not
     * when it is created.
     */
    int commissionRate = 30;
    private TextView submitButton;
    CreateAgentTask createTask;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manager_create;
    }

    @Override
    protected String getToolbarTitle() {
        return "创建";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nameInput = (EditText) findViewById(R.id.manager_create_name);
        plusButton = (ImageView) findViewById(R.id.agent_create_plus);
        minusButton = (ImageView) findViewById(R.id.agent_create_subtraction);
        submitButton = (TextView) findViewById(R.id.agent_create_submit);
        rateInput = (EditText) findViewById(R.id.agent_create_ed);
        rateInput.setText(String.valueOf(commissionRate));
        plusButton.setOnClickListener(this);
        minusButton.setOnClickListener(this);
        submitButton.setOnClickListener(new AgentCreateClickListener(this));
        rateInput.addTextChangedListener(new RateTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.agent_create_subtraction:
                // At 0 the decrement is refused with a toast, so the buttons never take the value
                // below 0: from 1 one press gives 0 and the next press is refused.
                if (commissionRate > 0) {
                    commissionRate--;
                    rateInput.setText(String.valueOf(commissionRate));
                } else {
                    Toast.makeText(this, "提成百分比不能低于0%", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.agent_create_plus:
                // The upper bound is 75: from 74 one press gives 75, and a further press only
                // shows a toast.
                if (commissionRate < 75) {
                    commissionRate++;
                    rateInput.setText(String.valueOf(commissionRate));
                } else {
                    Toast.makeText(this, "提成百分比不能超过75%", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    class CreateAgentTask extends ParallelAsyncTask {
        String agentName;
        String message;
        Exception error;

        CreateAgentTask(String name) {
            agentName = name;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AgentCreateActivity.this.showProgress();
        }


        @Override
        protected Object doInBackground(Object[] objects) {
            return createAgent((Void[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            showResult((Boolean) o);
        }

        protected Boolean createAgent(Void... voids) {
            try {
                String result = TjrCptApi.getInstance().createSalesman(getUserId2(), agentName, commissionRate);
                Log.d("result", result);
                JSONObject json = new JSONObject(result);
                if (JsonUtil.hasKey(json, "msg")) {
                    message = json.getString("msg");
                }
                // Without a success key, or on any IO, HTTP or JSON failure, the method falls
                // through to false, so showResult never receives null.
                if (JsonUtil.hasKey(json, "success")) {
                    return json.getBoolean("success");
                }
            } catch (HttpException e) {
                e.printStackTrace();
                error = e;
            } catch (IOException e) {
                e.printStackTrace();
                error = e;
            } catch (JSONException e) {
                e.printStackTrace();
                error = e;
            }
            return false;
        }

        protected void showResult(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            AgentCreateActivity.this.dismissProgress();
            if (isSuccess) {
                TaskUtil.showToast("创建成功", AgentCreateActivity.this);
                AgentCreateActivity.this.finish();
            } else {
                // Both messages can appear on failure: ErrorHandler for a recorded exception, then
                // a toast for any non-empty msg from the server.
                if (error != null) {
                    ErrorHandler.handle(AgentCreateActivity.this, error);

                }
                if (!TextUtils.isEmpty(message)) {
                    TaskUtil.showToast(message, AgentCreateActivity.this);

                }

            }
        }
    }
}
