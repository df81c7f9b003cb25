/*
 * Looks up the title and time views of an announcement row, stores them in the news adapter's
 * ViewHolder, and nulls them again in unbind. The constructor throws if either id is missing or is
 * not a TextView.
 */
package com.zenribex.perval.module.olstar.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenribex.perval.R;

public class OLStarNewsAdapter$ViewHolder_ViewBinding<T extends OLStarNewsAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread, reached through ButterKnife.bind with the inflated row as source.
   */
  @UiThread
  public OLStarNewsAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  /**
   * Overrides must call this body. A second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvTime = null;

    this.target = null;
  }
}
