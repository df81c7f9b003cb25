package com.lorvario.http.widget.dialog;

import android.os.Handler;
import android.os.Message;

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
			outer.installApk(outer.apkFile);
			break;
		}
	}
}
