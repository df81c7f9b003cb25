package com.zenribex.perval.module.olstar.presale;

import com.zenribex.perval.common.ShareActivity;
import com.zenribex.perval.task.BaseAsyncTask;
import com.zenribex.perval.util.ToastUtil;

/**
 * Fetches the presale page's share info; on success the page keeps it and the share chooser opens
 * (request code 1110, answered in onActivityResult).
 */
class ShareTask extends BaseAsyncTask {

	final OLStarPreSaleActivity activity;

	ShareTask(OLStarPreSaleActivity activity, String key, String value) {
		super(key, value);
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.showProgress();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		activity.dismissProgress();
		if (result) {
			activity.shareTitle = title;
			activity.shareDesc = content;
			activity.shareImageUrl = logo;
			activity.shareUrl = shareUrl;
			ToastUtil.startShare(activity, ShareActivity.ShareTypeEnum.WECHAT.type(), 1110);
		}
	}
}
