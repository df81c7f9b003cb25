package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Stands in for the pull-to-refresh library's list (com.handmark.pulltorefresh): a ListView that
 * refreshes when pulled down and loads more when its end comes into view. As in the library, the
 * refresh header is the list's first row (position 0), so items start at position 1. The load-more
 * task (a_2.a()) runs once the footer shows; c(ok, noMore) ends it: noMore stops further loads until
 * the next refresh, a failure lets the next scroll to the end try again.
 */
public class PullToRefreshListViewAutoLoadMoreBase extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

	/** The load-more task. */
	public interface a_2 {
		void a();
	}

	private TextView footer;
	private a_2 footLoadTask;
	private boolean loadingMore;
	private boolean hasMore = true;

	public PullToRefreshListViewAutoLoadMoreBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		listView.setId(android.R.id.list);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setTextColor(0xff888888);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		footer.setPadding(pad, pad, pad, pad);
		footer.setVisibility(View.GONE);
		listView.addFooterView(footer, null, false);
		listView.setOnScrollListener(this);
		return listView;
	}

	@Override
	protected void addHeaderRow(View header) {
		getRefreshableView().addHeaderView(header, null, false);
	}

	@Override
	protected boolean isReadyForPull() {
		ListView listView = getRefreshableView();
		if (listView.getChildCount() == 0) {
			return true;
		}
		return listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}

	@Override
	protected void onRefreshStarted() {
		hasMore = true;
		getRefreshableView().setSelection(0);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setFootLoadTask(a_2 task) {
		footLoadTask = task;
	}

	public void setFootDividerEnable(boolean enable) {
		getRefreshableView().setFooterDividersEnabled(enable);
	}

	/**
	 * The colour of the footer's text (loading more, load failed).
	 */
	public void setFootTextColor(int color) {
		footer.setTextColor(color);
	}

	/**
	 * The list's dividers, the one above the footer too, drawn with the drawable res.
	 */
	public void setListFootDivederDrawableRes(int res) {
		getRefreshableView().setDivider(getResources().getDrawable(res));
		getRefreshableView().setDividerHeight(1);
	}

	/**
	 * Ends a load-more: ok says whether it worked, noMore that the list is complete.
	 */
	public void c(boolean ok, boolean noMore) {
		loadingMore = false;
		hasMore = !noMore;
		if (!ok) {
			hasMore = true;
			showFooter("加载失败，滑到底部重试");
		} else if (noMore) {
			showFooter(null);
		} else {
			showFooter("上拉加载更多");
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		ListView listView = (ListView) view;
		int items = totalItemCount - listView.getHeaderViewsCount() - listView.getFooterViewsCount();
		if (footLoadTask != null && hasMore && !loadingMore && !isRefreshing() && items > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadingMore = true;
			showFooter("正在加载...");
			footLoadTask.a();
		}
	}

	private void showFooter(String text) {
		footer.setText(text);
		footer.setVisibility(text == null ? View.GONE : View.VISIBLE);
	}
}
