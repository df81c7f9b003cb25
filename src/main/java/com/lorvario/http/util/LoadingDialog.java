/*
 * Builds and shows a progress window in one static call. It sets the layout, fills in the message,
 * picks and starts the spinner image and wires cancellation, then shows the window and returns it
 * for the caller to dismiss.
 */
package com.lorvario.http.util;

import android.content.Context;
import android.content.DialogInterface;
import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.R;

/**
 * A small progress window: a spinner and a message ("loading…" when none is given).
 */
public class LoadingDialog extends Dialog {

	/**
	 * Private, so show is the only way to make one.
	 */
	private LoadingDialog(Context context) {
		super(context, R.style.ProgressHUD);
	}

	public static LoadingDialog show(Context context, CharSequence message, boolean indeterminate,
			boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.setContentView(R.layout.progress_hud);
		TextView text = (TextView) dialog.findViewById(R.id.tvMessage);
		// A null or empty message keeps the layout's own text.
		if (!TextUtils.isEmpty(message)) {
			text.setText(message);
		}
		ImageView spinner = (ImageView) dialog.findViewById(R.id.spinnerImageView);
		spinner.setImageResource(indeterminate ? R.drawable.progress_large : R.drawable.ic_spinner_white);
		// An AnimationDrawable does not run until start() is called; any other drawable stays
		// still.
		if (spinner.getDrawable() instanceof AnimationDrawable) {
			((AnimationDrawable) spinner.getDrawable()).start();
		}
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();
		return dialog;
	}
}
