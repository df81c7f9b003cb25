/*
 * Keeps the pick dialog's two tab layouts in step with the ViewPager. Page 0 marks sysOrderLayout
 * selected and page 1 marks selfOrderLayout selected, clearing the other. Other page indexes
 * change nothing, and scroll events do nothing.
 */
package com.zenribex.perval.module.olstar.trade.ui;

import android.support.v4.view.ViewPager;

class PickDialogPageListener implements ViewPager.OnPageChangeListener {

	PickDialogPageListener(OLStarHomePickDialogFragment ollstarhomepickdialogfragment)
	{
		fragment = ollstarhomepickdialogfragment;
	}

	@Override
	public void onPageScrollStateChanged(int i)
	{
	}

	@Override
	public void onPageScrolled(int i, float f, int j)
	{
	}

	@Override
	public void onPageSelected(int i)
	{
		switch (i) {
		case 0:
			fragment.sysOrderLayout.setSelected(true);
			fragment.selfOrderLayout.setSelected(false);
			break;
		case 1:
			fragment.sysOrderLayout.setSelected(false);
			fragment.selfOrderLayout.setSelected(true);
			break;
		default:
			break;
		}
	}

	final OLStarHomePickDialogFragment fragment;
}
