/*
 * Fades the toolbar background in as the app bar collapses, and shows a name(code) title once the
 * background is mostly opaque.
 */
package com.zenribex.perval.module.olstar;

import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

/**
 * @category listener appBar 滑动监听
 */
class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    final OLStarHomeActivity activity;

    AppBarOffsetListener(OLStarHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        Log.d("onOffsetChanged", "verticalOffset==" + verticalOffset);
        // Alpha is the scroll distance in pixels capped at 255; e.g. offset -150 gives 150 and
        // offset -400 gives 255.
        int opa = Math.min(Math.abs(verticalOffset) / 1, 255);
        activity.toolbar3.getBackground().setAlpha(opa);
        // At alpha 100 or more, the title appears only when the stock name and product code are
        // both non-empty; otherwise its visibility is left as it was. Below 100 the title is
        // hidden.
        if (opa >= 100) {
            if (activity.olStarInfo != null && activity.olStarInfo.stockInfo != null
                    && !TextUtils.isEmpty(activity.olStarInfo.stockInfo.name) && !TextUtils.isEmpty(activity.prodCode)) {
                activity.tvToolbarTitle.setVisibility(View.VISIBLE);
                activity.tvToolbarTitle.setText(activity.olStarInfo.stockInfo.name + "(" + activity.prodCode + ")");
            }
        } else {
            activity.tvToolbarTitle.setVisibility(View.GONE);
        }
    }
}
