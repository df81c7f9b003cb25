/*
 * List adapter for a contract's pending entrusts. EntrustViewHolder binds each row, and its cancel
 * control opens a confirm dialog through CancelClickListener. Confirming calls cancelEntrust,
 * which runs CancelEntrustTask against contractId and the activity's currentProductCode. The
 * dialog field is shared across these classes: it holds the confirm dialog while a request runs,
 * the task dismisses it on success and then asks the fragment to refresh, and on failure the field
 * may be replaced by a message dialog.
 */
package com.zenribex.perval.module.olstar.contract.listing;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.data.adapter.HttpListAdapter;
import com.lorvario.http.exception.HttpException;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.HomeActivity;
import com.zenribex.perval.module.olstar.contract.fragment.ContractEntrustFragment;
import com.zenribex.perval.module.olstar.entity.ContractEntrustEntity;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.util.NumberFormatUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ContractEntrustAdapter extends HttpListAdapter<ContractEntrustEntity> {

    /**
     * Package-visible so the click listeners and dialogs in this package can reach it through the
     * holder.
     */
    Context context;
    private CancelEntrustTask cancelTask;
    private String contractId;
    private HomeActivity activity;
    private ContractEntrustFragment.EntrustRefreshCallback listener;

    /**
     * Shared dialog slot written by CancelClickListener and by CancelEntrustTask; a new assignment
     * replaces the previous reference.
     */
    BaseDialog dialog;

    public ContractEntrustAdapter(Context context, String contractId, ContractEntrustFragment.EntrustRefreshCallback listener) {
        this.context = context;
        this.contractId = contractId;
        // The cast requires a HomeActivity context; any other context throws ClassCastException
        // here.
        activity = (HomeActivity)context;
        this.listener = listener;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        EntrustViewHolder holder;

        // First use inflates the row and stores a new holder as the view's tag; recycled views
        // reuse that tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.contract_entrust_item, viewGroup, false);
            holder = new EntrustViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (EntrustViewHolder) view.getTag();
        }
        if (holder != null) {
            holder.bind(i);

        }
        return view;
    }

    void cancelEntrust(String entrustNo) {
        // Cancels any earlier cancel request through TaskUtil before starting the new one.
        TaskUtil.cancelTask(cancelTask);
        cancelTask = (CancelEntrustTask) new CancelEntrustTask(entrustNo).executeParallel(new Void[0]);
    }

    class EntrustViewHolder {

        // owning adapter, reached by the click listeners
        final ContractEntrustAdapter adapter = ContractEntrustAdapter.this;

        private TextView nameView;
        private TextView cancelView;
        private ImageView signView;
        private TextView amountView;
        private TextView payView;
        private TextView entrustView;

        EntrustViewHolder(View view) {
            signView = (ImageView) view.findViewById(R.id.tv_sign);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            cancelView = (TextView) view.findViewById(R.id.tv_cancel);
            amountView = (TextView) view.findViewById(R.id.tv_amount_value);
            payView = (TextView) view.findViewById(R.id.tv_pay_value);
            entrustView = (TextView) view.findViewById(R.id.tv_entrust_value);
        }

        void bind(int position) {
            final ContractEntrustEntity entity = getItemAt(position);
            nameView.setText(entity.prodName);
            amountView.setText(""+entity.entrustAmount+"");
            // entrustBs 1 gets the first colour with an up arrow and -1 the second with a down
            // arrow; any other value sets neither.
            if (entity.entrustBs == 1) {
                signView.setBackgroundColor(Color.parseColor("#ff4444"));
                signView.setImageResource(R.drawable.ic_arrow_up_white);
            } else if (entity.entrustBs == -1) {
                signView.setBackgroundColor(Color.parseColor("#34ca9a"));
                signView.setImageResource(R.drawable.ic_arrow_down_white);
            }
            payView.setText(NumberFormatUtil.format(2, entity.payBond, false));
            entrustView.setText(NumberFormatUtil.format(2, entity.entrustPrice, false));
            // A fresh listener on every bind makes a recycled row's cancel control act on the
            // entity it currently shows.
            cancelView.setOnClickListener(new CancelClickListener(this, entity));
        }
    }

    class CancelEntrustTask extends ParallelAsyncTask<Void, Void, Boolean> {

        private String entrustNo;
        private Exception error;
        private String message;

        @Override
        protected Boolean doInBackground(Void... voids) {
            return request(voids);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            handleResult(aBoolean);
        }

        private CancelEntrustTask(String entrustNo) {
            this.entrustNo = entrustNo;
        }

        /**
         * Returns the server's success value whenever that key is present, and false for an empty
         * response, a missing key or any of the three caught exceptions. msg is captured either
         * way.
         */
        protected Boolean request(Void... voids) {
            try {
                TjrCptApi api = TjrCptApi.getInstance();
                // currentProductCode is read from the activity on the background thread when the
                // request runs.
                String result = api.cancelContract(contractId, activity.currentProductCode, this.entrustNo);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject json = new JSONObject(result);
                    if (JsonUtil.hasKey(json, "msg")) {
                        message = json.getString("msg");
                    }
                    if (JsonUtil.hasKey(json, "success")) {
                        return json.getBoolean("success");
                    }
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


        /**
         * Success toasts, dismisses whatever the shared dialog field holds (normally the confirm
         * dialog) and calls listener.onRefresh. On failure, any exception goes to ErrorHandler,
         * and any non-null message, even an empty one, is put into a new CancelMessageDialog
         * assigned to the shared field.
         */
        protected void handleResult(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            if (isSuccess) {
                TaskUtil.showToast("", context);
                dialog.dismiss();
                //执行刷新操作
                listener.onRefresh();
            } else {
                if (error != null) {
                    ErrorHandler.handle(context, error);
                }
                if (message != null) {
                    dialog = new CancelMessageDialog(this, context);
                    dialog.setTitleText("");
                    dialog.setContentText(message);
                    dialog.show();
                }
            }
        }
    }
}
