/*
 * Updates the evaluation screen's caption text to match the star rating the user picks.
 */
package com.zenribex.perval.module.chat;

import android.widget.RatingBar;

class RatingChangeListener implements RatingBar.OnRatingBarChangeListener{
  final SendEvlActivity activity;

  final String[] ratingTexts;

  RatingChangeListener(SendEvlActivity activity, String[] ratingTexts) {
    this.activity = activity;
    this.ratingTexts = ratingTexts;
  }

  @Override
  public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
    if (rating == 0) {
      activity.tvEvlText.setText("");
    } else {
      // The rating is truncated and used as a 1-based index: 3.0 gives ratingTexts[2], and 2.5
      // gives ratingTexts[1].
      activity.tvEvlText.setText(ratingTexts[(int) rating - 1]);
    }
  }
}
