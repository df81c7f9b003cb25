/*
 * Opens a dialog showing the full text of the broadcast currently displayed in the flipper. It
 * does nothing when the broadcast list is null or empty.
 */
package com.zenribex.perval.module.olstar;

import android.view.View;
import android.widget.TextView;

import com.lorvario.http.widget.dialog.base.BaseDialog;

class RedzNoticeClickListener implements View.OnClickListener {
    final OLStarHomeRedzActivity activity;

    RedzNoticeClickListener(OLStarHomeRedzActivity olStarHomeRedzActivity) {
        activity = olStarHomeRedzActivity;
    }

    @Override
    public void onClick(View v) {
        if (activity.olStarInfo.broadcastList != null && activity.olStarInfo.broadcastList.size() > 0) {
            TextView currentView = (TextView) activity.flipper.getCurrentView();
            // Each flipper child's tag must hold its index into broadcastList. A missing tag
            // throws NullPointerException on unboxing, and an out-of-range index throws on get.
            int tag = (Integer) currentView.getTag();
            String content = activity.olStarInfo.broadcastList.get(tag);
            BaseDialog dialog = new RedzNoticeDialog(this, activity);
            dialog.setTitleText("公告");
            dialog.setContentText(content);
            dialog.show();
        }
    }
}
