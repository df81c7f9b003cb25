/*
 * Screen shown when a session ends. It logs the user out without navigating, hides the action bar,
 * makes the status bar transparent on API 21 and above, and then shows a non-cancelable dialog
 * with the intent's message or a default text. The dialog's buttons, in ReLoginDialogListener,
 * finish this activity.
 */
package com.zenribex.perval.module.logout;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseActionBarSwipeBackActivity;

public class ReLoginRemindActivity extends TJRBaseActionBarSwipeBackActivity {
	private BaseDialog reLoginDialog;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if(reLoginDialog != null){
			reLoginDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Logout runs with a null target, so it only clears session state and this screen stays in
		// front.
		new LogoutHelper().logout(this, null);
		actionBar.hide();
		// 透明状态栏
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.transparent));
		}

		String msg = getIntent().getStringExtra("msg");
		getIntent().getIntExtra("code",0);
		if (reLoginDialog == null) {
			reLoginDialog = new ReLoginDialogListener(this,this);
		}
		// A missing "msg" extra falls back to the default session-expired text.
		if (msg == null) {
			msg = "您的会话已经过期,请重新登录";
		}
		reLoginDialog.setTitleText("错误提示");
		reLoginDialog.setContentText(msg);
		// Non-cancelable, so the user must press confirm or cancel, and both of them finish this
		// activity.
		reLoginDialog.setCancelable(false);
		reLoginDialog.setConfirmText("确定");
		if (!reLoginDialog.isShowing()) {
			reLoginDialog.show();
		}
	}
	
}
