/*
 * Keyboard listener for the login screen that hides the logo and root layout while the soft
 * keyboard is shown and shows both again when it closes.
 */
package com.zenribex.perval.module.login;

import android.view.View;

import com.gyf.barlibrary.OnKeyboardListener;

class KeyboardVisibilityListener implements OnKeyboardListener {
    final LoginActivity  activity ;

    KeyboardVisibilityListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardChange(boolean keyboardShown, int keyboardHeight) {
        // GONE, unlike INVISIBLE, also takes the views out of layout; keyboardHeight is not used.
        if(keyboardShown) {
            this.activity.logoView.setVisibility(View.GONE);
            this.activity.rootLayout.setVisibility(View.GONE);
        } else {
            this.activity.logoView.setVisibility(View.VISIBLE);
            this.activity.rootLayout.setVisibility(View.VISIBLE);
        }

    }
}
