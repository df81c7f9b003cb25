/*
 * Fills the two text fields of a DlgTaskAdapter.ElseViewHolder from its row view and clears them
 * again on unbind, so the holder no longer holds those views.
 */
package com.zenribex.perval.module.activitymoney.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenribex.perval.R;

public class DlgTaskAdapter$ElseViewHolder_ViewBinding<T extends DlgTaskAdapter.ElseViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DlgTaskAdapter$ElseViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the layout or the view has another
    // type, so the bound layout must contain both text views.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvContent = null;

    this.target = null;
  }
}
