package com.zenribex.perval.widgets;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.zenribex.perval.common.base.adapter.BaseLoadMoreImageLoaderRecycleAdapter;

/**
 * A vertical list that loads more once its last row (the adapter's footer) comes into view.
 */
public class LoadMoreRecycleView extends RecyclerView {

	public interface LoadMoreListener {
		void onLoadMore();
	}

	public LoadMoreRecycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutManager(new LinearLayoutManager(context));
	}

	/**
	 * Scrolling to the end calls listener when the adapter may load more.
	 */
	public void setRecycleViewLoadMoreCallBack(final LoadMoreListener listener) {
		addOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
				if (getAdapter() instanceof BaseLoadMoreImageLoaderRecycleAdapter
						&& manager.findLastVisibleItemPosition() == getAdapter().getItemCount() - 1) {
					if (((BaseLoadMoreImageLoaderRecycleAdapter<?>) getAdapter()).beginLoadMore()) {
						listener.onLoadMore();
					}
				}
			}
		});
	}
}
