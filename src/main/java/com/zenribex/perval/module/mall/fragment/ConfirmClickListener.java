/*
 * Guards bid submission. Without both an address text and an address id it only shows a toast;
 * otherwise it disables the confirm button and asks the fragment to start its pay task.
 */
package com.zenribex.perval.module.mall.fragment;

import android.view.View;

import com.lorvario.http.util.TaskUtil;

class ConfirmClickListener implements View.OnClickListener {

    private final MallTradeDialogFragment4Auction fragment;

    ConfirmClickListener(MallTradeDialogFragment4Auction fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {


        if (fragment.userAddress == null || fragment.addressId == null) { //判断是否选择收货地址
            TaskUtil.showToast("请选择收货地址", fragment.getActivity());
        } else { //禁用按钮并提交订单


            fragment.confirmPayView.setEnabled(false);
            // submitPay hands this callback to PayTask, whose handlePayResult enables the button
            // again once the request finishes.
            if (fragment.resultCallback != null) {
                fragment.submitPay(fragment.resultCallback);
            }
        }
    }
}
