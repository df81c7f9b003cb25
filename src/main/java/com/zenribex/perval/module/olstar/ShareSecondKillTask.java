/*
 * Background task behind flash sale sharing. It shows the activity's progress indicator before
 * running. Afterwards it hides the indicator, and on success it copies the fetched share fields
 * into the activity and starts the share.
 */
package com.zenribex.perval.module.olstar;

import com.zenribex.perval.common.ShareActivity;
import com.zenribex.perval.task.BaseAsyncTask;
import com.zenribex.perval.util.ToastUtil;

class ShareSecondKillTask extends BaseAsyncTask {

	ShareSecondKillTask(OLStarSecondKillActivity activity, String key, String value) {
		super(key, value);
		this.activity = activity;
	}

	@Override
	protected void onPostExecute(Boolean object) {
		// Routes through handleResult so that the base onPostExecute, the progress dismissal and
		// the share all run in one place.
		handleResult(object);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showProgress();
	}

	protected void handleResult(Boolean result) {
		super.onPostExecute(result);
		activity.dismissProgress();

		// The share fields are copied before startShare, so the share screen finds them already
		// set on the activity.
		if (result) {
			activity.shareTitle = title;
			activity.shareContent = content;
			activity.shareImageUrl = logo;
			activity.shareUrl = shareUrl;
			ToastUtil.startShare(activity, ShareActivity.ShareTypeEnum.WECHAT.type(), 1110);
		}
	}

	final OLStarSecondKillActivity activity;
}
