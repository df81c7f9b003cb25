/*
 * Click listener for a reply-row holder and one chat entity; a click passes that entity to the
 * holder's adapter through handleEntityClick, which handles what happens next.
 */
package com.zenribex.perval.module.chat.adapter;

import android.view.View;

import com.zenribex.perval.module.circle.entity.CircleChatEntity;

class CircleEntityClickListener
    implements android.view.View.OnClickListener
{

    final CircleChatEntity entity;
    final ChatListAdapter.ReplyHolder holder;

    CircleEntityClickListener(ChatListAdapter.ReplyHolder replyholder, CircleChatEntity circlechatentity)
    {
        holder = replyholder;
        entity = circlechatentity;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.handleEntityClick(entity);
    }
}
