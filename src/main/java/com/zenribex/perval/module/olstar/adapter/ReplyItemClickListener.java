/*
 * Forwards a tap on a reply row to the ReplyClickCallback of the adapter that owns the holder. It
 * passes the reply that was bound when the listener was created.
 */
package com.zenribex.perval.module.olstar.adapter;

import android.view.View;

import com.zenribex.perval.module.olstar.entity.ReplyEntity;

class ReplyItemClickListener implements View.OnClickListener {
    final DynmicReplyAdapter.DynmicReplyViewHolder holder;
    final ReplyEntity reply;

    ReplyItemClickListener(DynmicReplyAdapter.DynmicReplyViewHolder dynmicReplyViewHolder,
                           final ReplyEntity reply) {
        this.holder = dynmicReplyViewHolder;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        // If no callback is set, the tap is ignored.
        if (holder.getAdapter().listener != null) {
            holder.getAdapter().listener.onReplyClick(reply);
        }
    }
}
