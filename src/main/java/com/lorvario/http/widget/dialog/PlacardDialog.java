package com.lorvario.http.widget.dialog;

import android.app.Activity;

import com.lorvario.http.model.Placard;
import com.lorvario.http.model.VersionInfo;
import com.lorvario.http.widget.dialog.base.BaseDialog;

/**
 * Shows what the server announced at start: an update offer (through UpdateDialog) or a notice
 * (through PlacardDialog2, which shows this class as its dialog). "Cancel" on a notice means don't
 * show it again.
 */
public class PlacardDialog extends BaseDialog {

	private PlacardDialog2 owner;
	private UpdateDialog updateDialog;

	public PlacardDialog(Activity activity, VersionInfo updateInfo, Placard placard) {
		super(activity);
		owner = new PlacardDialog2(activity, updateInfo, placard);
		if (updateInfo != null) {
			updateDialog = new UpdateDialog(activity, updateInfo);
		}
	}

	PlacardDialog(PlacardDialog2 owner, Activity activity) {
		super(activity);
		this.owner = owner;
	}

	public void rebind(Activity activity, VersionInfo updateInfo, Placard placard) {
		owner.bind(activity, updateInfo, placard);
		if (updateInfo != null) {
			if (updateDialog == null) {
				updateDialog = new UpdateDialog(activity, updateInfo);
			} else {
				updateDialog.rebind(activity, updateInfo);
			}
		}
	}

	public void showUpdate() {
		if (updateDialog != null) {
			updateDialog.showDialog();
		}
	}

	public void showPlacard() {
		owner.show();
	}

	@Override
	public void onConfirm() {
	}

	@Override
	public void onCancel() {
		owner.markShown();
	}
}
