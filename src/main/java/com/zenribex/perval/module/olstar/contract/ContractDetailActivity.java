/*
 * Shows one trade's details for the entrust_no passed in the intent extras. onCreate reads that
 * number and finds the views. Each onResume starts a DetailLoadTask, canceling any earlier one,
 * that queries TjrCptApi.findTradeDetail off the main thread. onPostExecute fills in id, amount,
 * price and fee from the first details entry, or else reports the exception or the server message.
 */
package com.zenribex.perval.module.olstar.contract;

import com.lorvario.http.util.TaskUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.lorvario.http.exception.HttpException;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.util.ToastUtil;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContractDetailActivity extends TJRBaseToolBarSwipeBackActivity {
	private DetailLoadTask taskLoad;
	private String entrustNo;
	private TextView idView, amountView, priceView, feeView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_contract_detail;
	}

	@Override
	protected String getToolbarTitle() {
		return "成交明细";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		amountView = (TextView) findViewById(R.id.tv_amount);
		priceView = (TextView) findViewById(R.id.tv_price);
		idView = (TextView) findViewById(R.id.tv_id);
		feeView = (TextView) findViewById(R.id.tv_fee);
		// Without extras, entrustNo stays null and onResume loads nothing.
		if (getIntent().getExtras() != null) {
			entrustNo = getIntent().getExtras().getString("entrust_no");
			TaskUtil.log(Log.DEBUG, "entrust_no == " + entrustNo);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!TextUtils.isEmpty(entrustNo)) {
			loadDetail(entrustNo);
		}
	}

	private void loadDetail(String entrustNo) {
		// Canceling the previous task first stops two responses from racing to fill the views when
		// the screen resumes again.
		TaskUtil.cancelTask(taskLoad);
		taskLoad = (DetailLoadTask) new DetailLoadTask(entrustNo).executeParallel();
	}

	class DetailLoadTask extends ParallelAsyncTask<Void, Void, Boolean> {
		private int amount;
		private double price, fee;
		private Exception error;
		private String entrustNo, userId, errorMsg;

		private DetailLoadTask(String no) {
			this.entrustNo = no;
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			String result;
			try {
				result = TjrCptApi.getInstance().findTradeDetail(getUserId2(), entrustNo);
				if (!TextUtils.isEmpty(result)) {
					JSONObject resultObj = new JSONObject(result);
					// msg is kept before success is checked, so a rejected request can still show
					// the server's text.
					if (JsonUtil.hasKey(resultObj, "msg")) {
						errorMsg = resultObj.getString("msg");
					}
					if (JsonUtil.hasKey(resultObj, "success") && resultObj.getBoolean("success")) {
						JSONObject dataObj = resultObj.getJSONObject("data");
						if (JsonUtil.hasKey(dataObj, "details")) {
							JSONArray details = dataObj.getJSONArray("details");
							// Only the first details entry is read. If there are no entries, the
							// task still succeeds and shows the default zero values.
							if (details != null && details.length() > 0) {
								JSONObject objDetail = details.getJSONObject(0);
								userId = objDetail.getString("to_user_id_value");
								fee = objDetail.getDouble("business_fee");
								price = objDetail.getDouble("business_price");
								amount = objDetail.getInt("business_amount");
							}
						}
						return true;
					}
				}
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
			// Reached on an exception, or when success is missing or false. The UI then tells
			// these cases apart by whether error is set.
			return false;
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			super.onPostExecute(aBoolean);
			Log.d("154", "detail aBoolean == " + aBoolean);
			if (aBoolean) {
				// An empty user id leaves whatever text the id view already has.
				if (!TextUtils.isEmpty(userId)) {
					idView.setText(userId);
				}
				amountView.setText(String.valueOf(amount));
				priceView.setText(NumberFormatUtil.format(2, price, false));
				feeView.setText(NumberFormatUtil.format(2, fee, false));
			} else {
				if (error != null) {
					ErrorHandler.handle(ContractDetailActivity.this, error);
				} else if (!TextUtils.isEmpty(errorMsg)) {
					// The server message appears in a warning dialog only when no exception was
					// caught. If there is neither, a failure shows nothing.
					BaseDialog dialog = new ContractWarningDialog(this, ContractDetailActivity.this);
					dialog.setTitleText("警告");
					dialog.setContentText(errorMsg);
					dialog.show();
				}
			}
		}
	}
}
