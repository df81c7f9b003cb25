/*
 * Async task that shows progress while it runs. On success it copies the inherited title, content,
 * logo and share URL into the activity's share fields and then starts a WECHAT share. On failure
 * it only dismisses progress.
 */
package com.zenribex.perval.module.olstar;

import com.zenribex.perval.common.ShareActivity;
import com.zenribex.perval.task.BaseAsyncTask;
import com.zenribex.perval.util.ToastUtil;

class ShareOrderTask extends BaseAsyncTask {
    final OLStarHomeRedzActivity activity;

    ShareOrderTask(OLStarHomeRedzActivity olStarHomeRedzActivity, String s, String s2) {
        super(s, s2);
        activity = olStarHomeRedzActivity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgress();
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        activity.dismissProgress();
        if (aBoolean) {
            // The share fields are filled before startShare is called.
            activity.shareTitle = title;
            activity.shareDesc = content;
            activity.shareImageUrl = logo;
            activity.shareLink = shareUrl;
            ToastUtil.startShare(activity, ShareActivity.ShareTypeEnum.WECHAT.type(), 1110);
        }
    }
}
