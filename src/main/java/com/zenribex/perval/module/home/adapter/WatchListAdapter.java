/*
 * Lists watched items with a code, a name and a remove icon, using a row layout chosen by the
 * caller. A remove tap stores the row's item in pendingRemove and shows a single, lazily created
 * confirmation dialog. On confirm, the dialog passes that item to the OnWatchRemoveListener.
 * getStockCodesParam joins each item's code and its 1-based position into one comma-separated
 * string.
 */
package com.zenribex.perval.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.json.DataList;
import com.lorvario.http.data.adapter.BaseListAdapter;
import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.model.FollowCard;
import com.zenribex.perval.util.ViewInflater;

public class WatchListAdapter extends BaseListAdapter<FollowCard> {

	public interface OnWatchRemoveListener {
		void onRemove(FollowCard entity);
	}
	
	/**
	 * Package-private so RemoveConfirmDialog can read them; pendingRemove is the item the open
	 * dialog refers to.
	 */
	OnWatchRemoveListener removeListener;
	FollowCard pendingRemove;
	BaseDialog confirmDialog;
	
	private Context context;
	private int itemLayoutRes;
	private DataList<FollowCard> imageCache;
	
	public WatchListAdapter(Context context, OnWatchRemoveListener listener, int layoutRes) {
		this.context = context;
		this.removeListener = listener;
		this.itemLayoutRes = layoutRes;
		imageCache = new DataList<FollowCard>();
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		WatchListViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = ViewInflater.inflate(context, itemLayoutRes);
			viewHolder = new WatchListViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (WatchListViewHolder) convertView.getTag();
		}

		viewHolder.bind(getItemAt(position), position);

		return convertView;
	}

	/**
	 * Each code is paired with its 1-based list position: codes A and B give "A:1,B:2". A null or
	 * empty list returns null.
	 */
	public String getStockCodesParam() {
		String result = null;
		String split = ",";
		String splitColon = ":";
		int index = 1;
		if (list != null) {
			StringBuffer buffer = null;
			for (FollowCard entity : list) {
				if (buffer == null) {
					buffer = new StringBuffer(entity.prodCode + splitColon+ index);
				} else {
					buffer.append(split + entity.prodCode+ splitColon + index);
				}
				index ++;
			}
			if (buffer != null) {
				result = buffer.toString();
			}
		}
		return result;
	}
	

	private class WatchListViewHolder {
		private TextView codeView;
		private TextView nameView;
		private ImageView removeView;
		/**
		 * One listener per row view; bind only updates its position, so a recycled row removes the
		 * item it currently shows.
		 */
		private RemoveClickListener removeClickListener;

		public WatchListViewHolder(View view) {
			codeView = (TextView) view.findViewById(R.id.tvFullcode);
			nameView = (TextView) view.findViewById(R.id.tvStockName);
			removeView = (ImageView) view.findViewById(R.id.click_remove);
			removeClickListener = new RemoveClickListener();
			removeView.setOnClickListener(removeClickListener);
		}

		public void bind(FollowCard item, int position) {
			if (item != null) {
				codeView.setText(item.prodCode);
				nameView.setText(item.prodName);
				removeClickListener.setPosition(position);
			}
		}
	}
	

	private class RemoveClickListener implements View.OnClickListener {

		private int position;

		public void setPosition(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.click_remove:
				pendingRemove = getItemAt(position);
				showRemoveDialog();
				break;
			}
		}
	}
	

	/**
	 * Does nothing without a pending item. The dialog is created on first use and reused; its text
	 * is refreshed each time, and show is skipped if the dialog is already visible.
	 */
	public void showRemoveDialog(){
		if(pendingRemove!=null){
			if(confirmDialog==null){
				confirmDialog = new RemoveConfirmDialog(WatchListAdapter.this, context);
			}
			confirmDialog.setTitleText("提示");
			confirmDialog.setContentText("确定取消关注 " + pendingRemove.prodName + "?");
			if (!confirmDialog.isShowing()) {
				confirmDialog.show();
			}
		}
	}
}
