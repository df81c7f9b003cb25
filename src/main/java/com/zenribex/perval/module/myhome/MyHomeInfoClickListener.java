/*
 * Routes a click on any view it is attached to into the profile activity's chooseAvatar, whichever
 * view was tapped.
 */
package com.zenribex.perval.module.myhome;

import android.view.View;

class MyHomeInfoClickListener implements View.OnClickListener {

	final MyHomeInfoActivity activity;
	
	MyHomeInfoClickListener(MyHomeInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.chooseAvatar();
	}

}
