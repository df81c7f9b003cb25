package com.zenribex.perval.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RadioGroup;

import com.zenribex.perval.R;
import com.zenribex.perval.util.ToastUtil;
import com.zenribex.perval.common.base.TJRBaseToolBarActivity;
import com.zenribex.perval.module.home.fragment.ShopFragment;
import com.zenribex.perval.module.home.fragment.AccountFrament;
import com.zenribex.perval.module.login.LoginActivity;
import com.zenribex.perval.subpush.netty.NettyClient;
import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.zenribex.perval.module.home.fragment.RedCardFragment;
import com.zenribex.perval.module.home.fragment.CommunityFragment;
import com.zenribex.perval.module.olstar.contract.fragment.ContractFragment;
import com.lorvario.http.util.TaskUtil;

/**
 * The main screen: a page for each bottom tab (cards, community, contract, shop, account).
 * Back twice within two seconds leaves the app. Opened with no one signed in, it asks the user to
 * log in (loginDialog). Each time it shows, it asks the push server for what it kept for the user
 * (PushSyncTask).
 */
public class HomeActivity extends TJRBaseToolBarActivity implements RadioGroup.OnCheckedChangeListener {

	private static final int[] TAB_IDS = {R.id.rbCard, R.id.rbCommunity, R.id.rbContract, R.id.rbShop, R.id.rbAccount};

	/** Set by the first Back; HomeFlagResetTask clears it two seconds later. */
	boolean flagPending;

	/** The prompt to log in; its buttons dismiss it. */
	BaseDialog loginDialog;
	/**
	 * The tabs' way to the home screen's share: a tab asks for the app's share, or hands over what
	 * to share.
	 */
	public HomeTabInfo tabInfo = new HomeShareListener(this);

	/** The app's share, fetched once (ShareInfoFetchTask), and what a tab handed over. */
	String shareTitle, shareDesc, shareImage, shareUrl;
	String pendingTitle, pendingDesc, pendingImage;

	/** The push connection, fetched by PushSyncTask. */
	NettyClient pushClient;

	/** The card of the contract tab's page, once its product is loaded. */
	public String currentProductCode;

	private final Handler handler = new Handler();
	private final Fragment[] tabs = new Fragment[TAB_IDS.length];
	private int currentTab = -1;

	@Override
	protected int getLayoutId() {
		return R.layout.home_activity;
	}

	@Override
	protected String getToolbarTitle() {
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RadioGroup tabBar = (RadioGroup) findViewById(R.id.rgTabs);
		tabBar.setOnCheckedChangeListener(this);
		if (savedInstanceState != null) {
			android.support.v4.app.FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
			for (int i = 0; i < tabs.length; i++) {
				tabs[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
				if (tabs[i] != null) {
					restored.hide(tabs[i]);
					tabs[i].setUserVisibleHint(false);
				}
			}
			restored.commitAllowingStateLoss();
		}
		tabBar.check(TAB_IDS[0]);
		if (!LoginActivity.isLoggedIn(this)) {
			loginDialog = new HomeLoginPromptDialog(this, this);
			loginDialog.setTitleText(getString(R.string.home_login_title));
			loginDialog.setContentText(getString(R.string.home_login_message));
			loginDialog.show();
		}
		// what the server announces at start: a new version or a notice
		getApp().loadPlacard(this, getUserId2());
	}

	@Override
	protected void onResume() {
		super.onResume();
		handler.post(new PushSyncTask(this));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (TAB_IDS[i] == checkedId) {
				showTab(i);
			}
		}
	}

	/**
	 * The page of tab index, made the first time it is shown; null while its screen isn't in the
	 * app.
	 */
	protected Fragment newTab(int index) {
		switch (index) {
			case 0:
				return RedCardFragment.newInstance();
			case 1:
				return CommunityFragment.newInstance(tabInfo);
			case 2:
				return new ContractFragment();
			case 3:
				return ShopFragment.newInstance();
			case 4:
				return AccountFrament.newInstance();
			default:
				return null;
		}
	}

	private void showTab(int index) {
		if (index == currentTab) {
			return;
		}
		android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (currentTab >= 0 && tabs[currentTab] != null) {
			transaction.hide(tabs[currentTab]);
			tabs[currentTab].setUserVisibleHint(false);
		}
		if (tabs[index] == null) {
			tabs[index] = newTab(index);
			if (tabs[index] != null) {
				transaction.add(R.id.flContent, tabs[index], "tab" + index);
			}
		} else {
			transaction.show(tabs[index]);
		}
		transaction.commitAllowingStateLoss();
		getSupportFragmentManager().executePendingTransactions();
		// The tabs load and animate while visible, as pages of a pager would: told once added and
		// laid out (a tab's own pager has made its pages by then).
		if (tabs[index] != null) {
			tellShown(tabs[index]);
		}
		currentTab = index;
	}

	private void tellShown(final Fragment tab) {
		final View view = tab.getView();
		if (view == null || ViewCompat.isLaidOut(view)) {
			tab.setUserVisibleHint(true);
			return;
		}
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				tab.setUserVisibleHint(true);
			}
		});
	}

	@Override
	public void onBackPressed() {
		if (flagPending) {
			super.onBackPressed();
		} else {
			flagPending = true;
			TaskUtil.showToast("再按一次退出", this);
			handler.postDelayed(new HomeFlagResetTask(this), 2000);
		}
	}

	/**
	 * The share chooser's answer to the app's share (1110): the app's page goes to a WeChat chat
	 * (type 0) or the timeline (type 1), with its picture once fetched, else the app's logo.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1110 && resultCode == 1929 && data != null) {
			int type = data.getIntExtra("type", -1);
			if (type == 0 || type == 1) {
				ToastUtil.shareWebPage(this, type == 1, shareUrl, shareTitle, shareDesc, shareImage);
			}
		}
	}

	/**
	 * What the tabs ask of the home screen; held by tabInfo.
	 */
	public interface HomeTabInfo {
		void onShareRequested();

		void onShareDataReceived(String title, String desc, String image);
	}
}
