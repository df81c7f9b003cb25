package com.zenribex.perval.common.web;

import android.content.DialogInterface;

/**
 * The picture chooser was cancelled: the page's file input gets no file, so it can be used again.
 */
class CommonWebViewCancelListener implements DialogInterface.OnCancelListener {

	final CommonWebViewActivity activity;

	CommonWebViewCancelListener(CommonWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (activity.uploadMessage != null) {
			activity.uploadMessage.onReceiveValue(null);
			activity.uploadMessage = null;
		}
		if (activity.uploadMessageMulti != null) {
			activity.uploadMessageMulti.onReceiveValue(null);
			activity.uploadMessageMulti = null;
		}
	}
}
