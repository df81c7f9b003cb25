/*
 * Positive-button handler of the nickname dialog: it checks the trimmed input, then either applies
 * it and saves the profile or shows a toast.
 */
package com.zenribex.perval.module.myhome;

import android.content.DialogInterface;

import com.lorvario.http.util.TaskUtil;

class NicknameConfirmListener implements DialogInterface.OnClickListener {
	
	final NicknameEditClickListener editClickListener;
	
	NicknameConfirmListener(NicknameEditClickListener editClickListener) {
		this.editClickListener = editClickListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String newName = editClickListener.activity.nameEdit.getText().toString().trim();
		// Input that is empty after trimming, e.g. "   ", gets a toast. Non-empty input must also
		// pass nameWatcher before nameView is set, updateUserInfo is called and the dialog is
		// cancelled.
		if (!newName.equals("")) {
			if (editClickListener.activity.nameWatcher.isValid()) {
				editClickListener.activity.nameView.setText(newName);
				editClickListener.activity.updateUserInfo();
				dialog.cancel();
			}else{
				TaskUtil.showToast("请输入1-6个中文名或者1-12个英文名", editClickListener.activity);
			}
		}else{
			TaskUtil.showToast("请输入名字", editClickListener.activity);
		}
	}

}
