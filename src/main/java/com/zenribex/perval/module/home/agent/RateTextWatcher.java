package com.zenribex.perval.module.home.agent;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Keeps the create form's commissionRate at the percentage typed in its rate field (0 when the
 * field is empty), so the plus and minus buttons and the submit check see what the field shows.
 */
class RateTextWatcher implements TextWatcher {
    final AgentCreateActivity activity;

    RateTextWatcher(AgentCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.commissionRate = TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s.toString());
    }
}
