package com.zenribex.perval.common.base;

import android.support.v7.app.AppCompatActivity;

import com.zenribex.perval.MainApplication;

/**
 * What every screen stands on: an AppCompat activity that reaches the app.
 */
public class BaseBarActivity extends AppCompatActivity {

	public MainApplication getApp() {
		return (MainApplication) getApplication();
	}
}
