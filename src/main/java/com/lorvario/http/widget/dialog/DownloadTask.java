/*
 * Downloads the update APK from outer.versionInfo.downloadUrl into exampleapp/exampleapp.apk on
 * external storage. It reports to outer.handler with code 1 for progress, 2 when finished and 3 on
 * a URL or I/O error. When the version info, app name or URL is missing, or the URL is not a
 * network URL, nothing happens and no message is sent.
 */
package com.lorvario.http.widget.dialog;

import android.os.Environment;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadTask implements Runnable {
	final UpdateDialog outer;

	DownloadTask(UpdateDialog dialog) {
		outer = dialog;
	}

	@Override
	public void run() {
		try {
			if (outer.versionInfo != null
					&& outer.versionInfo.appName != null
					&& outer.versionInfo.downloadUrl != null
					&& URLUtil.isNetworkUrl(outer.versionInfo.downloadUrl)) {
				URL url = new URL(outer.versionInfo.downloadUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.connect();

				int length = conn.getContentLength();
				InputStream ins = conn.getInputStream();
				FileOutputStream fos = null;
				try {
					File apkDir = new File(Environment.getExternalStorageDirectory(), "exampleapp");
					outer.apkFile = new File(apkDir, "exampleapp.apk");
					outer.prepareFile(outer.apkFile.getPath());

					fos = new FileOutputStream(outer.apkFile);
					int count = 0;
					byte buf[] = new byte[1024];
					while (true) {
						int numread = ins.read(buf);
						count += numread;
						// Progress is a percentage of the content length; for example, 512000 of
						// 1024000 bytes gives 50. The final read returns -1, which is still added
						// to count, so code 1 is sent once more before code 2.
						outer.progress = (int) (((float) count / length) * 100);
						// 更新UI
						outer.handler.sendEmptyMessage(1);
						if (numread <= 0) {
							// 下载完成
							outer.handler.sendEmptyMessage(2);
							break;
						}
						// 写入文件
						fos.write(buf, 0, numread);
						// Cancellation is checked after each write; breaking here leaves a partial
						// file and sends no code 2.
						if (outer.cancelled) {
							break;
						}
					}
				} finally {
					// 关闭流
					try {
						if (fos != null) {
							fos.close();
						}
					} finally {
						ins.close();
					}
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			outer.handler.sendEmptyMessage(3);
		} catch (IOException e) {
			e.printStackTrace();
			outer.handler.sendEmptyMessage(3);
		}
	}
}
