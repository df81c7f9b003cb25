/*
 * Shows an announcement dialog only for a placard whose time differs from the stored placardTime.
 * `markShown` stores that time, so the same placard is suppressed from then on. `show` builds a
 * PlacardDialog that receives this wrapper. `bind` swaps the activity, callback and placard so one
 * instance can be reused.
 */
package com.lorvario.http.widget.dialog;

import android.app.Activity;
import android.text.Html;

import com.lorvario.http.model.Placard;
import com.lorvario.http.model.VersionInfo;
import com.lorvario.http.util.UserPrefs;
import com.lorvario.http.widget.dialog.base.BaseDialog;

public class PlacardDialog2 {
	protected Activity activity;

	protected VersionInfo callback;

	private BaseDialog dialog;

	private Placard placard;

	public PlacardDialog2(Activity activity, VersionInfo callback,
			Placard placard) {
		this.activity = activity;
		this.callback = callback;
		this.placard = placard;
	}

	/**
	 * 
	 * 重新绑定数据至PlacardDialog2<br>
	 * 
	 * @param activity
	 * @param callback
	 * @param placard
	 */
	public void bind(Activity activity, VersionInfo callback, Placard placard) {
		this.activity = activity;
		this.callback = callback;
		this.placard = placard;
	}

	public void show() {
		if (shouldShow() && placard != null) {
			dialog = new PlacardDialog(this, activity);
			dialog.setTitleText(placard.getTitle());
			dialog.setContentText(Html.fromHtml(placard.getContent() == null ? "" : placard.getContent()));
			dialog.setCancelText("不再提醒");
			dialog.setConfirmText(" 确  定 ");
			// Showing is skipped when the activity is finishing or this dialog is already visible.
			if (!activity.isFinishing() && !dialog.isShowing()) {
				dialog.show();
			}
		}
	}

	public void markShown() {
		if (placard != null) {
			UserPrefs.savePlacardTime(activity, placard.getTime());
		}
	}

	public boolean shouldShow() {
		final String placardTime = UserPrefs.getPlacardTime(activity);
		// This is plain string equality. A placard whose getTime() is null never equals the stored
		// value, so it is always shown.
		return (placard != null && !placardTime.equals(placard.getTime())) ? true
				: false;
	}
}
