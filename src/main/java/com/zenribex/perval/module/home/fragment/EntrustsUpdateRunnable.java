/*
 * Carries a parsed entrust list from EntrustsRefreshRunnable to fragment.handler. When it runs, it
 * replaces the entrusts adapter's list with that result.
 */
package com.zenribex.perval.module.home.fragment;

import com.lorvario.http.json.DataList;
import com.zenribex.perval.module.activitymoney.entity.TicketDialog;

class EntrustsUpdateRunnable implements Runnable {
    final EntrustsRefreshRunnable outer;
    final DataList<TicketDialog> result;

    EntrustsUpdateRunnable(EntrustsRefreshRunnable outer, DataList<TicketDialog> result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void run() {
		outer.fragment.entrustsAdapter.setList(result);
    }
}
