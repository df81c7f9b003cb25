/*
 * Connects the buy-or-sell dialog fragment's view fields to views found by id under a root view,
 * and clears them again on unbind. The constructor looks up each id through Butter Knife's
 * findRequiredViewAsType and stores the result on the target. unbind nulls those same fields and
 * drops the target, so a binding serves one view hierarchy and can be unbound once.
 */
package com.zenribex.perval.module.olstar.trade.ui;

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

/**
 * The type is generic over the fragment, so a subclass of the dialog fragment can reuse this
 * binding for the fields it inherits.
 */
public class OLStarHomeBuyOrSellDialogFragment_ViewBinding<T extends OLStarHomeBuyOrSellDialogFragment> implements Unbinder {
  /**
   * The target is held until unbind; a null value afterwards marks the bindings as cleared.
   */
  protected T target;

  /**
   * Runs on the UI thread with the inflated root view. Each lookup throws IllegalStateException if
   * the id is absent or the view has another type, so the layout and the field types must match.
   */
  @UiThread
  public OLStarHomeBuyOrSellDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text appears only in that error message, where it names the field that failed to
    // bind.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.llInfo, "field 'llInfo'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPriceText = Utils.findRequiredViewAsType(source, R.id.tvPriceText, "field 'tvPriceText'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvAmountText = Utils.findRequiredViewAsType(source, R.id.tvAmountText, "field 'tvAmountText'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
    target.tvBuyOrSellCountText = Utils.findRequiredViewAsType(source, R.id.tvBuyOrSellCountText, "field 'tvBuyOrSellCountText'", TextView.class);
    target.amountMinus = Utils.findRequiredViewAsType(source, R.id.amountMinus, "field 'amountMinus'", ImageView.class);
    target.etAmount = Utils.findRequiredViewAsType(source, R.id.etAmount, "field 'etAmount'", EditText.class);
    target.amountPlus = Utils.findRequiredViewAsType(source, R.id.amountPlus, "field 'amountPlus'", ImageView.class);
    target.tvEnableCount = Utils.findRequiredViewAsType(source, R.id.tvEnableCount, "field 'tvEnableCount'", TextView.class);
    target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'tvFee'", TextView.class);
    target.tvTicketState = Utils.findRequiredViewAsType(source, R.id.tvTicketState, "field 'tvTicketState'", TextView.class);
    target.ckbAnonymous = Utils.findRequiredViewAsType(source, R.id.ckbAnonymous, "field 'ckbAnonymous'", CheckBox.class);
    target.ckbCheck = Utils.findRequiredViewAsType(source, R.id.ckbCheck, "field 'ckbCheck'", CheckBox.class);
    target.ckbTicket = Utils.findRequiredViewAsType(source, R.id.ckbTicket, "field 'ckbTicket'", CheckBox.class);
    target.tvPayXeyi = Utils.findRequiredViewAsType(source, R.id.tvPayXeyi, "field 'tvPayXeyi'", TextView.class);
    target.tvRiskInforming = Utils.findRequiredViewAsType(source, R.id.tvRiskInforming, "field 'tvRiskInforming'", TextView.class);
    target.tvTotalmount = Utils.findRequiredViewAsType(source, R.id.tvTotalmount, "field 'tvTotalmount'", TextView.class);
    target.tvTotalmountText = Utils.findRequiredViewAsType(source, R.id.tvTotalmountText, "field 'tvTotalmountText'", TextView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tvBuy, "field 'tvBuy'", TextView.class);
    target.tvSell = Utils.findRequiredViewAsType(source, R.id.tvSell, "field 'tvSell'", TextView.class);
    target.ivLogoR1 = Utils.findRequiredViewAsType(source, R.id.ivLogoR1, "field 'ivLogoR1'", ImageView.class);
    target.ivLogoR2 = Utils.findRequiredViewAsType(source, R.id.ivLogoR2, "field 'ivLogoR2'", ImageView.class);
    target.ivLogoR3 = Utils.findRequiredViewAsType(source, R.id.ivLogoR3, "field 'ivLogoR3'", ImageView.class);
    target.ivLogoR4 = Utils.findRequiredViewAsType(source, R.id.ivLogoR4, "field 'ivLogoR4'", ImageView.class);
  }

  /**
   * Subclasses that bind more fields must call this from their own unbind, as the CallSuper
   * annotation requires.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each view field lets the fragment outlive its view hierarchy without holding on to
    // views. The list mirrors the constructor's assignments one for one, so add and remove fields
    // in both places.
    target.ivClose = null;
    target.llInfo = null;
    target.tvTitle = null;
    target.tvPriceText = null;
    target.tvPrice = null;
    target.tvAmountText = null;
    target.tvAmount = null;
    target.tvBuyOrSellCountText = null;
    target.amountMinus = null;
    target.etAmount = null;
    target.amountPlus = null;
    target.tvEnableCount = null;
    target.tvCost = null;
    target.tvFee = null;
    target.tvTicketState = null;
    target.ckbAnonymous = null;
    target.ckbCheck = null;
    target.ckbTicket = null;
    target.tvPayXeyi = null;
    target.tvRiskInforming = null;
    target.tvTotalmount = null;
    target.tvTotalmountText = null;
    target.tvBuy = null;
    target.tvSell = null;
    target.ivLogoR1 = null;
    target.ivLogoR2 = null;
    target.ivLogoR3 = null;
    target.ivLogoR4 = null;

    // Dropping the target marks this binding as used up and releases its reference to the
    // fragment.
    this.target = null;
  }
}
