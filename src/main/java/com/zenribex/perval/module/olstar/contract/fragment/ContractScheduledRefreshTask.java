/*
 * Job for ContractFragment: when a user id text is present it fetches total income through
 * TjrCptApi, has the fragment parse the result, and posts ContractFragmentRefreshRunnable to the
 * handler to run updateTotalArea. Any exception ends the fetch with nothing logged or posted.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.text.TextUtils;
import android.util.Log;

import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.TjrBaseApi;

class ContractScheduledRefreshTask implements Runnable {
    final ContractFragment fragment;

    ContractScheduledRefreshTask(ContractFragment contractFragment) {
        fragment = contractFragment;
    }

    @Override
    public void run() {
        try {
            if (!TextUtils.isEmpty(fragment.getUserIdText())) {
                String result = TjrCptApi.getInstance().getTolIncome(fragment.getUserIdText());
                Log.d("result", "scheduledTask  result" + result);
                // 解析数据,刷新界面
                fragment.parseContractData(result);
                fragment.handler.post(new ContractFragmentRefreshRunnable(this));
            }
        } catch (Exception e) {
        }

        // Outside debug mode, cancelTask is called on refreshTimer after every run.
        if (!TjrBaseApi.isDebug) {
            fragment.refreshTimer.cancelTask();
        }
    }
}
