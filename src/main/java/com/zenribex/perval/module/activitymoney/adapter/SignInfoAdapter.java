/*
 * Draws the strip of sign-in days. Each cell shows its 1-based number, its value in one of two
 * text views by turns, and line segments coloured by whether a day is signed. Row views are reused
 * through the holder stored in the tag.
 */
package com.zenribex.perval.module.activitymoney.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvario.http.data.adapter.BaseListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.activitymoney.entity.SignDay;
import com.zenribex.perval.util.SpanUtils;
import com.zenribex.perval.util.ViewInflater;

public class SignInfoAdapter extends BaseListAdapter<SignDay> {
	private Context context;

	public SignInfoAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SignInfoViewHolder holder = null;
		if (convertView == null) {
			convertView = ViewInflater.inflate(context, R.layout.sign_info_item);
			holder = new SignInfoViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (SignInfoViewHolder)convertView.getTag();
		}
		holder.bindData(position);
		return convertView;
	}

	class SignInfoViewHolder {
		TextView oddText;
		TextView evenText;
		TextView numberText;
	    View topLine;
	    View bottomLine;
		
		public SignInfoViewHolder(View convertView) {
			oddText = (TextView)convertView.findViewById(R.id.tvSignDesUp);
			evenText = (TextView)convertView.findViewById(R.id.tvSignBottom);
			numberText = (TextView)convertView.findViewById(R.id.tvSignNum);
			topLine = convertView.findViewById(R.id.vLine1);
			bottomLine = convertView.findViewById(R.id.vLine2);
		}

		public void bindData(int position) {
			SignDay day = getItemAt(position);
			// The first cell hides its upper segment. Its lower segment takes the next day's
			// colour; when it is the only cell, that segment stays visible with its colour left
			// unset. A one-item list takes this branch, not the last-cell one.
			if (position==0) {//第一个中间线控制
				topLine.setVisibility(View.INVISIBLE);
				bottomLine.setVisibility(View.VISIBLE);
            if(getCount()>1){
				SignDay nextday=getItemAt(position+1);
				bottomLine.setBackgroundResource(nextday.signed == 1 ? R.color.cffbebe : R.color.ceaeaea);
			}
			}else if (position == (getCount()-1)) {//最后一个中间线控制
				topLine.setVisibility(View.VISIBLE);
				bottomLine.setVisibility(View.INVISIBLE);
				topLine.setBackgroundResource(day.signed == 1 ? R.color.cffbebe : R.color.ceaeaea);
			}else {
				topLine.setVisibility(View.VISIBLE);
				bottomLine.setVisibility(View.VISIBLE);
				topLine.setBackgroundResource(day.signed == 1 ? R.color.cffbebe : R.color.ceaeaea);
				// A middle cell's upper segment follows its own day and its lower segment the next
				// day. For example, if position 2 is signed and position 3 is not, cell 2 gets the
				// signed colour above and the unsigned colour below.
				SignDay nextday = getItemAt(position+1);
				bottomLine.setBackgroundResource(nextday.signed == 1 ? R.color.cffbebe : R.color.ceaeaea);
			}
			// Values alternate between the two text views: even positions use evenText and odd
			// positions oddText, with the other view hidden. Signed days use R.color.cff4444 for
			// the text and unsigned days use white.
			if (position%2==0) {
				oddText.setVisibility(View.INVISIBLE);
				evenText.setVisibility(View.VISIBLE);
				evenText.setText(SpanUtils.format(day.value));
				evenText.setTextColor(day.signed == 1 ? ContextCompat.getColor(context, R.color.cff4444) : ContextCompat.getColor(context,R.color.white));
			}else {
				oddText.setVisibility(View.VISIBLE);
				evenText.setVisibility(View.INVISIBLE);
				oddText.setText(SpanUtils.format(day.value));
				oddText.setTextColor(day.signed == 1 ? ContextCompat.getColor(context, R.color.cff4444) : ContextCompat.getColor(context, R.color.white));
			}
			numberText.setText(String.valueOf(position+1));
			numberText.setSelected(day.signed == 1);
		}
	}
}
