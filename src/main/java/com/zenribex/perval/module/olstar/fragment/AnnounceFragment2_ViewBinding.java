/*
 * Assigns the view with id recycleView inside a source view to the fragment's recycleView field,
 * and later clears it. unbind nulls that field and drops the target, so a second unbind throws
 * IllegalStateException.
 */
package com.zenribex.perval.module.olstar.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenribex.perval.R;
import com.zenribex.perval.widgets.LoadMoreRecycleView;

public class AnnounceFragment2_ViewBinding<T extends AnnounceFragment2> implements Unbinder {
    protected T target;

    @UiThread
    public AnnounceFragment2_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not a LoadMoreRecycleView; the quoted field
        // name appears in that error.
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", LoadMoreRecycleView.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recycleView = null;

        this.target = null;
    }
}
