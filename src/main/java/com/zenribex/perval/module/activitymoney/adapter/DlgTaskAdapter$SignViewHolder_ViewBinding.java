/*
 * Binds the title, sign label, sign button and day strip views of a DlgTaskAdapter.SignViewHolder
 * from its row, and clears them on unbind.
 */
package com.zenribex.perval.module.activitymoney.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenribex.perval.R;
import com.zenribex.perval.widgets.CustomSimpleLinearlayout;

public class DlgTaskAdapter$SignViewHolder_ViewBinding<T extends DlgTaskAdapter.SignViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DlgTaskAdapter$SignViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvSign = Utils.findRequiredViewAsType(source, R.id.tvSign, "field 'tvSign'", TextView.class);
    target.llSign = Utils.findRequiredViewAsType(source, R.id.llSign, "field 'llSign'", LinearLayout.class);
    // llSignInfo must be a CustomSimpleLinearlayout in the layout, because the sign holder later
    // calls its setMaxChildCount and setAdapterWithWeight.
    target.llSignInfo = Utils.findRequiredViewAsType(source, R.id.llSignInfo, "field 'llSignInfo'", CustomSimpleLinearlayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvSign = null;
    target.llSign = null;
    target.llSignInfo = null;

    this.target = null;
  }
}
