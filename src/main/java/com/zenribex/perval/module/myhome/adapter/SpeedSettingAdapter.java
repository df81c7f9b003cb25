/*
 * Lists four refresh-speed choices of 1, 3, 5 and 10 seconds. Each row has a check box that is
 * ticked when its value equals currentSpeed. Captions and speedValues are parallel lists matched
 * by index. currentSpeed is read once from SettingPrefs in the constructor. A caller that changes
 * the public currentSpeed must refresh the list, because the boxes only update in getView.
 */
package com.zenribex.perval.module.myhome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenribex.perval.R;
import com.zenribex.perval.config.prefs.SettingPrefs;

import java.util.ArrayList;

public class SpeedSettingAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<String> captions = new ArrayList<String>();

	public int currentSpeed;// 当前选中的刷新速度

	/**
	 * Kept in the same order as captions, so index i of each list describes the same row.
	 */
	public ArrayList<Integer> speedValues = new ArrayList<Integer>();

	public SpeedSettingAdapter(Context context) {
		this.context = context;

		captions.add("1秒");
		captions.add("3秒");
		captions.add("5秒");
		captions.add("10秒");
		
		speedValues.add(1);
		speedValues.add(3);
		speedValues.add(5);
		speedValues.add(10);
		currentSpeed = SettingPrefs.getRefreshSpeed(context);

	}

	@Override
	public int getCount() {
		return captions != null ? captions.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		try {
			if (captions != null) {
				// A position at or past the end gives null, and getView then skips binding that
				// row. A negative position throws inside get, is caught, and also gives null.
				return position < getCount() ? captions.get(position) : null;
			}
		} catch (Exception e) {

		}

		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SpeedViewHolder vh = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.home_stock_setting_speed_item, null);
			vh = new SpeedViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (SpeedViewHolder) convertView.getTag();
		}
		String s = (String) getItem(position);
		if (s != null) {
			vh.bind(s, position);
		}
		return convertView;
	}

	class SpeedViewHolder {

		private TextView captionView;

		private CheckBox checkBox;

		public SpeedViewHolder(View view) {
			captionView = (TextView) view.findViewById(R.id.tvTag);
			checkBox = (CheckBox) view.findViewById(R.id.cbshuaxin);
		}

		public void bind(String caption, int position) {
			captionView.setText(caption);
			// Comparing an int with an Integer unboxes the Integer, so actual values are compared.
			// For example, a currentSpeed of 5 ticks only the third row.
			if (currentSpeed == speedValues.get(position)) {
				checkBox.setChecked(true);
			} else {
				checkBox.setChecked(false);
			}
		}
	}
}
