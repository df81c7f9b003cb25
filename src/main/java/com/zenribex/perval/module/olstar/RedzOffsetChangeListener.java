/*
 * Fades the toolbar background in as the app bar scrolls and shows a "name(code)" title once the
 * background is mostly opaque. Alpha is the absolute vertical offset capped at 255. The title is
 * shown at alpha 100 or more when the product name and code are present, and hidden below 100.
 */
package com.zenribex.perval.module.olstar;

import android.support.design.widget.AppBarLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

class RedzOffsetChangeListener implements AppBarLayout.OnOffsetChangedListener {
    final OLStarHomeRedzActivity activity;

    RedzOffsetChangeListener(OLStarHomeRedzActivity olStarHomeRedzActivity) {
        activity = olStarHomeRedzActivity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        Log.d("onOffsetChanged", "verticalOffset==" + i);
        // Dividing by 1 leaves the value unchanged, so an offset of -40 gives alpha 40 and -300
        // gives 255.
        int alpha = Math.min(Math.abs(i) / 1, 255);

        activity.toolbar.getBackground().setAlpha(alpha);

        if (alpha >= 100) {
            // If any of these values is missing while alpha is at least 100, the title's
            // visibility stays as it was.
            if (activity.olStarInfo != null && activity.olStarInfo.product != null
                    && !TextUtils.isEmpty(activity.olStarInfo.product.prodName)
                    && !TextUtils.isEmpty(activity.prodCode)) {
                activity.tvToolbarTitle.setVisibility(View.VISIBLE);
                activity.tvToolbarTitle.setText(activity.olStarInfo.product.prodName + "(" + activity.prodCode + ")");
            }
        } else activity.tvToolbarTitle.setVisibility(View.GONE);
    }
}
