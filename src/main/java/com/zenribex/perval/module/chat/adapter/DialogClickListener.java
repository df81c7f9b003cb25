/*
 * Click listener that keeps a dialog-row holder; a click on the bound view performs no action.
 */
package com.zenribex.perval.module.chat.adapter;

import android.view.View;

class DialogClickListener
    implements android.view.View.OnClickListener
{

    final ChatListAdapter.DialogHolder holder;

    DialogClickListener(ChatListAdapter.DialogHolder dialogholder)
    {
        holder = dialogholder;
    }

    @Override
    public void onClick(View view) {

    }
}
