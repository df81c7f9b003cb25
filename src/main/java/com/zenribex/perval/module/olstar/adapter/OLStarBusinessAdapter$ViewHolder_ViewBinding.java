/*
 * Looks up the row views of a business-record list item and stores them in the fields of the
 * business adapter's ViewHolder. It also clears those fields again. The constructor must run
 * first, with the inflated row as source; unbind then sets every field and the stored target back
 * to null. Utils.findRequiredViewAsType throws if an id is absent under source or its view is not
 * of the requested class, so the row layout must contain all fifteen ids.
 */
package com.zenribex.perval.module.olstar.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenribex.perval.R;

public class OLStarBusinessAdapter$ViewHolder_ViewBinding<T extends OLStarBusinessAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder being filled; it stays non-null until unbind, which uses it to tell whether the
   * bindings have already been cleared.
   */
  protected T target;

  @UiThread
  public OLStarBusinessAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The string names the field in the exception message when the view is missing or has the
    // wrong type.
    target.ivProdImg = Utils.findRequiredViewAsType(source, R.id.ivProdImg, "field 'ivProdImg'", ImageView.class);
    target.olstarName = Utils.findRequiredViewAsType(source, R.id.olstarName, "field 'olstarName'", TextView.class);
    target.tvBusinessTime = Utils.findRequiredViewAsType(source, R.id.tvBusinessTime, "field 'tvBusinessTime'", TextView.class);
    target.olstarCode = Utils.findRequiredViewAsType(source, R.id.olstarCode, "field 'olstarCode'", TextView.class);
    target.tvForceUserId = Utils.findRequiredViewAsType(source, R.id.tvForceUserId, "field 'tvForceUserId'", TextView.class);
    target.tvBusinessPrice = Utils.findRequiredViewAsType(source, R.id.tvBusinessPrice, "field 'tvBusinessPrice'", TextView.class);
    target.tvBusinessAmount = Utils.findRequiredViewAsType(source, R.id.tvBusinessAmount, "field 'tvBusinessAmount'", TextView.class);
    target.tvEntrustState = Utils.findRequiredViewAsType(source, R.id.tvEntrustState, "field 'tvEntrustState'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'tvFee'", TextView.class);
    target.tvBusinessBalance = Utils.findRequiredViewAsType(source, R.id.tvBusinessBalance, "field 'tvBusinessBalance'", TextView.class);
    target.tvBusinessBalanceDirection = Utils.findRequiredViewAsType(source, R.id.tvBusinessBalanceDirection, "field 'tvBusinessBalanceDirection'", TextView.class);
    target.llRent = Utils.findRequiredViewAsType(source, R.id.llRent, "field 'llRent'", LinearLayout.class);
    target.tvRent = Utils.findRequiredViewAsType(source, R.id.tvRent, "field 'tvRent'", TextView.class);
    target.ivLogoR1 = Utils.findRequiredViewAsType(source, R.id.ivLogoR1, "field 'ivLogoR1'", ImageView.class);
    target.ivLogoR2 = Utils.findRequiredViewAsType(source, R.id.ivLogoR2, "field 'ivLogoR2'", ImageView.class);
  }

  /**
   * Must be called at most once per binding. Subclasses overriding it must call through, because
   * only this body nulls the fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivProdImg = null;
    target.olstarName = null;
    target.tvBusinessTime = null;
    target.olstarCode = null;
    target.tvForceUserId = null;
    target.tvBusinessPrice = null;
    target.tvBusinessAmount = null;
    target.tvEntrustState = null;
    target.tvFee = null;
    target.tvBusinessBalance = null;
    target.tvBusinessBalanceDirection = null;
    target.llRent = null;
    target.tvRent = null;
    target.ivLogoR1 = null;
    target.ivLogoR2 = null;

    // Clearing the reference last lets a later unbind detect the cleared state.
    this.target = null;
  }
}
