/*
 * Keeps the buy dialog's priceHint in step with its price field by reparsing the whole field text
 * on each change, read from priceEdit rather than from the changed range passed in. The before and
 * after callbacks do nothing, so the value is set only in onTextChanged.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

class ContractBuyEnterValueWatcher implements TextWatcher {
        final ContractBuyDialog dialog;

        ContractBuyEnterValueWatcher(ContractBuyDialog buyContractDialog) {
            dialog = buyContractDialog;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text, or a lone "." (which would fail Double.parseDouble), leaves no price (0),
            // which placing the order rejects.
            if (!TextUtils.isEmpty(dialog.priceEdit.getText())) {
                if (dialog.priceEdit.getText().toString().equals(".")) {
                    dialog.priceHint = 0d;
                } else {
                    // For example "12.5" stores 12.5; text that Double.parseDouble cannot read
                    // makes it throw NumberFormatException out of this callback.
                    dialog.priceHint = Double.parseDouble(dialog.priceEdit.getText().toString());
                }
            } else {
                dialog.priceHint = 0d;
            }
            Log.d("154", "enterValue == " + dialog.priceHint);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
