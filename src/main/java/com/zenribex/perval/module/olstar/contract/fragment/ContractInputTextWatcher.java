/*
 * Keeps the input dialog's lastPrice (type 0) or amount (any other type) equal to the parsed field
 * text and limits what can be typed. afterTextChanged trims the Editable, and each such edit fires
 * the watchers again, so the value is reparsed from the trimmed text.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class ContractInputTextWatcher implements TextWatcher {
    final ContractInputDialogFragment fragment;

    ContractInputTextWatcher(ContractInputDialogFragment contractInputDialogFragment) {
        this.fragment = contractInputDialogFragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (fragment.type == 0) {
            if (!TextUtils.isEmpty(fragment.input.getText())) {
                if (fragment.input.getText().toString().equals(".")) {
                    fragment.lastPrice = 0d;
                } else {
                    fragment.lastPrice = Double.parseDouble(fragment.input.getText().toString());
                }
            } else {
                fragment.lastPrice = 0d;
            }
        } else {
            if (!TextUtils.isEmpty(fragment.input.getText())) {
                // An empty field or a lone "." counts as amount 0; a fractional part is dropped.
                if (fragment.input.getText().toString().equals(".")) {
                    fragment.amount = 0;
                } else {
                    fragment.amount = (int) Double.parseDouble(fragment.input.getText().toString());
                }
            } else {
                fragment.amount = 0;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // drop a leading dot and keep at most two decimal places
        int posDot = s
                .toString()
                .indexOf(".");
        if (posDot == 0) {
            // A leading dot is removed, so ".5" becomes "5" rather than "0.5".
            s.delete(0, 1);
        } else if(posDot > 0){
            // For example "12.345": posDot 2, length 6, 6 - 1 - 2 = 3 digits after the dot, so the
            // character at index 5 is removed, leaving "12.34".
            if (s.length() - 1 - posDot > 2) {
                s.delete(posDot + 3, posDot + 4);
            }
        }
        // Puts the cursor after the last character, so typing continues at the end even after a
        // deletion above.
        fragment.input.setSelection(s.length());
    }
}
