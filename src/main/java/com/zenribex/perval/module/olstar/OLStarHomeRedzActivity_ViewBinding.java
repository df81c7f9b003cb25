/*
 * Binds the views of an inflated layout to fields of an OLStarHomeRedzActivity (or a subclass) and
 * later releases them. The constructor looks up each view by its resource id inside the given root
 * view, checks its class, and stores it in the matching activity field. unbind() then sets those
 * same fields to null and forgets the activity. The held target is the only shared state:
 * construction must come before unbind(), and a null target means the bindings are already
 * cleared.
 */
package com.zenribex.perval.module.olstar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenribex.perval.R;
import com.zenribex.perval.widgets.CircleImageView;
import com.zenribex.perval.widgets.indicator.UnderlinePageIndicator;

/**
 * The type parameter lets one binding serve any subclass of the activity, since every field it
 * writes is reached through OLStarHomeRedzActivity.
 */
public class OLStarHomeRedzActivity_ViewBinding<T extends OLStarHomeRedzActivity> implements Unbinder {
	/**
	 * Non-null from construction until unbind(), which uses null here to detect a second call.
	 */
	protected T target;

	/**
	 * Runs on the UI thread and searches the source view's hierarchy. Each Butter Knife lookup
	 * throws IllegalStateException if the id is absent or the view is not of the requested class,
	 * so every id below must exist in the inflated layout. A failure midway leaves the earlier
	 * fields already assigned.
	 */
	@UiThread
	public OLStarHomeRedzActivity_ViewBinding(T target, View source) {
		// Saved before any lookup so the binding keeps the activity reference that unbind() will
		// later clear.
		this.target = target;

		// The quoted text is used only in the exception message, where it names the field whose
		// view could not be bound.
		target.tvProPrice = Utils.findRequiredViewAsType(source, R.id.tvProPrice, "field 'tvProPrice'", TextView.class);
		target.ivRedzLogo = Utils.findRequiredViewAsType(source, R.id.ivRedzLogo, "field 'ivRedzLogo'", ImageView.class);
		target.tvProRate = Utils.findRequiredViewAsType(source, R.id.tvProRate, "field 'tvProRate'", TextView.class);
		target.tvProAmount = Utils.findRequiredViewAsType(source, R.id.tvProAmount, "field 'tvProAmount'", TextView.class);
		// The resource id weipan_chart and the field weipanChart are spelled differently. Renaming
		// either one means editing this line and the matching null assignment in unbind().
		target.weipanChart = Utils.findRequiredViewAsType(source, R.id.weipan_chart, "field 'weipanChart'", FrameLayout.class);
		target.weipanChartPro = Utils.findRequiredViewAsType(source, R.id.weipan_chart_pro, "field 'weipanChartPro'", ProgressBar.class);
		target.llBuySellBtn = Utils.findRequiredViewAsType(source, R.id.llBuySellBtn, "field 'llBuySellBtn'", LinearLayout.class);
		target.llBorrowStillBtn = Utils.findRequiredViewAsType(source, R.id.llBorrowStillBtn, "field 'llBorrowStillBtn'", LinearLayout.class);
		target.llAddCard = Utils.findRequiredViewAsType(source, R.id.llAddCard, "field 'llAddCard'", LinearLayout.class);
		target.llDeleteCard = Utils.findRequiredViewAsType(source, R.id.llDeleteCard, "field 'llDeleteCard'", LinearLayout.class);
		target.tvBuyWithTicket = Utils.findRequiredViewAsType(source, R.id.tvBuyWithTicket, "field 'tvBuyWithTicket'", TextView.class);
		target.llBuy = Utils.findRequiredViewAsType(source, R.id.llBuy, "field 'llBuy'", LinearLayout.class);
		target.llSell = Utils.findRequiredViewAsType(source, R.id.llSell, "field 'llSell'", LinearLayout.class);
		target.llPublishTradeInfo = Utils.findRequiredViewAsType(source, R.id.llPublishTradeInfo, "field 'llPublishTradeInfo'", LinearLayout.class);
		target.llKlineData = Utils.findRequiredViewAsType(source, R.id.llKlineData, "field 'llKlineData'", LinearLayout.class);
		target.tvJrkp = Utils.findRequiredViewAsType(source, R.id.tvJrkp, "field 'tvJrkp'", TextView.class);
		target.tvZjcj = Utils.findRequiredViewAsType(source, R.id.tvZjcj, "field 'tvZjcj'", TextView.class);
		target.tvRate = Utils.findRequiredViewAsType(source, R.id.tvRate, "field 'tvRate'", TextView.class);
		target.tvZgcj = Utils.findRequiredViewAsType(source, R.id.tvZgcj, "field 'tvZgcj'", TextView.class);
		target.tvZdcj = Utils.findRequiredViewAsType(source, R.id.tvZdcj, "field 'tvZdcj'", TextView.class);
		target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
		target.tvM5 = Utils.findRequiredViewAsType(source, R.id.tvM5, "field 'tvM5'", TextView.class);
		target.tvM10 = Utils.findRequiredViewAsType(source, R.id.tvM10, "field 'tvM10'", TextView.class);
		target.tvM20 = Utils.findRequiredViewAsType(source, R.id.tvM20, "field 'tvM20'", TextView.class);
		target.tvVol = Utils.findRequiredViewAsType(source, R.id.tvVol, "field 'tvVol'", TextView.class);
		target.tvMinute = Utils.findRequiredViewAsType(source, R.id.tvMinute, "field 'tvMinute'", TextView.class);
		target.tvKlineDay = Utils.findRequiredViewAsType(source, R.id.tvKlineDay, "field 'tvKlineDay'", TextView.class);
		target.tvMinuteHour = Utils.findRequiredViewAsType(source, R.id.tvMinuteHour, "field 'tvMinuteHour'", TextView.class);
		target.tvTrade = Utils.findRequiredViewAsType(source, R.id.tvTrade, "field 'tvTrade'", TextView.class);
		target.tvTrend = Utils.findRequiredViewAsType(source, R.id.tvTrend, "field 'tvTrend'", TextView.class);
		target.tvKlineMore = Utils.findRequiredViewAsType(source, R.id.tvKlineMore, "field 'tvKlineMore'", TextView.class);
		target.llTradeInfo = Utils.findRequiredViewAsType(source, R.id.llTradeInfo, "field 'llTradeInfo'", LinearLayout.class);
		target.tvFundUnit = Utils.findRequiredViewAsType(source, R.id.tvFundUnit, "field 'tvFundUnit'", TextView.class);
		target.ivBlur = Utils.findRequiredViewAsType(source, R.id.ivBlur, "field 'ivBlur'", ImageView.class);
		// The view must be a CircleImageView or a subclass of it; a plain ImageView with this id
		// would fail the type check.
		target.ivOlstarHead = Utils.findRequiredViewAsType(source, R.id.ivOlstarHead, "field 'ivOlstarHead'", CircleImageView.class);
		target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
		target.tvSubName = Utils.findRequiredViewAsType(source, R.id.tvSubName, "field 'tvSubName'", TextView.class);
		target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tvUrl, "field 'tvUrl'", TextView.class);
		target.llChartLayout = Utils.findRequiredViewAsType(source, R.id.llChartLayout, "field 'llChartLayout'", LinearLayout.class);
		// ViewPager here is the android.support.v4 class, so the layout must declare that class or
		// a subclass of it at this id.
		target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
		target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", UnderlinePageIndicator.class);
		target.tvDynmic = Utils.findRequiredViewAsType(source, R.id.tvDynmic, "field 'tvDynmic'", TextView.class);
		target.tvTabAnnounce = Utils.findRequiredViewAsType(source, R.id.tvTabAnnounce, "field 'tvTabAnnounce'", TextView.class);
		target.tvTabBriefInfo = Utils.findRequiredViewAsType(source, R.id.tvTabBriefInfo, "field 'tvTabBriefInfo'", TextView.class);
		target.tvCardholder = Utils.findRequiredViewAsType(source, R.id.tvCardholder, "field 'tvCardholder'", TextView.class);
		target.flipper = Utils.findRequiredViewAsType(source, R.id.flipper, "field 'flipper'", ViewFlipper.class);
		target.llTab = Utils.findRequiredViewAsType(source, R.id.llTab, "field 'llTab'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second call, or any call after clearing, fails fast instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// The nulling list mirrors the constructor's binding list field for field. A field added
		// there must also be cleared here, or it keeps its view after unbind().
		target.tvProPrice = null;
		target.ivRedzLogo = null;
		target.tvProRate = null;
		target.tvProAmount = null;
		target.weipanChart = null;
		target.weipanChartPro = null;
		target.llBuySellBtn = null;
		target.llBorrowStillBtn = null;
		target.llAddCard = null;
		target.llDeleteCard = null;
		target.tvBuyWithTicket = null;
		target.llBuy = null;
		target.llSell = null;
		target.llPublishTradeInfo = null;
		target.llKlineData = null;
		target.tvJrkp = null;
		target.tvZjcj = null;
		target.tvRate = null;
		target.tvZgcj = null;
		target.tvZdcj = null;
		target.tvDate = null;
		target.tvM5 = null;
		target.tvM10 = null;
		target.tvM20 = null;
		target.tvVol = null;
		target.tvMinute = null;
		target.tvKlineDay = null;
		target.tvMinuteHour = null;
		target.tvTrade = null;
		target.tvTrend = null;
		target.tvKlineMore = null;
		target.llTradeInfo = null;
		target.tvFundUnit = null;
		target.ivBlur = null;
		target.ivOlstarHead = null;
		target.tvToolbarTitle = null;
		target.tvName = null;
		target.tvSubName = null;
		target.tvUrl = null;
		target.llChartLayout = null;
		target.viewpager = null;
		target.indicator = null;
		target.tvDynmic = null;
		target.tvTabAnnounce = null;
		target.tvTabBriefInfo = null;
		target.tvCardholder = null;
		target.flipper = null;
		target.llTab = null;

		// Cleared last, after all the fields, so the guard above rejects any later call.
		this.target = null;
	}
}
