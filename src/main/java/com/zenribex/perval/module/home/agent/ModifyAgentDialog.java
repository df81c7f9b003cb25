/*
 * Dialog that edits an agent's commission percent and, unless mode is 0, the agent's name, then
 * sends both to the server in a background task. The constructor builds the view, which reads mode
 * to hide the name fields. onClick validates the input and starts SetCommissionTask. On success
 * the task calls the abstract onCommissionSaved, so each subclass decides what follows. On
 * failure, caught exceptions go to ErrorHandler and any server msg is shown as a toast.
 */
package com.zenribex.perval.module.home.agent;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.exception.HttpException;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.util.JsonUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ModifyAgentDialog extends com.lorvario.http.widget.dialog.common.CommonDialog implements View.OnClickListener {
    private String agentCode;
    private String agentName;
    private TextView confirmButton;
    private ImageView closeButton;
    private TextView currentNameText;
    private TextView currentPercentText;
    private EditText nameEdit;
    private EditText percentEdit;
    private String currentPercent;
    private String settleMonth;
    private int mode; // 0 : set percent only; otherwise name and percent
    private Context context;

    /**
     * Called from onPostExecute only after the server reports success, with the name and percent
     * the task was started with.
     */
    public abstract void onCommissionSaved(String agentName, Double percent);

    public ModifyAgentDialog(Context context, String agentCode, String agentName, String currentPercent, String settleMonth, int mode) {
        super(context);
        this.context = context;
        this.agentCode = agentCode;
        this.agentName = agentName;
        this.currentPercent = currentPercent;
        Log.d("585", currentPercent + "");
        this.settleMonth = settleMonth;
        this.mode = mode;
        // buildView reads agentName, currentPercent and mode, so those fields must be assigned
        // before this call.
        setContentView(buildView());
    }

    private View buildView() {
        View view = LayoutInflater.from(context).inflate(R.layout.modify_agent_dialog, null);
        closeButton = (ImageView) view.findViewById(R.id.modify_ivClose);
        confirmButton = (TextView) view.findViewById(R.id.modify_tvConfirm);
        currentNameText = (TextView) view.findViewById(R.id.modify_currentName);
        currentNameText.setText("设置业务员名称: ( 当前为 " + agentName + " )");
        currentPercentText = (TextView) view.findViewById(R.id.modify_currentPercent);
        currentPercentText.setText("设置业务员提成: ( 当前为" + currentPercent + " )");
        percentEdit = (EditText) view.findViewById(R.id.modify_et_2);
        nameEdit = (EditText) view.findViewById(R.id.modify_et);
        // In mode 0 the name input and its label are hidden, and onClick never reads the name, so
        // the constructor's agentName is what gets sent.
        if (mode == 0) {
            nameEdit.setVisibility(View.GONE);
            currentNameText.setVisibility(View.GONE);
        }
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        return view;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.modify_ivClose:
                onCancel();
                dismiss();
                break;
            case R.id.modify_tvConfirm:
                // Only modes other than 0 take the name from the input; an empty name shows a
                // toast and breaks out of the switch without saving.
                if (mode != 0) {
                    agentName = nameEdit.getText().toString().trim();
                    if (TextUtils.isEmpty(agentName)) {
                        TaskUtil.showToast("请输入业务员名称", context);
                        break;
                    }
                }
                String percentStr = percentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(percentStr)) {
                    TaskUtil.showToast("请输入分成比例", context);
                } else if (!isPercentInRange(percentStr)){
                    TaskUtil.showToast("提成比例只能是0到75之间的数", context);
                }
                else {
                    // Parsing again here cannot throw, since the range check above already parsed
                    // the same text.
                    Double percent = Double.parseDouble(percentStr);
                    // This branch does not dismiss the dialog.
                    SetCommissionTask task = (SetCommissionTask) new SetCommissionTask
                            (agentCode, settleMonth, agentName, percent).executeParallel(new Void[0]);
                }
                break;
        }
    }

    public void showDialog() {
        show();
    }

    /**
     * The range is inclusive from 0 to 75: only values above 75 or below 0 are rejected, and
     * unparsable text returns false instead of throwing.
     */
    private static boolean isPercentInRange(String percentStr) {
        try {
            double p = Double.parseDouble(percentStr);
            return !(p > 75 || p < 0);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * The task's fields shadow the dialog's, so the values captured at click time are the ones
     * sent and reported, even if the dialog's agentName changes later.
     */
    public class SetCommissionTask extends ParallelAsyncTask<Void, Void, Boolean> {
        private String agentCode;
        private String agentName;
        private Double percent;
        private String settleMonth;
        protected Exception error;
        protected String message;

        public SetCommissionTask(String agentCode, String settleMonth, String agentName,
                                 Double percent){
            this.agentCode = agentCode;
            this.settleMonth = settleMonth;
            this.agentName = agentName;
            this.percent = percent;
        }
        /**
         * result stays false unless the response has a success key holding true. If getBoolean
         * throws, the JSONException is stored in error, and msg may already have been set.
         */
        protected Boolean doInBackground(Void... voids) {
            boolean result = false;
            try{
                String response = TjrCptApi.getInstance().updateSalesman
                        (agentCode, settleMonth, agentName, percent);
                Log.d("result", response);
                JSONObject jsonObject = new JSONObject(response);
                if (JsonUtil.hasKey(jsonObject, "msg")) message = jsonObject.getString("msg");
                if (JsonUtil.hasKey(jsonObject, "success")) result = jsonObject.getBoolean("success");
            } catch (IOException e) {
                error = e;
                e.printStackTrace();
            } catch (HttpException e) {
                error = e;
                e.printStackTrace();
            } catch (JSONException e) {
                error = e;
                e.printStackTrace();
            }
            return result;
        }

        /**
         * On failure both reports can appear: ErrorHandler for a caught exception, then the server
         * msg as a toast. With neither, nothing is shown.
         */
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                onCommissionSaved(agentName, percent);
            } else {
                if (error != null) ErrorHandler.handle(context, error);
                if (!TextUtils.isEmpty(message)) TaskUtil.showToast(message, context);
            }
        }
    }
}
