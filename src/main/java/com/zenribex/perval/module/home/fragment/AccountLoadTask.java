/*
 * Background job that, when the account fragment reports positions, fetches the account home data
 * for the fragment's user id and passes the raw response to the fragment for parsing.
 */
package com.zenribex.perval.module.home.fragment;

import android.util.Log;

import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.TaskUtil;

class AccountLoadTask implements Runnable {

  final AccountFrament fragment;

  AccountLoadTask(AccountFrament accountFrament) {
    this.fragment = accountFrament;
  }

  @Override
  public void run() {
    try {
      if (fragment.hasPositions()) {
        String result = TjrCptApi.getInstance().getAccountHome(fragment.getUserIdText());
               Log.d("result", "account result=="+result);
        fragment.parseAccountResponse(result);
      }

      // A DelayedRefreshRunnable is posted here and again from the catch block, so a failed fetch
      // still queues one.
      fragment.handler.post(new DelayedRefreshRunnable(this));

    } catch (Exception e) {
      TaskUtil.log(Log.VERBOSE, "Exception is " + e.getMessage());
      fragment.handler.post(new DelayedRefreshRunnable(this));
    }
  }
}
