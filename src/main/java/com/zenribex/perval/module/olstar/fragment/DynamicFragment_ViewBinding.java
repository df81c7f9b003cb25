/*
 * ButterKnife view binding for DynamicFragment. The constructor assigns the fragment's single
 * recycleView field from the layout, and unbind() clears it together with the target reference. A
 * second unbind() throws.
 */
package com.zenribex.perval.module.olstar.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenribex.perval.R;
import com.zenribex.perval.widgets.LoadMoreRecycleView;

public class DynamicFragment_ViewBinding<T extends DynamicFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DynamicFragment_ViewBinding(final T target, View view) {
    this.target = target;

    // A required lookup: the layout must contain R.id.recycleView as a LoadMoreRecycleView, or
    // ButterKnife throws an IllegalStateException.
    target.recycleView = Utils.findRequiredViewAsType(view, R.id.recycleView, "field 'recycleView'", LoadMoreRecycleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;

    this.target = null;
  }
}
