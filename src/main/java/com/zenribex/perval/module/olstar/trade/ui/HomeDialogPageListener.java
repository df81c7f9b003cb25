/*
 * Mirrors the ViewPager's current page onto two tab views of OLStarHomeDialogFragment. Page 0
 * selects llSysOrder and page 1 selects llSelfOrder, each deselecting the other. Any other index
 * leaves both tabs unchanged, and scroll callbacks are ignored.
 */
package com.zenribex.perval.module.olstar.trade.ui;

import android.support.v4.view.ViewPager;

class HomeDialogPageListener implements ViewPager.OnPageChangeListener {

	HomeDialogPageListener(OLStarHomeDialogFragment ollstarhomedialogfragment)
	{
		fragment = ollstarhomedialogfragment;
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
			fragment.llSysOrder.setSelected(true);
			fragment.llSelfOrder.setSelected(false);
			break;
		case 1:
			fragment.llSysOrder.setSelected(false);
			fragment.llSelfOrder.setSelected(true);
			break;
		default:
			break;
		}
	}

	final OLStarHomeDialogFragment fragment;
}
