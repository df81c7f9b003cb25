package com.zenribex.perval.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pager of gallery cards that goes round: a page past the last is the first again. The pages
 * beside the current one show smaller (narrowFactor of their size).
 */
public class CycleGalleryViewPager extends ViewPager {

	private float narrowFactor = 1f;

	public CycleGalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPageTransformer(false, new PageTransformer() {
			@Override
			public void transformPage(View page, float position) {
				// position is the page's distance from the current one, in page widths
				float scale = 1f - (1f - narrowFactor) * Math.min(1f, Math.abs(position));
				page.setScaleX(scale);
				page.setScaleY(scale);
			}
		});
	}

	public void setCyclePageChangeListener(OnPageChangeListener listener) {
		addOnPageChangeListener(listener);
	}

	public void setNarrowFactor(float narrowFactor) {
		this.narrowFactor = narrowFactor;
		requestLayout();
	}

	@Override
	public void setCurrentItem(int item) {
		super.setCurrentItem(cycle(item));
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(cycle(item), smoothScroll);
	}

	public void previousPage() {
		setCurrentItem(getCurrentItem() - 1);
	}

	public void nextPage() {
		setCurrentItem(getCurrentItem() + 1);
	}

	private int cycle(int item) {
		int count = getAdapter() == null ? 0 : getAdapter().getCount();
		return count == 0 ? item : (item % count + count) % count;
	}
}
