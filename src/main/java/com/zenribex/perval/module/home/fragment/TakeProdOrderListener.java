/*
 * Receives take-product clicks from TakeProdAdapter. It stores the clicked order on the fragment
 * and shows a confirmation dialog whose confirm step acts on that order.
 */
package com.zenribex.perval.module.home.fragment;

import com.zenribex.perval.module.home.adapter.TakeProdAdapter;
import com.zenribex.perval.module.home.model.OrderInfo;

class TakeProdOrderListener implements TakeProdAdapter.TakeProdActionListener {
    final TakeProdListFragment fragment;

    TakeProdOrderListener(TakeProdListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTakeProdClick(OrderInfo info) {
        if (info != null) {
            // The order is stored before show, so CancelOrderDialog2.onConfirm hands this order to
            // loadDetail.
            fragment.takeProdItem = info;
            // The dialog is built and labelled only once and then reused. Later clicks only update
            // takeProdItem and show it again.
            if(fragment.footLoader==null){
            	fragment.footLoader = new CancelOrderDialog2(this, fragment.getContext());
				fragment.footLoader.setTitleText("订单");
	    		fragment.footLoader.setContentText("确定撤销?");
	    		fragment.footLoader.setCancelText("否");
	    		fragment.footLoader.setConfirmText("是");
            }
            fragment.footLoader.show();
        }
    }
}
