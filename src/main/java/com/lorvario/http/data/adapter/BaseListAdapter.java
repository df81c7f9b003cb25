package com.lorvario.http.data.adapter;

import android.widget.BaseAdapter;

import com.lorvario.http.json.DataList;

/**
 * A list adapter over a DataList; a subclass makes the rows.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected DataList<T> list = new DataList<T>();

	/** Shows the items of list (none for null). */
	public void setList(DataList<T> list) {
		this.list = list != null ? list : new DataList<T>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	/** The item at position, null when there is none. */
	public T getItemAt(int position) {
		return position >= 0 && position < list.size() ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** Adds the items of more (none for null) after the shown ones; the caller notifies. */
	public void addList(DataList<T> more) {
		if (more != null) {
			list.addAll(more);
		}
	}

	public void remove(T item) {
		list.remove(item);
	}

	public void insert(int position, T item) {
		list.add(position, item);
	}

	/** Shows no items; the caller notifies. */
	public void clear() {
		list.clear();
	}
}
