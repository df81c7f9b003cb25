/*
 * Looks up the eleven row views of an entrust-record list item by id, stores them in the entrust
 * adapter's ViewHolder, and nulls them again in unbind. The constructor has to run first. Any id
 * missing from the row, or any view of the wrong class, makes Utils.findRequiredViewAsType throw.
 */
package com.zenribex.perval.module.olstar.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenribex.perval.R;

public class OLStarEntrustAdapter$ViewHolder_ViewBinding<T extends OLStarEntrustAdapter.ViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind. It is also how unbind detects a repeated call.
   */
  protected T target;

  @UiThread
  public OLStarEntrustAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivProdImg = Utils.findRequiredViewAsType(source, R.id.ivProdImg, "field 'ivProdImg'", ImageView.class);
    target.olstarName = Utils.findRequiredViewAsType(source, R.id.olstarName, "field 'olstarName'", TextView.class);
    target.olstarCode = Utils.findRequiredViewAsType(source, R.id.olstarCode, "field 'olstarCode'", TextView.class);
    target.tvEntrustAmount = Utils.findRequiredViewAsType(source, R.id.tvEntrustAmount, "field 'tvEntrustAmount'", TextView.class);
    target.tvEntrustPrice = Utils.findRequiredViewAsType(source, R.id.tvEntrustPrice, "field 'tvEntrustPrice'", TextView.class);
    target.tvBusinessAmount = Utils.findRequiredViewAsType(source, R.id.tvBusinessAmount, "field 'tvBusinessAmount'", TextView.class);
    target.tvEntrustState = Utils.findRequiredViewAsType(source, R.id.tvEntrustState, "field 'tvEntrustState'", TextView.class);
    target.tvEntrustTime = Utils.findRequiredViewAsType(source, R.id.tvEntrustTime, "field 'tvEntrustTime'", TextView.class);
    // The cancel button the ViewHolder attaches its click handler to when it binds a record.
    target.tvCancelEntrust = Utils.findRequiredViewAsType(source, R.id.tvCancelEntrust, "field 'tvCancelEntrust'", TextView.class);
    target.tvEntrustBs = Utils.findRequiredViewAsType(source, R.id.tvEntrustBs, "field 'tvEntrustBs'", TextView.class);
    target.ivLogoR = Utils.findRequiredViewAsType(source, R.id.ivLogoR, "field 'ivLogoR'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than nulling an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivProdImg = null;
    target.olstarName = null;
    target.olstarCode = null;
    target.tvEntrustAmount = null;
    target.tvEntrustPrice = null;
    target.tvBusinessAmount = null;
    target.tvEntrustState = null;
    target.tvEntrustTime = null;
    target.tvCancelEntrust = null;
    target.tvEntrustBs = null;
    target.ivLogoR = null;

    // Dropping the target last marks the binding as cleared for any later unbind.
    this.target = null;
  }
}
