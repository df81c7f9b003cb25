/*
 * Binds the views of one layout to fields of an OLStarHomeBuyOrSellActivity and releases them
 * again. Construction looks up each field by resource id under the given root view and casts it to
 * its declared type. Those types include an EditText for the amount, three CheckBoxes and two
 * project CustomSimpleLinearlayout containers. unbind nulls the same fields, then the stored
 * target, and throws if repeated, so one binding object covers one bind and one release on the UI
 * thread.
 */
package com.zenribex.perval.module.olstar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenribex.perval.R;
import com.zenribex.perval.widgets.CustomSimpleLinearlayout;

/**
 * The type parameter lets subclasses of the activity reuse this binding; because fields are
 * written directly, they cannot be private on the activity.
 */
public class OLStarHomeBuyOrSellActivity_ViewBinding<T extends OLStarHomeBuyOrSellActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind succeeds; after that it is null.
   */
  protected T target;

  /**
   * All lookups run eagerly here, so the layout must already be inflated under source and contain
   * every id below.
   */
  @UiThread
  public OLStarHomeBuyOrSellActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a mismatched widget class makes the library throw an IllegalStateException
    // quoting the description string, which aborts the whole constructor and leaves any fields
    // assigned so far in place.
    target.tvProdName = Utils.findRequiredViewAsType(source, R.id.tvProdName, "field 'tvProdName'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'tvCategory'", TextView.class);
    target.tvSellerName = Utils.findRequiredViewAsType(source, R.id.tvSellerName, "field 'tvSellerName'", TextView.class);
    target.tvBuyOrSellerText = Utils.findRequiredViewAsType(source, R.id.tvBuyOrSellerText, "field 'tvBuyOrSellerText'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
    target.tvBuyOrSellPriceText = Utils.findRequiredViewAsType(source, R.id.tvBuyOrSellPriceText, "field 'tvBuyOrSellPriceText'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvBuyOrSellCountText = Utils.findRequiredViewAsType(source, R.id.tvBuyOrSellCountText, "field 'tvBuyOrSellCountText'", TextView.class);
    // The minus and plus controls are ImageViews around the amount EditText; only their references
    // are captured, and no click handling is attached in this class.
    target.amountMinus = Utils.findRequiredViewAsType(source, R.id.amountMinus, "field 'amountMinus'", ImageView.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.etAmount, "field 'etAmount'", EditText.class);
    target.amountPlus = Utils.findRequiredViewAsType(source, R.id.amountPlus, "field 'amountPlus'", ImageView.class);
    // Checkbox views are bound as references only; their checked state is neither read nor set
    // here.
    target.ckbAnonymous = Utils.findRequiredViewAsType(source, R.id.ckbAnonymous, "field 'ckbAnonymous'", CheckBox.class);
    target.ckbCheck = Utils.findRequiredViewAsType(source, R.id.ckbCheck, "field 'ckbCheck'", CheckBox.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.llBalance = Utils.findRequiredViewAsType(source, R.id.llBalance, "field 'llBalance'", LinearLayout.class);
    target.tvBuyOrSellEnableCountText = Utils.findRequiredViewAsType(source, R.id.tvBuyOrSellEnableCountText, "field 'tvBuyOrSellEnableCountText'", TextView.class);
    target.tvEnableCount = Utils.findRequiredViewAsType(source, R.id.tvEnableCount, "field 'tvEnableCount'", TextView.class);
    // These two containers must be CustomSimpleLinearlayout in the layout, not a plain
    // LinearLayout, or the typed cast fails.
    target.llSellInfo = Utils.findRequiredViewAsType(source, R.id.llSellInfo, "field 'llSellInfo'", CustomSimpleLinearlayout.class);
    target.llBuyInfo = Utils.findRequiredViewAsType(source, R.id.llBuyInfo, "field 'llBuyInfo'", CustomSimpleLinearlayout.class);
    target.tvNoSellInfo = Utils.findRequiredViewAsType(source, R.id.tvNoSellInfo, "field 'tvNoSellInfo'", TextView.class);
    target.tvNoBuyInfo = Utils.findRequiredViewAsType(source, R.id.tvNoBuyInfo, "field 'tvNoBuyInfo'", TextView.class);
    target.llSellInfoHead = Utils.findRequiredViewAsType(source, R.id.llSellInfoHead, "field 'llSellInfoHead'", LinearLayout.class);
    target.llBuyInfoHead = Utils.findRequiredViewAsType(source, R.id.llBuyInfoHead, "field 'llBuyInfoHead'", LinearLayout.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'tvFee'", TextView.class);
    target.tvPayXeyi = Utils.findRequiredViewAsType(source, R.id.tvPayXeyi, "field 'tvPayXeyi'", TextView.class);
    target.tvRiskInforming = Utils.findRequiredViewAsType(source, R.id.tvRiskInforming, "field 'tvRiskInforming'", TextView.class);
    target.tvTotalmount = Utils.findRequiredViewAsType(source, R.id.tvTotalmount, "field 'tvTotalmount'", TextView.class);
    target.tvTotalmountText = Utils.findRequiredViewAsType(source, R.id.tvTotalmountText, "field 'tvTotalmountText'", TextView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tvBuy, "field 'tvBuy'", TextView.class);
    target.tvSell = Utils.findRequiredViewAsType(source, R.id.tvSell, "field 'tvSell'", TextView.class);
    target.tvTicketExplain = Utils.findRequiredViewAsType(source, R.id.tvTicketExplain, "field 'tvTicketExplain'", TextView.class);
    target.ckbTicket = Utils.findRequiredViewAsType(source, R.id.ckbTicket, "field 'ckbTicket'", CheckBox.class);
    target.tvTicketState = Utils.findRequiredViewAsType(source, R.id.tvTicketState, "field 'tvTicketState'", TextView.class);
    // The five logo images use separate ids and separate fields; adding a sixth needs a new id, a
    // new lookup here and a matching null in unbind.
    target.ivLogoR1 = Utils.findRequiredViewAsType(source, R.id.ivLogoR1, "field 'ivLogoR1'", ImageView.class);
    target.ivLogoR2 = Utils.findRequiredViewAsType(source, R.id.ivLogoR2, "field 'ivLogoR2'", ImageView.class);
    target.ivLogoR3 = Utils.findRequiredViewAsType(source, R.id.ivLogoR3, "field 'ivLogoR3'", ImageView.class);
    target.ivLogoR4 = Utils.findRequiredViewAsType(source, R.id.ivLogoR4, "field 'ivLogoR4'", ImageView.class);
    target.ivLogoR5 = Utils.findRequiredViewAsType(source, R.id.ivLogoR5, "field 'ivLogoR5'", ImageView.class);
  }

  /**
   * Drops every view reference taken in the constructor; subclasses that override it must call
   * this implementation, as the annotation states.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Refuses a second release rather than ignoring it, so a duplicate teardown shows up as an
    // exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling in the same order as binding keeps the two lists easy to compare when fields change;
    // the order has no other effect.
    target.tvProdName = null;
    target.tvCategory = null;
    target.tvSellerName = null;
    target.tvBuyOrSellerText = null;
    target.tvTime = null;
    target.tvCount = null;
    target.tvUnit = null;
    target.tvBuyOrSellPriceText = null;
    target.tvPrice = null;
    target.tvBuyOrSellCountText = null;
    target.amountMinus = null;
    target.etAmount = null;
    target.amountPlus = null;
    target.ckbAnonymous = null;
    target.ckbCheck = null;
    target.tvBalance = null;
    target.llBalance = null;
    target.tvBuyOrSellEnableCountText = null;
    target.tvEnableCount = null;
    target.llSellInfo = null;
    target.llBuyInfo = null;
    target.tvNoSellInfo = null;
    target.tvNoBuyInfo = null;
    target.llSellInfoHead = null;
    target.llBuyInfoHead = null;
    target.tvCost = null;
    target.tvFee = null;
    target.tvPayXeyi = null;
    target.tvRiskInforming = null;
    target.tvTotalmount = null;
    target.tvTotalmountText = null;
    target.tvBuy = null;
    target.tvSell = null;
    target.tvTicketExplain = null;
    target.ckbTicket = null;
    target.tvTicketState = null;
    target.ivLogoR1 = null;
    target.ivLogoR2 = null;
    target.ivLogoR3 = null;
    target.ivLogoR4 = null;
    target.ivLogoR5 = null;

    // Setting the target to null is what marks the binding as spent and arms the check above.
    this.target = null;
  }
}
