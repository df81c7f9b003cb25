/*
 * Turns a comma-separated tag string into one tag view per piece. The backgrounds cycle through
 * three drawables by position.
 */
package com.zenribex.perval.module.olstar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenribex.perval.R;
import com.zenribex.perval.util.ViewInflater;

public class BriefTagAdapter extends BaseAdapter {

	private Context context;

	private String[] tags;

	public BriefTagAdapter(Context c, String tagStr) {
		this.context = c;
		// String.split drops trailing empty pieces, so "a,b," gives 2 tags. An empty string gives
		// one empty tag, and a null tagStr throws here.
		tags = tagStr.split(",");
	}

	@Override
	public int getCount() {
		return tags.length;
	}

	@Override
	public Object getItem(int position) {
		return getTag(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public String getTag(int position) { 
		 return tags!=null?tags[position]:""; 
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new view is inflated on every call, and convertView is not reused.
		View view = ViewInflater.inflate(context, R.layout.brief_tag_item);

		TextView tvTag = (TextView) view.findViewById(R.id.tvTag);
		
		tvTag.setText(tags[position]);
		
		// Positions 0, 3 and 6 get tag_1, positions 1 and 4 get tag_2, and positions 2 and 5 get
		// tag_3.
		if(position%3 == 0){
			tvTag.setBackgroundResource(R.drawable.xml_brief_tag_1);
		}else if(position%3 == 1){
			tvTag.setBackgroundResource(R.drawable.xml_brief_tag_2);
		}else if(position%3 == 2){
			tvTag.setBackgroundResource(R.drawable.xml_brief_tag_3);
		}

		return view;
	}

}
