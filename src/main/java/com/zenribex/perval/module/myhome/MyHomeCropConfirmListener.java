/*
 * Forwards a click to the crop activity's confirmCrop; the listener holds no state besides the
 * activity reference.
 */
package com.zenribex.perval.module.myhome;

import android.view.View;
import android.view.View.OnClickListener;

class MyHomeCropConfirmListener implements OnClickListener {

	final MyHomeCropActivity activity;
	
	MyHomeCropConfirmListener(MyHomeCropActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.confirmCrop();
	}

}
