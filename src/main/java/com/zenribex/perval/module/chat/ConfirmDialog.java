/*
 * Provides the evaluation screen's one-button dialog: confirming dismisses it and closes the
 * activity, cancelling only dismisses it.
 */
package com.zenribex.perval.module.chat;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.zenribex.perval.util.IntentUtil;

class ConfirmDialog extends BaseDialog {
  final SendEvlActivity activity;

  ConfirmDialog(SendEvlActivity activity, Context context) {
    super(context);
    this.activity = activity;
  }

  @Override
  public void onConfirm() {
    // Reaches the dialog through the activity field, which showDialog assigns before showing, so
    // the field is set whenever a button can be pressed.
    activity.dialog.dismiss();

    IntentUtil.closeActivity(activity);
  }

  @Override
  public void onCancel() {
    activity.dialog.dismiss();
  }
}
