/*
 * Reacts to a choice in the sex spinner by colouring the shown item white. It saves the profile
 * when the chosen position differs from the user's stored sex.
 */
package com.zenribex.perval.module.myhome;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.TextView;

class SexSpinnerSelectedListener implements OnItemSelectedListener {

	final MyHomeInfoActivity activity;
	
	SexSpinnerSelectedListener(MyHomeInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
		((TextView) view).setTextColor(Color.WHITE);
		// The stored sex is parsed as an integer and compared with the position. For example, a
		// stored "1" with position 1 skips the update, while position 0 triggers it.
		if (position != Integer.valueOf(activity.user.getSex())) {
			activity.updateUserInfo();
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
