/*
 * Looks up listView, llNoData, tvNoData and tvMore by id inside a source view and assigns them to
 * the fragment's fields of the same names. unbind sets all four back to null and drops the target.
 * ButterKnife.bind in onCreateView runs this right after inflating, before the fragment touches
 * these fields.
 */
package com.zenribex.perval.module.olstar.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenribex.perval.R;
import com.zenribex.perval.widgets.AppListView;

public class AnnounceFragment_ViewBinding<T extends AnnounceFragment> implements Unbinder {
    protected T target;

    @UiThread
    public AnnounceFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view has a different type, naming the
        // quoted field in the error.
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", AppListView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'tvMore'", TextView.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.listView = null;
        target.llNoData = null;
        target.tvNoData = null;
        target.tvMore = null;

        this.target = null;
    }
}
