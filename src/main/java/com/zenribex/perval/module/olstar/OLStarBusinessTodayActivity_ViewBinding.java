/*
 * Looks up three views of an OLStarBusinessTodayActivity inside a root view and writes them into
 * its fields, then clears them on unbind. The constructor must run before the activity touches
 * those fields, and unbind can run only once.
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

public class OLStarBusinessTodayActivity_ViewBinding<T extends OLStarBusinessTodayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OLStarBusinessTodayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.pullToRefreshListView = Utils.findRequiredViewAsType(source, R.id.pullToRefreshListView, "field 'pullToRefreshListView'", PullToRefreshListViewAutoLoadMore.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    // The tvHistory field is filled from the tvMenu id, so the layout needs a TextView with that
    // id.
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tvMenu, "field 'tvHistory'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After a first unbind, target has already been nulled below, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pullToRefreshListView = null;
    target.llNoData = null;
    target.tvHistory = null;

    this.target = null;
  }
}
