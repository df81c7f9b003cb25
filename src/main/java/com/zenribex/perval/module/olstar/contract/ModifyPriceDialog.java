/*
 * Dialog for changing the high and low limit prices of one order. The constructor binds the views
 * and click listeners. setPrices fills the inputs and both validity flags, and onStart sets the
 * labels by direction and attaches the watchers that feed every edit into checkPrice. checkPrice
 * keeps the validity and warning flags, the error texts and highPrice/lowPrice current. onConfirm
 * reads these to toast an error, open a warning dialog or start SubmitTask, which notifies
 * ConfirmListener and dismisses the dialog on success.
 */
package com.zenribex.perval.module.olstar.contract;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenribex.perval.R;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.util.NumberFormatUtil;
import com.lorvario.http.exception.HttpException;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.lorvario.http.widget.dialog.common.CommonDialog;
import com.lorvario.task.ParallelAsyncTask;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPriceDialog extends CommonDialog {
	private TextView highLabel;
	private TextView highValue;

	private TextView lowLabel;
	private TextView lowValue;

	EditText highInput;
	EditText lowInput;

	private TextView confirmButton;
	private ImageView closeButton;

	private SubmitTask submitTask;
	private Context context;
	/**
	 * Selects the rule set used by checkPrice and onStart; only 1 and -1 are handled, and any
	 * other value leaves the flags and prices unchanged for nonzero input.
	 */
	private int direction;
	private double purchasePrice;
	/**
	 * Divisor for every percentage shown: |price - purchasePrice| / baseValue * 100. Because it is
	 * a double, 0 yields Infinity or NaN rather than an exception.
	 */
	private double baseValue;
	private double currentPrice;
	private double invalidPrice;
	/**
	 * Package-visible so the warning dialogs can submit the same order with the latest prices.
	 */
	String orderNo;
	String prodCode;
	String accountId;
	/**
	 * Last accepted limit prices; 0 passes every check and is submitted as is.
	 */
	double highPrice;
	double lowPrice;

	private String highError;
	private String lowError;

	/**
	 * Both start false; setPrices sets both true and checkPrice updates each one afterwards, so
	 * onConfirm submits only once both have been set true.
	 */
	private boolean highValid;
	private boolean lowValid;
	/**
	 * Set when a valid high price is at or below currentPrice (direction 1), or when a valid low
	 * price is at or above it (direction -1); onConfirm then shows a warning dialog instead of
	 * submitting.
	 */
	private boolean highWarning;
	private boolean lowWarning;

	private TextView highHint;
	private TextView lowHint;

	/**
	 * setContentView must come before initViews, because findViewById needs the inflated layout;
	 * all views and click listeners exist once the constructor returns.
	 */
	public ModifyPriceDialog(Context context, String orderNo, String prodCode, String accountId, int direction,
			double purchasePrice, double baseValue, double currentPrice, double invalidPrice) {
		super(context);
		Log.d("154", "onInit");
		this.context = context;
		this.orderNo = orderNo;
		this.prodCode = prodCode;
		this.accountId = accountId;
		this.direction = direction;
		this.purchasePrice = purchasePrice;
		this.baseValue = baseValue;
		this.currentPrice = currentPrice;
		this.invalidPrice = invalidPrice;
		setContentView(R.layout.fragment_contract_selectdialog);
		initViews();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("154", "onCreate");
	}

	/**
	 * Fills both inputs and percentage labels from existing limits and marks both sides valid
	 * without range checks. Example with direction 1, purchasePrice 100, baseValue 50 and
	 * highPrice 110: the input shows "110.0" and the label |110-100|/50*100 = 20.00%. A zero limit
	 * shows "0.0" in the input and "--" as the label.
	 */
	public void setPrices(double highPrice, double lowPrice) {
		this.highPrice = highPrice;
		this.lowPrice = lowPrice;
		Log.d("154", "type == " + direction);
		if (highPrice != 0) {
			highValid = true;
			highInput.setText(String.valueOf(highPrice));
			double checkPrice;
			if (direction == 1) {
				checkPrice = Double.valueOf(highInput.getText().toString());
				highValue.setText(NumberFormatUtil.format(2, Math.abs(checkPrice - this.purchasePrice)
						/ this.baseValue * 100, false)
						+ "%");
			} else if (direction == -1) {
				checkPrice = Double.valueOf(highInput.getText().toString());
				highValue.setText(NumberFormatUtil.format(2, Math.abs(checkPrice - this.purchasePrice)
						/ this.baseValue * 100, false)
						+ "%");
			}
		} else {
			highValid = true;
			highInput.setText(String.valueOf(this.highPrice = 0));
			highValue.setText("--");
		}
		if (lowPrice != 0) {
			lowValid = true;
			lowInput.setText(String.valueOf(lowPrice));
			double checkPrice;
			if (direction == 1) {
				checkPrice = Double.valueOf(lowInput.getText().toString());
				lowValue.setText(NumberFormatUtil.format(2,
						Math.abs(this.purchasePrice - checkPrice) / this.baseValue * 100, false) + "%");
			} else if (direction == -1) {
				checkPrice = Double.valueOf(lowInput.getText().toString());
				lowValue.setText(NumberFormatUtil.format(2,
						Math.abs(this.purchasePrice - checkPrice) / this.baseValue * 100, false) + "%");
			}
		} else {
			lowValid = true;
			lowInput.setText(String.valueOf(this.lowPrice = 0));
			lowValue.setText("--");
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Direction -1 puts the invalid-price hint under the high input and labels high as loss
		// and low as profit; direction 1 mirrors that, with the hint under the low input.
		switch (direction) {
		case -1:
			highHint.setVisibility(View.VISIBLE);
			lowHint.setVisibility(View.GONE);
			highHint.setText("(不高于订单作废价" + NumberFormatUtil.format(2, this.invalidPrice, false) + "）");
			highLabel.setText("预计亏损比为");
			highValue.setTextColor(Color.parseColor("#34ca9a"));
			lowLabel.setText("预计盈利比为");
			lowValue.setTextColor(Color.parseColor("#ff4444"));
			break;
		case 1:
			highHint.setVisibility(View.GONE);
			lowHint.setVisibility(View.VISIBLE);
			lowHint.setText("（不低于订单作废价" + NumberFormatUtil.format(2, this.invalidPrice, false) + "）");
			highLabel.setText("预计盈利比为");
			highValue.setTextColor(Color.parseColor("#ff4444"));
			lowLabel.setText("预计亏损比为");
			lowValue.setTextColor(Color.parseColor("#34ca9a"));
			break;
		}
		// Watchers are attached here, so text set by setPrices before the dialog starts does not
		// pass through checkPrice.
		highInput.addTextChangedListener(new HighPriceWatcher(this));
		lowInput.addTextChangedListener(new LowPriceWatcher(this));
	}

	// type 0 validates the high price input, type 1 the low price input
	void checkPrice(double lowPrice, int type) {
		// Each case parses its input's text again and returns at once for 0, marking that side
		// valid and clearing its price without touching the warning flag or the label.
		switch (type) {
		case 0:
			double checkPrice = Double.valueOf(highInput.getText().toString());
			if (Double.valueOf(highInput.getText().toString()) == 0) {
				this.highValid = true;
				this.highPrice = 0;
				break;
			}
			// Direction 1: high must be at least purchasePrice. With purchasePrice 100,
			// currentPrice 110 and baseValue 50, input 105 is valid, warns because 105 <= 110, and
			// shows 10.00%; input 95 is invalid and gets the purchase-price error.
			if (this.direction == 1) {
				if (checkPrice >= this.purchasePrice) {
					if (checkPrice <= this.currentPrice)
						this.highWarning = true;
					else
						this.highWarning = false;
					this.highValid = true;
					this.highPrice = checkPrice;
					highValue.setText(NumberFormatUtil.format(2, Math.abs(this.highPrice - this.purchasePrice)
							/ this.baseValue * 100, false)
							+ "%");
					break;
				}
				this.highError = ("设置最高价不得低于预购价：" + NumberFormatUtil.format(2, this.purchasePrice, false));
				highValue.setText("--");
				this.highValid = false;
				break;
			}
			// Direction -1: high must be below invalidPrice and at least purchasePrice; the
			// invalidPrice check runs first, so its error wins when both fail.
			if (this.direction == -1) {
				if (checkPrice < this.invalidPrice) {
					if (checkPrice >= this.purchasePrice) {
						this.highValid = true;
						this.highPrice = checkPrice;
						highValue.setText(NumberFormatUtil.format(2, Math.abs(this.highPrice - this.purchasePrice)
								/ this.baseValue * 100, false)
								+ "%");
						break;
					}
					this.highError = ("设置最高价不得低于预购价：" + NumberFormatUtil.format(2, this.purchasePrice, false));
					highValue.setText("--");
					this.highValid = false;
					break;
				}
				this.highError = ("设置最高价不得低于订单作废价:" + NumberFormatUtil.format(2, this.invalidPrice, false));
				highValue.setText("--");
				this.highValid = false;
				break;
			}
			break;
		case 1:
			double checkPricel = Double.valueOf(lowInput.getText().toString());
			if (Double.valueOf(lowInput.getText().toString()) == 0) {
				this.lowValid = true;
				this.lowPrice = 0;
				break;
			}
			// Direction 1: low must be above invalidPrice and at most purchasePrice, and the
			// invalidPrice error takes priority when both fail.
			if (this.direction == 1) {
				if (checkPricel > this.invalidPrice) {
					if (checkPricel <= this.purchasePrice) {
						this.lowValid = true;
						this.lowPrice = checkPricel;
						lowValue.setText(NumberFormatUtil.format(2, Math.abs(this.purchasePrice - this.lowPrice)
								/ this.baseValue * 100, false)
								+ "%");
						break;
					}
					this.lowError = ("设置最低价不得高于购入价" + NumberFormatUtil.format(2, this.purchasePrice, false));
					lowValue.setText("--");
					this.lowValid = false;
					break;
				}
				this.lowError = ("设置最低价不得低于订单作废价" + NumberFormatUtil.format(2, this.invalidPrice, false));
				lowValue.setText("--");
				this.lowValid = false;
				break;
			}
			// Direction -1: low must be at most purchasePrice, and it warns when it is at or above
			// currentPrice.
			if (this.direction == -1) {
				if (checkPricel <= this.purchasePrice) {
					if (checkPricel >= this.currentPrice)
						this.lowWarning = true;
					else
						this.lowWarning = false;
					this.lowValid = true;
					this.lowPrice = checkPricel;
					lowValue.setText(NumberFormatUtil.format(2, Math.abs(this.purchasePrice - this.lowPrice)
							/ this.baseValue * 100, false)
							+ "%");
					break;
				}
				this.lowValid = false;
				lowValue.setText("--");
				this.lowError = ("设置最低价不得高于购入价" + NumberFormatUtil.format(2, this.purchasePrice, false));
				break;
			}
		}
	}

	@Override
	public void onConfirm() {
		// If both warning flags are set, two warning dialogs are shown and warningDialog keeps
		// only the second; nothing is submitted until one of them is confirmed.
		if ((this.highValid) && (this.lowValid)) {
			if (this.highWarning) {
				this.warningDialog = new HighPriceWarningDialog(this, this.context);
				this.warningDialog.setTitleText("警告");
				this.warningDialog
						.setContentText("您设置的最高价已低于当前价，如果确定设置该价格，系统可能将为您自动转让订单，是否继续？");
				this.warningDialog.show();
			}
			if (this.lowWarning) {
				this.warningDialog = new LowPriceWarningDialog(this, this.context);
				this.warningDialog.setTitleText("警告");
				this.warningDialog
						.setContentText("您设置的最低价已高于当前价，如果确定设置该价格，系统可能将为您自动转让订单，是否继续？");
				this.warningDialog.show();
			}
			if ((!this.highWarning) && (!this.lowWarning))
				submit(this.orderNo, this.prodCode, this.accountId, this.highPrice, this.lowPrice);
		} else {
			// The high side's error is reported first; the low error appears only once the high
			// price is valid.
			if (!this.highValid)
				TaskUtil.showToast(this.highError, this.context);
			else if (!this.lowValid)
				TaskUtil.showToast(this.lowError, this.context);
		}
	}

	@Override
	public void onCancel() {
		hideKeyboard();
		dismiss();
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) this.context.getSystemService("input_method");
		imm.hideSoftInputFromWindow(this.highInput.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(this.highInput.getWindowToken(), 0);
	}

	/**
	 * Hands any earlier task to TaskUtil.cancelTask before starting a new one, and keeps the new
	 * one so the next call can do the same. Called from onConfirm and from both warning dialogs.
	 */
	final void submit(String entrustNo, String productCode, String accountId, double highPrice, double lowPrice) {
		TaskUtil.cancelTask(submitTask);
		submitTask = (SubmitTask) new SubmitTask(entrustNo, productCode, accountId, highPrice, lowPrice)
				.executeParallel(new Void[0]);
	}

	private void initViews() {
		highLabel = ((TextView) findViewById(R.id.tv_high_label));
		highValue = ((TextView) findViewById(R.id.tv_high_value));

		lowLabel = ((TextView) findViewById(R.id.tv_low_label));
		lowValue = ((TextView) findViewById(R.id.tv_low_value));

		highInput = ((EditText) findViewById(R.id.et_high));
		lowInput = ((EditText) findViewById(R.id.et_low));

		confirmButton = ((TextView) findViewById(R.id.modify_tvConfirm));
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		closeButton = ((ImageView) findViewById(R.id.modify_ivClose));
		closeButton.setOnClickListener(new CloseClickListener(this));
		highHint = ((TextView) findViewById(R.id.tv_modify_high));
		lowHint = ((TextView) findViewById(R.id.tv_modify_low));
	}

	public void setConfirmListener(ConfirmListener listener) {
		this.listener = listener;
	}

	private BaseDialog warningDialog;
	private ConfirmListener listener;

	/**
	 * Called after the server reports success, just before the dialog dismisses.
	 */
	public static abstract interface ConfirmListener {
		public abstract void onConfirm();
	}

	/**
	 * Inner class, so context, listener, warningDialog and dismiss refer to the enclosing dialog;
	 * the fields here shadow the outer ones with the values passed to submit.
	 */
	class SubmitTask extends ParallelAsyncTask {

		private String prodCode;
		private String accountId;
		private String entrustNo;
		private double highPrice;
		private double lowPrice;
		private Exception error;
		private String message;

		@Override
		protected Object doInBackground(Object... params) {
			return requestModify((Void[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResult((Boolean) result);
		}

		private SubmitTask(String entrustNo, String prodCode, String accountId, double highPrice, double lowPrice) {
			this.entrustNo = entrustNo;
			this.prodCode = prodCode;
			this.accountId = accountId;
			this.highPrice = highPrice;
			this.lowPrice = lowPrice;
		}

		/**
		 * Returns true only when the response has success set to true. An empty response or
		 * success false returns false with no error, keeping any msg for handleResult; I/O, HTTP
		 * and JSON failures are stored in error.
		 */
		protected Boolean requestModify(Void... params) {
			try {
				String response = TjrCptApi.getInstance().updateInvalidPrice(entrustNo, prodCode, accountId,
						highPrice, lowPrice);
				if (!TextUtils.isEmpty(response)) {
					JSONObject jsonObject = new JSONObject(response);
					if (JsonUtil.hasKey(jsonObject, "msg"))
						this.message = jsonObject.getString("msg");
					if ((JsonUtil.hasKey(jsonObject, "success")) && (jsonObject.getBoolean("success")))
						return true;
				}
			} catch (IOException e) {
				e.printStackTrace();
				this.error = e;
				return false;
			} catch (HttpException e) {
				e.printStackTrace();
				this.error = e;
				return false;
			} catch (JSONException e) {
				e.printStackTrace();
				this.error = e;
				return false;
			}
			return false;
		}

		/**
		 * Failure with an error goes to ErrorHandler, failure with only a server message shows it
		 * in SubmitErrorDialog, and failure with neither shows nothing. Success calls the listener
		 * and then dismisses the dialog.
		 */
		protected void handleResult(Boolean result) {
			super.onPostExecute(result);
			if (!result.booleanValue()) {
				if (this.error != null)
					ErrorHandler.handle(context, this.error);
				else if (!TextUtils.isEmpty(this.message)) {
					warningDialog = new SubmitErrorDialog(this, context);
					warningDialog.setTitleText("警告");
					warningDialog.setContentText(this.message);
					warningDialog.show();
				}
			} else {
				if (listener != null)
					listener.onConfirm();
				dismiss();
			}
		}
	}
}
