/*
 * Shows a dialog that sells or returns cards for a ticket, with one background request per
 * confirm. bindTicket stores the ticket and quantity, fills in price, amount and profit, and picks
 * sell or return wording from the ticket's upDown. Confirm starts SellTicketTask, which posts the
 * account id, the ticket's product code, ids and dialog number. On success the dialog closes and
 * subclasses get the server message, order number, order time and the bound quantity through
 * onSellSubmitted.
 */
package com.zenribex.perval.module.olstar.trade.ui;

import com.lorvario.http.util.TaskUtil;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.module.activitymoney.entity.TicketDialog;
import com.zenribex.perval.common.base.TJRBaseToolBarActivity;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.util.NumberFormatUtil;

import org.json.JSONObject;

/**
 * 使用卡券 执行卖卡 或 还卡 的弹窗界面
 */
public abstract class SellWithTicketDialog extends BaseDialog implements
		View.OnClickListener {

    /**
     * This context must be a TJRBaseToolBarActivity (the activity money screen), because the sell task casts it without a check to show
     * and hide progress.
     */
    private Context context;
    private View closeButton;// 关闭按钮
    private TextView priceText;
    private TextView contentText;
    private TextView incomeText;
    private TextView titleText;
    private TextView confirmButton;
    private TextView amountLabel;
    
    private String accountId;
    private TicketDialog ticket;
    /**
     * Neither shown nor sent to the server; it is only passed on to onSellSubmitted after a
     * successful request.
     */
    private int quantity;
    
    /**
     * The previous request is given to TaskUtil.cancelTask before each new one starts, so only the
     * latest task is held here.
     */
    private SellTicketTask sellTask;
    
	public SellWithTicketDialog(Context context) {
		super(context);
		this.context = context;
		View view = initViews();
		setContentView(view);
	}
	
	public void setAccountId(String accountId){
	    this.accountId = accountId;
	}
	
	/**
	 * The views are already bound here because initViews runs in the constructor.
	 */
	public void bindTicket(TicketDialog ticket, int quantity){
	    this.ticket = ticket;
	    this.quantity = quantity;
	    // Price and profit are formatted with 2 digits, and the profit colour comes from
	    // getRateColor on the same value.
	    priceText.setText(NumberFormatUtil.format(2, ticket.lastPrice, false));
        contentText.setText(String.valueOf(ticket.buyAmount));
        incomeText.setText(NumberFormatUtil.format(2, ticket.profit, false));
        incomeText.setTextColor(NumberFormatUtil.getRateColor(context, ticket.profit));
        // upDown 0 chooses the sell wording; any other value chooses the return wording.
        if(ticket.upDown == 0){
            titleText.setText("卖卡");
            confirmButton.setText("确认卖卡");
            amountLabel.setText("卖出数量(张):");
        }else{
            titleText.setText("还卡");
            confirmButton.setText("确认还卡");
            amountLabel.setText("还卡数量(张):");
        }
	}
	
	public TicketDialog getTicket(){
	    return ticket;
	}

	private View initViews() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.olstar_trade_dialog_sell_with_ticket, null);
		
        closeButton = view.findViewById(R.id.ivClose);
        confirmButton = (TextView) view.findViewById(R.id.tvConfirm);
        priceText = (TextView) view.findViewById(R.id.tvPrice);
        contentText = (TextView) view.findViewById(R.id.take_money_content_text_top_right);
        incomeText = (TextView) view.findViewById(R.id.tvIncome);
        titleText = (TextView) view.findViewById(R.id.tvTitle);
        amountLabel = (TextView) view.findViewById(R.id.tvAmountText);

        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
		
		return view;
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivClose:
			onCancel();
			dismiss();
			break;
		case R.id.tvConfirm:
		    // Until bindTicket has run there is nothing to send, so the request is refused with a
		    // toast.
		    if(ticket == null){
		        TaskUtil.showToast("未获取到数据", context);
                break;
            }
		    
		    startSell();
			break;
		}
	}
	
	private void startSell(){
	    TaskUtil.cancelTask(sellTask);
	    sellTask = (SellTicketTask) new SellTicketTask().executeParallel(new Void[0]);
	}
	
	/**
	 * 执行卖卡或还卡操作
	 */  
    class SellTicketTask extends ParallelAsyncTask{

	    String message;
        Exception error;
        String entrustNo;
        String entrustTime;
        @Override
        protected Object doInBackground(Object[] params) {
            return requestSell((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onSellResult((Boolean) result);
        }
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ((TJRBaseToolBarActivity)context).showProgress();
        }
        
        /**
         * Returns the server's success value for a non-empty reply and reads the entrust data and
         * msg whatever that value is; an empty reply or an exception gives false, with the
         * exception kept in error.
         */
        protected Boolean requestSell(Void... params){
            try {
                // accountId stays null here unless setAccountId was called first.
                String result = TjrCptApi.getInstance().createSellTicket(accountId, ticket.prodCode, ticket.ticketId, ticket.userId, ticket.dialogNo);
                Log.d("result", "result==" + result);
                boolean success = false;
                if (!TextUtils.isEmpty(result)) {
                    JSONObject json = new JSONObject(result);
                    if (JsonUtil.hasKey(json, "success")) {
                        success = json.getBoolean("success");
                        if(JsonUtil.hasKey(json, "data")) {
                            JSONObject data = json.getJSONObject("data");
                            if(JsonUtil.hasKey(data, "entrust_no"))
                                entrustNo = data.getString("entrust_no");
                            if(JsonUtil.hasKey(data, "entrust_time"))
                                entrustTime = data.getString("entrust_time");
                        }
                    }
                    if(JsonUtil.hasKey(json, "msg"))
                        message = json.getString("msg");
                    
                    return success;
                }
            } catch (Exception e) {
                error = e;
            }
            return false;
        }
        
        protected void onSellResult(Boolean result) {
            super.onPostExecute(result);
            ((TJRBaseToolBarActivity)context).dismissProgress();
            // As in the buy dialog, the toast below also runs after success, so the server message
            // follows the callback.
            if(result){
                dismiss();
                // The callback's dialogId and transStartTime receive the entrust number and time,
                // and transNumber receives the bound quantity.
                onSellSubmitted(message, entrustNo, entrustTime, quantity);
            }
            if(error != null)
                ErrorHandler.handle(context, error);
            else
                TaskUtil.showToast(message, context);
        }
    }
    
    protected abstract void onSellSubmitted(String message, 
            String dialogId, String transStartTime, int transNumber);
}
