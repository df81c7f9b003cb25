package com.zenribex.perval.common.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.lorvario.http.json.DataList;
import com.lorvario.http.util.ImageDisplayHelper;

/**
 * A RecyclerView adapter over a DataList whose rows show images from the server: the placeholder
 * defaultImageRes while loading or when the load fails. Subclasses make and bind the rows.
 */
public abstract class BaseImageLoaderRecycleAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private final ImageDisplayHelper imageHelper;
	private DataList<T> data;

	/** Rows with the default head picture as placeholder. */
	public BaseImageLoaderRecycleAdapter() {
		imageHelper = new ImageDisplayHelper();
	}

	public BaseImageLoaderRecycleAdapter(int defaultImageRes) {
		imageHelper = new ImageDisplayHelper(defaultImageRes);
	}

	/**
	 * Shows data (null shows nothing).
	 */
	public void setData(DataList<T> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	public T getItem(int position) {
		return data.get(position);
	}

	@Override
	public int getItemCount() {
		return data == null ? 0 : data.size();
	}

	protected void displayImage(String url, ImageView imageView) {
		imageHelper.display(url, imageView);
	}
}
