/*
 * Each time it runs, this calls k on the comment activity's commentList, so that call can be
 * posted or scheduled.
 */
package com.zenribex.perval.module.home;

class HomeCommentReloadRunnable implements Runnable {
	final HomeCommentActivity activity;

	HomeCommentReloadRunnable(HomeCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.commentList.k();
	}
}
