/*
 * When a reply is sent, raises the comment count of the entity held by the given
 * DynmicAdapter.ItemClickListener, appends the reply to that entity's replies and refreshes the
 * listener's adapter.
 */
package com.zenribex.perval.module.olstar.adapter;

import com.lorvario.http.json.DataList;
import com.zenribex.perval.module.olstar.entity.ReplyEntity;
import com.zenribex.perval.module.publishdyn.fragment.DynmicReplyDialogFragment;

/**
 * [Description]
 *
 * @Description:回复发送成功后追加到回复列表
 */
class SubReplyCallback implements DynmicReplyDialogFragment.ReplySentListener {
    final DynmicAdapter.ItemClickListener replyHolder;

    SubReplyCallback(DynmicAdapter.ItemClickListener dynmicSubReply) {
        this.replyHolder = dynmicSubReply;
    }

    @Override
    public void onReplySent(ReplyEntity data) {
        // A null reply changes nothing. A missing reply list is created before the first add.
        if (data != null) {
            replyHolder.entity.commentCount += 1;
            if (replyHolder.entity.replies == null) {
                replyHolder.entity.replies = new DataList<ReplyEntity>();
            }
            replyHolder.entity.replies.add(data);
            replyHolder.adapter.notifyDataSetChanged();
        }
    }
}
