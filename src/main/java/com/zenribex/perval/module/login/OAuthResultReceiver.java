/*
 * Broadcast receiver that reads an access token and the expires_in value from an intent's extras
 * and, when the LoginActivity helper and its client exist, sets and saves the token, then starts
 * the openid request.
 */
package com.zenribex.perval.module.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class OAuthResultReceiver extends BroadcastReceiver {

    final LoginActivity activity;

    OAuthResultReceiver(LoginActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getExtras() == null)
            return;
        Bundle b = intent.getExtras();
        if (b == null)
            return;
        String oAuthToken = b.getString("access_token");
        // The variable named as a secret holds the expires_in extra, which becomes the second
        // setAccessToken argument.
        String oAuthTokenSecret = b.getString("expires_in");
        // If the token, the helper or its client is missing, the broadcast is ignored and no
        // request starts.
        if (oAuthToken != null && this.activity.qqAuthHelper != null && this.activity.qqAuthHelper.getClient() != null)
        {
            this.activity.qqAuthHelper.getClient().setAccessToken(oAuthToken, oAuthTokenSecret);
            this.activity.qqAuthHelper.saveAccessToken(oAuthToken);
            // The token is set and saved before this request is issued. The response goes to
            // LoginActivity's OpenIdRequestListener.
            this.activity.qqAuthHelper.getClient().requestAsync("oauth2.0/m_me", null, "GET", this.activity.new OpenIdRequestListener(), null);
        }
    }
}
