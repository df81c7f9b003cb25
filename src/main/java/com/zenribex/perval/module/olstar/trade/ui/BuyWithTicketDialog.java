/*
 * Shows a dialog that spends a principal ticket to buy or borrow cards by chaining three parallel
 * background requests. showAndLoadTickets fetches the valid ticket list when no ticket is chosen,
 * then hands the first entry to setTicket. setTicket shows that ticket's balance and starts the
 * max-amount query. Only a successful max-amount query sets ticketsLoaded, and the buy and sell
 * buttons need that flag as well as a chosen ticket. Subclasses supply onSelectTicket for picking
 * a ticket, and onEntrustCreated, which receives the server message, order number and order time
 * after a successful trade.
 */
package com.zenribex.perval.module.olstar.trade.ui;

import com.lorvario.http.util.TaskUtil;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.lorvario.social.Analytics;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.module.activitymoney.entity.MyTicket;
import com.zenribex.perval.module.activitymoney.entity.parser.MyTicketParser;
import com.zenribex.perval.module.olstar.OLStarHomeActivity;
import com.zenribex.perval.util.JsonUtil;

import org.json.JSONObject;

/**
 * 使用本金券 执行 买卡 或 借卡 的弹窗界面
 */
public abstract class BuyWithTicketDialog extends BaseDialog implements
		View.OnClickListener {

    /**
     * Progress is shown and hidden only when this context is an OLStarHomeActivity.
     */
    private Context context;
    /**
     * Sent with the price and trade requests; clientId alone is sent when the ticket list is
     * fetched.
     */
    private String clientId;
    private String accountCode;
    /**
     * Becomes true after the first successful max-amount query and is never set back to false, so
     * from then on it lets the trade buttons through for the rest of the dialog's life.
     */
    private boolean ticketsLoaded;

    private View closeButton;// 关闭按钮
    private LinearLayout ticketSelectLayout;// 本金券选择
    private LinearLayout buyLayout;
    private LinearLayout sellLayout;
    private TextView ticketBalanceText;// 本金券余额
    private TextView contentText;// 最大可买数量
    /**
     * Made visible only to show a server message from a max-amount query that failed without an
     * exception.
     */
    private TextView messageText;
    
    /**
     * Each field holds the latest task of its kind. The previous one is passed to
     * TaskUtil.cancelTask before a new one starts.
     */
    private TicketLoadTask ticketsTask;
    private TicketPriceTask priceTask;
    private TicketBuyTask buyTask;
    
    /**
     * Created lazily in loadTickets before the list task starts, because the background fetch
     * parses the ticket array with it.
     */
    private MyTicketParser ticketParser;
    /**
     * The chosen ticket; each request reads its balance, id or user id, so both trade buttons
     * refuse to submit while it is null.
     */
    private MyTicket ticket;

	public BuyWithTicketDialog(Context context, String clientId, String accountCode) {
		super(context);
		this.context = context;
		this.clientId = clientId;
		this.accountCode = accountCode;
		// Views are inflated and bound here in the constructor, so every field is ready before any
		// click or task can reach it.
		View view = initViews();
		setContentView(view);

	}

	private View initViews() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.olstar_trade_dialog_buy_with_ticket, null);
		
        closeButton = view.findViewById(R.id.ivClose);
        ticketSelectLayout = (LinearLayout) view.findViewById(R.id.llSelectTicket);
        // These two layouts carry the ids tvBuy and tvSell that onClick switches on.
        buyLayout = (LinearLayout) view.findViewById(R.id.tvBuy);
        sellLayout = (LinearLayout) view.findViewById(R.id.tvSell);
        ticketBalanceText = (TextView) view.findViewById(R.id.tvTicketBalance);
        contentText = (TextView) view.findViewById(R.id.take_money_content_text_top_right);
        messageText = (TextView) view.findViewById(R.id.tvMsg);

        ticketSelectLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        buyLayout.setOnClickListener(this);
        sellLayout.setOnClickListener(this);
		
		return view;
	}
	
	/***
	 * 显示买卡对话框，未选本金券时查询可用本金券列表
	 */
	public void showAndLoadTickets(){
	    // The dialog is shown first and the list loads afterwards; a ticket already chosen is kept
	    // and the list is not fetched again.
	    show();
	    if(ticket == null)
	        loadTickets();
	}
	
	public void setTicket(MyTicket ticket){
	    // Choosing a ticket with the same id again returns early, so no second max-amount query
	    // starts.
	    if(this.ticket != null && this.ticket.ticketId == ticket.ticketId)
            return;
	    
	    this.ticket = ticket;
	    
	    try {
            // The balance is shown truncated to a whole number: a balance of 50.8 gives 50 and the
            // text 50元券; if it cannot become a Double, the catch shows the raw value instead.
            int balance = new Double(ticket.ticketBalance).intValue();
            ticketBalanceText.setText(balance + "元券");
        } catch (Exception e) {
            ticketBalanceText.setText(String.valueOf(ticket.ticketBalance));
        }
        
        // Each newly chosen ticket needs its own max-amount query, and only that query's success
        // enables trading.
        loadMaxAmount();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivClose:
			onCancel();
			dismiss();
			break;
		case R.id.tvBuy:
		    // Both trade buttons check the same two conditions in the same order: a chosen ticket
		    // first, then a successful max-amount query.
		    if(ticket == null){
		        TaskUtil.showToast("请选择本金券", context);
                break;
            }
		    
		    if(!ticketsLoaded){
		        TaskUtil.showToast("未获取到数据", context);
                break;
		    }
		    
		    Analytics.onEvent(context, "本金券框买卡点击", "MTATradeTicketOpenUpClick");
            
            submitTrade(0);
			break;
		case R.id.tvSell:
		    if(ticket == null){
		        TaskUtil.showToast("请选择本金券", context);
                break;
            }
		    
		    if(!ticketsLoaded){
		        TaskUtil.showToast("未获取到数据", context);
                break;
		    }
		    
            Analytics.onEvent(context, "本金券框借卡点击", "MTATradeTicketOpenDownClick");
		    
			submitTrade(1);
			break;
		case R.id.llSelectTicket:
		    onSelectTicket();
		    break;
		}
	}
	
	/**
	 * 选择本金券
	 */
	protected abstract void onSelectTicket();
	
	/***
	 * 查询最大买卡数量
	 */
	private void loadMaxAmount(){
	    TaskUtil.cancelTask(priceTask);
	    priceTask = (TicketPriceTask) new TicketPriceTask().executeParallel(new Void[0]);
	}
	
	/***
	 * 执行买卡或借卡操作
	 * @param buyOrBorrow 0-买入（买卡）,1-借出（借卡）
	 */
	private void submitTrade(int buyOrBorrow){
	    TaskUtil.cancelTask(buyTask);
	    // The mode travels as the single task parameter and reaches createBuyTicket as params[0].
	    buyTask = (TicketBuyTask) new TicketBuyTask().executeParallel(new Integer[]{Integer.valueOf(buyOrBorrow)});
	}
	
	/**
	 * 查询本金券列表
	 */
	private void loadTickets(){
	    if(ticketParser == null)
	        ticketParser = new MyTicketParser();
	    
	    TaskUtil.cancelTask(ticketsTask);
	    ticketsTask = (TicketLoadTask) new TicketLoadTask().executeParallel(new Void[0]);
	}
	
	/**
     * 操作成功后回调委托信息
     * @param message
     * @param entrustNo
     * @param entrustTime
     */
	protected abstract void onEntrustCreated(String message, String entrustNo, String entrustTime);
	
	/**
	 * 查询最大买卡数量
	 */
    class TicketPriceTask extends ParallelAsyncTask{

        /**
         * These stay 0 when the reply lacks the price object or its numbers, so a successful reply
         * without them shows 0.
         */
        int maxAmount = 0;
        double maxPrice = 0d;
        /**
         * message and error are written on the background thread and read in onMaxAmountResult
         * once it finishes.
         */
        String message;
        Exception error;
        
        @Override
        protected Object doInBackground(Object[] params) {
            return fetchMaxAmount((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onMaxAmountResult((Boolean) result);
        }
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(context instanceof OLStarHomeActivity)
                ((OLStarHomeActivity)context).showProgress();
        }
        
        /**
         * Returns true only for a non-empty JSON reply whose success key is true, even if data is
         * missing; any exception, such as a reply that is not JSON, is kept in error and gives
         * false.
         */
        protected Boolean fetchMaxAmount(Void... params){
            try {
                String result = TjrCptApi.getInstance()
                        .getCounterTicketBalance(clientId, accountCode, ticket.ticketBalance);
                Log.d("result", "result==" + result);
                
                if (!TextUtils.isEmpty(result)) {
                    JSONObject json = new JSONObject(result);
                    if (JsonUtil.hasKey(json, "success")) {
                        // msg is read before success is tested, so a refusal from the server still
                        // carries its text to the UI.
                        if(JsonUtil.hasKey(json, "msg"))
                            message = json.getString("msg");
                        if (json.getBoolean("success")) {
                            if(JsonUtil.hasKey(json, "data")) {
                                JSONObject data = json.getJSONObject("data");
                                  
                                //parse maxAmountPrcie
                                if(JsonUtil.hasKey(data, "maxAmountPrcie")) {
                                    JSONObject priceJson = data.getJSONObject("maxAmountPrcie");
                                    if(JsonUtil.hasNumber(priceJson, "entrust_amount"))
                                        maxAmount = priceJson.getInt("entrust_amount");
                                    if(JsonUtil.hasNumber(priceJson, "entrust_price"))
                                        maxPrice = priceJson.getDouble("entrust_price");
                                }
                            }
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                error = e;
            }
            
            return false;
        }
        
        protected void onMaxAmountResult(Boolean result) {
            super.onPostExecute(result);
            if(context instanceof OLStarHomeActivity)
                ((OLStarHomeActivity)context).dismissProgress();
            // Success shows the amount and enables trading, an exception goes to ErrorHandler, and
            // a plain refusal shows the server message if one came; with none of these only the
            // progress is hidden.
            if(result){
                ticketsLoaded = result;
                contentText.setText(String.valueOf(maxAmount));
            }
            else if(error != null)
                ErrorHandler.handle(context, error);
            else
                if(!TextUtils.isEmpty(message)) {
                    messageText.setVisibility(View.VISIBLE);
                    messageText.setText(message);
                }
        }
    }
    
    /**
     * 执行买卡或借卡操作
     */  
    class TicketBuyTask extends ParallelAsyncTask{

        String message;
        Exception error;
        String entrustNo;
        String entrustTime;
        @Override
        protected Object doInBackground(Object[] params) {
            return requestBuy((Integer[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onBuyResult((Boolean) result);
        }
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if(context instanceof OLStarHomeActivity)
                ((OLStarHomeActivity)context).showProgress();
        }
        
        /**
         * Unlike the price query, this returns the server's success value directly and reads the
         * entrust data whatever that value is; an empty reply or an exception gives false.
         */
        protected Boolean requestBuy(Integer... params){
            try {
                String result = TjrCptApi.getInstance()
                        .createBuyTicket(clientId, accountCode, ticket.ticketId, ticket.userId, params[0].intValue());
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
                    // msg is read even when the success key is missing, so the toast in
                    // onBuyResult can still show it.
                    if(JsonUtil.hasKey(json, "msg"))
                        message = json.getString("msg");
                    return success;
                }
            } catch (Exception e) {
                error = e;
            }
            
            return false;
        }
        
        protected void onBuyResult(Boolean result) {
            super.onPostExecute(result);
            if(context instanceof OLStarHomeActivity)
                ((OLStarHomeActivity)context).dismissProgress();
            // On success the dialog closes and the subclass receives the entrust info. The toast below runs on both outcomes, so the
            // server message appears after a success too.
            if(result){
                dismiss();
                onEntrustCreated(message, entrustNo, entrustTime);
            }
            if(error != null)
                ErrorHandler.handle(context, error);
            else
                TaskUtil.showToast(message, context);
        }
    }
    
    /**
     * 查询可用本金券列表
     */
    class TicketLoadTask extends ParallelAsyncTask{
        
        /**
         * This task does not override onPreExecute, so unlike the other two it shows no progress.
         */
        Exception error;
        @Override
        protected Object doInBackground(Object[] params) {
            return fetchTickets((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onTicketsFetched((DataList) result);
        }
        
        /**
         * Returns null when the reply is empty, unsuccessful, or lacks data or ticketList, and
         * also on an exception; only the exception case leaves error set.
         */
        protected DataList<MyTicket> fetchTickets(Void... params) {
            try {
                String result = TjrCptApi.getInstance()
                        .findValidTicket(clientId);
                Log.d("result", "result==" + result);
                if (!TextUtils.isEmpty(result)) {
                    JSONObject json = new JSONObject(result);
                    if (JsonUtil.hasKey(json, "success") && json.getBoolean("success")) {
                        if(JsonUtil.hasKey(json, "data")) {
                            JSONObject data = json.getJSONObject("data");
                            if(JsonUtil.hasKey(data, "ticketList"))
                                return ticketParser.parseArray(data.getJSONArray("ticketList"));
                        }
                    }
                    
                }
            } catch (Exception e) {
                error = e;
            }
            return null;
        }

        protected void onTicketsFetched(DataList<MyTicket> result) {
            super.onPostExecute(result);
            // Only the first ticket in the list is chosen automatically; an empty list, or null
            // without an error, changes nothing and shows no message.
            if(result != null && result.size() > 0){
                // Going through setTicket rather than assigning the field also starts the
                // max-amount query for that ticket.
                BuyWithTicketDialog.this.setTicket(result.get(0));
            }
            else if(error != null)
                ErrorHandler.handle(context, error);
        }
    }
    
}
