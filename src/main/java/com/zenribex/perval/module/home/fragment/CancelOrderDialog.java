/*
 * Yes/no dialog for the exchange card list: confirming loads card detail for the fragment's user
 * id and its selectedCard, and cancelling dismisses the fragment's loadingView.
 */
package com.zenribex.perval.module.home.fragment;

import android.content.Context;

import com.lorvario.http.widget.dialog.base.BaseDialog;

 class CancelOrderDialog extends BaseDialog {

    private final ExchangeCardSelectListener listener;


    CancelOrderDialog(ExchangeCardSelectListener exchangeCardSelectListener, Context context) {
        super(context);

        this.listener = exchangeCardSelectListener;
    }

    @Override
    public void onConfirm() {
        // selectedCard is the card that ExchangeCardSelectListener stored just before showing this
        // dialog.
        listener.fragment.loadCardDetail(listener.fragment.getUserIdText(), listener.fragment.selectedCard);
    }

    @Override
    public void onCancel() {

        listener.fragment.loadingView.dismiss();
    }
}
