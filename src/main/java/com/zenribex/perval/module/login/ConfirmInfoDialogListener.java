/*
 * Dialog for the confirm-info screen: confirm dismisses the activity's exitDialog and opens
 * HomeActivity, while cancel only dismisses exitDialog and stays on the screen.
 */
package com.zenribex.perval.module.login;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.zenribex.perval.module.home.HomeActivity;
import com.zenribex.perval.util.IntentUtil;

class ConfirmInfoDialogListener extends BaseDialog {
    final LoginConfirmAllInfoActivity  activity ;

    ConfirmInfoDialogListener(LoginConfirmAllInfoActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // Dismisses the dialog stored in the activity's exitDialog field, which is not necessarily
        // this instance, then starts HomeActivity with null extras.
        this.activity.exitDialog.dismiss();
        IntentUtil.startActivity(this.activity, HomeActivity.class, null);
    }

    @Override
    public void onCancel() {
        this.activity.exitDialog.dismiss();
    }
}
