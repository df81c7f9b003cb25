/*
 * Key listener that submits the login on the held login activity when Enter is pressed.
 */
package com.zenribex.perval.module.login;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener {
    final LoginActivity  activity ;

    EnterKeyListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Checking ACTION_DOWN limits submission to once per press, since a single key press also
        // delivers an ACTION_UP event.
        if(KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            this.activity.submitLogin();
        }

        // Returning false leaves the event unconsumed, so the view still handles the key as usual.
        return false;
    }
}
