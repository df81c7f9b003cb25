/*
 * Looks up five views of the source by id, checks each against its class and stores it in a field
 * of the target activity; unbind() later sets those fields and the held target back to null. The
 * fields are usable only after the constructor has run, and unbind may be called once.
 */
package com.zenribex.perval.module.olstar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.zenribex.perval.R;

public class OLStarBusinessHisActivity_ViewBinding<T extends OLStarBusinessHisActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OLStarBusinessHisActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another class; the quoted
    // text names the field in that error.
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tvEndTime, "field 'tvEndTime'", TextView.class);
    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'", PullToRefreshListViewAutoLoadMore.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvStartTime = null;
    target.tvEndTime = null;
    target.pullToRefreshListView = null;
    target.llNoData = null;
    target.llRoot = null;

    this.target = null;
  }
}
