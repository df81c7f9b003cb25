package com.zenribex.perval.module.home;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;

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
        new SaveMenuClickListener(activity).onClick(null);
    }

    @Override
    public void onCancel() {
        dismiss();
        activity.finish();
    }
}
