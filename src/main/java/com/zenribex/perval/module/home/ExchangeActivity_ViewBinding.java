/*
 * Butter Knife view binding for ExchangeActivity. The constructor looks up eight views in source
 * by id and assigns each one, cast to its field type, into the target's fields.
 * Utils.findRequiredViewAsType fails with an exception naming the field if a view is missing or
 * has the wrong type. unbind() sets all eight fields back to null and drops the target, so a
 * second unbind() throws IllegalStateException.
 */
package com.zenribex.perval.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenribex.perval.R;
import com.zenribex.perval.widgets.CircleImageView;

public class ExchangeActivity_ViewBinding<T extends ExchangeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ExchangeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivOlstarHead = Utils.findRequiredViewAsType(source, R.id.ivOlstarHead, "field 'ivOlstarHead'", CircleImageView.class);
    target.olstarName = Utils.findRequiredViewAsType(source, R.id.olstarName, "field 'olstarName'", TextView.class);
    target.olstarCode = Utils.findRequiredViewAsType(source, R.id.olstarCode, "field 'olstarCode'", TextView.class);
    target.tvExchangeMaxNum = Utils.findRequiredViewAsType(source, R.id.tvExchangeMaxNum, "field 'tvExchangeMaxNum'", TextView.class);
    target.lvExchange = Utils.findRequiredViewAsType(source, R.id.lvExchange, "field 'lvExchange'", ListView.class);
    target.tvConfirmExchange = Utils.findRequiredViewAsType(source, R.id.tvConfirmExchange, "field 'tvConfirmExchange'", TextView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.llNoData, "field 'llNoData'", LinearLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran, so a repeat call fails here instead of being
    // silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivOlstarHead = null;
    target.olstarName = null;
    target.olstarCode = null;
    target.tvExchangeMaxNum = null;
    target.lvExchange = null;
    target.tvConfirmExchange = null;
    target.llNoData = null;
    target.tvNoData = null;

    this.target = null;
  }
}
