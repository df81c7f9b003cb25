/*
 * Click listener for a delete-row holder and one chat entity; a click passes that entity to the
 * holder's adapter through handleEntityClick, which handles what happens next.
 */
package com.zenribex.perval.module.chat.adapter;

import android.view.View;

import com.zenribex.perval.module.circle.entity.CircleChatEntity;

class CircleEntityOpenListener
    implements android.view.View.OnClickListener
{

    final CircleChatEntity entity;
    final ChatListAdapter.DeleteHolder holder;

    CircleEntityOpenListener(ChatListAdapter.DeleteHolder deleteholder, CircleChatEntity circlechatentity)
    {
        holder = deleteholder;
        entity = circlechatentity;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.handleEntityClick(entity);
    }
}
