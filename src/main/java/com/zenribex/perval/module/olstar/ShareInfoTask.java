/*
 * Fetches share data for a user and product while showing the activity's progress indicator. When
 * the fetch succeeds, it starts a WECHAT share with request code 1110.
 */
package com.zenribex.perval.module.olstar;

import com.zenribex.perval.common.ShareActivity;
import com.zenribex.perval.task.BaseAsyncTask;
import com.zenribex.perval.util.ToastUtil;

/**
 * @category task 分享信息获取
 */
class ShareInfoTask extends BaseAsyncTask {

    final OLStarHomeActivity activity;

    ShareInfoTask(OLStarHomeActivity activity, String userId, String prodCode) {
        super(userId, prodCode);
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgress();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        onShareResult(result);
    }

    /**
     * The base onPostExecute runs first, then progress is dismissed. On success, title, content,
     * logo and shareUrl are copied to the activity before the share starts; on failure only the
     * progress is hidden.
     */
    protected void onShareResult(Boolean result) {
        super.onPostExecute(result);
        activity.dismissProgress();
        if (result) {
            activity.shareTitle = title;
            activity.shareContent = content;
            activity.shareImageUrl = logo;
            activity.shareUrl = shareUrl;
            ToastUtil.startShare(activity, ShareActivity.ShareTypeEnum.WECHAT.type(), 1110);
        }
    }
}
