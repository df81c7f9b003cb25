/*
 * Binds the title and time fields of an OlstarAnnounceAdapter.ViewHolder to their views by id
 * under a source view. unbind clears them.
 */
package com.zenribex.perval.module.olstar.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenribex.perval.R;

public class OlstarAnnounceAdapter$ViewHolder_ViewBinding<T extends OlstarAnnounceAdapter.ViewHolder>
  implements Unbinder {
  protected T target;

  @UiThread
  public OlstarAnnounceAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, with the field name in its message, when the id is missing or the view
    // has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is nulled after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvTitle = null;
    target.tvTime = null;

    this.target = null;
  }
}
