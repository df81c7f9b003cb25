/*
 * Keeps a quantity and a total in step as the watched text changes. Each change parses
 * fragment.userPhone's text into payCard, using 0 when it is empty, and writes payCard times
 * currentCard followed by "张" into userName. After a change, a value above maxQuantity is clamped:
 * a toast appears, and both payCard and the field are reset to maxQuantity.
 */
package com.zenribex.perval.module.mall.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.lorvario.http.util.TaskUtil;

class QuantityWatcher implements TextWatcher {
    private final MallTradeDialogFragment fragment;

    QuantityWatcher(MallTradeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(fragment.userPhone.getText().toString())) {
            // For example, text "4" with currentCard 3 shows "12张". Integer.parseInt throws
            // NumberFormatException for text that is not a whole int.
            fragment.payCard = Integer.parseInt(fragment.userPhone.getText().toString());
            fragment.userName.setText(String.valueOf(fragment.payCard * fragment.currentCard) + "张");
        }else{
            fragment.payCard = 0;
            fragment.userName.setText(String.valueOf(fragment.payCard * fragment.currentCard) + "张");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(fragment.userPhone.getText().toString()) && Integer.parseInt(fragment.userPhone.getText().toString()) > fragment.maxQuantity) {
            TaskUtil.showToast("最大购买数量为" + fragment.maxQuantity, fragment.getActivity());
            fragment.payCard = fragment.maxQuantity;
            // Setting the text runs this watcher again; the new text equals maxQuantity, so the
            // clamp does not fire a second time.
            fragment.userPhone.setText(String.valueOf(fragment.maxQuantity));

            fragment.userName.setText(String.valueOf(fragment.payCard * fragment.currentCard) + "张");
        }
    }
}
