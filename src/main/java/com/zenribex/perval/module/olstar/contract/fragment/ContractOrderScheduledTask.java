/*
 * Quote job for the order fragment: for a product with a code it fetches real-time text through
 * PervalHttpSocket, has the fragment parse it into quote, and feeds that quote to the minute
 * chart. It then posts ContractOrderRefreshRunnable to uiHandler even when the text was empty,
 * reusing any earlier quote. Exceptions are logged and end the fetch.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.text.TextUtils;
import android.util.Log;

import com.lorvario.http.tjrcpt.PervalHttpSocket;
import com.lorvario.http.TjrBaseApi;

class ContractOrderScheduledTask implements Runnable {
    final ContractOrderFragment fragment;

    ContractOrderScheduledTask(ContractOrderFragment contractOrderFragment) {
        fragment = contractOrderFragment;
    }

    @Override
    public void run() {
        try {

            if (fragment.product != null
                    && !TextUtils.isEmpty(fragment.product.prodCode)) {
                String procText = PervalHttpSocket.getInstance().getRealDataDefault(fragment.product.prodCode);
                Log.d("ContractOrderFragment", "scheduledTask procText is " + procText);
                if (!TextUtils.isEmpty(procText)) {
                    fragment.parseQuote(procText);
                    fragment.minuteChart.updateQuote(fragment.quote);
                }
                // 解析数据,刷新界面
                fragment.uiHandler.post(new ContractOrderRefreshRunnable(this));
            }
        } catch (Exception e) {
            Log.e("ContractOrderFragment", "scheduledTask quote fetch error", e);
        }

        // Outside debug mode, cancelTask is called on refreshScheduler at the end of every run,
        // whether or not the fetch succeeded.
        if (!TjrBaseApi.isDebug) {
            fragment.refreshScheduler.cancelTask();
        }
    }
}
