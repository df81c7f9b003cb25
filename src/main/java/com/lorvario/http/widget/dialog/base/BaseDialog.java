package com.lorvario.http.widget.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorvario.http.R;

/**
 * The app's dialog: a title, a message and two buttons. The confirm button calls onConfirm, the
 * cancel button onCancel; each then closes the dialog.
 */
public abstract class BaseDialog extends Dialog {

	private final TextView tvTitle;
	private final TextView tvMessage;
	private final Button btnOk;
	private final Button btnClose;

	public BaseDialog(Context context) {
		super(context, R.style.ProgressHUD);
		setContentView(R.layout.base_abstract_dialog);
		getWindow().setWindowAnimations(R.style.Animation_CustomDialog);
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvMessage = (TextView) findViewById(R.id.tvMessage);
		btnOk = (Button) findViewById(R.id.btnOk);
		btnClose = (Button) findViewById(R.id.btnClose);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				onConfirm();
			}
		});
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				onCancel();
			}
		});
	}

	public abstract void onConfirm();

	public abstract void onCancel();

	public void setTitleText(CharSequence title) {
		tvTitle.setText(title);
	}

	public void setContentText(CharSequence content) {
		tvMessage.setText(content);
	}

	public void setConfirmText(CharSequence text) {
		btnOk.setText(text);
	}

	public void setCancelText(CharSequence text) {
		btnClose.setText(text);
	}

	/** The gravity of the message's lines (Gravity flags). */
	public void setTextGravity(int gravity) {
		tvMessage.setGravity(gravity);
	}

	/**
	 * View.GONE leaves the confirm button alone.
	 */
	public void setCancelVisibility(int visibility) {
		btnClose.setVisibility(visibility);
	}
}
