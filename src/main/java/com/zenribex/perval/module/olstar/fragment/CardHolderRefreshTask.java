/*
 * Runnable that starts the card holder fragment's loadData and then clears its firstLoad flag.
 */
package com.zenribex.perval.module.olstar.fragment;

class CardHolderRefreshTask implements Runnable {
	final CardHolderFragment fragment;

	CardHolderRefreshTask(CardHolderFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadData();
		fragment.firstLoad = false;
	}
}
