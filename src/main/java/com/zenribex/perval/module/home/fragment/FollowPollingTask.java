/*
 * Polling step for the follow list: it fetches real-time data for the fragment's codes, lets the
 * fragment apply it through updatePrices, and posts the fragment's refreshRunnable only when that
 * call reports a change.
 */
package com.zenribex.perval.module.home.fragment;

import android.util.Log;

import com.lorvario.http.tjrcpt.PervalHttpSocket;
import com.lorvario.http.util.TaskUtil;
import com.zenribex.perval.MainApplication;

class FollowPollingTask implements Runnable {
  private final FollowFragment fragment;

  FollowPollingTask(FollowFragment followFragment) {
    this.fragment = followFragment;
  }

  @Override public void run() {
    try {
      TaskUtil.log(Log.VERBOSE, "FollowFragment--->            scheduledTask     MainApplication.isRun = "+MainApplication.isRun);
      // stopPolling runs when MainApplication.isRun is false, and this run still goes on to fetch
      // and apply prices.
      if (!MainApplication.isRun) {
        fragment.stopPolling();
      }
      String result =  PervalHttpSocket.getInstance().getRealLimit(fragment.codes.toString());
      boolean isPricesChanged = fragment.updatePrices(result);
      if (isPricesChanged) {
        fragment.handler.post(fragment.refreshRunnable);
      }
    } catch (Exception e) {
      // Errors are printed and dropped, and nothing is posted for that run.
      e.printStackTrace();
    }
  }
}
