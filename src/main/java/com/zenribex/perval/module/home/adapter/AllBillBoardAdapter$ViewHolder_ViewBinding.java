/*
 * Binds the two text views of a billboard row holder and later releases them. The constructor
 * finds each view by id in the row view and stores it on the holder. unbind clears those fields
 * and then the target, so the holder no longer keeps the views.
 */
package com.zenribex.perval.module.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenribex.perval.R;

public class AllBillBoardAdapter$ViewHolder_ViewBinding<T extends AllBillBoardAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AllBillBoardAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is only used to label the error raised when the id is missing or the
    // view is not a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @CallSuper
  @Override public void unbind() {
    T target = this.target;
    // Because the target is set to null at the end of the first call, a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvTime = null;

    this.target = null;
  }
}
