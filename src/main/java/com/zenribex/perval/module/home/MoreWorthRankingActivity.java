/*
 * Shows the worth ranking as a pull-to-refresh list with load-more at the foot, and opens a
 * product's page when a row is tapped. onCreate wires the list listeners and posts a delayed first
 * load. Refreshing by poll is tied to the lifecycle: onResume hands pollTask to a TaskScheduler,
 * and onPause and onDestroy cancel it. The parser, rankingResult and pageSize fields are
 * package-visible so that the listener and runnable classes in this package can use them.
 */
package com.zenribex.perval.module.home;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ui.PullToRefreshListViewAutoLoadMore;
import com.lorvario.http.json.DataList;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.module.home.adapter.MarketMainAdapter;
import com.zenribex.perval.module.home.model.CommunityRankItem;
import com.zenribex.perval.module.home.parser.RankParser;
import com.zenribex.perval.util.TaskScheduler;
import com.zenribex.perval.module.olstar.OLStarHomeActivity;
import com.zenribex.perval.util.IntentUtil;

public class MoreWorthRankingActivity extends TJRBaseToolBarSwipeBackActivity {
	PullToRefreshListViewAutoLoadMore listView;
	private ListView listViewContent;
	MarketMainAdapter adapter;
	private TaskScheduler pollingScheduler;
	RankParser parser;
	DataList<CommunityRankItem> rankingResult = null;
	Handler handler = new Handler();
	/**
	 * Created once per activity, so every polling round reuses the same runnable.
	 */
	private Runnable pollTask = new MoreWorthRankingLoadTask(this);

	/**
	 * Rows per page used by this screen, 50 instead of the 20 used by the news and comment lists.
	 */
	int pageSize = 50;

	@Override
	protected int getLayoutId() {
		return R.layout.only_for_ptr_listview;
	}

	@Override
	protected String getToolbarTitle() {
		return this.getString(R.string.worthRanking);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.listView = (PullToRefreshListViewAutoLoadMore) this.findViewById(R.id.lv);
		this.listViewContent = this.listView.getRefreshableView();
		this.listViewContent.setSelector(android.R.color.transparent);
		this.listViewContent.setHeaderDividersEnabled(false);
		adapter = new MarketMainAdapter(this);
		this.listView.setAdapter(adapter);
		this.listView.setOnRefreshListener(new MoreWorthRankingRefreshListener(this));
		this.listView.setFootLoadTask(new MoreWorthRankingLoadMoreListener(this));
		this.listView.setOnItemClickListener(new MoreWorthRankingItemClickListener(this));
		this.listView.postDelayed(new MoreWorthRankingRunnable(this),500);
		pollingScheduler = new TaskScheduler();
		parser = new RankParser();
	}

	final void openProductDetail(CommunityRankItem item) {
		// A null item is ignored. Otherwise the product code and name are passed under "prod_code"
		// and "prod_name".
		if(item!=null) {
			Bundle bundle = new Bundle();
			bundle.putString("prod_code", item.prodCode);
			bundle.putString("prod_name", item.prodName);
			IntentUtil.startActivity(this, OLStarHomeActivity.class,bundle);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Polling runs only while the screen is in the foreground, and starts again each time it
		// resumes.
		startPolling();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stopped on pause so that no poll runs while the screen is hidden.
		stopPolling();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopPolling();
	}

	final void startPolling() {
		// The scheduler is created again if it is missing, so startPolling works even before
		// onCreate's assignment has run.
		if(pollingScheduler==null) {
			pollingScheduler = new TaskScheduler();
		}
		Log.d("task", "1111111111111111");
		pollingScheduler.scheduleAlwaysByConfigNow(pollTask,this);
	}

	final void stopPolling() {
		// The null check covers stopPolling being called before the scheduler was created.
		if(pollingScheduler!=null) {
			pollingScheduler.cancelTask();
		}
	}

}
