/*
 * Click listener that keeps an item-row holder; a click on the bound view performs no action.
 */
package com.zenribex.perval.module.chat.adapter;

import android.view.View;

class ItemClickListener
    implements android.view.View.OnClickListener
{

    final ChatListAdapter.ItemHolder holder;

    ItemClickListener(ChatListAdapter.ItemHolder itemholder)
    {
        holder = itemholder;
    }

    @Override
    public void onClick(View view) {

    }
}
