/*
 * Applies window insets to the pager, then passes the same insets to each child. It returns the
 * insets reduced, per side, to the smallest value any child left unconsumed. Insets the pager
 * consumes are returned as they are, before any child sees them.
 */
package com.zenribex.perval.widgets;

import android.graphics.Rect;
import android.support.v4.view.OnApplyWindowInsetsListener;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.WindowInsetsCompat;
import android.view.View;

class WindowInsetsHandler implements OnApplyWindowInsetsListener {

	@Override
	public WindowInsetsCompat onApplyWindowInsets(View view,
			WindowInsetsCompat insets) {
		WindowInsetsCompat appliedInsets = ViewCompat
				.onApplyWindowInsets(view, insets);
		if (appliedInsets.isConsumed())
			return appliedInsets;
		// The Rect is one field reused on every call rather than allocated each time.
		Rect rect = insetsRect;
		rect.left = appliedInsets.getSystemWindowInsetLeft();
		rect.top = appliedInsets.getSystemWindowInsetTop();
		rect.right = appliedInsets.getSystemWindowInsetRight();
		rect.bottom = appliedInsets.getSystemWindowInsetBottom();
		int childCount = pager.getChildCount();
		for (int i = 0; i < childCount; i++) {
			// Each child gets the pager's full insets, not what earlier children left. Example: a
			// top inset of 60, with children returning 0 and 60, yields a top of 0.
			WindowInsetsCompat childInsets = ViewCompat
					.dispatchApplyWindowInsets(pager.getChildAt(i),
							appliedInsets);
			rect.left = Math.min(childInsets.getSystemWindowInsetLeft(),
					rect.left);
			rect.top = Math.min(childInsets.getSystemWindowInsetTop(),
					rect.top);
			rect.right = Math.min(
					childInsets.getSystemWindowInsetRight(), rect.right);
			rect.bottom = Math.min(
					childInsets.getSystemWindowInsetBottom(),
					rect.bottom);
		}

		return appliedInsets.replaceSystemWindowInsets(rect.left,
				rect.top, rect.right, rect.bottom);
	}

	final GalleryViewPager pager;
	private final Rect insetsRect;

	WindowInsetsHandler(GalleryViewPager galleryviewpager) {
		pager = galleryviewpager;
		insetsRect = new Rect();
	}
}
