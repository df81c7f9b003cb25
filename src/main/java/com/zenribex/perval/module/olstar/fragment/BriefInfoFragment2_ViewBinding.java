/*
 * Sets BriefInfoFragment2's three view fields from the views with matching IDs under a root view,
 * and clears those fields again on unbind.
 */
package com.zenribex.perval.module.olstar.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenribex.perval.R;
import com.zenribex.perval.widgets.AppListView;

public class BriefInfoFragment2_ViewBinding<T extends BriefInfoFragment2> implements Unbinder {
  protected T target;

  @UiThread
  public BriefInfoFragment2_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is missing under source or the view has another
    // type, so the layout must contain all three views.
    target.tvProdName = Utils.findRequiredViewAsType(source, R.id.tvProdName, "field 'tvProdName'", TextView.class);
    target.lvBrief = Utils.findRequiredViewAsType(source, R.id.lvBrief, "field 'lvBrief'", AppListView.class);
    target.rlCard = Utils.findRequiredViewAsType(source, R.id.rlCard, "field 'rlCard'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvProdName = null;
    target.lvBrief = null;
    target.rlCard = null;

    // Dropping the target reference lets the fragment be collected independently of this binding.
    this.target = null;
  }
}
