/*
 * Request callback that shows a loading dialog when a request starts and dismisses it when a
 * result arrives; both steps are posted to the activity's static mainHandler.
 */
package com.zenribex.perval.module.login;

import com.zenribex.perval.common.callback.RequestCallback;

class ProgressCallbackAdapter implements RequestCallback {
    final LoginConfirmAllInfoActivity  activity ;

    ProgressCallbackAdapter(LoginConfirmAllInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        LoginConfirmAllInfoActivity.mainHandler.post(new ShowLoadingRunnable(this));
    }

    @Override
    public void onResult(Object result) {
        // The result value is ignored; the callback only dismisses the dialog.
        LoginConfirmAllInfoActivity.mainHandler.post(new CompleteRunnable(this));
    }
}
