/*
 * Shows the app's version name, read from its own package info through the package manager, under
 * the toolbar title. A tap on the advert row opens the advertising and cooperation screen.
 */
package com.zenribex.perval.module.myhome;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.util.IntentUtil;

/**
 * About the app: its name and version, and the way to advertising and cooperation.
 */
public class AboutActivity extends TJRBaseToolBarSwipeBackActivity {

	@Override
	protected int getLayoutId() {
		return R.layout.myhome_about_activity;
	}

	@Override
	protected String getToolbarTitle() {
		return getString(R.string.myhome_about_title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView versionView = (TextView) findViewById(R.id.tvVersion);
		try {
			// The version name is put into the formatted version string resource. If looking up
			// this app's own package throws NameNotFoundException, the label is set to empty
			// instead.
			versionView.setText(getString(R.string.myhome_about_version,
					getPackageManager().getPackageInfo(getPackageName(), 0).versionName));
		} catch (PackageManager.NameNotFoundException e) {
			versionView.setText("");
		}
		findViewById(R.id.llAdvert).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No extras are passed, so the next screen gets only its class.
				IntentUtil.startActivity(AboutActivity.this, AdvertAndCooperateActivity.class, null);
			}
		});
	}
}
