/*
 * Hosts four child pages in a ViewPager linked to a TabLayout, with a header above them showing
 * the user's total income and profit rate. Visibility drives loading: the first visible hint with
 * a user id calls loadContractData, later visible hints start the periodic refresh, and hiding or
 * pausing stops it. loadContractData replaces the running ContractDataTask. The task's background
 * half calls TjrCptApi.getTolIncome and then parseContractData, which writes tolIncome,
 * tolProfitRate and showTotalArea. On success its UI-thread half calls updateTotalArea and
 * restarts the timer, so those three fields are written off the main thread and read on it.
 */
package com.zenribex.perval.module.olstar.contract.fragment;

import com.lorvario.http.util.TaskUtil;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.fragment.UserBaseFragment;
import com.zenribex.perval.module.home.fragment.UserBaseImmersionBarFragment;
import com.zenribex.perval.util.DensityUtil;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.util.TaskScheduler;
import com.zenribex.perval.util.ToastUtil;

import org.json.JSONObject;

/**
 * 合约主菜单
 */
public class ContractFragment extends UserBaseImmersionBarFragment {

	private MainApplication app;

	@BindView(R.id.tablayout)
	TabLayout tablayout;
	@BindView(R.id.viewpager)
	ViewPager viewpager;
	@BindView(R.id.llBar)
	LinearLayout llBar;
	@BindView(R.id.tv_position_head_label)
	TextView tv_head_label;                //总额标题
	@BindView(R.id.tv_position_head_value)
	TextView tv_head_value;                //总额数值
	@BindView(R.id.tv_rate)
	TextView tv_rate;                        //总收益率
	@BindView(R.id.ll_total_area)
	LinearLayout ll_total_area;
	@BindView(R.id.llContactHelp)
	LinearLayout llContactHelp;
	/**
	 * Built in onCreateView; getContractCode and setUserVisibleHint get live page fragments from
	 * it through instantiateItem, so getContractCode assumes the view has already been created.
	 */
	ContractPagerAdapter adapter;

	/**
	 * Cleared on the first visible hint, so only that first showing loads directly and later
	 * showings go to startRefreshTimer instead; it is cleared even when no user id is present.
	 */
	boolean firstLoad = true;
	/**
	 * Created lazily by startRefreshTimer, so it stays null until the first start, and
	 * stopRefreshTimer checks for that.
	 */
	TaskScheduler refreshTimer;
	Handler handler = new Handler();
	/**
	 * The latest header request; loadContractData cancels it before starting a replacement.
	 */
	ContractDataTask dataTask;
	/**
	 * Only the value 1 shows the header in updateTotalArea, and any other value hides it; it comes
	 * from the is_show number in the response and is 0 until one arrives.
	 */
	int showTotalArea;
	/**
	 * Total income and rate as last parsed; a field missing from a response keeps its previous
	 * value.
	 */
	double tolIncome;
	double tolProfitRate;
	/**
	 * Scheduled repeatedly by refreshTimer while the tab is shown; this fragment is passed to its
	 * constructor.
	 */
	private Runnable refreshTask = new ContractScheduledRefreshTask(this);

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (MainApplication) getActivity().getApplicationContext();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.contract, null);
		ButterKnife.bind(this, root);
		//总额标题设置
		String text1 = "订单升值总金额(元)";
		SpannableString headLabel = new SpannableString(text1);
		// The label has 10 characters: indexes 0 to 6 are the seven title characters, shown 12dp
		// and black, and 7 to 9 are the three-character unit suffix, shown 10dp and grey. Any edit
		// to text1 must move the split index 7 with it.
		headLabel.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(getActivity(), 12f)), 0, 7, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		headLabel.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(getActivity(), 10f)), 7, headLabel.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		headLabel.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")), 0, 7, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		headLabel.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 7, headLabel.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		tv_head_label.setText(headLabel);
		//默认商品页
		adapter = new ContractPagerAdapter(getChildFragmentManager());
		viewpager.setAdapter(adapter);
		// With 4 pages the limit is 3, so every page stays alive once created, and instantiateItem
		// hands back existing fragments rather than new ones.
		viewpager.setOffscreenPageLimit(adapter.getCount() - 1);
		//绑定两个控件
		tablayout.setupWithViewPager(viewpager);
		viewpager.addOnPageChangeListener(new ContractPageChangeListener(this));
		viewpager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout));
		tablayout.addOnTabSelectedListener(new ContractTabSelectedListener(this));
		llContactHelp.setOnClickListener(new ContractRuleClickListener(this));
		return root;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		immersionBar.titleBar(llBar).statusBarDarkFont(true).keyboardEnable(true).init();
	}

	/**
	 * Fixed four-page adapter; getItem and getPageTitle must keep the same position order, and any
	 * position from 3 up maps to the settlement page.
	 */
	class ContractPagerAdapter extends FragmentPagerAdapter {
		public ContractPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			if (position == 0) {
				return ContractOrderFragment.newInstance();//商品--默认页
			} else if (position == 1) {
				return ContractEntrustFragment.newInstance();//挂单
			} else if (position == 2) {
				return ContractPositionFragment.newInstance();//已订
			} else {
				return ContractSettleFragment.newInstance();//结算
			}
		}

		@Override
		public int getCount() {
			return 4;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			if (position == 0) {
				return "商品";
			} else if (position == 1) {
				return "挂单";
			} else if (position == 2) {
				return "已订";
			} else {
				return "结算";
			}
		}
	}

	/**
	 * Returns getExplainUrl of the page at position 0, or an empty string when that page is not a
	 * ContractOrderFragment; the instanceof test is also false for null.
	 */
	final String getContractCode() {
		String contractCode = "";
		Object fragment = adapter.instantiateItem(viewpager, 0);
		if (fragment != null && fragment instanceof ContractOrderFragment) {
			contractCode = ((ContractOrderFragment) fragment).getExplainUrl();
		}
		return contractCode;
	}

	/**
	 * This can arrive before onCreateView, while viewpager is still null, which is why the
	 * forwarding step at the end is guarded.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			Log.d("ContractFragment", "setUserVisibleHint==" + isVisibleToUser);
			// First showing: fetch now, and onDataLoaded starts the timer after a successful
			// parse. Without a user id nothing loads, and later showings reach startRefreshTimer,
			// which checks for a user id again.
			if (firstLoad) {
				firstLoad = false;
				if (!TextUtils.isEmpty(getUserIdText()))
					loadContractData();
			} else {
				startRefreshTimer();
			}
		} else {
			stopRefreshTimer();
		}
		// 将可见状态传递给viewPager里当前的子Fragment
		if (viewpager != null) {
			// Forwards the hint only to the page currently selected; other pages keep their last
			// hint.
			Object fragment = adapter.instantiateItem(viewpager, viewpager.getCurrentItem());
			if (fragment instanceof UserBaseFragment)
				((UserBaseFragment) fragment).setUserVisibleHint(isVisibleToUser);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads only when this tab is the visible one. Without a user id the totals are reset
		// and the header is hidden, so earlier figures are not left on screen.
		if (getUserVisibleHint()) {
			if (!TextUtils.isEmpty(getUserIdText())) {
				loadContractData();
			} else {
				showTotalArea = 1;
				tolIncome = 0.0;
				tolProfitRate = 0.0;
				ll_total_area.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The timer comes back only through a later visible hint or a successful load.
		stopRefreshTimer();
	}

	//启动合约初始化数据刷新任务
	private void startRefreshTimer() {
		// Polling needs a user id. The current schedule is cancelled before refreshTask is
		// scheduled again with the application context.
		if (!TextUtils.isEmpty(getUserIdText())) {
			if (refreshTimer == null)
				refreshTimer = new TaskScheduler();
			stopRefreshTimer();
			refreshTimer.scheduleAlwaysByConfigNow(refreshTask, getActivity().getApplicationContext());
		}
	}

	//终止合约初始化数据刷新任务
	private void stopRefreshTimer() {
		if (refreshTimer != null) {
			refreshTimer.cancelTask();
		}
	}

	/**
	 * Does nothing when the fragment is detached or no view holds focus, since both are needed to
	 * get the window token.
	 */
	final void hideKeyboard() {
		if (getActivity() != null && getActivity().getCurrentFocus() != null) {
			((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
		}
	}

	//获取合约总收益
	private void loadContractData() {
		// Cancels the earlier request before starting a new one, so dataTask always refers to the
		// latest.
		TaskUtil.cancelTask(dataTask); //取消数据请求
		dataTask = (ContractDataTask) new ContractDataTask().executeParallel();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	//提交异步任务
	class ContractDataTask extends ParallelAsyncTask<Void, Void, Boolean> {
		private Exception lastError;

		@Override
		protected Boolean doInBackground(Void... params) {
			return fetchContractData(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			onDataLoaded(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		// 获取合约更新数据
		protected Boolean fetchContractData(Void... params) {
			Boolean result = false;
			try {
				String s = TjrCptApi.getInstance().getTolIncome(getUserIdText());
				TaskUtil.log(Log.DEBUG, "result==" + s);
				result = parseContractData(s);
			} catch (Exception e) {
				lastError = e;
			}
			return result;
		}

		/**
		 * Only a successful parse updates the view and restarts polling, and polling only while the
		 * tab is resumed and shown. After a failure, polling is not restarted here.
		 */
		protected void onDataLoaded(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				updateTotalArea();
				if (isResumed() && getUserVisibleHint())
					startRefreshTimer();
			}
		}
	}

	//更新合约数据区视图
	final void updateTotalArea() {
		// Runs on the UI thread after a successful parse. Both figures use two decimals, and each
		// gets its colour from getRateColor for its own value, so income and rate can differ in
		// colour.
		if (showTotalArea == 1) {
			ll_total_area.setVisibility(View.VISIBLE);
			//合约收益额
			tv_head_value.setText(NumberFormatUtil.format(2, tolIncome, false));
			tv_head_value.setTextColor(NumberFormatUtil.getRateColor(getContext(), tolIncome));
			//合约收益率
			tv_rate.setText("(" + NumberFormatUtil.format(2, tolProfitRate, true) + "%)");
			tv_rate.setTextColor(NumberFormatUtil.getRateColor(getContext(), tolProfitRate));
		} else {
			ll_total_area.setVisibility(View.GONE); //都不显示合约收益
		}
	}

	//解析合约初始化数据
	final boolean parseContractData(String result) {
		// Returns true once the response has success set to true, even when data is absent, in
		// which case nothing changes. Example:
		// {"success":true,"data":{"tol_income":12.5,"is_show":1}} sets tolIncome to 12.5 and
		// showTotalArea to 1, leaves tolProfitRate as it was, and returns true. Empty text, bad
		// JSON, or a success flag that is false or absent returns false.
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject jdata = new JSONObject(result);
				if (JsonUtil.hasKey(jdata, "success") && jdata.getBoolean("success")) {
					if (JsonUtil.hasKey(jdata, "data")) {
						JSONObject data = jdata.getJSONObject("data");
						if (JsonUtil.hasNumber(data, "tol_income")) {
							tolIncome = data.getDouble("tol_income");
						}
						// Checked only for presence, so a value getDouble cannot read throws, is
						// caught below and makes the whole parse return false, with tol_income
						// already applied.
						if (JsonUtil.hasKey(data, "tol_profit_rate")) {
							tolProfitRate = data.getDouble("tol_profit_rate");
						}
						if (JsonUtil.hasNumber(data, "is_show")) {
							showTotalArea = data.getInt("is_show");
						}
					}
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return false;
	}
}
