/*
 * Binds SendEvlActivity's four annotated view fields to views found by id under the given source
 * view, and releases them on unbind.
 */
package com.zenribex.perval.module.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenribex.perval.R;

public class SendEvlActivity_ViewBinding<T extends SendEvlActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SendEvlActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if a view with this id is absent or has a different type, so
    // the layout must define all four.
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tvEvlText = Utils.findRequiredViewAsType(source, R.id.tvEvlText, "field 'tvEvlText'", TextView.class);
    target.etEdit = Utils.findRequiredViewAsType(source, R.id.etEdit, "field 'etEdit'", EditText.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ratingBar = null;
    target.tvEvlText = null;
    target.etEdit = null;
    target.tvSubmit = null;

    // Dropping the target reference lets the activity be collected after unbinding.
    this.target = null;
  }
}
