/*
 * Closes the reply dialog when its clickView is tapped, hiding the soft keyboard before
 * dismissing.
 */
package com.zenribex.perval.module.publishdyn.fragment;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final DynmicReplyDialogFragment fragment;

    CloseClickListener(DynmicReplyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.hideKeyboard();
        fragment.dismiss();
    }
}
