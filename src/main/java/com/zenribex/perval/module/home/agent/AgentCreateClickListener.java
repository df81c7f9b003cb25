/*
 * Checks the agent-creation form on click. When both the name and the commission rate pass, it
 * starts the activity's CreateAgentTask and keeps the task in createTask.
 */
package com.zenribex.perval.module.home.agent;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.lorvario.social.util.BaseClickListener;

class AgentCreateClickListener extends BaseClickListener {
    final AgentCreateActivity activity;

    AgentCreateClickListener(AgentCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewClick(View v) {
        Log.d("159", "951");

        // If the name field is empty, the click ends here and no toast is shown.
        if (!TextUtils.isEmpty(activity.nameInput.getText().toString())) {
            activity.submitName = activity.nameInput.getText().toString();
            // The bounds are inclusive, so 0 and 75 pass. A rate of -1 or 76 falls to the else
            // branch and shows the range toast.
            if (activity.commissionRate >= 0 && activity.commissionRate <= 75
                    && !TextUtils.isEmpty(activity.submitName)) {
                // The value from executeParallel is cast back and stored, so the activity holds a
                // reference to the running task.
                activity.createTask = (AgentCreateActivity.
                        CreateAgentTask) activity.
                        new CreateAgentTask(activity.submitName)
                        .executeParallel(new Void[0]);
            } else {
                if (TextUtils.isEmpty(activity.submitName)) {
                    Toast.makeText(activity, "名字不能为空", Toast.
                            LENGTH_SHORT).show();
                }
                if (activity.commissionRate < 0 || activity.commissionRate > 75) {
                    Toast.makeText(activity, "提成百分比不能低于0%与超过75%", Toast.
                            LENGTH_SHORT).show();
                }
            }
        }
    }
}
