/*
 * Receiver that reads the wx_code extra from a broadcast and hands it to
 * LoginActivity.startWeChatLogin; intents without that extra are ignored.
 */
package com.zenribex.perval.module.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WeixinCodeReceiver extends BroadcastReceiver {
    final LoginActivity activity;

    WeixinCodeReceiver(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null)
            return;
        String code = intent.getStringExtra("wx_code");
        if (code == null)
            return;

        activity.startWeChatLogin(code);
    }
}
