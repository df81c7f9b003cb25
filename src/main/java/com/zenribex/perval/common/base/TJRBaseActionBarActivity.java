/*
 * Base activity that sets up the support action bar with an up arrow and custom view, and creates
 * an ApiResponseParser for subclasses. It reports resume and pause to Analytics. It keeps at most
 * one cancelable loading dialog: showProgress creates it only when none exists and the activity is
 * not finishing. dismissProgress and onCancel drop the reference so a later showProgress can
 * create a new one, and onDestroy dismisses any dialog still showing.
 */
package com.zenribex.perval.common.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.lorvario.http.util.LoadingDialog;
import com.lorvario.social.Analytics;
import com.lorvario.http.util.TaskUtil;
import com.zenribex.perval.common.model.parser.ApiResponseParser;

public class TJRBaseActionBarActivity extends BaseBarActivity implements
        DialogInterface.OnCancelListener {

	protected ActionBar actionBar;
	
	protected ApiResponseParser responseParser;
	
	private volatile LoadingDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		TaskUtil.log(
				2,
				"activity name is =========== "
						+ this.getClass().getName());
		super.onCreate(savedInstanceState);
		// Requires a theme that provides an action bar, since the calls below dereference the
		// result.
		actionBar = getSupportActionBar();
		// 去除actionBar的阴影
		actionBar.setElevation(0);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowCustomEnabled(true);
		setSupportProgressBarIndeterminateVisibility(false);
		responseParser = new ApiResponseParser();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		Analytics.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Analytics.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dismissProgress();
	}

	/**
	 * The up arrow behaves like the back key.
	 */
	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

	public void showProgress() {
		showProgress("");
	}

	public void showProgress(CharSequence message) {
		if (!isFinishing() && progressDialog == null) {
			// This activity is passed as the cancel listener, so cancelling the dialog reaches
			// onCancel.
			progressDialog = LoadingDialog.show(this, message, true, true, this);
		}
	}
	
	public void dismissProgress() {
		// If the dialog exists but is not showing, the reference is kept and showProgress will not
		// create another.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}


	@Override
	public void onCancel(DialogInterface dialog) {
		if (!isFinishing() && progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
		
}
