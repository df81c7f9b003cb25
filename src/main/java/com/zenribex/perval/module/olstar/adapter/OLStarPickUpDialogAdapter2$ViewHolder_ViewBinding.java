/*
 * Binds the five view fields of an OLStarPickUpDialogAdapter2.ViewHolder to the views with
 * matching ids under a source view. unbind clears them again.
 */
package com.zenribex.perval.module.olstar.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenribex.perval.R;

public class OLStarPickUpDialogAdapter2$ViewHolder_ViewBinding<T extends OLStarPickUpDialogAdapter2.ViewHolder>
  implements Unbinder {
  /**
   * Holds the holder between bind and unbind, and is nulled by unbind.
   */
  protected T target;

  @UiThread
  public OLStarPickUpDialogAdapter2$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, with the field name in its message, when the id is missing or
    // the view has another type.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvVol = Utils.findRequiredViewAsType(source, R.id.tvVol, "field 'tvVol'", TextView.class);
    target.tvEntrust = Utils.findRequiredViewAsType(source, R.id.tvEntrust, "field 'tvEntrust'", TextView.class);
    target.ivLogoR = Utils.findRequiredViewAsType(source, R.id.ivLogoR, "field 'ivLogoR'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the fields drops the holder's references to the row views.
    target.tvTime = null;
    target.tvPrice = null;
    target.tvVol = null;
    target.tvEntrust = null;
    target.ivLogoR = null;

    this.target = null;
  }
}
