/*
 * Dialog tied to a ReceiveProfitTask. Confirm opens CommonWebViewActivity with the task's
 * verifyUrl under the "urls" key. Both buttons dismiss the activity's verifyDialog.
 */
package com.zenribex.perval.module.home.agent;

import android.content.Context;
import android.os.Bundle;

import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.zenribex.perval.common.web.CommonWebViewActivity;
import com.zenribex.perval.util.IntentUtil;

class ProxyProfitWebDialogListener extends BaseDialog {
    final ProxyProfitActivity.ReceiveProfitTask task;

    ProxyProfitWebDialogListener(ProxyProfitActivity.ReceiveProfitTask task, Context context) {
        super(context);
        this.task = task;
    }

    @Override
    public void onConfirm() {
        Bundle b = new Bundle();
        b.putString("urls", this.task.verifyUrl);
        IntentUtil.startActivity(this.task.activity, CommonWebViewActivity.class, b);
        // Dismissal goes through the activity's verifyDialog field, after the web screen has been
        // launched.
        this.task.activity.verifyDialog.dismiss();
    }

    @Override
    public void onCancel() {
        this.task.activity.verifyDialog.dismiss();
    }
}
