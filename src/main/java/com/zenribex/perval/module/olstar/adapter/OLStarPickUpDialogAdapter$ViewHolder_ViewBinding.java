/*
 * Looks up the user, price, volume and entrust views of an order row, stores them in the pick-up
 * dialog adapter's ViewHolder, and nulls them again in unbind. The constructor throws if any of
 * the four ids is missing or is not a TextView.
 */
package com.zenribex.perval.module.olstar.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenribex.perval.R;

public class OLStarPickUpDialogAdapter$ViewHolder_ViewBinding<T extends OLStarPickUpDialogAdapter.ViewHolder> implements Unbinder {
  /**
   * Stays non-null until unbind and is used to reject a second unbind.
   */
  protected T target;

  @UiThread
  public OLStarPickUpDialogAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tvUserId, "field 'tvUserId'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvVol = Utils.findRequiredViewAsType(source, R.id.tvVol, "field 'tvVol'", TextView.class);
    target.tvEntrust = Utils.findRequiredViewAsType(source, R.id.tvEntrust, "field 'tvEntrust'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUserId = null;
    target.tvPrice = null;
    target.tvVol = null;
    target.tvEntrust = null;

    this.target = null;
  }
}
