/*
 * Looks up five views by id in the inflated layout and stores them in the fragment's fields.
 * unbind later sets those fields to null. findRequiredViewAsType throws if a view is missing or of
 * another type, so the layout must contain all five ids with matching view classes.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.zenribex.perval.R;

public class ContractEntrustFragment_ViewBinding<T extends ContractEntrustFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ContractEntrustFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lvContractEntrust = Utils.findRequiredViewAsType(source, R.id.lvContractEntrust, "field 'lvContractEntrust'", PullToRefreshListViewAutoLoadMore.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.ll_noLogin = Utils.findRequiredViewAsType(source, R.id.ll_noLogin, "field 'll_noLogin'", LinearLayout.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, because the reference is cleared at the end of
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lvContractEntrust = null;
    target.tvNoData = null;
    target.llNoData = null;
    target.ll_noLogin = null;
    target.btnLogin = null;

    // Dropping the reference lets the fragment be released and marks this binding as spent.
    this.target = null;
  }
}
