/*
 * Opens a dialog titled 公告 that shows the announcement the activity's flipper is displaying;
 * either dialog button closes it.
 */
package com.zenribex.perval.module.olstar;

import android.view.View;
import android.widget.TextView;

import com.lorvario.http.widget.dialog.base.BaseDialog;

/**
 * @category listener 公告点击
 */
class AnnounceClickListener implements View.OnClickListener {

    final OLStarHomeActivity activity;

    AnnounceClickListener(OLStarHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Nothing happens when there are no announcements.
        if (activity.olStarInfo.broadcastList != null && activity.olStarInfo.broadcastList.size() > 0) {
            final TextView currentView = (TextView) activity.flipper.getCurrentView();
            // Each flipper child carries its index into broadcastList as an Integer tag; e.g. tag
            // 2 selects the third announcement.
            int position = (Integer) currentView.getTag();
            String content = activity.olStarInfo.broadcastList.get(position);
            // A new dialog is built on every click.
            BaseDialog dialog = new AnnounceDialog(this, activity);
            dialog.setTitleText("公告");
            dialog.setContentText(content);
            dialog.show();
        }
    }
}
