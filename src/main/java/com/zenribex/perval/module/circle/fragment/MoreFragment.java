/*
 * Shows the circle More page as a grid of MoreItem cells. The caller creates it with newInstance
 * and must call setData before onCreateView. onCreateView builds the grid, binds a MoreAdapter and
 * attaches the item listener once. MoreAdapter reads the fragment's items field on every call
 * instead of keeping its own copy, so the count and the cells follow whichever list setData last
 * stored.
 */
package com.zenribex.perval.module.circle.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenribex.perval.R;
import com.zenribex.perval.module.circle.entity.MoreItem;
import com.zenribex.perval.util.ViewInflater;

import java.util.List;

/**
 * 圈子更多界面
 */
public class MoreFragment extends Fragment{

	/**
	 * Set only by setData and never written to a Bundle here, so a recreated instance holds null
	 * for both until setData runs again.
	 */
	private AdapterView.OnItemClickListener itemClickListener;
	private List<MoreItem> items;
	
	/**
	 * Takes no arguments, so the caller must follow it with setData.
	 */
	public static MoreFragment newInstance() {

		MoreFragment mf = new MoreFragment();
		
		return mf;
	}

	public void setData(List<MoreItem> items, AdapterView.OnItemClickListener itemClickListener){
		this.items = items;
		this.itemClickListener = itemClickListener;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.circle_more_gv, container, false);
		GridView gvMore = (GridView) rootView.findViewById(R.id.gvMore);
		gvMore.setAdapter(new MoreAdapter(getActivity()));
		// The listener is read only at this point, so a later setData does not reach this grid.
		gvMore.setOnItemClickListener(itemClickListener);
		return rootView;
	}
	
	
	class MoreAdapter extends BaseAdapter{

		private Context context;
		public MoreAdapter(Context context) {
			super();
			this.context = context;
		}
		@Override
		public int getCount() {
		    // A null list gives zero cells.
		    return items != null? items.size(): 0;
		}
		public MoreItem getMoreItem(int position){
			if(items == null){
				getActivity().finish();
			}
			return items.get(position);
		}
		@Override
		public Object getItem(int position) {
			return getMoreItem(position);
		}
		@Override
		public long getItemId(int position) {
			// The position doubles as the id, so ids run from 0 to count-1.
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new cell is inflated on every call and convertView is ignored.
			View rootView = ViewInflater.inflate(getActivity(), R.layout.circle_more_item);
			ImageView ivPic = (ImageView) rootView.findViewById(R.id.iv_pic);
			TextView tvTitle = (TextView) rootView.findViewById(R.id.tvTitle);
			
			MoreItem mi =getMoreItem(position);
			// A null entry in the list leaves the cell showing its layout's default image and
			// text.
			if(mi!=null){
				ivPic.setImageResource(mi.iconRes);
				tvTitle.setText(mi.title);
			}
			return rootView;
		}
		
	}
	
	
}
