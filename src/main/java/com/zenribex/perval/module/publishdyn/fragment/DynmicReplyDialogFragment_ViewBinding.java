/*
 * Connects the reply fragment's @BindView fields to views in the inflated layout and clears them
 * again on unbind; ButterKnife.bind in onCreateView creates it.
 */
package com.zenribex.perval.module.publishdyn.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenribex.perval.R;

public class DynmicReplyDialogFragment_ViewBinding<T extends DynmicReplyDialogFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DynmicReplyDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    // These findRequired calls throw if an id is absent from the layout, naming the field in the
    // message.
    target.etComment = Utils.findRequiredViewAsType(source, R.id.etComment, "field 'etComment'", EditText.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", TextView.class);
    target.clickView = Utils.findRequiredView(source, R.id.clickView, "field 'clickView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etComment = null;
    target.btnSend = null;
    target.clickView = null;

    this.target = null;
  }
}
