/*
 * ButterKnife binder for ContractPositionFragment. On construction it finds each @BindView view in
 * the given root and assigns it to the fragment's field; unbind sets those fields back to null.
 * Utils.findRequiredViewAsType fails when an id is missing or has another view type, and its
 * message names the quoted field.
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

public class ContractPositionFragment_ViewBinding<T extends ContractPositionFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ContractPositionFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.lvContractPosition = Utils.findRequiredViewAsType(source, R.id.lvContractPosition, "field 'lvContractPosition'", PullToRefreshListViewAutoLoadMore.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
        target.ll_noLogin = Utils.findRequiredViewAsType(source, R.id.ll_noLogin, "field 'll_noLogin'", LinearLayout.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lvContractPosition = null;
        target.tvNoData = null;
        target.llNoData = null;
        target.ll_noLogin = null;
        target.btnLogin = null;

        // Clearing target marks this binder as unbound and drops its hold on the fragment.
        this.target = null;
    }
}
