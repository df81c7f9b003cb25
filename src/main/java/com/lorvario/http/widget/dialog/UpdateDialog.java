/*
 * Asks the user to install a newer app version and drives the download. showDialog presents a
 * BaseDialog whose confirm calls startDownload. startDownload resets progress and cancelled, shows
 * the non-cancellable ProgressDialog and runs DownloadTask on a new thread. installApk hands a
 * downloaded file to the system package installer. progress and cancelled are volatile, so a value
 * written on one thread is seen on the other.
 */
package com.lorvario.http.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvario.http.R;
import com.lorvario.http.model.VersionInfo;
import com.lorvario.http.widget.dialog.base.BaseDialog;

import java.io.File;

/**
 * Offers a new version of the app; on "OK" downloads it (DownloadTask) with a progress dialog and
 * then opens the installer. A forced update can't be declined.
 */
public class UpdateDialog {

	interface UpdateListener {
		void onComplete();
	}

	Activity activity;
	VersionInfo versionInfo;
	File apkFile;
	volatile int progress;
	volatile boolean cancelled;
	final UpdateHandler handler = new UpdateHandler(this);
	ProgressDialog progressDialog;
	UpdateListener listener;

	public UpdateDialog(Activity activity, VersionInfo versionInfo) {
		rebind(activity, versionInfo);
	}

	public void rebind(Activity activity, VersionInfo versionInfo) {
		this.activity = activity;
		this.versionInfo = versionInfo;
	}

	public void showDialog() {
		// A finishing activity can no longer host a dialog window, and without versionInfo there
		// is nothing to offer.
		if (activity == null || activity.isFinishing() || versionInfo == null) {
			return;
		}
		BaseDialog dialog = new BaseDialog(activity) {
			@Override
			public void onConfirm() {
				startDownload();
			}

			@Override
			public void onCancel() {
				// For a forced update (isForce 1), declining closes the activity.
				if (versionInfo.isForce == 1) {
					activity.finish();
				}
			}
		};
		dialog.setTitleText(versionInfo.appName);
		dialog.setContentText(versionInfo.bugMsg == null ? "" : versionInfo.bugMsg);
		// A forced update also ignores Back, so only the two buttons can close it.
		dialog.setCancelable(versionInfo.isForce != 1);
		dialog.show();
	}

	void startDownload() {
		cancelled = false;
		progress = 0;
		progressDialog = new ProgressDialog(activity);
		progressDialog.show();
		new Thread(new DownloadTask(this)).start();
	}

	/**
	 * Makes the parent folders and removes any earlier file at path, so the download starts from
	 * an empty file.
	 */
	void prepareFile(String path) {
		File file = new File(path);
		file.getParentFile().mkdirs();
		if (file.exists()) {
			file.delete();
		}
	}

	void installApk(File apk) {
		if (apk == null || !apk.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// Needed when starting an activity from a context outside an activity task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	class ProgressDialog extends Dialog {

		private final TextView text;
		private final ProgressBar bar;

		ProgressDialog(Context context) {
			super(context, R.style.ProgressHUD);
			setContentView(R.layout.app_update_progress);
			text = (TextView) findViewById(R.id.progress);
			bar = (ProgressBar) findViewById(R.id.tjrpbProgress);
			// Back can't close the progress window while the download runs.
			setCancelable(false);
		}

		void updateProgress(int percent) {
			bar.setProgress(percent);
			text.setText(percent + "%");
		}
	}
}
