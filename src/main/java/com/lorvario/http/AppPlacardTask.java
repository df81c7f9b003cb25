/*
 * Callback that applies a finished placard load to the owning application: it records the update
 * info, chooses between an update prompt and a plain placard, and sets updateRequired to match. A
 * single PlacardDialog is kept on the application and rebound on each later result.
 */
package com.lorvario.http;

import android.app.Activity;

import com.lorvario.http.model.Placard;
import com.lorvario.http.model.VersionInfo;
import com.lorvario.http.widget.dialog.PlacardDialog;
import com.lorvario.http.widget.dialog.task.PlacardTask;

class AppPlacardTask extends PlacardTask {

	final AbstractBaseApplication app;

	AppPlacardTask(AbstractBaseApplication app, String pushKey) {
		super(pushKey);
		this.app = app;
	}

	@Override
	public void onPlacardLoaded(VersionInfo updateInfo, Placard placard,
			Activity activity) {

		if (updateInfo != null) {
			// Stored before the version check so showUpdateDialog can use it later even if nothing
			// is shown now.
			app.updateInfo = updateInfo;
			// A null or non-numeric versionCode shows nothing and leaves updateRequired unchanged.
			if (app.versionCode != null && app.versionCode.matches("[0-9]+$")) {
				if (updateInfo.version > Integer
						.parseInt(app.versionCode) && activity != null) {
					if (app.placardDialog == null) {
						app.placardDialog = new PlacardDialog(activity, updateInfo,
								placard);
					} else {
						app.placardDialog.rebind(activity, updateInfo, placard);
					}
					app.placardDialog.showUpdate();
					app.updateRequired = true;
				} else {
					if (app.placardDialog == null) {
						app.placardDialog = new PlacardDialog(activity, updateInfo,
								placard);
					} else {
						app.placardDialog.rebind(activity, updateInfo, placard);
					}
					app.placardDialog.showPlacard();
					app.updateRequired = false;
				}
			}
		} else if (placard != null) {
			if (app.placardDialog == null) {
				app.placardDialog = new PlacardDialog(activity, updateInfo,
						placard);
			} else {
				app.placardDialog.rebind(activity, updateInfo, placard);
			}
			app.placardDialog.showPlacard();
			app.updateRequired = false;
		}
	}
}
