/*
 * Lists withdrawal records. Each row shows when a withdrawal was made and its amount, and row
 * views are reused through the holder stored in each view's tag.
 */
package com.zenribex.perval.module.activitymoney.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvario.http.data.adapter.BaseListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.activitymoney.entity.DrawRecord;
import com.zenribex.perval.util.DateUtil;
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.util.ViewInflater;

/**
 * @Title 提现记录
 */
public class TakeMoneyRecordAdapter extends BaseListAdapter<DrawRecord> {
	private Context context;

	public TakeMoneyRecordAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TakeMoneyRecordViewHolder holder = null;
		// findViewById runs once per inflated row; recycled rows get their holder back from the
		// tag.
		if (convertView == null) {
			convertView = ViewInflater.inflate(context, R.layout.take_money_record_item);
			holder = new TakeMoneyRecordViewHolder(convertView);
			convertView.setTag(holder);
		}else {
			holder = (TakeMoneyRecordViewHolder) convertView.getTag();
		}
		holder.bindData(position);
		return convertView;
	}

	class TakeMoneyRecordViewHolder {
		TextView timeText ;
		TextView amountText;
		
		public TakeMoneyRecordViewHolder(View converView) {
			timeText = (TextView)converView.findViewById(R.id.tvTime);
			amountText = (TextView)converView.findViewById(R.id.tvAmount);
		}

		public void bindData(int position) {
			DrawRecord record = getItemAt(position);
			if (record != null) {
				// The time is shown to the minute, without seconds.
				timeText.setText(DateUtil.formatDate(record.createTime,"yyyy-MM-dd HH:mm"));
				// The amount is formatted by NumberFormatUtil with 2 as its first argument. Its
				// colour comes from getRateColor applied to the same drawCash value, so the text
				// and its colour describe one number.
				amountText.setText(NumberFormatUtil.format(2, record.drawCash, true));
				amountText.setTextColor(NumberFormatUtil.getRateColor(context, record.drawCash));
			}
		}
	}
}
