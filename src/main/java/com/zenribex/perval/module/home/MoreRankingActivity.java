/*
 * Holds two ranking pages in a ViewPager, switched by two tab labels. The tabs' selected state and
 * the pager's current page are set together in onClick, with the first page and first tab selected
 * at start, while page swipes go to MoreRankingPageChangeListener.
 */
package com.zenribex.perval.module.home;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.module.home.fragment.PopRankFragment;
import com.zenribex.perval.module.home.fragment.WorRankFragment;
import com.zenribex.perval.module.mall.adapter.MallFragmentAdapter;

import java.util.ArrayList;

public class MoreRankingActivity extends TJRBaseToolBarSwipeBackActivity implements View.OnClickListener{

	ViewPager viewPager;
	TextView popularRankTab,worthRankTab;
	private ArrayList<Fragment> fragments;
	private MallFragmentAdapter fragmentAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.pulltorefresh_listview;
	}

	@Override
	protected String getToolbarTitle() {
		return "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		popularRankTab = (TextView) this.findViewById(R.id.tv_popularRank);
		worthRankTab = (TextView) this.findViewById(R.id.tv_worthRank);
		popularRankTab.setOnClickListener(this);
		worthRankTab.setOnClickListener(this);
		fragments = new ArrayList<Fragment>();
		fragments.add(new PopRankFragment());
		fragments.add(new WorRankFragment());
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// With only two pages, a limit of 1 keeps the page not on screen alive during switches.
		viewPager.setOffscreenPageLimit(1);
		viewPager.addOnPageChangeListener( new MoreRankingPageChangeListener(this));
		fragmentAdapter  = new MallFragmentAdapter(getSupportFragmentManager(),fragments);
		viewPager.setAdapter(fragmentAdapter);
		// Starts on page 0 with no animation, to match the popular tab being selected below.
		viewPager.setCurrentItem(0,false);
		popularRankTab.setTextColor(Color.WHITE);
		popularRankTab.setSelected(true);
		worthRankTab.setSelected(false);
	}

	@Override
	public void onClick(View page) {
		// Each tab sets both tabs' selected flags and moves the pager without smooth scrolling, so
		// the tab that was clicked is the only one selected. Clicks with other ids are ignored.
		switch (page.getId()){
			case R.id.tv_popularRank:
				popularRankTab.setSelected(true);
				worthRankTab.setSelected(false);
				viewPager.setCurrentItem(0, false);
				break;
			case R.id.tv_worthRank:
				worthRankTab.setSelected(true);
				popularRankTab.setSelected(false);
				viewPager.setCurrentItem(1, false);
				break;
		}
	}
}
