package com.zenribex.perval.module.olstar.adapter;

import com.lorvario.http.data.DataList;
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
        if (data != null) {
            replyHolder.entity.replyCount += 1;
            if (replyHolder.entity.replyList == null) {
                replyHolder.entity.replyList = new DataList<ReplyEntity>();
            }
            replyHolder.entity.replyList.add(data);
            replyHolder.adapter.notifyDataSetChanged();
        }
    }
}
