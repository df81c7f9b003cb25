/*
 * Connects an OLStarPublishBuyOrSellInfoActivity to the views of its inflated layout and later
 * disconnects it. The constructor resolves each field's view by resource id under the source view,
 * checking its class as it goes. unbind() nulls the same fields and drops the activity, after
 * which any further unbind() call throws. The held target is the only state, and construction must
 * come before unbind().
 */
package com.zenribex.perval.module.olstar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenribex.perval.R;
import com.zenribex.perval.widgets.CustomSimpleLinearlayout;

/**
 * Generic over T, so a subclass of the activity can be bound through the fields it inherits.
 */
public class OLStarPublishBuyOrSellInfoActivity_ViewBinding<T extends OLStarPublishBuyOrSellInfoActivity> implements Unbinder {
	/**
	 * Set in the constructor and reset to null by unbind(), which is how repeated unbinding is
	 * detected.
	 */
	protected T target;

	/**
	 * Must be called on the UI thread with the root view of the activity's layout. A missing id,
	 * or a view of the wrong class, makes the Butter Knife helper throw IllegalStateException.
	 * That aborts the binding with the earlier fields already set.
	 */
	@UiThread
	public OLStarPublishBuyOrSellInfoActivity_ViewBinding(T target, View source) {
		this.target = target;

		target.tvProdName = Utils.findRequiredViewAsType(source, R.id.tvProdName, "field 'tvProdName'", TextView.class);
		target.tvBuyOrSellPriceText = Utils.findRequiredViewAsType(source, R.id.tvBuyOrSellPriceText, "field 'tvBuyOrSellPriceText'", TextView.class);
		// priceMinus and pricePlus are bound as ImageView, so the layout must use ImageView or a
		// subclass for these ids. Changing them to another widget type means changing the class
		// named here too.
		target.priceMinus = Utils.findRequiredViewAsType(source, R.id.priceMinus, "field 'priceMinus'", ImageView.class);
		target.etPrice = Utils.findRequiredViewAsType(source, R.id.etPrice, "field 'etPrice'", EditText.class);
		target.tvPricelimit = Utils.findRequiredViewAsType(source, R.id.tvPricelimit, "field 'tvPricelimit'", TextView.class);
		target.pricePlus = Utils.findRequiredViewAsType(source, R.id.pricePlus, "field 'pricePlus'", ImageView.class);
		target.tvBuyOrSellCountText = Utils.findRequiredViewAsType(source, R.id.tvBuyOrSellCountText, "field 'tvBuyOrSellCountText'", TextView.class);
		target.amountMinus = Utils.findRequiredViewAsType(source, R.id.amountMinus, "field 'amountMinus'", ImageView.class);
		target.etAmount = Utils.findRequiredViewAsType(source, R.id.etAmount, "field 'etAmount'", EditText.class);
		target.amountPlus = Utils.findRequiredViewAsType(source, R.id.amountPlus, "field 'amountPlus'", ImageView.class);
		// The lookup succeeds only if the view at this id is a CheckBox or a subclass of it; the
		// same holds for ckbCheck and ckbTicket.
		target.ckbAnonymous = Utils.findRequiredViewAsType(source, R.id.ckbAnonymous, "field 'ckbAnonymous'", CheckBox.class);
		target.ckbCheck = Utils.findRequiredViewAsType(source, R.id.ckbCheck, "field 'ckbCheck'", CheckBox.class);
		target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
		target.llBalance = Utils.findRequiredViewAsType(source, R.id.llBalance, "field 'llBalance'", LinearLayout.class);
		target.tvBuyOrSellEnableCountText = Utils.findRequiredViewAsType(source, R.id.tvBuyOrSellEnableCountText, "field 'tvBuyOrSellEnableCountText'", TextView.class);
		target.tvEnableCount = Utils.findRequiredViewAsType(source, R.id.tvEnableCount, "field 'tvEnableCount'", TextView.class);
		target.llEnableCount = Utils.findRequiredViewAsType(source, R.id.llEnableCount, "field 'llEnableCount'", LinearLayout.class);
		// Both info lists use the app's CustomSimpleLinearlayout, so a plain LinearLayout at these
		// ids would fail the type check.
		target.llSellInfo = Utils.findRequiredViewAsType(source, R.id.llSellInfo, "field 'llSellInfo'", CustomSimpleLinearlayout.class);
		target.llBuyInfo = Utils.findRequiredViewAsType(source, R.id.llBuyInfo, "field 'llBuyInfo'", CustomSimpleLinearlayout.class);
		target.tvNoSellInfo = Utils.findRequiredViewAsType(source, R.id.tvNoSellInfo, "field 'tvNoSellInfo'", TextView.class);
		target.tvNoBuyInfo = Utils.findRequiredViewAsType(source, R.id.tvNoBuyInfo, "field 'tvNoBuyInfo'", TextView.class);
		target.llSellInfoHead = Utils.findRequiredViewAsType(source, R.id.llSellInfoHead, "field 'llSellInfoHead'", LinearLayout.class);
		target.llBuyInfoHead = Utils.findRequiredViewAsType(source, R.id.llBuyInfoHead, "field 'llBuyInfoHead'", LinearLayout.class);
		target.tvCost = Utils.findRequiredViewAsType(source, R.id.tvCost, "field 'tvCost'", TextView.class);
		target.tvFee = Utils.findRequiredViewAsType(source, R.id.tvFee, "field 'tvFee'", TextView.class);
		target.tvPayXeyi = Utils.findRequiredViewAsType(source, R.id.tvPayXeyi, "field 'tvPayXeyi'", TextView.class);
		target.tvRiskInforming = Utils.findRequiredViewAsType(source, R.id.tvRiskInforming, "field 'tvRiskInforming'", TextView.class);
		target.tvTotalmount = Utils.findRequiredViewAsType(source, R.id.tvTotalmount, "field 'tvTotalmount'", TextView.class);
		target.tvTotalmountText = Utils.findRequiredViewAsType(source, R.id.tvTotalmountText, "field 'tvTotalmountText'", TextView.class);
		target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tvBuy, "field 'tvBuy'", TextView.class);
		target.tvSell = Utils.findRequiredViewAsType(source, R.id.tvSell, "field 'tvSell'", TextView.class);
		target.llDownAciton = Utils.findRequiredViewAsType(source, R.id.llDownAciton, "field 'llDownAciton'", LinearLayout.class);
		target.tvTicketExplain = Utils.findRequiredViewAsType(source, R.id.tvTicketExplain, "field 'tvTicketExplain'", TextView.class);
		target.ckbTicket = Utils.findRequiredViewAsType(source, R.id.ckbTicket, "field 'ckbTicket'", CheckBox.class);
		target.tvTicketState = Utils.findRequiredViewAsType(source, R.id.tvTicketState, "field 'tvTicketState'", TextView.class);
		// The six logo images, R1 to R6, each need their own id in the layout. Removing one breaks
		// the whole construction, not just that image.
		target.ivLogoR1 = Utils.findRequiredViewAsType(source, R.id.ivLogoR1, "field 'ivLogoR1'", ImageView.class);
		target.ivLogoR2 = Utils.findRequiredViewAsType(source, R.id.ivLogoR2, "field 'ivLogoR2'", ImageView.class);
		target.ivLogoR3 = Utils.findRequiredViewAsType(source, R.id.ivLogoR3, "field 'ivLogoR3'", ImageView.class);
		target.ivLogoR4 = Utils.findRequiredViewAsType(source, R.id.ivLogoR4, "field 'ivLogoR4'", ImageView.class);
		target.ivLogoR5 = Utils.findRequiredViewAsType(source, R.id.ivLogoR5, "field 'ivLogoR5'", ImageView.class);
		target.ivLogoR6 = Utils.findRequiredViewAsType(source, R.id.ivLogoR6, "field 'ivLogoR6'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Rejects a second unbind() with IllegalStateException, because the first call already set
		// target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// Every field bound in the constructor is cleared here in the same order. Keep the two
		// lists in step when adding or removing a view.
		target.tvProdName = null;
		target.tvBuyOrSellPriceText = null;
		target.priceMinus = null;
		target.etPrice = null;
		target.tvPricelimit = null;
		target.pricePlus = null;
		target.tvBuyOrSellCountText = null;
		target.amountMinus = null;
		target.etAmount = null;
		target.amountPlus = null;
		target.ckbAnonymous = null;
		target.ckbCheck = null;
		target.tvBalance = null;
		target.llBalance = null;
		target.tvBuyOrSellEnableCountText = null;
		target.tvEnableCount = null;
		target.llEnableCount = null;
		target.llSellInfo = null;
		target.llBuyInfo = null;
		target.tvNoSellInfo = null;
		target.tvNoBuyInfo = null;
		target.llSellInfoHead = null;
		target.llBuyInfoHead = null;
		target.tvCost = null;
		target.tvFee = null;
		target.tvPayXeyi = null;
		target.tvRiskInforming = null;
		target.tvTotalmount = null;
		target.tvTotalmountText = null;
		target.tvBuy = null;
		target.tvSell = null;
		target.llDownAciton = null;
		target.tvTicketExplain = null;
		target.ckbTicket = null;
		target.tvTicketState = null;
		target.ivLogoR1 = null;
		target.ivLogoR2 = null;
		target.ivLogoR3 = null;
		target.ivLogoR4 = null;
		target.ivLogoR5 = null;
		target.ivLogoR6 = null;

		// Nulling the target last turns on the guard for any later call.
		this.target = null;
	}
}
