package com.zenribex.perval.module.home;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.zenribex.perval.module.home.fragment.MyFollowSetUpDSLVFragment;

/**
 * Asked on Back with unsaved changes in FollowSetUpActivity: save them, or leave without.
 */
class SaveConfirmDialog extends BaseDialog {
    private final FollowSetUpActivity activity;

    SaveConfirmDialog(Context context, FollowSetUpActivity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        dismiss();
        MyFollowSetUpDSLVFragment fragment = (MyFollowSetUpDSLVFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(activity.fragmentTag);
        if (fragment != null) {
            fragment.submitChanges();
        }
    }

    @Override
    public void onCancel() {
        dismiss();
        activity.finish();
    }
}
