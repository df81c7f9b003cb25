/*
 * Handles DownloadTask's codes on the thread whose Looper this handler was created with. Code 1
 * pushes outer.progress to the progress dialog. Code 2 dismisses it, notifies the listener and
 * installs the downloaded file. Code 3 dismisses it and shows a failure toast.
 */
package com.lorvario.http.widget.dialog;

import android.os.Handler;
import android.os.Message;

import com.lorvario.http.util.TaskUtil;

class UpdateHandler extends Handler {

	final UpdateDialog outer;

	UpdateHandler(UpdateDialog dialog) {
		super();
		outer = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 下载进度更新
		case 1:
			if (outer.progressDialog != null) {
				outer.progressDialog.updateProgress(outer.progress);
			}
			break;
		// 下载完成
		case 2:
			if (outer.progressDialog != null) {
				outer.progressDialog.dismiss();
			}
			if (outer.listener != null) {
				outer.listener.onComplete();
			}
			// apkFile is the file DownloadTask set before writing into it.
			outer.installApk(outer.apkFile);
			break;
		// 下载失败
		case 3:
			if (outer.progressDialog != null) {
				outer.progressDialog.dismiss();
			}
			TaskUtil.showToast("下载失败", outer.activity);
			break;
		}
	}
}
