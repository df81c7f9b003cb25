package com.zenribex.perval.common.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.util.ImageDisplayHelper;

import com.zenribex.perval.widgets.LoadMoreRecycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of T for a LoadMoreRecycleView: the subclass makes the rows of the items (the content);
 * a footer row below them says whether more are loading, all are shown, or loading failed (a tap
 * then tries again).
 */
public abstract class BaseLoadMoreImageLoaderRecycleAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final int TYPE_FOOTER = -1;

	private final Context context;
	private final ImageDisplayHelper imageHelper = new ImageDisplayHelper();
	private List<T> data;
	private LoadMoreRecycleView.LoadMoreListener loadMoreListener;
	private boolean loading;
	private boolean noMore;
	private boolean failed;

	public BaseLoadMoreImageLoaderRecycleAdapter(Context context) {
		this.context = context;
	}

	protected abstract int getContentViewType(int position);

	protected abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType);

	protected abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position);

	public void setLoadMoreListener(LoadMoreRecycleView.LoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void setData(List<T> items) {
		data = items;
		notifyDataSetChanged();
	}

	/**
	 * Adds items after the shown ones; the caller notifies.
	 */
	public void addData(List<T> items) {
		if (data == null) {
			data = new ArrayList<T>();
		}
		data.addAll(items);
	}

	/**
	 * Takes item out of the shown ones; the caller notifies.
	 */
	public void remove(T item) {
		if (data != null) {
			data.remove(item);
		}
	}

	protected void displayImage(String url, ImageView imageView) {
		imageHelper.display(url, imageView);
	}

	public int getDataCount() {
		return data == null ? 0 : data.size();
	}

	public T getItem(int position) {
		return data.get(position);
	}

	public T getLastDataItem() {
		return getDataCount() == 0 ? null : data.get(getDataCount() - 1);
	}

	/**
	 * Marks a load of more as begun when one may begin (not loading, not all shown): true when it
	 * did, and the caller then loads.
	 */
	public boolean beginLoadMore() {
		if (loading || noMore) {
			return false;
		}
		loading = true;
		failed = false;
		notifyItemChanged(getDataCount());
		return true;
	}

	/**
	 * A load ended: ok whether it worked, noMore that all items are shown.
	 */
	public void updateLoadState(boolean ok, boolean noMore) {
		loading = false;
		failed = !ok;
		this.noMore = ok && noMore;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return getDataCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		return position == getDataCount() ? TYPE_FOOTER : getContentViewType(position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType != TYPE_FOOTER) {
			return onCreateContentViewHolder(parent, viewType);
		}
		TextView footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		footer.setPadding(pad, pad, pad, pad);
		footer.setTextColor(0xff888888);
		footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		footer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (failed && loadMoreListener != null && beginLoadMore()) {
					loadMoreListener.onLoadMore();
				}
			}
		});
		return new RecyclerView.ViewHolder(footer) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (position < getDataCount()) {
			onBindContentViewHolder(holder, position);
			return;
		}
		((TextView) holder.itemView).setText(loading ? "正在加载..." : failed ? "加载失败，点击重试"
				: noMore ? (getDataCount() == 0 ? "暂无数据" : "没有更多了") : "");
	}
}
