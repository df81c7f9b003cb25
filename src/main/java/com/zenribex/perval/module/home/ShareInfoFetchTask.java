/*
 * Fetches share data for the home screen in the background, showing progress while it runs. On
 * success it stores the returned share fields on the home activity and starts a WeChat share.
 * Storing a non-empty shareUrl makes later HomeShareListener requests skip this fetch.
 */
package com.zenribex.perval.module.home;

import com.zenribex.perval.common.ShareActivity;
import com.zenribex.perval.task.BaseAsyncTask;
import com.zenribex.perval.util.ToastUtil;

class ShareInfoFetchTask extends BaseAsyncTask {
	final HomeShareListener shareCallback;

	ShareInfoFetchTask(HomeShareListener shareListener, String type,
			String param) {
		super(type, param);
		shareCallback = shareListener;
	}

	@Override
	protected void onPostExecute(Boolean resultObj) {
		// All result handling lives in handleShareInfo.
		handleShareInfo(resultObj);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		shareCallback.activity.showProgress();
	}

	protected void handleShareInfo(Boolean result) {
		// The base onPostExecute runs first, then progress is dismissed for every result. A false
		// result stores nothing and shares nothing.
		super.onPostExecute(result);
		shareCallback.activity.dismissProgress();
		if (result) {
			// title, content, logo and shareUrl are inherited from BaseAsyncTask, and only a true
			// result copies them.
			shareCallback.activity.shareTitle = title;
			shareCallback.activity.shareDesc = content;
			shareCallback.activity.shareImage = logo;
			shareCallback.activity.shareUrl = shareUrl;
			ToastUtil.startShare(shareCallback.activity,
					ShareActivity.ShareTypeEnum.WECHAT.type(),
					1110);
		}
	}
}
