/*
 * Shows one non-cancelable loading dialog at a time for activities extending this class.
 * showLoading closes any open dialog, builds a new one with a tinted progress bar and returns its
 * hint view so the caller can set the message. dismissLoading closes the tracked dialog.
 */
package com.zenribex.perval.module.publishdyn;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenribex.perval.R;

public abstract class BaseActivity extends Activity {


    private AlertDialog loadingDialog;

    public TextView showLoading() {
        // Closing the previous dialog first matters because the field is overwritten below;
        // otherwise the old dialog would stay on screen with nothing left to dismiss it.
        dismissLoading();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(false);
        View view = View.inflate(this, R.layout.vedio_dialog_loading, null);
        dialogBuilder.setView(view);
        ProgressBar pbLoading = (ProgressBar) view.findViewById(R.id.pb_loading);
        TextView tvHint = (TextView) view.findViewById(R.id.tv_hint);
        // Tinting the indeterminate bar needs API 21; older devices keep the default color.
        if (Build.VERSION.SDK_INT >= 21) {
            pbLoading.setIndeterminateTintList(ContextCompat.getColorStateList(this, R.color.blue));
        }
        tvHint.setText("");
        loadingDialog = dialogBuilder.create();
        loadingDialog.show();
        return tvHint;
    }

    /**
     * 隐藏加载对话框
     */
    public void dismissLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
