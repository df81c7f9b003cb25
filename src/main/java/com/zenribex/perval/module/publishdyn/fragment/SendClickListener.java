/*
 * Starts sending the reply when the send button is tapped, unless a send is already running; empty
 * text shows a prompt toast instead of contacting the server.
 */
package com.zenribex.perval.module.publishdyn.fragment;

import android.text.TextUtils;
import android.view.View;

import com.lorvario.http.util.TaskUtil;

class SendClickListener implements View.OnClickListener {
    final DynmicReplyDialogFragment fragment;

    SendClickListener(DynmicReplyDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!fragment.sending) {
            // Only zero length counts as empty, so text made only of spaces is still sent.
            if (TextUtils.isEmpty(fragment.etComment.getText().toString())) {
                TaskUtil.showToast("请输入评论", fragment.getContext());
            } else {
                // The inner task is created through this fragment instance, so it uses that
                // fragment's ids, views and flag.
                fragment.new SendCommentTask().executeParallel(fragment.etComment.getText().toString());
            }
        }
    }
}
