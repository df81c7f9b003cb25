/*
 * Base Application that, on creation, reads the installed version, registers a connectivity
 * listener and then hands control to the subclass through onAppStart. Update information arrives
 * later: loadPlacard starts an AppPlacardTask, which writes updateInfo, placardDialog and
 * updateRequired back into this object through package-private fields. showUpdateDialog reuses
 * that stored updateInfo, so it shows nothing until a placard load has delivered update data. Each
 * dialog is created on first use and rebound to the current activity on later calls.
 */
package com.lorvario.http;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorvario.http.helper.ContextHelper;
import com.lorvario.http.model.VersionInfo;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.http.widget.dialog.PlacardDialog;
import com.lorvario.http.widget.dialog.UpdateDialog;
import com.lorvario.http.widget.dialog.task.PlacardTask;

public abstract class AbstractBaseApplication extends Application {
	private String packageName = "com.lorvario";
	/**
	 * Numeric version as text, set in onCreate; package-private so AppPlacardTask can compare
	 * against it.
	 */
	String versionCode;
	private String versionName;
	VersionInfo updateInfo;
	private UpdateDialog updateDialog;
	PlacardDialog placardDialog;
	/**
	 * Set by AppPlacardTask: true after an update dialog is shown, false after a placard-only
	 * dialog.
	 */
	boolean updateRequired;
	private PlacardTask placardTask;

	private volatile ContextHelper helper;

	public String getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public boolean isUpdateRequired() {
		return updateRequired;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		helper = new ContextHelper(this.getApplicationContext());
		updateRequired = false;
		// Must run before readVersionCode, which looks the package up by this field.
		packageName = this.getPackageName();
		versionCode = readVersionCode(this);
		new NetworkReceiver().register();
		String extra = getNetworkExtraInfo();
		if (extra != null && extra.equalsIgnoreCase("cmwap")) {
		}
		onAppStart();
	}

	protected abstract void onAppStart();

	public class NetworkReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
				NetworkInfo info = (NetworkInfo) intent
						.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
				if (info != null) {
					String extra = info.getExtraInfo();
					String name = info.getTypeName();
					boolean con = info.isConnected();

					if (name != null && name.equalsIgnoreCase("wifi")) {
					} else if (name != null && name.equalsIgnoreCase("mobile")
							&& con) {
						if (extra != null && extra.equalsIgnoreCase("cmwap")) {
						} else {
						}
					}
				}
			}
		}

		public void register() {
			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			AbstractBaseApplication.this.registerReceiver(this, filter);
		}
	}

	/**
	 * Also fills versionName as a side effect; a missing package is rethrown unchecked, which
	 * aborts onCreate.
	 */
	private String readVersionCode(final Context context) {
		try {
			PackageInfo packgeInfo = context.getPackageManager()
					.getPackageInfo(packageName, 0);
			versionName = packgeInfo.versionName;
			return String.valueOf(packgeInfo.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	public void showUpdateDialog(final Activity activity) {
		if (updateInfo == null) {
			return;
		}
		// The numeric check guards parseInt; e.g. versionCode "12" with updateInfo.version 13
		// shows the dialog, while version 12 or a null activity shows nothing.
		if (versionCode != null && versionCode.matches("[0-9]+$")) {
			if (updateInfo.version > Integer.parseInt(versionCode) && activity != null) {
				if (updateDialog == null) {
					updateDialog = new UpdateDialog(activity, updateInfo);
				} else {
					updateDialog.rebind(activity, updateInfo);
				}
				updateDialog.showDialog();
			}
		}
	}

	public String getNetworkExtraInfo() {
		ConnectivityManager connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		return info != null ? info.getExtraInfo() : null;
	}

	public void loadPlacard(Activity activity, String pushKey) {
		// Cancels any previous placard load before starting a new one on the thread pool.
		TaskUtil.cancelTask(placardTask);
		placardTask = (PlacardTask) new AppPlacardTask(this, pushKey)
				.executeParallel(activity);
	}
}
