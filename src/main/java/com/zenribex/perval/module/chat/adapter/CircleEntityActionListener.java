/*
 * Click listener for a share-row holder and one chat entity; a click passes that entity to the
 * holder's adapter through handleEntityClick, which handles what happens next.
 */
package com.zenribex.perval.module.chat.adapter;

import android.view.View;

import com.zenribex.perval.module.circle.entity.CircleChatEntity;

class CircleEntityActionListener
    implements android.view.View.OnClickListener
{

    final CircleChatEntity entity;
    final ChatListAdapter.ShareHolder holder;

    CircleEntityActionListener(ChatListAdapter.ShareHolder shareholder, CircleChatEntity circlechatentity)
    {
        holder = shareholder;
        entity = circlechatentity;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.handleEntityClick(entity);
    }
}
