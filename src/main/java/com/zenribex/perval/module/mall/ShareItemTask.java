/*
 * Task for one product's share data. Progress is shown before the work and dismissed after. Only
 * on success, the title, content, logo and shareUrl held by the BaseAsyncTask are copied into the
 * activity's share fields. ToastUtil.startShare is then called with the WECHAT share type and the
 * fixed value 1110.
 */
package com.zenribex.perval.module.mall;

import com.zenribex.perval.task.BaseAsyncTask;
import com.zenribex.perval.common.ShareActivity;
import com.zenribex.perval.util.ToastUtil;

class ShareItemTask extends BaseAsyncTask {
    final MallItemDetailActivity activity;

    ShareItemTask(MallItemDetailActivity activity, String prodCode, String goodsId) {
        super(prodCode, goodsId);
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgress();
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        super.onPostExecute(ok);
        activity.dismissProgress();
        if (ok) {
            activity.shareTitle = title;
            activity.shareContent = content;
            activity.shareImage = logo;
            activity.shareUrl = shareUrl;
            int wechat = ShareActivity.ShareTypeEnum.WECHAT.type();
            ToastUtil.startShare(activity, wechat, 1110);
        }
    }
}
