/*
 * Implements the fragment's EntrustCallback by routing each event back into ActivityMoneyFragment.
 * Actions schedule a delayed reload, entrust actions forward their texts to homeTab, and data
 * refreshes reload at once.
 */
package com.zenribex.perval.module.home.fragment;

class ActivityMoneyFragmentCallback implements ActivityMoneyFragment.EntrustCallback {
	final ActivityMoneyFragment fragment;

	ActivityMoneyFragmentCallback(ActivityMoneyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAction() {
		if (fragment.handler != null) {
			// When handler is null this step is skipped, so no reload follows the action.
			fragment.handler.postDelayed(new ActivityMoneyDelayedRefreshRunnable(this), 500L);
		}
	}

	@Override
	public void onEntrustAction(String title, String message, String buttonText) {
		if (fragment.homeTab != null) {
			fragment.homeTab.onShareDataReceived(title, message, buttonText);
		}
	}

	@Override
	public void onDataRefreshed() {
		// Setting noRecords makes EntrustsRefreshRunnable skip parsing its poll responses.
		fragment.noRecords = true;
		fragment.stopTimer();
		fragment.loadData();
	}
}
