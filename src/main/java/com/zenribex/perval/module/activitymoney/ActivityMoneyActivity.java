package com.zenribex.perval.module.activitymoney;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.lorvario.social.wxapi.WxShareHelper;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.module.home.fragment.ActivityMoneyFragment;

/**
 * The activity money screen (opened from the account tab): ActivityMoneyFragment with its bonus,
 * tickets, entrusts and tasks. The title bar's text opens the activity's introduction. An invite from the task list is shared to
 * WeChat through the share chooser (request 291).
 */
public class ActivityMoneyActivity extends TJRBaseToolBarSwipeBackActivity {

	final String fragmentTag = "activity_money";

	String shareTitle;
	String shareContent;
	String shareUrl;

	private WxShareHelper shareHelper;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_money_activity;
	}

	@Override
	protected String getToolbarTitle() {
		return getString(R.string.activity_money_title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViewById(R.id.tvMenu).setOnClickListener(new FragmentRefreshClickListener(this));
		if (getSupportFragmentManager().findFragmentByTag(fragmentTag) == null) {
			ActivityMoneyFragment fragment = ActivityMoneyFragment.newInstance(new ShareCallback(this));
			getSupportFragmentManager().beginTransaction().add(R.id.flContent, fragment, fragmentTag).commit();
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 291 && resultCode == 1929 && data != null) {
			int type = data.getIntExtra("type", -1);
			if (type == 0 || type == 1) {
				if (shareHelper == null) {
					shareHelper = new WxShareHelper(this);
				}
				shareHelper.setTimeline(type == 1);
				shareHelper.shareWebPage(shareUrl, shareTitle, shareContent,
						BitmapFactory.decodeResource(getResources(), R.mipmap.ic_applogo));
			}
		}
	}
}
