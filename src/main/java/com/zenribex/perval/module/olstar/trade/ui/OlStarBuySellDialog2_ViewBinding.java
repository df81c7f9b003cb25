/*
 * Binds the views of OlStarBuySellDialog2 by writing them into the dialog's package-visible
 * fields, and clears them again on unbind. The constructor looks up each id in the source view and
 * casts it to its declared type. unbind nulls every field and the stored target.
 */
package com.zenribex.perval.module.olstar.trade.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenribex.perval.R;

public class OlStarBuySellDialog2_ViewBinding<T extends OlStarBuySellDialog2> implements Unbinder {

    /**
     * Holds the dialog until unbind. The null left afterwards is how a second unbind is detected.
     */
    protected T target;

    /**
     * findRequiredViewAsType throws IllegalStateException when an id is absent from source or its
     * view is not of the given class. The quoted field name goes into that message.
     */
    @UiThread
    public OlStarBuySellDialog2_ViewBinding(T target, View source) {
        this.target = target;
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvPriceText = Utils.findRequiredViewAsType(source, R.id.tvPriceText, "field 'tvPriceText'",
                TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
        target.tvAmountText = Utils.findRequiredViewAsType(source, R.id.tvAmountText, "field 'tvAmountText'",
                TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tvAmount, "field 'tvAmount'", TextView.class);
        target.tvTolBalance = Utils.findRequiredViewAsType(source, R.id.tvTolBalance, "field 'tvTolBalance'",
                TextView.class);
        target.tvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'tvFee'", TextView.class);
        target.tvTolRealBalance = Utils.findRequiredViewAsType(source, R.id.tvTolRealBalance, "field "
                + "'tvTolRealBalance'",
                TextView.class);
        target.ckbAnonymous = Utils.findRequiredViewAsType(source, R.id.ckbAnonymous, "field 'ckbAnonymous'",
                CheckBox.class);
        target.tvPayAmountText = Utils.findRequiredViewAsType(source, R.id.tvPayAmountText, "field "
                + "'tvPayAmountText'",
                TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
        target.ivLogoR1 = Utils.findRequiredViewAsType(source, R.id.ivLogoR1, "field 'ivLogoR1'", ImageView.class);
        target.ivLogoR2 = Utils.findRequiredViewAsType(source, R.id.ivLogoR2, "field 'ivLogoR2'", ImageView.class);
        target.ivLogoR3 = Utils.findRequiredViewAsType(source, R.id.ivLogoR3, "field 'ivLogoR3'", ImageView.class);
        target.ivLogoR4 = Utils.findRequiredViewAsType(source, R.id.ivLogoR4, "field 'ivLogoR4'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second call fails at once instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivClose = null;
        target.tvTitle = null;
        target.tvPriceText = null;
        target.tvPrice = null;
        target.tvAmountText = null;
        target.tvAmount = null;
        target.tvTolBalance = null;
        target.tvFee = null;
        target.tvTolRealBalance = null;
        target.ckbAnonymous = null;
        target.tvPayAmountText = null;
        target.tvConfirm = null;
        target.ivLogoR1 = null;
        target.ivLogoR2 = null;
        target.ivLogoR3 = null;
        target.ivLogoR4 = null;

        // Dropping the target lets the dialog be garbage-collected even while this binder is still
        // referenced.
        this.target = null;
    }
}
