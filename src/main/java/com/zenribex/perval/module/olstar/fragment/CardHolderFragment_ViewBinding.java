/*
 * ButterKnife view binding for CardHolderFragment. The constructor looks up ten views in the
 * inflated layout by id and stores each in the matching field of the target fragment. unbind()
 * sets those same fields back to null and drops the target reference, so one binding instance can
 * be unbound only once.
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
import com.zenribex.perval.widgets.piechart.CardHolderChartView;
import com.zenribex.perval.widgets.piechart.PieChartView;

public class CardHolderFragment_ViewBinding<T extends CardHolderFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup is a required one: ButterKnife fails with an IllegalStateException naming the
   * field when the id is absent from the view tree or the view is not of the requested class.
   * Every field therefore needs a view with that id in the layout.
   */
  @UiThread
  public CardHolderFragment_ViewBinding(final T target, View view) {
    this.target = target;

    target.llHold = Utils.findRequiredViewAsType(view, R.id.llHold, "field 'llHold'", LinearLayout.class);
    target.pieChartView = Utils.findRequiredViewAsType(view, R.id.pieChartView, "field 'pieChartView'", PieChartView.class);
    target.cardHolderChartView = Utils.findRequiredViewAsType(view, R.id.cardHolderChartView, "field 'cardHolderChartView'", CardHolderChartView.class);
    target.llCardHolderChart = Utils.findRequiredViewAsType(view, R.id.llCardHolderChart, "field 'llCardHolderChart'", LinearLayout.class);
    target.lvCardHolderRank = Utils.findRequiredViewAsType(view, R.id.lvCardHolderRank, "field 'lvCardHolderRank'", AppListView.class);
    target.lvHoldCardStruct = Utils.findRequiredViewAsType(view, R.id.lvHoldCardStruct, "field 'lvHoldCardStruct'", AppListView.class);
    target.llContent = Utils.findRequiredViewAsType(view, R.id.llContent, "field 'llContent'", LinearLayout.class);
    target.llSecKill = Utils.findRequiredViewAsType(view, R.id.llSecKill, "field 'llSecKill'", LinearLayout.class);
    target.tvTitleStructure = Utils.findRequiredViewAsType(view, R.id.tvTitleStructure, "field 'tvTitleStructure'", TextView.class);
    target.tvTitleRank = Utils.findRequiredViewAsType(view, R.id.tvTitleRank, "field 'tvTitleRank'", TextView.class);
  }

  /**
   * Clears the views in the same set the constructor assigned, so the fragment stops holding views
   * from the destroyed layout.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind() already ran on this instance, so a second call throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llHold = null;
    target.pieChartView = null;
    target.cardHolderChartView = null;
    target.llCardHolderChart = null;
    target.lvCardHolderRank = null;
    target.lvHoldCardStruct = null;
    target.llContent = null;
    target.llSecKill = null;
    target.tvTitleStructure = null;
    target.tvTitleRank = null;

    // Clearing the target last is what makes a repeated call hit the check above.
    this.target = null;
  }
}
