package com.lorvario.http.widget.dialog.common;

import android.app.Dialog;
import android.content.Context;

import com.lorvario.http.R;

/**
 * A dialog in the app's dialog style whose subclass sets its own content view and buttons; its
 * buttons call onConfirm and onCancel, which do nothing unless the subclass overrides them.
 */
public abstract class CommonDialog extends Dialog {

	public CommonDialog(Context context) {
		super(context, R.style.ProgressHUD);
		getWindow().setWindowAnimations(R.style.Animation_CustomDialog);
	}

	public void onConfirm() {
	}

	public void onCancel() {
	}
}
