/*
 * Connects ContractFragment's view fields to views found by id in the inflated layout, and clears
 * them again on unbind.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenribex.perval.R;

public class ContractFragment_ViewBinding<T extends ContractFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ContractFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type raises an exception that
    // names the field given in the quoted text, so every id here must exist in the layout.
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.llBar = Utils.findRequiredViewAsType(source, R.id.llBar, "field 'llBar'", LinearLayout.class);
    target.tv_head_label = Utils.findRequiredViewAsType(source, R.id.tv_position_head_label, "field 'tv_head_label'", TextView.class);
    target.tv_head_value = Utils.findRequiredViewAsType(source, R.id.tv_position_head_value, "field 'tv_head_value'", TextView.class);
    target.tv_rate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tv_rate'", TextView.class);
    target.ll_total_area = Utils.findRequiredViewAsType(source, R.id.ll_total_area, "field 'll_total_area'", LinearLayout.class);
    target.llContactHelp = Utils.findRequiredViewAsType(source, R.id.llContactHelp, "field 'llContactHelp'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tablayout = null;
    target.viewpager = null;
    target.llBar = null;
    target.tv_head_label = null;
    target.tv_head_value = null;
    target.tv_rate = null;
    target.ll_total_area = null;
    target.llContactHelp = null;

    // Dropping the target last leaves this binding with no reference to the fragment.
    this.target = null;
  }
}
