/*
 * Dialog for the re-login reminder: confirm relaunches LoginActivity by explicit component when
 * this app's package is found, and both buttons then finish the reminder activity.
 */
package com.zenribex.perval.module.logout;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorvario.http.widget.dialog.base.BaseDialog;

class ReLoginDialogListener  extends BaseDialog {
    final ReLoginRemindActivity  activity ;

    ReLoginDialogListener(ReLoginRemindActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // getPackageInfo throws NameNotFoundException rather than returning null for a missing
        // package; that exception and any start failure are swallowed, so the activity still
        // finishes.
        try {
            // LoginActivity is launched only when getPackageInfo finds this app's package.
            if(this.activity.getPackageManager().getPackageInfo("com.zenribex.perval", 0) != null) {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.zenribex.perval", "com.zenribex.perval.module.login.LoginActivity"));
                // An empty Bundle is attached, so LoginActivity receives no extras from here.
                Bundle extras = new Bundle();
                intent.putExtras(extras);
                intent.setAction("android.intent.action.VIEW");
                this.activity.startActivity(intent);
            }
        } catch (Exception e) {
        }

        // Finishing runs whether or not the launch worked, so the reminder never stays open after
        // confirm.
        this.activity.finish();
    }

    @Override
    public void onCancel() {
        this.activity.finish();
    }
}
