/*
 * Text-length callback that holds the confirm-info activity but ignores every length change it is
 * given.
 */
package com.zenribex.perval.module.login;

import com.lorvario.social.util.TextLengthWatcher;

class EmptySocialCallback implements TextLengthWatcher.Callback {
    final LoginConfirmAllInfoActivity  activity ;

    EmptySocialCallback(LoginConfirmAllInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLengthChanged(int length) {
    }
}
