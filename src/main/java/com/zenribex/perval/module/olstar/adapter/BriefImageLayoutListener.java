/*
 * Sets the height of a brief's image from its measured width so it keeps a 710:425 ratio, then
 * unregisters itself. Each registration therefore resizes the image once.
 */
package com.zenribex.perval.module.olstar.adapter;

import android.os.Build;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

class BriefImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final BriefInfoAdapter.BriefInfoViewHolder holder;

    BriefImageLayoutListener(BriefInfoAdapter.BriefInfoViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onGlobalLayout() {
		Log.d("onGlobalLayout", "onGlobalLayout//////");
		
		// Once measured, size the image to a 710:425 ratio and stop listening
		if(holder.image.getWidth() > 0){
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.image
					.getLayoutParams();
			// This is integer arithmetic. A width of 710 gives 425. A width of 355 gives 150875 /
			// 710 = 212, truncated before Math.round sees it.
			lp.height = Math.round(holder.image.getWidth()
					* 425 / 710);
			Log.d("onGlobalLayout", "\tlp.height==" + lp.height + "   ivTuiguangImage.getWidth()==" + holder.image.getWidth());
			holder.image.setLayoutParams(lp);

			// removeOnGlobalLayoutListener exists only from API 16, so older devices go through
			// the holder's older removal method.
			if (Build.VERSION.SDK_INT < 16) {
				holder.removeLayoutListener(holder.image.getViewTreeObserver(), this);
			} else {
				holder.removeLayoutListenerApi16(holder.image.getViewTreeObserver(), this);
			}
		}
	}
}
