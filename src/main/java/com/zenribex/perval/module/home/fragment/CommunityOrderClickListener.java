/*
 * Shows the broadcast currently visible in the notice flipper in a dialog. Before showing it, the
 * code copies the broadcast's title and content into the fragment's pendingTitle and
 * pendingSubtitle.
 */
package com.zenribex.perval.module.home.fragment;

import android.view.View;
import android.widget.TextView;

import com.lorvario.http.widget.dialog.common.BaseDialog;
import com.zenribex.perval.module.home.entity.BroadcastItem;

class CommunityOrderClickListener implements View.OnClickListener {
    final CommunityFragment fragment;

    CommunityOrderClickListener(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.broadcastList!=null&&fragment.broadcastList.size()>0){
            // The flipper's current child must be a TextView whose tag is an Integer index into
            // broadcastList. For example, a tag of 2 selects the third broadcast.
            int position = (Integer) ((TextView) fragment.noticeFlipper.getCurrentView()).getTag();

        final BroadcastItem item = (BroadcastItem) fragment.broadcastList.get(position);
            fragment.pendingSubtitle = item.content;
            fragment.pendingTitle = item.title;
            // Both buttons of this dialog only dismiss it.
            BaseDialog dialog = new CommunityOrderDialog(this, fragment.getActivity());
            dialog.setTitle(fragment.pendingTitle);
            dialog.setMessage(fragment.pendingSubtitle);
            dialog.show();
        }
    }
}
