/*
 * Shows one holding for the product code passed in. onCreate reads the extras, finishes with a
 * toast when no code was given, wires the views and calls loadPosition. LoadTask fetches
 * getPosition in the background and showPosition fills the views from the result. The pick-up
 * button opens PickupActivity; the exchange button opens ExchangeActivity for a result with
 * request code 291, and a 291 result reloads the position. loadPosition cancels any running task
 * before starting another.
 */
package com.zenribex.perval.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.ImageDisplayHelper;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.module.olstar.entity.OLStarPositionEntity;
import com.zenribex.perval.module.olstar.entity.dynamic.PositionParser;
import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.util.NumberFormatUtil;

import org.json.JSONObject;

/**
 * One holding of the account tab (extras "prod_code", "type" 0 bought / 1 borrowed, "isTOKA"): the
 * position from the server (getPosition), and from it the cards' pick-up (PickupActivity) and
 * exchange (ExchangeActivity, which answers 291 when cards were exchanged: the position reloads).
 */
public class HoldDetailsActivity extends TJRBaseToolBarSwipeBackActivity implements View.OnClickListener {

	String prodCode;
	int type;
	boolean isTOKA;
	/**
	 * Null until the first successful load; showPosition reads it.
	 */
	OLStarPositionEntity position;

	private ImageView headView;
	private TextView nameView, codeView, holdView, frozenView, costView, lastView, valueView, incomeView, ratioView;
	private ImageDisplayHelper imageHelper;
	private LoadTask loadTask;

	@Override
	protected int getLayoutId() {
		return R.layout.hold_details_activity;
	}

	@Override
	protected String getToolbarTitle() {
		return getString(R.string.hold_details_title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			prodCode = extras.getString("prod_code");
			type = extras.getInt("type", 0);
			isTOKA = extras.getBoolean("isTOKA", false);
		}
		// Missing extras leave prodCode null, which isEmpty also catches; returning right after
		// finish skips the view setup.
		if (TextUtils.isEmpty(prodCode)) {
			TaskUtil.showToast("参数错误", this);
			finish();
			return;
		}
		// actionBar may be null, so the TOKA title is set only when it exists.
		if (isTOKA && actionBar != null) {
			actionBar.setTitle(getString(R.string.hold_details_toka_title));
		}
		headView = (ImageView) findViewById(R.id.ivOlstarHead);
		nameView = (TextView) findViewById(R.id.olstarName);
		codeView = (TextView) findViewById(R.id.olstarCode);
		holdView = (TextView) findViewById(R.id.tvHoldAmount);
		frozenView = (TextView) findViewById(R.id.tvFrozenAmount);
		costView = (TextView) findViewById(R.id.tvCostPrice);
		lastView = (TextView) findViewById(R.id.tvLastPrice);
		valueView = (TextView) findViewById(R.id.tvMarketValue);
		incomeView = (TextView) findViewById(R.id.tvIncome);
		ratioView = (TextView) findViewById(R.id.tvProfitRatio);
		findViewById(R.id.tvPickUp).setOnClickListener(this);
		findViewById(R.id.tvExchange).setOnClickListener(this);
		imageHelper = new ImageDisplayHelper(R.drawable.ic_common_mic);
		// The code is known from the extras and shown at once; the other fields wait for the load.
		codeView.setText(prodCode);
		loadPosition();
	}

	final void loadPosition() {
		TaskUtil.cancelTask(loadTask);
		loadTask = (LoadTask) new LoadTask().executeParallel();
	}

	@Override
	protected void onDestroy() {
		// The load is cancelled before the base class tears the screen down.
		TaskUtil.cancelTask(loadTask);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Both target screens receive the same prod_code.
		Bundle bundle = new Bundle();
		bundle.putString("prod_code", prodCode);
		if (v.getId() == R.id.tvPickUp) {
			IntentUtil.startActivity(this, PickupActivity.class, bundle);
		} else {
			IntentUtil.startForResult(this, ExchangeActivity.class, new Intent().putExtras(bundle), 291);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must be 291: leaving the exchange screen without setting a result yields
		// RESULT_CANCELED, so no reload happens.
		if (requestCode == 291 && resultCode == 291) {
			loadPosition();
		}
	}

	/**
	 * Requires position to be set; prices and value show 2 decimals, and income and profit ratio
	 * are coloured from their own values via getRateColor.
	 */
	private void showPosition() {
		imageHelper.display(position.prodImg, headView);
		nameView.setText(position.prodName);
		holdView.setText(String.valueOf(position.holdAmount));
		frozenView.setText(String.valueOf(position.frozenAmount));
		costView.setText(NumberFormatUtil.format(2, position.costPrice, false));
		lastView.setText(NumberFormatUtil.format(2, position.lastPrice, false));
		valueView.setText(NumberFormatUtil.format(2, position.marketValue, false));
		incomeView.setText(NumberFormatUtil.format(2, position.incomeBalance, true));
		incomeView.setTextColor(NumberFormatUtil.getRateColor(this, position.incomeBalance));
		ratioView.setText(NumberFormatUtil.format(2, position.profitRatio, true) + "%");
		ratioView.setTextColor(NumberFormatUtil.getRateColor(this, position.profitRatio));
	}

	class LoadTask extends ParallelAsyncTask<Void, Void, OLStarPositionEntity> {
		Exception error;
		String message;

		@Override
		protected void onPreExecute() {
			showProgress();
		}

		@Override
		protected OLStarPositionEntity doInBackground(Void... params) {
			try {
				String result = TjrCptApi.getInstance().getPosition(getUserId2(), prodCode, type);
				if (!TextUtils.isEmpty(result)) {
					JSONObject json = new JSONObject(result);
					// msg is kept even when the call succeeds, so a failed answer can still be
					// shown as a toast.
					if (JsonUtil.hasKey(json, "msg")) {
						message = json.getString("msg");
					}
					// Data is parsed only when success is true and data is present; any other
					// answer yields null.
					if (JsonUtil.hasKey(json, "success") && json.getBoolean("success") && JsonUtil.hasKey(json, "data")) {
						return new PositionParser().parse(json.getJSONObject("data"));
					}
				}
			} catch (Exception e) {
				error = e;
			}
			return null;
		}

		@Override
		protected void onPostExecute(OLStarPositionEntity result) {
			// Progress is dismissed in every outcome; a result wins, then an exception, then the
			// server's msg, and with none of these nothing is shown.
			dismissProgress();
			if (result != null) {
				position = result;
				showPosition();
			} else if (error != null) {
				ErrorHandler.handle(HoldDetailsActivity.this, error);
			} else if (!TextUtils.isEmpty(message)) {
				TaskUtil.showToast(message, HoldDetailsActivity.this);
			}
		}
	}
}
