/*
 * Runnable that, when run, shows a long toast reporting that authorization failed and dismisses
 * the LoginActivity progress view if one exists.
 */
package com.zenribex.perval.module.login;

import android.widget.Toast;

/** 授权失败 */
class AuthFailedRunnable implements Runnable {
    final LoginActivity activity;

    AuthFailedRunnable(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // 授权失败
        Toast.makeText(this.activity, "授权失败", Toast.LENGTH_LONG).show();
        if ( this.activity.progressView != null )
        {
        	this.activity.progressView.dismiss();
        }
    }
}
