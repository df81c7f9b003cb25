/*
 * Fetches share data through the inherited background request, showing the detail activity's
 * progress before it starts. On completion it hides the progress and, only when the request
 * succeeded, copies title, content, logo and share URL into the activity, then calls
 * ToastUtil.startShare with the WECHAT share type and request code 1110.
 */
package com.zenribex.perval.common;

import com.zenribex.perval.task.BaseAsyncTask;
import com.zenribex.perval.util.ToastUtil;

class CommonNewsShareTask extends BaseAsyncTask {

	final CommonNewsDetailActivity activity;

	CommonNewsShareTask(CommonNewsDetailActivity activity, String requestKey, String requestValue) {
		super(requestKey, requestValue);
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showProgress();
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		handleResult(result);
	}

	/**
	 * The four fields were filled by the base doInBackground, and only on success, so they are
	 * copied into the activity only when result is true.
	 */
	protected void handleResult(Boolean result) {
		super.onPostExecute(result);
		activity.dismissProgress();
		if (result) {
				activity.shareTitle = title; 
				activity.shareContent = content;
				activity.shareLogo = logo; 
				activity.shareUrl = shareUrl;
				// 分享
				ToastUtil.startShare(activity, ShareActivity.ShareTypeEnum.WECHAT.type(), 1110);
	        }
	}

}
