/*
 * Send button handler for the picture preview: returns result code 600 with the activity's own
 * launching intent to the caller, then closes the screen.
 */
package com.zenribex.perval.module.circle;

import android.view.View;

class SendPicDoneListener
    implements android.view.View.OnClickListener
{

    final SendPicActivity activity;

    SendPicDoneListener(SendPicActivity sendpicactivity)
    {
        activity = sendpicactivity;
    }

    @Override
    public void onClick(View view)
    {
        activity.setResult(600, activity.getIntent());
        activity.finish();
    }
}
