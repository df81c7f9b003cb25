/*
 * Runnable wrapper that calls fillUserInfo on the held confirm-info activity when it runs.
 */
package com.zenribex.perval.module.login;

class InfoConfirmRunnable implements Runnable {
    final LoginConfirmAllInfoActivity  activity ;

    InfoConfirmRunnable(LoginConfirmAllInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.fillUserInfo();
    }
}
