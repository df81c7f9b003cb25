/*
 * Starts a WeChat share from the home screen and fetches share data first when none is stored. If
 * activity.shareUrl is empty, it runs a ShareInfoFetchTask, which on success stores the share
 * fields and starts the share itself. Otherwise it shares at once with request code 1110.
 * onShareDataReceived stores the pending fields and shares with code 291.
 */
package com.zenribex.perval.module.home;

import android.text.TextUtils;

import com.zenribex.perval.common.ShareActivity;
import com.zenribex.perval.util.ToastUtil;

class HomeShareListener implements HomeActivity.HomeTabInfo {
	final HomeActivity activity;

	HomeShareListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShareRequested() {
		if (TextUtils.isEmpty(activity.shareUrl)) {
			try {
				// An exception while starting the task is printed, and no share starts.
				new ShareInfoFetchTask(this, "home", "").executeParallel();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			ToastUtil.startShare(activity, ShareActivity.ShareTypeEnum.WECHAT.type(),
					1110);
		}
	}

	@Override
	public void onShareDataReceived(String title, String desc, String image) {
		activity.pendingTitle = title;
		activity.pendingDesc = desc;
		activity.pendingImage = image;
		ToastUtil.startShare(activity, ShareActivity.ShareTypeEnum.WECHAT.type(),
				291);
	}
}
