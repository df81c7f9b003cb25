/*
 * Negative-button handler of the nickname dialog. It cancels the dialog and keeps the edit
 * listener reference without using it, so nameView is left unchanged.
 */
package com.zenribex.perval.module.myhome;

import android.content.DialogInterface;

class NicknameCancelListener implements DialogInterface.OnClickListener {

	final NicknameEditClickListener editClickListener;
	
	NicknameCancelListener(NicknameEditClickListener editClickListener) {
		this.editClickListener = editClickListener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
