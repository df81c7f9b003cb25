/*
 * Wires the views of one layout into fields of an OLStarHomeActivity and later releases them. The
 * constructor resolves every field by resource id from the given root view, casting each to its
 * declared widget type, and keeps the activity as target. unbind reverses this by setting the same
 * fields to null and dropping the target. A binding object therefore serves one construction and
 * at most one successful unbind, both on the UI thread.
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
 * Generic over subclasses of the activity so a subclass can be bound through the same code; fields
 * are assigned directly from this package, so on OLStarHomeActivity they cannot be private.
 */
public class OLStarHomeActivity_ViewBinding<T extends OLStarHomeActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind succeeds; null afterwards marks the binding as spent.
   */
  protected T target;

  /**
   * Every lookup searches the tree under source, so that tree must already contain all the listed
   * ids; call on the UI thread as the annotation requires.
   */
  @UiThread
  public OLStarHomeActivity_ViewBinding(T target, View source) {
    // The target is stored before any lookup, so a failed lookup can leave the activity partly
    // filled, but the constructor throws and no binding object is returned.
    this.target = target;

    // Each lookup is required: ButterKnife's Utils throws an IllegalStateException for a missing
    // id or a view of another class, and the message quotes the description such as field
    // 'tvProPrice', so keep that text matching the field name when renaming.
    target.tvProPrice = Utils.findRequiredViewAsType(source, R.id.tvProPrice, "field 'tvProPrice'", TextView.class);
    target.tvProRate = Utils.findRequiredViewAsType(source, R.id.tvProRate, "field 'tvProRate'", TextView.class);
    target.tvProAmount = Utils.findRequiredViewAsType(source, R.id.tvProAmount, "field 'tvProAmount'", TextView.class);
    // The chart slot is typed as FrameLayout and its loading indicator as ProgressBar; changing
    // either widget in the layout means changing the class argument here too, or the cast fails.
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
    target.tvKlineMore = Utils.findRequiredViewAsType(source, R.id.tvKlineMore, "field 'tvKlineMore'", TextView.class);
    target.llTradeInfo = Utils.findRequiredViewAsType(source, R.id.llTradeInfo, "field 'llTradeInfo'", LinearLayout.class);
    target.tvFundUnit = Utils.findRequiredViewAsType(source, R.id.tvFundUnit, "field 'tvFundUnit'", TextView.class);
    target.ivBlur = Utils.findRequiredViewAsType(source, R.id.ivBlur, "field 'ivBlur'", ImageView.class);
    // Project widget types are checked the same way as platform ones, so the layout must declare
    // exactly this class or a subclass of it.
    target.ivOlstarHead = Utils.findRequiredViewAsType(source, R.id.ivOlstarHead, "field 'ivOlstarHead'", CircleImageView.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvSubName = Utils.findRequiredViewAsType(source, R.id.tvSubName, "field 'tvSubName'", TextView.class);
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tvUrl, "field 'tvUrl'", TextView.class);
    target.llChartLayout = Utils.findRequiredViewAsType(source, R.id.llChartLayout, "field 'llChartLayout'", LinearLayout.class);
    // The pager and its indicator are bound as independent fields; nothing here links one to the
    // other.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", UnderlinePageIndicator.class);
    target.tvDynmic = Utils.findRequiredViewAsType(source, R.id.tvDynmic, "field 'tvDynmic'", TextView.class);
    target.tvTabAnnounce = Utils.findRequiredViewAsType(source, R.id.tvTabAnnounce, "field 'tvTabAnnounce'", TextView.class);
    target.tvTabBriefInfo = Utils.findRequiredViewAsType(source, R.id.tvTabBriefInfo, "field 'tvTabBriefInfo'", TextView.class);
    target.tvCardholder = Utils.findRequiredViewAsType(source, R.id.tvCardholder, "field 'tvCardholder'", TextView.class);
    target.flipper = Utils.findRequiredViewAsType(source, R.id.flipper, "field 'flipper'", ViewFlipper.class);
    target.llTab = Utils.findRequiredViewAsType(source, R.id.llTab, "field 'llTab'", LinearLayout.class);
  }

  /**
   * Releases the view references so the activity no longer points at its views after teardown;
   * subclasses that override it must call super, as the annotation states.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails fast instead of silently doing nothing, which exposes a double teardown
    // path.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field bound in the constructor is cleared here; a field added above but not nulled
    // here keeps its view reachable for as long as the activity is.
    target.tvProPrice = null;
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

    // Cleared last so the guard above trips on any later call.
    this.target = null;
  }
}
