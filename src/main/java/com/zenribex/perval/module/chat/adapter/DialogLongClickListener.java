/*
 * Long-click listener for dialog rows that does nothing but return true.
 */
package com.zenribex.perval.module.chat.adapter;

import android.view.View;

class DialogLongClickListener
    implements android.view.View.OnLongClickListener
{

    final ChatListAdapter.DialogHolder holder;

    DialogLongClickListener(ChatListAdapter.DialogHolder dialogholder)
    {
        holder = dialogholder;
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning true marks the long press as consumed, so the view's own long-click handling
        // does not run.
        return true;
    }
}
