/*
 * Checks the evaluation form when submit is tapped. It only asks the activity to submit once a
 * star rating and a non-blank comment are both present.
 */
package com.zenribex.perval.module.chat;

import android.text.TextUtils;
import android.view.View;

import com.lorvario.http.util.TaskUtil;

class SubmitClickListener implements View.OnClickListener{
  final SendEvlActivity activity;

  SubmitClickListener(SendEvlActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    // A zero rating means no stars were chosen, so the user is asked to rate first.
    if (activity.ratingBar.getRating() == 0) {
      TaskUtil.showToast("请对我们进行评分", activity);
      return;
    }

    String s = activity.etEdit.getText().toString().trim();
    if (TextUtils.isEmpty(s)) {
      TaskUtil.showToast("请写下你的意见或者建议", activity);
    } else {
      // The float rating is truncated to whole stars, for example 4.5 sends 4.
      activity.submitEvaluation((int) activity.ratingBar.getRating(), s);
    }
  }
}
