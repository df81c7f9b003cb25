/*
 * Runnable that dismisses the progress dialog of the confirm-info activity reached through the
 * callback adapter it holds.
 */
package com.zenribex.perval.module.login;

class CompleteRunnable implements Runnable {
    final ProgressCallbackAdapter  callback ;

    CompleteRunnable(ProgressCallbackAdapter callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        this.callback.activity.dismissProgress();
    }
}
