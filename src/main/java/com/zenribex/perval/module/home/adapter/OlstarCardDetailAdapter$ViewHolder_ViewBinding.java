/*
 * Butter Knife binding for the trade detail row holder. The constructor looks up each view id in
 * the row and stores it in the matching holder field, and unbind clears those fields and the
 * target so the views can be released. findRequiredViewAsType throws if a view is absent or of
 * another type, so the layout must contain every id listed.
 */
package com.zenribex.perval.module.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenribex.perval.R;

public class OlstarCardDetailAdapter$ViewHolder_ViewBinding<T extends OlstarCardDetailAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread, because it reads the view hierarchy.
   */
  @UiThread
  public OlstarCardDetailAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvDirection = Utils.findRequiredViewAsType(source, R.id.tvDirection, "field 'tvDirection'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvForceUserId = Utils.findRequiredViewAsType(source, R.id.tvForceUserId, "field 'tvForceUserId'", TextView.class);
    target.tvBusinessPrice = Utils.findRequiredViewAsType(source, R.id.tvBusinessPrice, "field 'tvBusinessPrice'", TextView.class);
    target.tvBusinessAmount = Utils.findRequiredViewAsType(source, R.id.tvBusinessAmount, "field 'tvBusinessAmount'", TextView.class);
    target.tvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'tvFee'", TextView.class);
    target.llRent = Utils.findRequiredViewAsType(source, R.id.llRent, "field 'llRent'", LinearLayout.class);
    target.tvRent = Utils.findRequiredViewAsType(source, R.id.tvRent, "field 'tvRent'", TextView.class);
    target.ivLogoR1 = Utils.findRequiredViewAsType(source, R.id.ivLogoR1, "field 'ivLogoR1'", ImageView.class);
    target.ivLogoR2 = Utils.findRequiredViewAsType(source, R.id.ivLogoR2, "field 'ivLogoR2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the last step below clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDirection = null;
    target.tvTime = null;
    target.tvForceUserId = null;
    target.tvBusinessPrice = null;
    target.tvBusinessAmount = null;
    target.tvFee = null;
    target.llRent = null;
    target.tvRent = null;
    target.ivLogoR1 = null;
    target.ivLogoR2 = null;

    // Cleared only after the fields, so the guard above detects any repeat call.
    this.target = null;
  }
}
