/*
 * Connects 36 ContractOrderFragment view fields to views found by id in the inflated layout, and
 * clears the same 36 on unbind. The constructor runs on the UI thread against a root that must
 * hold every id. unbind nulls each field and then the target, after which a second call throws.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenribex.perval.R;

public class ContractOrderFragment_ViewBinding<T extends ContractOrderFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ContractOrderFragment_ViewBinding(T target, View source) {
    // The target is kept so unbind can reach the same fragment later.
    this.target = target;

    // Each call looks up the id under source and checks it against the given class; a missing view
    // or a wrong type fails at once with the quoted field name in the message.
    target.tvMinuteHour = Utils.findRequiredViewAsType(source, R.id.tvMinuteHour, "field 'tvMinuteHour'", TextView.class);
    target.tvKlineDay = Utils.findRequiredViewAsType(source, R.id.tvKlineDay, "field 'tvKlineDay'", TextView.class);
    // This field takes a FrameLayout and the next one a ProgressBar, so the fields declared in the
    // fragment must accept these classes.
    target.weipanChart = Utils.findRequiredViewAsType(source, R.id.weipan_chart, "field 'weipanChart'", FrameLayout.class);
    target.weipanChartPro = Utils.findRequiredViewAsType(source, R.id.weipan_chart_pro, "field 'weipanChartPro'", ProgressBar.class);
    target.llKlineData = Utils.findRequiredViewAsType(source, R.id.llKlineData, "field 'llKlineData'", LinearLayout.class);
    target.llChartLayout = Utils.findRequiredViewAsType(source, R.id.llChartLayout, "field 'llChartLayout'", LinearLayout.class);
    target.tvZjcj = Utils.findRequiredViewAsType(source, R.id.tvZjcj, "field 'tvZjcj'", TextView.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tvRate, "field 'tvRate'", TextView.class);
    target.tvZgcj = Utils.findRequiredViewAsType(source, R.id.tvZgcj, "field 'tvZgcj'", TextView.class);
    target.tvZdcj = Utils.findRequiredViewAsType(source, R.id.tvZdcj, "field 'tvZdcj'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvM5 = Utils.findRequiredViewAsType(source, R.id.tvM5, "field 'tvM5'", TextView.class);
    target.tvM10 = Utils.findRequiredViewAsType(source, R.id.tvM10, "field 'tvM10'", TextView.class);
    target.tvM20 = Utils.findRequiredViewAsType(source, R.id.tvM20, "field 'tvM20'", TextView.class);
    target.tvVol = Utils.findRequiredViewAsType(source, R.id.tvVol, "field 'tvVol'", TextView.class);
    target.tvJrkp = Utils.findRequiredViewAsType(source, R.id.tvJrkp, "field 'tvJrkp'", TextView.class);
    target.tv_item_name = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'tv_item_name'", TextView.class);
    target.llContractBuy = Utils.findRequiredViewAsType(source, R.id.llContractBuy, "field 'llContractBuy'", LinearLayout.class);
    target.llContractSell = Utils.findRequiredViewAsType(source, R.id.llContractSell, "field 'llContractSell'", LinearLayout.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tvBuy, "field 'tvBuy'", TextView.class);
    target.tvSell = Utils.findRequiredViewAsType(source, R.id.tvSell, "field 'tvSell'", TextView.class);
    target.tvOrderTip = Utils.findRequiredViewAsType(source, R.id.tvOrderTip, "field 'tvOrderTip'", TextView.class);
    target.tvProTime = Utils.findRequiredViewAsType(source, R.id.tvProTime, "field 'tvProTime'", TextView.class);
    // ivProImg and the four plus and minus controls further down are all bound as ImageView.
    target.ivProImg = Utils.findRequiredViewAsType(source, R.id.ivProImg, "field 'ivProImg'", ImageView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.llContactInfo = Utils.findRequiredViewAsType(source, R.id.llContactInfo, "field 'llContactInfo'", LinearLayout.class);
    target.tv_rule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'tv_rule'", TextView.class);
    target.sv_contract_page = Utils.findRequiredViewAsType(source, R.id.sv_contract_page, "field 'sv_contract_page'", ScrollView.class);
    target.ll_contract_nodata = Utils.findRequiredViewAsType(source, R.id.ll_contract_nodata, "field 'll_contract_nodata'", LinearLayout.class);
    target.tvRefresh = Utils.findRequiredViewAsType(source, R.id.tvRefresh, "field 'tvRefresh'", TextView.class);
    target.iv_priceMinus = Utils.findRequiredViewAsType(source, R.id.iv_priceMinus, "field 'iv_priceMinus'", ImageView.class);
    // Both edit fields are bound as TextView, so any TextView subclass placed at these ids
    // satisfies the lookup.
    target.ed_leftEditPrice = Utils.findRequiredViewAsType(source, R.id.ed_leftEditPrice, "field 'ed_leftEditPrice'", TextView.class);
    target.iv_pricePlus = Utils.findRequiredViewAsType(source, R.id.iv_pricePlus, "field 'iv_pricePlus'", ImageView.class);
    target.iv_amountMinus = Utils.findRequiredViewAsType(source, R.id.iv_amountMinus, "field 'iv_amountMinus'", ImageView.class);
    target.ed_rightEditPrice = Utils.findRequiredViewAsType(source, R.id.ed_rightEditPrice, "field 'ed_rightEditPrice'", TextView.class);
    target.iv_amountPlus = Utils.findRequiredViewAsType(source, R.id.iv_amountPlus, "field 'iv_amountPlus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Stops a second unbind from running on a binding that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here. A field added above must also be cleared
    // here, or the fragment keeps a reference to a view from an old layout.
    target.tvMinuteHour = null;
    target.tvKlineDay = null;
    target.weipanChart = null;
    target.weipanChartPro = null;
    target.llKlineData = null;
    target.llChartLayout = null;
    target.tvZjcj = null;
    target.tvRate = null;
    target.tvZgcj = null;
    target.tvZdcj = null;
    target.tvDate = null;
    target.tvM5 = null;
    target.tvM10 = null;
    target.tvM20 = null;
    target.tvVol = null;
    target.tvJrkp = null;
    target.tv_item_name = null;
    target.llContractBuy = null;
    target.llContractSell = null;
    target.tvBuy = null;
    target.tvSell = null;
    target.tvOrderTip = null;
    target.tvProTime = null;
    target.ivProImg = null;
    target.tvPrice = null;
    target.llContactInfo = null;
    target.tv_rule = null;
    target.sv_contract_page = null;
    target.ll_contract_nodata = null;
    target.tvRefresh = null;
    target.iv_priceMinus = null;
    target.ed_leftEditPrice = null;
    target.iv_pricePlus = null;
    target.iv_amountMinus = null;
    target.ed_rightEditPrice = null;
    target.iv_amountPlus = null;

    // Clearing the target last is what the check above relies on to detect a repeated unbind.
    this.target = null;
  }
}
