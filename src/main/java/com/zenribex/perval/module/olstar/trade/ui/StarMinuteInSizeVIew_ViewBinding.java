/*
 * Binds StarMinuteInSizeVIew's three tab fields and llMinuteLine from a source view through
 * Utils.findRequiredViewAsType, which throws if an id is missing or has the wrong type. unbind
 * nulls the same four fields.
 */
package com.zenribex.perval.module.olstar.trade.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenribex.perval.R;

public class StarMinuteInSizeVIew_ViewBinding<T extends StarMinuteInSizeVIew> implements Unbinder {
  protected T target;

  @UiThread
  public StarMinuteInSizeVIew_ViewBinding(T target, View source) {
    // target is kept so that unbind can clear the same object's fields.
    this.target = target;

    target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tvMinute, "field 'tvMinute'", TextView.class);
    target.tvKlineDay = Utils.findRequiredViewAsType(source, R.id.tvKlineDay, "field 'tvKlineDay'", TextView.class);
    target.tvMinuteHour = Utils.findRequiredViewAsType(source, R.id.tvMinuteHour, "field 'tvMinuteHour'", TextView.class);
    target.llMinuteLine = Utils.findRequiredViewAsType(source, R.id.llMinuteLine, "field 'llMinuteLine'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first clears target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMinute = null;
    target.tvKlineDay = null;
    target.tvMinuteHour = null;
    target.llMinuteLine = null;

    this.target = null;
  }
}
