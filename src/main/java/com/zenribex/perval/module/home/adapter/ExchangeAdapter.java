/*
 * Shows a selectable list of items, each with its count, title and description. Rows whose count
 * exceeds a limit set by the caller are shown disabled, and the one selected row is highlighted.
 * The caller sets the limit and the selected index, and each row's holder reads both when it
 * binds.
 */
package com.zenribex.perval.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvario.http.data.adapter.BaseListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.model.ExerciseItem;
import com.zenribex.perval.util.TextSizeUtil;
import com.zenribex.perval.util.ViewInflater;

public class ExchangeAdapter extends BaseListAdapter<ExerciseItem> {
	/**
	 * -1 means no row is selected, since list positions start at 0.
	 */
	private int selectedPosition = -1;
	/**
	 * Defaults to 0 until setLimit is called, so any level with prodCount above 0 is shown disabled.
	 */
	private int limit;
	private Context context;
	
	public ExchangeAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Redraws all rows so that the old selection is cleared and the new one is marked.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}
	
	/**
	 * Unlike setSelectedPosition, this does not redraw, so the new limit appears on the next bind
	 * of each row.
	 */
	public void setLimit(int limit){
		this.limit = limit;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		ExchangeViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = ViewInflater.inflate(context, R.layout.exchange_item);
			viewHolder = new ExchangeViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ExchangeViewHolder) convertView.getTag();
		}

		viewHolder.bind(position);

		return convertView;
	}
	
	class ExchangeViewHolder {
		TextView numView;
		TextView titleView;
		TextView contentView;
		LinearLayout layout;
		
		public ExchangeViewHolder(View view) {
			layout = (LinearLayout)view.findViewById(R.id.llBg);
			numView = (TextView) view.findViewById(R.id.tvNum);
			titleView = (TextView)view.findViewById(R.id.tvTitle);
			contentView = (TextView)view.findViewById(R.id.tvContent);
		}
		
		public void bind(int position) {
			ExerciseItem item = getItemAt(position);
			if (item != null) {
				String format = String.valueOf(item.prodCount);
				numView.setText(format);
				// The helper receives the paint, the sample string "100000", the values 11 and 18,
				// and the shown count; its result replaces the text size on every bind.
				float fitTextSize = TextSizeUtil.fitTextSize(numView.getPaint(), "100000", 11.0F, 18.0F, format);
				numView.setTextSize(fitTextSize);
				titleView.setText(item.title);
				contentView.setText(item.describes);
				// Strictly greater disables, so prodCount equal to limit stays enabled. Both branches
				// set every view because rows are recycled.
				if(item.prodCount>limit){
					layout.setEnabled(false);
					numView.setEnabled(false);
					titleView.setEnabled(false);
					contentView.setEnabled(false);
				}else{
					layout.setEnabled(true);
					numView.setEnabled(true);
					titleView.setEnabled(true);
					contentView.setEnabled(true);
				}
				// Every row sets its selected state either way, so a recycled view does not keep
				// the highlight of another position.
				if (selectedPosition == position) {
					layout.setSelected(true);
				} else {
					layout.setSelected(false);
				}
			}
		}
	}

}
