/*
 * Lets the user enter a price and a quantity for one product (prodCode) and submit an order, with
 * a per-case layout chosen from two short arguments, tradeOppType and itemType. onCreate reads the
 * arguments and picks the starting entrust price, and onCreateView wires and styles the controls.
 * onActivityCreated then starts a chain of AsyncTasks: balance then fee, hold amount then fee, or
 * fee alone. Those tasks write fee, rent and the amount ceilings into fields that the UI thread
 * later reads for the cost line, the "all" button and the confirm dialog. The order is submitted
 * through OrderSubmitTask, and its result opens a dialog or a toast.
 */
package com.zenribex.perval.module.olstar.fragment;

import com.lorvario.http.util.TaskUtil;
import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarActivity;
import com.zenribex.perval.common.web.CommonWebViewActivity;
import com.zenribex.perval.module.home.fragment.UserBaseFragment;
import com.zenribex.perval.module.olstar.entity.ContractQuote;
import com.zenribex.perval.module.olstar.trade.ui.OlStarBuySellDialog;
import com.zenribex.perval.module.olstar.trade.ui.StarDetailPriceVIew;
import com.zenribex.perval.util.DateUtil;
import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.util.SpanUtils;
import com.zenribex.perval.data.prefs.AccountUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.json.JSONObject;

/**
 * Single click handler for every tappable view in the layout, dispatched on view id in onClick.
 * Most fields are written by background tasks and read on the UI thread, so a value can be stale
 * until the matching task's onPostExecute has run.
 */
public class OLStarHomeBuyFragment extends UserBaseFragment implements View.OnClickListener {

    //参数
    TJRBaseToolBarActivity activity;
    /**
     * Filled from entrustPrice in onCreateView, and later by updateStarProData and adjustPrice,
     * which write only the text and never the field directly.
     */
    EditText priceEdit;
    /**
     * Set only by newInstance and not stored in the arguments, so a fragment the framework
     * recreates from its arguments has it null; onClick checks for null before calling it.
     */
    PickPageCallback pickUpListener;
    /**
     * Price sent with the fee query and the order. It stays null when the arguments lack the
     * chosen picked-up price or itemType is neither 0 nor 1, and the TextUtils.isEmpty checks
     * treat null the same as empty.
     */
    String entrustPrice ;
    /**
     * Quantity kept as text. It starts empty, and the fee query sends "0" in its place while it is
     * empty.
     */
    String amount = "";
    /**
     * Compared against 1 and -1 only; any other value falls into the else branches, which use the
     * borrow and return layout.
     */
    short tradeOppType;
    /**
     * 0 or 1 in the branches; getDirection turns 0 into 1 and any other value into -1.
     */
    short itemType;

    private String pickUpBuyPrice;
    private String pickUpSellPrice;
    private String accountId;
    /**
     * Boxed Integer whose value is unboxed and widened when it initialises the int and double
     * fields below.
     */
    private final Integer zero=0;
    /**
     * Written by FeeQueryTask on its worker thread and reset to 0 by queryFee before each request,
     * so a failed request leaves 0 rather than the previous fee.
     */
    private double fee=0;
    /**
     * Read from the fee reply only when tradeOppType is -1 and itemType is 0. updateCostDisplay
     * sets it to 0 in every other case, so totalCost includes rent only in that one case.
     */
    private double rent=0;
    /**
     * Sent with the fee query. It changes only when BalanceQueryTask runs, which requestData
     * starts only for tradeOppType 1 with itemType 0, so in the other cases it stays 0.
     */
    private double availableBalance=zero;
    /**
     * Computed by updateCostDisplay as price times amount plus fee plus rent, and passed to the
     * confirm dialog. queryFee and any failed validation reset it to 0.
     */
    private double totalCost=zero;
    /**
     * Ceiling for the "all" button when tradeOppType is 1 and itemType is not 0. A negative value
     * is shown as 0 and never copied into the amount box.
     */
    private int holdAmount=zero;
    private int holdDownAmount=zero;
    /**
     * maxAmount and maxDownAmount are never reset, so a fee reply that lacks the key keeps the
     * earlier ceiling.
     */
    private int maxAmount=0;
    private int maxDownAmount=0;
    private String prodCode;
    private ContractQuote starProData;
    EditText amountEdit;
    /**
     * Created on first use by showOrderResultDialog and reused afterwards, and onStop dismisses it
     * if it is showing.
     */
    BaseDialog orderResultDialog;

    //view
    private TextView leftPriceText,feeText,rentText,maxAmountText,buyOrSellAllButton,pickUpButton,buyOrSellButton,payAgreementText,riskInfoText;
    private StarDetailPriceVIew priceView;
    private ImageView priceMinusIcon;
    private ImageView pricePlusIcon;
    private TextView amountLabel;
    private ImageView amountMinusIcon;
    private ImageView amountPlusIcon;

    //task
    private BalanceQueryTask balanceTask;
    private HoldAmountTask holdTask;
    private OrderSubmitTask orderSubmitTask;
    private FeeQueryTask feeTask;

    /**
     * 确认买卖dialog
     */
    private OlStarBuySellDialog buyOrSellDialog;

    /**
     * Puts "type" into the caller's Bundle itself before attaching it, so a Bundle reused for
     * several fragments carries the type written last.
     */
    public static OLStarHomeBuyFragment newInstance(Bundle arg, short type,  PickPageCallback callback)
    {
        Log.d("OLStarHomeBuyFragment","OLStarHomeBuyFragment newInstance....");
        OLStarHomeBuyFragment fragmentData = new OLStarHomeBuyFragment();
        arg.putShort("type", type);
        fragmentData.setArguments(arg);
        fragmentData.pickUpListener = callback;
        return fragmentData;
    }

    @Override
    public void onAttach(Activity activity) {
        TaskUtil.log(Log.VERBOSE,"OLStarHomeBuyFragment                      ---> onAttach ");
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        TaskUtil.log(Log.VERBOSE,"OLStarHomeBuyFragment                      ---> onCreate ");
        super.onCreate(savedInstanceState);

            // The host must be a TJRBaseToolBarActivity or this cast throws; the reference is
            // later used for progress, toasts and the dialogs.
            activity = (TJRBaseToolBarActivity) getActivity();

            accountId = getUserIdText();


        // Null arguments leave both type fields at 0, entrustPrice null and starProData null, so
        // onCreateView skips all the styling.
        Bundle bundle=getArguments();
        if (bundle != null) {
            tradeOppType =bundle.getShort("trade_opp_type");//多空
            itemType =bundle.getShort("type");//买卖
            prodCode=bundle.getString("prod_code");
            pickUpBuyPrice =bundle.getString("pickUpBuyPrice");
            pickUpSellPrice =bundle.getString("pickUpSellPrice");
            // Picks the starting price. With tradeOppType 1, itemType 0 takes the picked-up sell
            // price and itemType 1 the buy price. With any other tradeOppType, itemType 0 takes
            // the buy price and itemType 1 the sell price. Example: tradeOppType -1, itemType 0
            // and pickUpBuyPrice "3.20" gives entrustPrice "3.20".
            if(tradeOppType==1){
                if(itemType==0){
                    entrustPrice= pickUpSellPrice;
                }else  if(itemType==1){
                    entrustPrice= pickUpBuyPrice;
                }
            }else {
                if(itemType==0){
                    entrustPrice= pickUpBuyPrice;
                }else  if(itemType==1){
                    entrustPrice= pickUpSellPrice;
                }
            }
            Log.d("getArguments","trade_opp_type=="+tradeOppType+"   item_type=="+itemType+"  pickUpBuyPrice=="+ pickUpBuyPrice+"  pickUpSellPrice=="+ pickUpSellPrice+"  entrust_price=="+entrustPrice);
            // May be null, and onCreateView then leaves the labels, icons and the price strip
            // unset.
            starProData= (ContractQuote) bundle.getSerializable("starProData");
        }
    }

    /**
     * Always stores the new quote and redraws bid and ask with two decimals once the views exist.
     * Only when tradeOppType is -1 and itemType is 0, which is the case whose price box
     * onCreateView disables, does it also take the new picked prices. That case resolves to the
     * picked buy price.
     */
    public void updateStarProData(ContractQuote starProData, String pickUpBuyPrice, String pickUpSellPrice){
        Log.d("setDataByStarProData","bs=="+tradeOppType+"   item_type=="+itemType+"  starProData=="+this.starProData);
        this.starProData=starProData;
        // priceView is null until onCreateView has run, so a quote delivered earlier is only
        // stored.
        if(priceView!=null&&this.starProData!=null){
            priceView.showPrices(this.starProData.bid_str, this.starProData.ask_str, 2);
        }

        //拾价时改变价格
        if(tradeOppType==-1&&itemType==0){
            this.pickUpBuyPrice=pickUpBuyPrice;
            this.pickUpSellPrice=pickUpSellPrice;
            if(tradeOppType==1){
                if(itemType==0){
                    entrustPrice= this.pickUpSellPrice;
                }else  if(itemType==1){
                    entrustPrice= this.pickUpBuyPrice ;
                }
            }
            else {
                if(itemType==0){
                    entrustPrice= this.pickUpBuyPrice;
                }else  if(itemType==1){
                    entrustPrice= this.pickUpSellPrice;
                }
            }
            String p=priceEdit!=null?priceEdit.getText().toString().trim():null;
            Log.d("setDataByStarProData","p=="+p+"   entrust_price=="+entrustPrice+"  item_type=="+itemType);
            // Rewrites the box only when the text differs, so the attached price watcher is not
            // notified with a value it already holds.
            if(priceEdit!=null&&!entrustPrice.equals(p)){
                priceEdit.setText( entrustPrice);
            }

        }

    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TaskUtil.log(Log.VERBOSE,"OLStarHomeBuyFragment                      ---> onCreateView ");
        View rootView = inflater.inflate(R.layout.olstar_home_dialog_fragment_buy, container, false);
        leftPriceText = (TextView) rootView.findViewById(R.id.leftPrice);
        priceMinusIcon = (ImageView) rootView.findViewById(R.id.priceMinus);
        priceEdit = (EditText) rootView.findViewById(R.id.leftEditPrice);
        pricePlusIcon = (ImageView) rootView.findViewById(R.id.pricePlus);
        amountLabel = (TextView) rootView.findViewById(R.id.rightAmount);
        amountMinusIcon = (ImageView) rootView.findViewById(R.id.amountMinus);
        amountEdit = (EditText) rootView.findViewById(R.id.rightEditPrice);
        amountPlusIcon = (ImageView) rootView.findViewById(R.id.amountPlus);
        feeText = (TextView) rootView.findViewById(R.id.rightFee);
        rentText = (TextView) rootView.findViewById(R.id.tvRent);
        maxAmountText = (TextView) rootView.findViewById(R.id.tvMaxAmount);
        buyOrSellAllButton = (TextView) rootView.findViewById(R.id.tvBuyOrSellAll);
        // Click listeners are attached before any text is set, and all views share this fragment's
        // onClick.
        buyOrSellAllButton.setOnClickListener(this);
        payAgreementText = (TextView) rootView.findViewById(R.id.tvPayXeyi);
        riskInfoText = (TextView) rootView.findViewById(R.id.tvRiskInforming);
        pickUpButton = (TextView) rootView.findViewById(R.id.tvPickUp);
        pickUpButton.setOnClickListener(this);
        buyOrSellButton = (TextView) rootView.findViewById(R.id.tvBuyOrSell);
        priceView = (StarDetailPriceVIew) rootView.findViewById(R.id.dpView);
        priceView.setPriceTextColor(Color.BLACK);
        // Taps on the bid and ask strip are passed to a PriceSelectListener bound to this
        // fragment.
        priceView.priceListener =new PriceSelectListener(this);




        priceMinusIcon.setOnClickListener(this);
        pricePlusIcon.setOnClickListener(this);
        amountPlusIcon.setOnClickListener(this);
        amountMinusIcon.setOnClickListener(this);
        buyOrSellButton.setOnClickListener(this);
        payAgreementText.setOnClickListener(this);
        riskInfoText.setOnClickListener(this);
        // Initial values are set before the watchers are added, so these two setText calls do not
        // notify them.
        priceEdit.setText(entrustPrice);
        amountEdit.setText(amount);
        priceEdit.addTextChangedListener(new PriceInputWatcher(this));
        amountEdit.addTextChangedListener(new AmountInputWatcher(this));

        // Four layouts, chosen the same way as the price. With tradeOppType 1, itemType 0 gets the
        // orange buy styling and itemType 1 the green sell styling. With any other tradeOppType,
        // itemType 0 gets green with the price controls disabled and itemType 1 gets orange with
        // them enabled.
        if(starProData!=null){
            if (tradeOppType == 1) {
                if (itemType == 0) {
                    buyOrSellButton.setText("买卡");
                    amountLabel.setText("买入量");
                    // The label shows the product's high and low price limits through a formatted
                    // string resource rendered by SpanUtils.build.
                    Spanned s= SpanUtils.build(String.format(getString(R.string.effective_price_domain_orange),starProData.high_limit,starProData.low_limit));
                    leftPriceText.setText(s);
                    priceMinusIcon.setImageResource(R.drawable.ic_common_orange_minus);
                    pricePlusIcon.setImageResource(R.drawable.ic_common_orange_plus);
                    amountMinusIcon.setImageResource(R.drawable.ic_common_orange_minus);
                    amountPlusIcon.setImageResource(R.drawable.ic_common_orange_plus);
                    buyOrSellAllButton.setBackgroundResource(R.drawable.selector_buy_all_bg);
                    buyOrSellAllButton.setTextColor(ContextCompat.getColorStateList(getActivity(), R.color.selector_buy_all));
                    buyOrSellButton.setBackgroundResource(R.drawable.selector_rect_solid_corner3_fe3f26);
                    pickUpButton.setTextColor(ContextCompat.getColorStateList(getActivity(), R.color.selector_buy_all));
                    pickUpButton.setBackgroundResource(R.drawable.selector_buy_all_bg);
                } else {
                    buyOrSellButton.setText("卖卡");
                    amountLabel.setText("卖出量");
                    Spanned s= SpanUtils.build(String.format(getString(R.string.effective_price_domain_green),starProData.high_limit,starProData.low_limit));
                    leftPriceText.setText(s);
                    priceMinusIcon.setImageResource(R.drawable.ic_common_green_minus);
                    pricePlusIcon.setImageResource(R.drawable.ic_common_green_plus);
                    amountMinusIcon.setImageResource(R.drawable.ic_common_green_minus);
                    amountPlusIcon.setImageResource(R.drawable.ic_common_green_plus);
                    buyOrSellAllButton.setBackgroundResource(R.drawable.selector_sell_all_bg);
                    buyOrSellAllButton.setTextColor(ContextCompat.getColorStateList(getActivity(), R.color.selector_sell_all));
                    buyOrSellButton.setBackgroundResource(R.drawable.selector_rect_solid_corner3_1ec590);
                    pickUpButton.setTextColor(ContextCompat.getColorStateList(getActivity(), R.color.selector_sell_all));
                    pickUpButton.setBackgroundResource(R.drawable.selector_sell_all_bg);
                }
            } else {
                if (itemType == 0) {
                    priceMinusIcon.setImageResource(R.drawable.ic_common_minus_disable);
                    pricePlusIcon.setImageResource(R.drawable.ic_common_plus_disable);
                    // In this case the price can't be changed by hand or with plus and minus; it
                    // changes only through updateStarProData.
                    priceMinusIcon.setEnabled(false);
                    pricePlusIcon.setEnabled(false);
                    priceEdit.setEnabled(false);
                    amountMinusIcon.setImageResource(R.drawable.ic_common_green_minus);
                    amountPlusIcon.setImageResource(R.drawable.ic_common_green_plus);
                    buyOrSellAllButton.setBackgroundResource(R.drawable.selector_sell_all_bg);
                    buyOrSellAllButton.setTextColor(ContextCompat.getColorStateList(getActivity(), R.color.selector_sell_all));
                    buyOrSellButton.setBackgroundResource(R.drawable.selector_rect_solid_corner3_1ec590);

                    pickUpButton.setTextColor(ContextCompat.getColorStateList(getActivity(), R.color.selector_sell_all));
                    pickUpButton.setBackgroundResource(R.drawable.selector_sell_all_bg);
                    buyOrSellButton.setText("借卡");
                    amountLabel.setText("借卡数量");
                    leftPriceText.setText(R.string.bestBuy1price);

                } else {
                    priceMinusIcon.setImageResource(R.drawable.ic_common_orange_minus);
                    pricePlusIcon.setImageResource(R.drawable.ic_common_orange_plus);
                    priceMinusIcon.setEnabled(true);
                    pricePlusIcon.setEnabled(true);
                    priceEdit.setEnabled(true);
                    amountMinusIcon.setImageResource(R.drawable.ic_common_orange_minus);
                    amountPlusIcon.setImageResource(R.drawable.ic_common_orange_plus);
                    buyOrSellAllButton.setBackgroundResource(R.drawable.selector_buy_all_bg);
                    buyOrSellAllButton.setTextColor(ContextCompat.getColorStateList(getActivity(), R.color.selector_buy_all));
                    buyOrSellButton.setBackgroundResource(R.drawable.selector_rect_solid_corner3_fe3f26);
                    pickUpButton.setTextColor(ContextCompat.getColorStateList(getActivity(), R.color.selector_buy_all));
                    pickUpButton.setBackgroundResource(R.drawable.selector_buy_all_bg);
                    buyOrSellButton.setText("还卡");
                    amountLabel.setText("还卡数量");
                    leftPriceText.setText(R.string.bestSell1price);
                }
            }
            // Draws bid and ask at two decimals; updateStarProData redraws them the same way when
            // a new quote arrives.
            priceView.showPrices(starProData.bid_str, starProData.ask_str, 2);
        }


        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        TaskUtil.log(Log.VERBOSE,"OLStarHomeBuyFragment--->            onResume   isVisible = "+getUserVisibleHint());
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, which matters because the tasks' onPostExecute write to
        // maxAmountText and feeText.
        requestData();
    }
    /**
     * The request chain depends on the layout case. tradeOppType 1 with itemType 0 runs balance
     * then fee. Any itemType other than 0 runs hold amount then fee. tradeOppType other than 1
     * with itemType 0 runs the fee query alone.
     */
    final void requestData() {
        TaskUtil.log(Log.VERBOSE,"OLStarHomeBuyFragment--->            requestDataOnCreate");
        Log.d("requestData","trade_opp_type==="+tradeOppType+" item_type=="+itemType);
        if (tradeOppType == 1) {
            if (itemType == 0) {
                queryBalance();
            } else {
                queryHoldAmount();
            }
        } else {
            if (itemType == 0) {
                queryFee();
            } else {
                queryHoldAmount();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        TaskUtil.log(Log.VERBOSE,"OLStarHomeBuyFragment--->           setUserVisibleHint  isVisibleToUser = "+isVisibleToUser);
    }

    @Override
    public void onPause() {
        super.onPause();
        TaskUtil.log(Log.VERBOSE,"OLStarHomeBuyFragment--->            onPause = "+getUserVisibleHint());
    }

    @Override
    public void onStop() {
        super.onStop();
        TaskUtil.log(Log.VERBOSE,"OLStarHomeBuyFragment--->            onStop = "+getUserVisibleHint());
        // Hides any order progress and stops all pending tasks, then dismisses whichever dialogs
        // are showing, so nothing stays on screen over a stopped fragment.
        activity.dismissProgress();
        TaskUtil.cancelTask(orderSubmitTask);
        TaskUtil.cancelTask(feeTask);
        TaskUtil.cancelTask(balanceTask);
        TaskUtil.cancelTask(holdTask);

        if(buyOrSellDialog!=null&&buyOrSellDialog.isShowing()){
            buyOrSellDialog.dismiss();
        }

        if(orderResultDialog!=null&&orderResultDialog.isShowing()){
            orderResultDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Drops an order submission still in flight before starting a new one, so only the latest
     * submission reaches onPostExecute here.
     */
    final void placeOrder() {
        TaskUtil.cancelTask(orderSubmitTask);
        orderSubmitTask =new OrderSubmitTask();
        orderSubmitTask.execute();
    }

    private void queryBalance() {
        TaskUtil.cancelTask(balanceTask);
        balanceTask =new BalanceQueryTask();
        balanceTask.execute();
    }

    private void queryHoldAmount() {
        TaskUtil.cancelTask(holdTask);
        holdTask =new HoldAmountTask();
        holdTask.execute();
    }

    /**
     * Zeroes fee and totalCost before the request. If the reply fails, fee stays 0, so
     * updateCostDisplay shows "0.00" rather than "--".
     */
    final void queryFee() {
        Log.d("canUseCase","GetFeeTask===11111====");
        fee=zero;
        totalCost=zero;
        Log.d("canUseCase","GetFeeTask===22222====");
        TaskUtil.cancelTask(feeTask);
        feeTask=new FeeQueryTask();
        feeTask.execute();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.priceMinus:
                adjustPrice(false);
                break;
            case R.id.pricePlus:
                adjustPrice(true);
                break;
            case R.id.amountMinus:
                adjustAmount(false);
                break;
            case R.id.amountPlus:
                adjustAmount(true);
                break;
            case R.id.tvRiskInforming:
                Bundle bundle=new Bundle();
                // Opens the risk notice in the in-app web view.
                bundle.putString("urls","https://web.cardtrade.example/pervalsys/article/detail.do?article_id=23");
                IntentUtil.startActivity(getActivity(), CommonWebViewActivity.class,bundle);
                break;
            case R.id.tvPayXeyi:
                Bundle bundle2=new Bundle();
                bundle2.putString("urls","https://pay.cardtrade.example/perval-pay/protocol.html");
                IntentUtil.startActivity(getActivity(), CommonWebViewActivity.class,bundle2);
                break;
            case R.id.tvBuyOrSellAll:
                // Copies the ceiling for the current case into the amount box: tradeOppType 1 uses
                // maxAmount for itemType 0 and holdAmount otherwise; any other tradeOppType uses
                // maxDownAmount for itemType 0 and holdDownAmount otherwise. Nothing is copied
                // while the ceiling is 0 or below, and the cursor moves to the end of the text.
                if (tradeOppType == 1) {
                    if (itemType == 0) {
                        if (maxAmount > 0) {
                            amountEdit.setText(String.valueOf(maxAmount));
                            amountEdit.setSelection(amountEdit.getText().length());
                        }
                    } else {
                        if (holdAmount > 0) {
                            amountEdit.setText(String.valueOf(holdAmount));
                            amountEdit.setSelection(amountEdit.getText().length());
                        }
                    }
                } else {
                    if (itemType == 0) {
                        if (maxDownAmount > 0) {
                            amountEdit.setText(String.valueOf(maxDownAmount));
                            amountEdit.setSelection(amountEdit.getText().length());
                        }
                    } else {
                        if (holdDownAmount > 0) {
                            amountEdit.setText(String.valueOf(holdDownAmount));
                            amountEdit.setSelection(amountEdit.getText().length());
                        }
                    }
                }
                break;
            case R.id.tvPickUp:
                // Asks the host to pick up prices for this side and type. New prices come back
                // through updateStarProData.
                if(pickUpListener!=null){
                    pickUpListener.onRangeChanged(tradeOppType,itemType);
                }
                break;
            case R.id.tvBuyOrSell:
                // Validates with a toast, builds the confirm dialog once, and shows it with the
                // fee, rent and total from the latest updateCostDisplay. These can lag behind the
                // inputs until the next fee reply arrives.
                if(validateInput(true)){
                    if(buyOrSellDialog==null){
                        buyOrSellDialog = new BuyConfirmDialog(this,activity,getUserIdText());
                    }
                    if(!buyOrSellDialog.isShowing()){
                        buyOrSellDialog.showCardDialog(tradeOppType,itemType,starProData,entrustPrice,amount,fee,rent,totalCost);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Steps from entrustPrice, not from the box text, by 0.01. Minus acts only above 0.01, so 0.01
     * stays at 0.01. Rounding to two places with HALF_UP removes binary error: 12.34 + 0.01 as a
     * double may be slightly off 12.35 and comes back as 12.35. Non-numeric text makes parseDouble
     * throw.
     */
    private void adjustPrice(boolean plus) {
        double d=0;
        if(TextUtils.isEmpty(entrustPrice)){
            d=0;
        }else {
            d=Double.parseDouble(entrustPrice);
        }

        if (plus) {
            d+= 0.01;
        } else {
            if(d > 0.01) {
                d -= 0.01;
            }
        }
        d=new BigDecimal(d).setScale( 2, RoundingMode.HALF_UP ).doubleValue();
        priceEdit.setText(NumberFormatUtil.format(2,d,false));
    }

    /**
     * Steps from amount by 1, and minus acts only above 1. An empty amount with plus gives "1",
     * but with minus it gives "0", because the empty value is read as 0 and is not above 1.
     * Non-integer text makes parseInt throw.
     */
    private void adjustAmount(boolean plus) {
        int d=0;
        if(TextUtils.isEmpty(amount)){
            d=0;
        }else {
            d=Integer.parseInt(amount);
        }
        if (plus) {
            d +=1;
        } else {
            if(d >1) {
                d -=1;
            }
        }
        Log.d("changeAmount","isPlus="+plus+"  d=="+d);
        amountEdit.setText(String.valueOf(d));
    }

    /**
     * Checks in order: empty price, empty amount, price equal to zero, amount equal to zero. The
     * first failure supplies the message. Example: price "0.00" with amount "5" fails on the third
     * check. A non-numeric price or non-integer amount throws rather than returning false.
     */
    private boolean validateInput(boolean showToast) {
        boolean valid = true;
        String msg = null;
        if(TextUtils.isEmpty(entrustPrice)){
            msg="请输入价格";
        }else  if(TextUtils.isEmpty(amount)){
            msg="请输入数量";
        }else  if(0.0==Double.parseDouble(entrustPrice)){
            msg="输入价格要大于0";
        }else  if(Integer.parseInt(amount)==0){
            msg="输入数量要大于0";
        }

        if (msg != null) {
            valid = false;
            if (showToast) {
                TaskUtil.showToast(msg,activity);
            }
        }
        return valid;
    }




    /**
     * Ignores an empty or null url, so the order flow calls it without checking.
     */
    private void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("urls", url);
            IntentUtil.startActivity(getContext(), CommonWebViewActivity.class,bundle);
        }
    }

    /**
     * 账户资金查询
     */
    private class BalanceQueryTask extends AsyncTask <String,     Void, Double>{
        /**
         * Returns data.account.current_balance from the account reply. An empty reply, any missing
         * level or an exception yields 0 instead of an error.
         */
        protected Double doInBackground(String... params) {
            double d = zero ;
            try {
                String result = TjrCptApi.getInstance().getAccount(accountId);
                TaskUtil.log(Log.VERBOSE,"OLStarHomeBuyFragment--->账户资金   resault       = "+result);
                if(TextUtils.isEmpty(result)) {
                    return d;
                }
                JSONObject jsonObject = new JSONObject(result);
                if (!jsonObject.isNull("data")) {
                    JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                    if (dataJsonObject != null
                            && !dataJsonObject.isNull("account")) {
                        JSONObject accountJsonObject = dataJsonObject.getJSONObject("account");
                        if (accountJsonObject != null
                                && !accountJsonObject.isNull("current_balance")) {
                            d = accountJsonObject.getDouble("current_balance");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return d;
        }

        /**
         * The fee query is started only after the balance is stored, because the fee request sends
         * availableBalance.
         */
        protected void onPostExecute(Double result) {
            super.onPostExecute(result);
            availableBalance = result;
            Log.d("canUseCase","canUseCase=="+result);
            queryFee();
        }

    }
    /**
     * 手续费查询
     */
    private class FeeQueryTask extends AsyncTask <String,     Void, Boolean>{
        /**
         * Returns the reply's success flag. Fee, rent and both ceilings are written into the
         * fragment's fields from this worker thread, and a key missing from the reply leaves the
         * current field value.
         */
        protected Boolean doInBackground(String... params) {
            boolean flag = false;
            try {
                // The amount is sent as "0" while empty, together with the direction from
                // getDirection and the balance from the last balance query.
                String result = TjrCptApi.getInstance().getFeeCounter(accountId,prodCode,entrustPrice,TextUtils.isEmpty(amount)?"0":amount,getDirection(),availableBalance );
                if(!TextUtils.isEmpty(result)) {
                    JSONObject jsonObject = new JSONObject(  result);
                    if(JsonUtil.hasKey(jsonObject, "success")){
                        flag=jsonObject.getBoolean("success");
                        if(flag&&JsonUtil.hasKey( jsonObject, "data")){
                            JSONObject dataJsonObject=jsonObject.getJSONObject("data");
                            if(JsonUtil.hasKey( dataJsonObject, "fee")){
                                fee=dataJsonObject.getDouble("fee");
                            }
                            // Rent is read only for tradeOppType -1 with itemType 0, matching the
                            // only case in which updateCostDisplay keeps it.
                            if(tradeOppType==-1&&itemType==0){
                                if(JsonUtil.hasKey( dataJsonObject, "rent")){
                                    rent=dataJsonObject.getDouble("rent");
                                }
                            }
                            if(JsonUtil.hasKey(dataJsonObject,"max_amount")){
                                maxAmount =dataJsonObject.getInt("max_amount");
                            }
                            if(JsonUtil.hasKey(dataJsonObject,"max_down_amount")){
                                maxDownAmount=dataJsonObject.getInt("max_down_amount");
                            }
                        }
                        return flag;
                    }

                }
            }  catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * Refreshes the cost line whatever the result. The ceiling text is written only for
         * itemType 0; for other item types HoldAmountTask writes it.
         */
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            updateCostDisplay();
            if(tradeOppType==1){
                if(itemType==0){
                     maxAmountText.setText(SpanUtils.build(String.format(String.format(getString(R.string.buy_max_amount), String.valueOf(maxAmount)))));
                }
            }else {
                if(itemType==0){
                     maxAmountText.setText(SpanUtils.build(String.format(String.format(getString(R.string.borrow_max_amount), String.valueOf(maxDownAmount)))));
                }
            }
        }

    }


    /**
     * 窗口持仓数量查询
     */
    private class HoldAmountTask extends AsyncTask <String,     Void, Boolean>{
        /**
         * Reads hold_amount and hold_down_amount from data and the success flag from the top
         * level. A missing key keeps the earlier value, and an exception returns false.
         */
        protected Boolean doInBackground(String... params) {
            boolean flag = false;
            try {
                String result = TjrCptApi.getInstance().getPositionAmount(accountId, prodCode);
                TaskUtil.log(Log.VERBOSE,"OLStarHomeBuyFragment--->持仓数量   resault       = "+result);
                if(TextUtils.isEmpty(result)) {
                    return false;
                }
                JSONObject jsonObject = new JSONObject(result);
                if (!jsonObject.isNull("data")) {
                    JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                    if (dataJsonObject != null
                            && !dataJsonObject.isNull("hold_amount")) {
                        holdAmount = dataJsonObject.getInt("hold_amount");
                    }
                    if (dataJsonObject != null
                            && !dataJsonObject.isNull("hold_down_amount")) {
                        holdDownAmount = dataJsonObject.getInt("hold_down_amount");
                    }
                }
                if (!jsonObject.isNull("success")) {
                    flag=jsonObject.getBoolean("success");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return flag;
        }
        /**
         * Negative holdings display as 0; for example a holdDownAmount of -3 shows "0". The fee
         * query then runs whatever the result, so the cost line is refreshed after every hold
         * query.
         */
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if(tradeOppType==1){
                if(itemType==1){
                    maxAmountText.setText(SpanUtils.build(String.format(getString(R.string.sell_max_amount), String.valueOf( Math.max(holdAmount,0 )))));
                }
            }else {
                if(itemType==1){
                    maxAmountText.setText(SpanUtils.build(String.format(getString(R.string.back_max_amount), String.valueOf( Math.max(holdDownAmount,0) ))));
                }
            }
            queryFee();
        }
    }
    /**
     * The fee is shown with two decimals when it is 0 or above, otherwise "--". Rent is shown only
     * when above 0 and is forced to 0 outside tradeOppType -1 with itemType 0. Example: price
     * "2.50", amount "4", fee 0.3 and rent 0 give totalCost 10.3. Any failed validation gives 0.
     */
    private synchronized void updateCostDisplay() {
        feeText.setText(String.format(getString(R.string.home_olstar_trade_buy_sell_fare), fee >= 0 ?NumberFormatUtil.format(2,fee,false): "--"));
        if (tradeOppType == -1 && itemType == 0) {
            rentText.setText(String.format(getString(R.string.home_olstar_trade_sell_rent), rent > 0 ?NumberFormatUtil.format(2,rent,false): "--"));
        } else {
            rent=0;
        }
        if (validateInput(false)&&fee>=0) {
            totalCost=Double.parseDouble(entrustPrice)* Double.parseDouble(amount)+fee+rent;
        } else {
            totalCost=zero;
        }
    }

    /**
     * 提交订单
     */
    private class OrderSubmitTask extends AsyncTask <String, Void, Boolean> {
        /**
         * Filled on the worker thread and read in onPostExecute; a new task instance is made per
         * submission, so the values never carry over.
         */
        private String entrustNo;
        private String entrustTime;
        private String cashOppUrl;
        private String message;
        private int resultCode;
        private Exception lastException;

        protected Boolean doInBackground(String... params) {
            boolean flag = false;
            try {
                // Uses the account number stored for the current user, sending "0" when none is
                // stored.
                String accountNo= AccountUtils.getValue(getActivity(), getUserIdText());
                if(TextUtils.isEmpty(accountNo)){
                    accountNo="0";
                }
                // The order carries the current amount and price text, the direction as a string,
                // two empty strings and tradeOppType.
                String result = TjrCptApi.getInstance().createEntrustOrder(accountId,prodCode,
                        amount ,
                        entrustPrice ,
                        String.valueOf(getDirection()),
                        accountNo,
                        "",
                        "",   tradeOppType);
                TaskUtil.log(Log.VERBOSE,"OLStarBuySellActivity--->买卖   resault       = "+result);
                if(TextUtils.isEmpty(result)) {
                    message="请求失败";
                    return false;
                }
                JSONObject jsonObject = new JSONObject(result);
                if(JsonUtil.hasKey(jsonObject, "success")){
                    flag=jsonObject.getBoolean("success");
                    if(JsonUtil.hasKey(jsonObject,"data")){
                        JSONObject dataObject=jsonObject.getJSONObject("data");
                        if(JsonUtil.hasKey(dataObject,"entrust_no")){
                            entrustNo=dataObject.getString("entrust_no");
                        }
                        if(JsonUtil.hasKey(dataObject,"entrust_time")){
                            entrustTime=dataObject.getString("entrust_time");
                        }
                        if(JsonUtil.hasKey(dataObject,"cashOppUrl")){
                            cashOppUrl=dataObject.getString("cashOppUrl");
                        }
                    }
                }
                // msg and code are read whether success is true or not, so a failed order still
                // carries a server message and code to onPostExecute.
                if(JsonUtil.hasKey(jsonObject,"msg")){
                    message=jsonObject.getString("msg");
                }
                if(JsonUtil.hasKey(jsonObject,"code")){
                    resultCode=jsonObject.getInt("code");
                }
            }  catch (Exception e) {
                e.printStackTrace();
                lastException=e;
                return false;
            }
            return flag;
        }

        /**
         * Hides the progress shown in onPreExecute. Code 40011 replaces the message with a fixed
         * prompt, and code 40010 opens cashOppUrl when one was returned. On success the result
         * dialog opens. Then either the stored exception goes to ErrorHandler, or the message is
         * shown as a toast, success included.
         */
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            activity.dismissProgress();
            if(resultCode==40011){
                message="提示: 为您推荐最优报价";
            }
            if(resultCode==40010){
                openUrl(cashOppUrl);
            }

            if(result){
                showOrderResultDialog(message,entrustNo,entrustTime);
            }
            if (lastException != null) {
                ErrorHandler.handle(activity, lastException);
            }else {
                TaskUtil.showToast(message,activity);
            }


        }

        /**
         * Shows progress on the UI thread before the request; onPostExecute and onStop both hide
         * it.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            activity.showProgress();
        }
    }

    /**
     * Builds the dialog on first use and rewrites its title and body on each call. The body lists
     * the order number and the entry time formatted as "MM-dd HH:mm", then asks whether to view
     * the order. It is shown only while the activity is not finishing and the dialog is not
     * already up.
     */
    private void showOrderResultDialog(String title,String entrustNo,String entrustTime) {
        if (orderResultDialog == null) {
            orderResultDialog = new EntrustQueryCallback(this, activity);
        }
        orderResultDialog.setTitleText(title);
        StringBuilder detail=new StringBuilder();
        detail.append("*订单编号:").append(entrustNo).append("\n");
        detail.append("*下单时间:").append(DateUtil.formatDate(entrustTime,"MM-dd HH:mm")).append("\n");
        detail.append("\n");
        detail.append("是否前往订单详情查看?");
        orderResultDialog.setContentText(detail.toString());
        orderResultDialog.setConfirmText("查看订单");
        orderResultDialog.setCancelText("继续下单");
        if (!activity.isFinishing()&&!orderResultDialog.isShowing()) {
            orderResultDialog.show();
        }
    }

    /**
     * 期货行为买：1，卖：-1
     */
    public short getDirection() {
        // itemType 0 gives 1 and any other value gives -1. The value is used by both the fee query
        // and the order request.
        return (short) (itemType == 0 ? 1 : -1);
    }
}
