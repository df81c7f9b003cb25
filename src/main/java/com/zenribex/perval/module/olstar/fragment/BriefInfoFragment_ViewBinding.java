/*
 * Sets BriefInfoFragment's sixteen view fields from views with matching IDs under a root view, and
 * clears them on unbind. Construction must happen on the UI thread, after the layout is inflated.
 * Each lookup is required, so the layout must contain every ID with the declared view type, or
 * construction throws before the fragment uses its views. unbind sets each field back to null and
 * detaches the target, and calling unbind twice throws an IllegalStateException.
 */
package com.zenribex.perval.module.olstar.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenribex.perval.R;

public class BriefInfoFragment_ViewBinding<T extends BriefInfoFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BriefInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvLiveRoomId = Utils.findRequiredViewAsType(source, R.id.tvLiveRoomId, "field 'tvLiveRoomId'", TextView.class);
    target.tvEnterRoom = Utils.findRequiredViewAsType(source, R.id.tvEnterRoom, "field 'tvEnterRoom'", TextView.class);
    target.tvLiveRoom = Utils.findRequiredViewAsType(source, R.id.tvLiveRoom, "field 'tvLiveRoom'", TextView.class);
    // The tvProdName field is bound to R.id.tv_name, not an ID named after the field, and this
    // mapping must stay in step with the field's @BindView annotation.
    target.tvProdName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvProdName'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tvSex, "field 'tvSex'", TextView.class);
    target.tvOrganize = Utils.findRequiredViewAsType(source, R.id.tvOrganize, "field 'tvOrganize'", TextView.class);
    target.tvWork = Utils.findRequiredViewAsType(source, R.id.tvWork, "field 'tvWork'", TextView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tvBirthday, "field 'tvBirthday'", TextView.class);
    target.tvFansAmount = Utils.findRequiredViewAsType(source, R.id.tvFansAmount, "field 'tvFansAmount'", TextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tvDescribe, "field 'tvDescribe'", TextView.class);
    target.tvContentTitle = Utils.findRequiredViewAsType(source, R.id.tvContentTitle, "field 'tvContentTitle'", TextView.class);
    target.tvConstTitle = Utils.findRequiredViewAsType(source, R.id.tvConstTitle, "field 'tvConstTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", TextView.class);
    target.tvLiveState = Utils.findRequiredViewAsType(source, R.id.tvLiveState, "field 'tvLiveState'", TextView.class);
    target.rlCard = Utils.findRequiredViewAsType(source, R.id.rlCard, "field 'rlCard'", RelativeLayout.class);
    target.tvCode = Utils.findRequiredViewAsType(source, R.id.tvCode, "field 'tvCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, which would otherwise null fields on a target that may be in
    // use again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field keeps the fragment from holding views from a destroyed layout.
    target.tvLiveRoomId = null;
    target.tvEnterRoom = null;
    target.tvLiveRoom = null;
    target.tvProdName = null;
    target.tvSex = null;
    target.tvOrganize = null;
    target.tvWork = null;
    target.tvBirthday = null;
    target.tvFansAmount = null;
    target.tvDescribe = null;
    target.tvContentTitle = null;
    target.tvConstTitle = null;
    target.tvContent = null;
    target.tvLiveState = null;
    target.rlCard = null;
    target.tvCode = null;

    // Detaching the target is what makes a later unbind call throw.
    this.target = null;
  }
}
