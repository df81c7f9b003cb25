/*
 * When a reply is sent, raises the comment count of the entity held by the given
 * DynmicAdapter.ReplyMenuListener, appends the reply to that entity's replies and refreshes the
 * listener's adapter so the new reply is drawn.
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
class CommentReplyCallback implements DynmicReplyDialogFragment.ReplySentListener {
    final DynmicAdapter.ReplyMenuListener commentHolder;

    CommentReplyCallback(DynmicAdapter.ReplyMenuListener listener) {
        super();
        this.commentHolder = listener;
    }

    @Override
    public void onReplySent(ReplyEntity data) {
        if (data != null) {
            commentHolder.entity.commentCount += 1;
            // The reply list is null while the entity has no replies yet, so it is created before
            // the first add.
            if (commentHolder.entity.replies == null) {
                commentHolder.entity.replies = new DataList<ReplyEntity>();
            }
            commentHolder.entity.replies.add(data);
            commentHolder.adapter.notifyDataSetChanged();
        }
    }
}
