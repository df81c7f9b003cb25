/*
 * Key listener that hides the soft keyboard, using the window token of the activity's name field,
 * when Enter or the D-pad center key is released.
 */
package com.zenribex.perval.module.login;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardOnEnterListener implements View.OnKeyListener {
    final LoginConfirmAllInfoActivity  activity ;

    HideKeyboardOnEnterListener(LoginConfirmAllInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Acts on ACTION_UP, so the keyboard is hidden once per press, after the key is let go.
        if((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) && event.getAction() == KeyEvent.ACTION_UP) {
            try {
                // "input_method" is the system service name that returns the InputMethodManager;
                // any failure in the lookup or the hide call is swallowed.
                InputMethodManager imm = (InputMethodManager)this.activity.getSystemService("input_method");
                imm.hideSoftInputFromWindow(this.activity.nameEdit.getWindowToken(), 0);
            } catch (Exception e) {
            }
        }

        // Returns false so the key still reaches the view.
        return false;
    }
}
