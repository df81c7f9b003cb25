package com.zenribex.perval.common.base;

import android.support.v7.app.AppCompatActivity;

import com.zenribex.perval.MainApplication;
import com.zenribex.perval.mvp.PresenterManager;

/**
 * What every screen stands on: an AppCompat activity that reaches the app.
 */
public class BaseBarActivity extends AppCompatActivity {

	private PresenterManager presenterManager;

	public MainApplication getApp() {
		return (MainApplication) getApplication();
	}

	/** The screen's presenters, made the first time they are asked for. */
	public PresenterManager getPresenterManager() {
		if (presenterManager == null) {
			presenterManager = new PresenterManager();
		}
		return presenterManager;
	}
}
