/*
 * Watches the reply dialog's comment box and, after each edit, switches the fragment's send
 * button.
 */
package com.zenribex.perval.module.publishdyn.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Send is enabled only while the comment box holds text.
 */
class CommentTextWatcher implements TextWatcher {
    final DynmicReplyDialogFragment fragment;

    CommentTextWatcher(DynmicReplyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty checks only for null or zero length, so a box holding nothing but
        // spaces still enables send.
        fragment.btnSend.setEnabled(!TextUtils.isEmpty(s));
    }
}
