package com.zenribex.perval.module.home.fragment;

class DelayedRefreshRunnable implements Runnable {
    final AccountLoadTask outer;

    DelayedRefreshRunnable(AccountLoadTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Updates the account view of the fragment held by the enclosing AccountLoadTask, while
        // the fragment is still attached.
        if (outer.fragment.isAdded()) {
            outer.fragment.updateAccountView();
        }
    }
}
