/*
 * Finishes the crop activity when clicked, without calling confirmCrop.
 */
package com.zenribex.perval.module.myhome;

import android.view.View;
import android.view.View.OnClickListener;

class MyHomeCropCancelListener implements OnClickListener {

	final MyHomeCropActivity activity;
	
	MyHomeCropCancelListener(MyHomeCropActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
