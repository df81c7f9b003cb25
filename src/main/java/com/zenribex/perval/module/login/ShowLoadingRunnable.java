package com.zenribex.perval.module.login;

import com.zenribex.perval.R;

class ShowLoadingRunnable implements Runnable {
    final ProgressCallbackAdapter  callback ;

    ShowLoadingRunnable(ProgressCallbackAdapter callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Shows the progress dialog with the loading text from resources.
        this.callback.activity.showProgress(this.callback.activity.getResources().getString(R.string.load_desc_loading));
    }
}
