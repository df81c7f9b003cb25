/*
 * Looks up the six views of a DlgTaskAdapter.InvateViewHolder by id in its row view and stores
 * them in the holder's fields. unbind nulls those fields and drops the target, and may be called
 * only once.
 */
package com.zenribex.perval.module.activitymoney.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenribex.perval.R;

public class DlgTaskAdapter$InvateViewHolder_ViewBinding<T extends DlgTaskAdapter.InvateViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DlgTaskAdapter$InvateViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so ivFrdsCircle and
    // ivFrds must be ImageViews and llInvate a LinearLayout in the layout.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tvInvite, "field 'tvInvite'", TextView.class);
    target.llInvate = Utils.findRequiredViewAsType(source, R.id.llInvate, "field 'llInvate'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.ivFrdsCircle = Utils.findRequiredViewAsType(source, R.id.ivFrdsCircle, "field 'ivFrdsCircle'", ImageView.class);
    target.ivFrds = Utils.findRequiredViewAsType(source, R.id.ivFrds, "field 'ivFrds'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.tvInvite = null;
    target.llInvate = null;
    target.tvContent = null;
    target.ivFrdsCircle = null;
    target.ivFrds = null;

    this.target = null;
  }
}
