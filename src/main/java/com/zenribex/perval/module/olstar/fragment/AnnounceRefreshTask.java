/*
 * Runnable that loads announcements from the start, with the same "0" and 0 arguments used for an
 * empty list, and then clears the fragment's firstLoad flag.
 */
package com.zenribex.perval.module.olstar.fragment;

class AnnounceRefreshTask implements Runnable {
	final AnnounceFragment2 fragment;

	AnnounceRefreshTask(AnnounceFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadNewsList(fragment.getUserIdText(),fragment.prodCode, "0", 0, "0");
		fragment.firstLoad = false;
	}
}
