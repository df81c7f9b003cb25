/*
 * Shows a confirmation dialog for transferring a contract order and, when confirmed, submits the
 * transfer on a background task. The caller fills the dialog with setData and then shows it. Each
 * time the dialog starts, onStart copies the stored price, quantity, bond and refund amount into
 * the views, so setData must run before the dialog is shown. Confirming goes through startTransfer
 * to an AttornTask, which posts TjrCptApi.createContract and parses the JSON reply. Back on the UI
 * thread, the task either notifies the AttornListener, shows a toast and dismisses the dialog, or
 * reports the error.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.exception.HttpException;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.util.ToastUtil;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 合约转让弹窗
 */
public class AttornDialog extends BaseDialog {
	/**
	 * Context used to inflate the layout and for the task's toast, error handling and popup
	 * dialog.
	 */
	private Context context;
	private AttornListener listener;
	/**
	 * Latest transfer task; startTransfer passes the previous one to TaskUtil.cancelTask before it
	 * replaces this reference.
	 */
	private AttornTask task;
	
	// 转让数量 （此处数据不可改）
	private int quantity;
	// 价格
	private double price;	
	/**
	 * Holds the negated direction given to setData; for example, a buy direction of 1 is stored
	 * and sent as -1.
	 */
	private int direction;
	/**
	 * Refund amount shown on the confirm button as "退还…元"; setData fills it from counterFee.
	 */
	private double returnMoney;
	/**
	 * Refundable bond shown in payBondText; setData fills it from goldPrice.
	 */
	private double payBond;
	private String entrustTime;
	private String entrustNo; // 委托订单号
	private String attornDate;
	private ImageView closeButton;
	private TextView priceText;
	private TextView topRightText;
	private TextView payBondText;
	private TextView confirmButton;

	public AttornDialog(Context context) {
		super(context);
		this.context = context;
		// The views are inflated in the constructor so that onStart can fill them on every show.
		setContentView(initViews());
	}
	
	/**
	 * Starts a new AttornTask on the parallel executor after handing any earlier task to
	 * TaskUtil.cancelTask, so that the field only refers to the newest request.
	 */
	public void startTransfer(String accountId, String contractCode, 
			int quantity, double price, int direction, String entrustNo) {
			TaskUtil.cancelTask(task);
			task = (AttornTask) new AttornTask(accountId, contractCode, quantity, price, direction, entrustNo).executeParallel(new Void[0]);
	}

	/**
	 * Called after a successful transfer, before the success toast and the dismiss.
	 */
	public interface AttornListener {
		void onAttorned();
	}

	/* Private Methods */
	
	private View initViews() {
		View view = LayoutInflater.from(context).inflate(R.layout.contract_attorn_dialog, null);
		// 关闭弹窗
		closeButton = (ImageView) view.findViewById(R.id.ivClose);
		closeButton.setOnClickListener(new ContractBuyDismissClickListener(this));				
		// 转让价格
		priceText = (TextView) view.findViewById(R.id.tvPrice);
		// 转让数量，此处不可更改
		topRightText = (TextView) view.findViewById(R.id.take_money_content_text_top_right);
		// 保证金
		payBondText = (TextView) view.findViewById(R.id.tvPayBond);
		// 确定转让(退还保证金)
		confirmButton = (TextView) view.findViewById(R.id.tvConfirm);
		return view;
	}

	/**
	 * Only stores values for onStart and onConfirm; nothing on screen changes until the dialog
	 * starts. The direction is negated here, and counterFee and goldPrice become the refund and
	 * bond amounts.
	 */
	public void setData(String entrustNo, String buyDate, int buyCount, double buyPrice, int direction,
			String entrustTime, double counterFee, double goldPrice) {
		this.entrustNo = entrustNo;
		this.attornDate = buyDate;
		this.quantity = buyCount;
		this.price = buyPrice;
		this.direction = direction * (-1);
		this.entrustTime = entrustTime;
		this.returnMoney = counterFee;
		this.payBond = goldPrice;
	}	
	
	/**
	 * Runs on each show, so the texts always reflect the most recent setData call. The confirm
	 * listener is also attached again here, each time.
	 */
	@Override
	protected void onStart() {
		super.onStart();
    	// 退还到账户金额
    	confirmButton.setText("退还" + NumberFormatUtil.format(2, returnMoney, false) + "元");
    	confirmButton.setOnClickListener(new ContractBuyCommitClickListener(this));
    	
    	// 转让价格
		priceText.setText(NumberFormatUtil.format(2, price, false));
		
		// 转让数量，此处不可更改
		topRightText.setText(String.valueOf(quantity));
		
		// 可退保证金
    	payBondText.setText(NumberFormatUtil.format(2, payBond, false));
	}
	
	/**
	 * Submits a transfer with the values stored by setData; direction was already negated when it
	 * was stored.
	 */
	@Override
	public void onConfirm() {
		startTransfer(entrustNo, attornDate, quantity, price, direction, entrustTime);
	}

	/**
	 * Cancelling only closes the dialog; no task is started.
	 */
	@Override
	public void onCancel() {
		dismiss();
	}
	
	public void setListener(AttornListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Keeps its own copies of the request arguments, so a later setData on the dialog cannot
	 * change a request that is already running.
	 */
	public class AttornTask extends ParallelAsyncTask<Void, Void, Boolean> {
		/**
		 * Set when the request throws an IOException, HttpException or JSONException; handleResult
		 * checks it before the server message.
		 */
		private Exception exception;
		private String accountId;
		private String contractCode;
		// 转让数量
		private int quantity;
		// 价格
		private double price;		
		private int direction;
		private String entrustNo;		
		/**
		 * Server "msg", read whether or not the reply reports success.
		 */
		private String message;
		private int resultCode;
		/**
		 * Filled only from the reply's data.entrust_time.
		 */
		private String entrustTime;
		
		public AttornTask(String accountId, String contractCode, 
				int quantity, double price, int direction, String entrustNo) {
			super();
			this.accountId = accountId;
			this.direction = direction;
			this.contractCode = contractCode;
			this.quantity = quantity;
			this.price = price;
			this.entrustNo = entrustNo;
		}		

		@Override
		protected Boolean doInBackground(Void... params) {
			return requestTransfer(params);
		}

		/**
		 * A null or empty reply returns false without an exception. The method returns true only
		 * when "success" is present and true, and it reads data only inside that branch. For
		 * example, {"success":false,"msg":"x"} returns false with message "x".
		 */
		protected Boolean requestTransfer(Void... params) {
			try {
				String result = TjrCptApi.getInstance().createContract(accountId, contractCode, quantity, price, entrustNo, direction);
				Log.d("result", "result==" + result);
				if (!TextUtils.isEmpty(result)) {
					JSONObject jsonObj = new JSONObject(result);
					boolean success = false;

					if (JsonUtil.hasKey(jsonObj, "success")) {
						success = jsonObj.getBoolean("success");
						if (JsonUtil.hasKey(jsonObj, "data")) {
							JSONObject dataObj = jsonObj.getJSONObject("data");
							if (JsonUtil.hasKey(dataObj, "entrust_no")) {							
								// Overwrites the entrust number passed to the constructor with the
								// one the server returns.
								entrustNo = dataObj.getString("entrust_no");
							}
							if (JsonUtil.hasKey(dataObj, "entrust_time")) {
								entrustTime = dataObj.getString("entrust_time");
							}
						}
					}
					
					if (JsonUtil.hasKey(jsonObj, "msg")) {
						message = jsonObj.getString("msg");
					}
					// hasNumber leaves resultCode at 0 when "code" is missing or not numeric.
					if (JsonUtil.hasNumber(jsonObj, "code")) {
						resultCode = jsonObj.getInt("code");
					}
					return success;
				}
			} catch (IOException e) {
				e.printStackTrace();
				this.exception = e;
			} catch (HttpException e) {
				e.printStackTrace();
				this.exception = e;
			} catch (JSONException e) {
				e.printStackTrace();
				this.exception = e;
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			handleResult(result);
		}

		/**
		 * Runs on the UI thread. The listener is called without a null check, so setListener must
		 * be called before a transfer can succeed. On failure, a stored exception goes to
		 * ErrorHandler; otherwise a non-empty message appears in a "警告" popup; with neither,
		 * nothing is shown.
		 */
		protected void handleResult(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				listener.onAttorned();
				// 提示转让成功
				TaskUtil.showToast("转让成功", context);
				dismiss();
			} else {
				if (exception != null) {
					ErrorHandler.handle(context, exception);
				} else if (!TextUtils.isEmpty(message)) {
					BaseDialog dialog = new ContractBuyPopupDialog(this, context);
					dialog.setTitleText("警告");
					dialog.setContentText(message);					
					dialog.show();
				}
			}
		}
	}
}
