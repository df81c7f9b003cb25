package com.zenribex.perval.module.myhome;

import android.os.Bundle;
import android.widget.TextView;

import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;

/**
 * Advertising and cooperation: the address to write to, and a button that opens a mail app on it.
 */
public class AdvertAndCooperateActivity extends TJRBaseToolBarSwipeBackActivity {

	/** Holds the mail address as a mailto: link. */
	TextView emailView;

	@Override
	protected int getLayoutId() {
		return R.layout.myhome_advert_activity;
	}

	@Override
	protected String getToolbarTitle() {
		return getString(R.string.myhome_advert_title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		emailView = (TextView) findViewById(R.id.tvEmail);
		findViewById(R.id.btnSendEmail).setOnClickListener(new SendEmailClickListener(this));
	}
}
