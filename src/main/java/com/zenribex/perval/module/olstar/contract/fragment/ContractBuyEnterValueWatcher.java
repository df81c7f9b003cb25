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
            // Empty text leaves priceHint at its previous value.
            if (!TextUtils.isEmpty(dialog.priceEdit.getText())) {
                // A lone "." would fail Double.parseDouble, so it maps to 1.0 instead.
                if (dialog.priceEdit.getText().toString().equals(".")) {
                    dialog.priceHint = 1.0d;
                } else {
                    dialog.priceHint = Double.parseDouble(dialog.priceEdit.getText().toString());
                }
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
