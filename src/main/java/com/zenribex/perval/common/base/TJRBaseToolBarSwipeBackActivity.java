/*
 * Toolbar base activity with swipe-to-dismiss through a SwipeBackHelper, mirroring the action bar
 * variant. The helper is created only after the toolbar base's onCreate, so layout and toolbar
 * lookup happen before it exists. It is completed in onPostCreate. finish first starts the
 * swipe-out and marks finishing, and only a later call or a missing content view reaches the real
 * finish.
 */
package com.zenribex.perval.common.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lorvario.swipback.SwipeBackLayout;
import com.lorvario.swipback.SwipeBackUtil;
import com.lorvario.swipback.app.SwipeBackHelper;

public abstract class TJRBaseToolBarSwipeBackActivity extends
		TJRBaseToolBarActivity {

	private SwipeBackHelper swipeBackHelper;
	private boolean finishing;
	private boolean swipeEnabled = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		swipeBackHelper = new SwipeBackHelper(
				this);
		swipeBackHelper.onCreate();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		swipeBackHelper.onPostCreate();
	}

	@Override
	public View findViewById(int id) {
		View v = super.findViewById(id);
		// The helper is consulted only when the activity lacks the view and the helper already
		// exists.
		if (v == null && swipeBackHelper != null)
			return swipeBackHelper.findViewById(id);
		return v;
	}

	public SwipeBackLayout getSwipeBackLayout() {
		return swipeBackHelper.getSwipeBackLayout();
	}

	public void scrollToFinish() {
		SwipeBackUtil.prepareFinish(this);
		getSwipeBackLayout().scrollToFinish();
	}

	@Override
	public void finish() {
		final View rootView = ((ViewGroup) getWindow()
				.getDecorView().findViewById(android.R.id.content))
				.getChildAt(0);
		// swipeEnabled is never changed in this class, so finishing and the content view alone
		// decide the path.
		if (swipeEnabled && !finishing && rootView != null) {
			finishing = true;
			scrollToFinish();
		} else {
			finishing = false;
			super.finish();
			overridePendingTransition(0, 0);
		}
	}

}
