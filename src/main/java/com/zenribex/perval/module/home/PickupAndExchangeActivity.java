/*
 * Hosts two order lists in a two-page ViewPager with a tab view for each, and keeps tabs and pages
 * in step both ways. A tab click moves the pager, and every page change, swiped or clicked, marks
 * the matching tab selected through selectTab.
 */
package com.zenribex.perval.module.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.module.home.fragment.ExchangeCardListFragment;
import com.zenribex.perval.module.home.fragment.TakeProdListFragment;

/**
 * The user's pick-up orders and exchange orders (the account tab's "提货兑换", after login), a
 * page each: TakeProdListFragment and ExchangeCardListFragment, where a waiting order can be
 * cancelled.
 */
public class PickupAndExchangeActivity extends TJRBaseToolBarSwipeBackActivity implements View.OnClickListener {

	ViewPager viewPager;
	private View pickupTab;
	private View exchangeTab;

	@Override
	protected int getLayoutId() {
		return R.layout.pickup_exchange_activity;
	}

	@Override
	protected String getToolbarTitle() {
		return getString(R.string.pickup_exchange_title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pickupTab = findViewById(R.id.tvPickupTab);
		exchangeTab = findViewById(R.id.tvExchangeTab);
		pickupTab.setOnClickListener(this);
		exchangeTab.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// Page 0 is the pick-up list and any other position the exchange list. The pager
				// adapter asks for a page only when it holds no fragment for that page yet.
				return position == 0 ? TakeProdListFragment.newInstance() : ExchangeCardListFragment.newInstance();
			}

			@Override
			public int getCount() {
				return 2;
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// The pager does not report its first page through onPageSelected, so the first tab is
		// marked here.
		selectTab(0);
	}

	private void selectTab(int position) {
		pickupTab.setSelected(position == 0);
		exchangeTab.setSelected(position == 1);
	}

	@Override
	public void onClick(View v) {
		// Any view other than the pick-up tab leads to page 1.
		viewPager.setCurrentItem(v == pickupTab ? 0 : 1);
	}
}
