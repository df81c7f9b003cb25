/*
 * Countdown for the login screen's get-code button: each tick shows the whole seconds left, and on
 * finish the button is enabled again with the get-code label.
 */
package com.zenribex.perval.module.login;

import android.os.CountDownTimer;

class LoginCountdownTimer extends CountDownTimer {
    final LoginActivity.GetCodeTask  timerOwner ;

    LoginCountdownTimer(LoginActivity.GetCodeTask task, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.timerOwner = task;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 59,500 ms left shows 59 seconds, and the last tick before
        // finish can show 0.
        this.timerOwner.activity.getCodeButton.setText("剩余" + millisUntilFinished/1000L + "秒");
    }

    @Override
    public void onFinish() {
        this.timerOwner.activity.getCodeButton.setEnabled(true);
        this.timerOwner.activity.getCodeButton.setText("获取验证码");
    }
}
