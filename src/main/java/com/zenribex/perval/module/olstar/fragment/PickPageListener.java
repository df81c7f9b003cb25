/*
 * On refresh it resets the fragment to page 1 and reloads. Range changes are ignored.
 */
package com.zenribex.perval.module.olstar.fragment;

class PickPageListener implements PickPageCallback {
	final OLStarHomePickFragment2 fragment;

	PickPageListener(OLStarHomePickFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.pageNo = 1;
		fragment.loadPage();
	}

	@Override
	public void onRangeChanged(short min, short max) {
	}
}
