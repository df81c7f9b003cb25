/*
 * Countdown for the registration screen's get-code button, owned by its register-code task: each
 * tick shows the seconds left, and on finish the button is enabled again with the get-code label.
 */
package com.zenribex.perval.module.login;

import android.os.CountDownTimer;

class RegisterCountdownTimer extends CountDownTimer {
    final RegisterActivity.GetRegisterCodeTask  timerOwner ;

    RegisterCountdownTimer(RegisterActivity.GetRegisterCodeTask task, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.timerOwner = task;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // millisUntilFinished/1000 truncates toward zero, so 30,900 ms shows 30 seconds.
        this.timerOwner.activity.getCodeButton.setText("剩余" + millisUntilFinished/1000L + "秒");
    }

    @Override
    public void onFinish() {
        this.timerOwner.activity.getCodeButton.setEnabled(true);
        this.timerOwner.activity.getCodeButton.setText("获取验证码");
    }
}
