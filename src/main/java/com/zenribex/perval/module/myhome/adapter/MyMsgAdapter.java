/*
 * Fills message rows with the content text and a time formatted as year-month-day hour:minute.
 * Each row is inflated once, and its holder is kept in the view tag. Each bind reads the message
 * at that position from the base list and skips a null entry.
 */
package com.zenribex.perval.module.myhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvario.http.data.adapter.BaseListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.myhome.entity.MyMessage;
import com.zenribex.perval.util.DateUtil;

/**
 * 我的消息 adapter
 */
public class MyMsgAdapter extends BaseListAdapter<MyMessage> {

	private Context context;

	public MyMsgAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyMsgViewHolder vh = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.myhome_mymsg_item, parent, false);
			vh = new MyMsgViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (MyMsgViewHolder) convertView.getTag();
		}
		if (vh != null) {
			vh.bind(position);
		}
		return convertView;
	}

	private class MyMsgViewHolder {

		private TextView timeView;

		private TextView contentView;

		MyMsgViewHolder(View view) {
			contentView = (TextView) view.findViewById(R.id.tvContent);
			timeView = (TextView) view.findViewById(R.id.tvTime);
		}

		void bind(int pos) {
			MyMessage msg = getItemAt(pos);
			if (msg != null) {
				contentView.setText(msg.content);
				// DateUtil.formatDate receives the raw time string together with the pattern, and
				// that helper decides how to read the string.
				timeView.setText(DateUtil.formatDate(msg.time, "yyyy-MM-dd HH:mm"));
			}
		}
	}
}
