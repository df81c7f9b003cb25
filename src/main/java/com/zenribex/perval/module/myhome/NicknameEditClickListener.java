/*
 * Builds and shows the rename dialog: a fresh EditText prefilled with the current name and watched
 * by a TextLengthWatcher. Its confirm and cancel handlers read these activity fields.
 */
package com.zenribex.perval.module.myhome;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.lorvario.social.util.TextLengthWatcher;

class NicknameEditClickListener implements View.OnClickListener {

	final MyHomeInfoActivity activity;
	
	NicknameEditClickListener(MyHomeInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Each click replaces dialogBuilder, nameEdit and nameWatcher on the activity, so
		// NicknameConfirmListener checks the dialog opened last.
		activity.dialogBuilder = new AlertDialog.Builder(activity);
		activity.nameEdit = new EditText(activity);
		activity.nameEdit.setMinLines(3);
		activity.nameWatcher = new TextLengthWatcher(6 ,null);
		activity.nameEdit.addTextChangedListener(activity.nameWatcher);
		activity.dialogBuilder.setTitle("请修改姓名").setIcon(android.R.drawable.ic_dialog_info).setView(activity.nameEdit);
		activity.dialogBuilder.setPositiveButton("确定", new NicknameConfirmListener(this));
		activity.dialogBuilder.setNegativeButton("取消", new NicknameCancelListener(this))
		.setMessage("原姓名:" + activity.nameView.getText());
		// The text is set after the watcher is attached, so nameWatcher also sees the prefilled
		// name.
		activity.nameEdit.setText(activity.nameView.getText());
		activity.dialogBuilder.show();
	}

}
