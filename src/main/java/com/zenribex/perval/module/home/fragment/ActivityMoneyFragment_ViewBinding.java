/*
 * Binds the eleven annotated views of ActivityMoneyFragment: the constructor finds each one by id
 * in the inflated layout and stores it in the matching target field. unbind reverses this by
 * nulling those same fields and dropping the target, so each binder can be unbound only once.
 */
package com.zenribex.perval.module.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshCustomScrollView;
import com.zenribex.perval.R;
import com.zenribex.perval.widgets.AppListView;

public class ActivityMoneyFragment_ViewBinding<T extends ActivityMoneyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ActivityMoneyFragment_ViewBinding(T target, View source) {
    // The target is kept so that unbind can later null the same fields it set here.
    this.target = target;

    // Each lookup must find a view of the given class. The string names the field in the error
    // raised when the view is missing or of another type.
    target.llTicketExemptionfee = Utils.findRequiredViewAsType(source, R.id.llTicketExemptionfee, "field 'llTicketExemptionfee'", LinearLayout.class);
    target.tvTicketExemptionfeeCount = Utils.findRequiredViewAsType(source, R.id.tvTicketExemptionfeeCount, "field 'tvTicketExemptionfeeCount'", TextView.class);
    target.llTicketPrincipal = Utils.findRequiredViewAsType(source, R.id.llTicketPrincipal, "field 'llTicketPrincipal'", LinearLayout.class);
    target.tvTicketPrincipalCount = Utils.findRequiredViewAsType(source, R.id.tvTicketPrincipalCount, "field 'tvTicketPrincipalCount'", TextView.class);
    target.tvAllMoney = Utils.findRequiredViewAsType(source, R.id.tvAllMoney, "field 'tvAllMoney'", TextView.class);
    target.tvReceive = Utils.findRequiredViewAsType(source, R.id.tvReceive, "field 'tvReceive'", TextView.class);
    target.tvCurrRecord = Utils.findRequiredViewAsType(source, R.id.tvCurrRecord, "field 'tvCurrRecord'", TextView.class);
    target.lvCurrRecord = Utils.findRequiredViewAsType(source, R.id.lvCurrRecord, "field 'lvCurrRecord'", AppListView.class);
    // The id sv binds to the differently named pullToRefreshCustomScrollView field.
    target.pullToRefreshCustomScrollView = Utils.findRequiredViewAsType(source, R.id.sv, "field 'pullToRefreshCustomScrollView'", PullToRefreshCustomScrollView.class);
    target.tvTaskTitle = Utils.findRequiredViewAsType(source, R.id.tvTaskTitle, "field 'tvTaskTitle'", TextView.class);
    target.lvTask = Utils.findRequiredViewAsType(source, R.id.lvTask, "field 'lvTask'", AppListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llTicketExemptionfee = null;
    target.tvTicketExemptionfeeCount = null;
    target.llTicketPrincipal = null;
    target.tvTicketPrincipalCount = null;
    target.tvAllMoney = null;
    target.tvReceive = null;
    target.tvCurrRecord = null;
    target.lvCurrRecord = null;
    target.pullToRefreshCustomScrollView = null;
    target.tvTaskTitle = null;
    target.lvTask = null;

    // Clearing the target marks this binder as spent for the check above.
    this.target = null;
  }
}
