/*
 * Lists followed items with image, name, code, last price and change rate, keeping its own copy of
 * the list handed to setItems. getView recycles rows through a tagged holder that reads items via
 * getItem. Each bind picks the price format from the item's digital flag.
 */
package com.zenribex.perval.module.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.util.ImageDisplayHelper;
import com.zenribex.perval.R;
import com.zenribex.perval.module.home.model.FollowCard;
import com.zenribex.perval.util.DensityUtil;
import com.zenribex.perval.util.NumberFormatUtil;

import java.util.ArrayList;
import java.util.Locale;

public class MyCardAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<FollowCard> items;
	private ImageDisplayHelper imageLoader;

	public MyCardAdapter(Context context) {
		this.context = context;
		// One image loader serves all rows; it is built with a drawable and a 4dp value converted
		// to pixels.
		imageLoader = new ImageDisplayHelper(R.drawable.ic_common_mic, DensityUtil.dip2px(context, 4.0F));
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end give null, which bind treats as nothing to show.
		return items == null || position >= items.size() ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyCardViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.home_mycard_lvitem, parent, false);
			holder = new MyCardViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (MyCardViewHolder) convertView.getTag();
		}
		if (holder != null) {
			holder.bind(position);
		}
		return convertView;
	}

	/**
	 * The incoming list is shallow-copied with clone, so later changes to the caller's list do not
	 * reach the adapter until setItems is called again. The old copy is cleared first, and null
	 * leaves the adapter with a count of 0.
	 */
	public void setItems(ArrayList<FollowCard> items) {
		if (this.items != null) {
			this.items.clear();
		}
		if (items == null) {
			this.items = null;
		} else {
			this.items = (ArrayList<FollowCard>) items.clone();
		}
		notifyDataSetChanged();
	}

	private class MyCardViewHolder {
		private ImageView headView;
		private TextView nameView, codeView, zjcjView, rateView;
		private ImageView logoView;

		MyCardViewHolder(View itemView) {
			headView = (ImageView) itemView.findViewById(R.id.iv_head);
			nameView = (TextView) itemView.findViewById(R.id.olstarName);
			codeView = (TextView) itemView.findViewById(R.id.olstarCode);
			zjcjView = (TextView) itemView.findViewById(R.id.tv_zjcj);
			rateView = (TextView) itemView.findViewById(R.id.tv_rate);
			logoView = (ImageView) itemView.findViewById(R.id.ivLogoR);
		}

		void bind(int position) {
			FollowCard item = (FollowCard) getItem(position);
			if (item != null) {
				// A digital value of 1 shows the logo and the price with 8 decimals and no prefix;
				// any other value shows a "¥ " prefix and 2 decimals.
				if (item.digital == 1) {
					logoView.setVisibility(View.VISIBLE);
					zjcjView.setText(NumberFormatUtil.format(8, item.last, false));
				} else {
					logoView.setVisibility(View.GONE);
					zjcjView.setText("¥ " + NumberFormatUtil.format(2, item.last, false));
				}
				imageLoader.display(item.prodImg, headView);
				nameView.setText(item.prodName);
				codeView.setText(item.prodCode);
				rateView.setTextColor(NumberFormatUtil.getRateColor(context, item.rate));
				// The rate is always signed with two decimals: 1.5 gives "+1.50%" and -0.3 gives
				// "-0.30%"; the default locale may change the decimal separator.
				rateView.setText(String.format(Locale.getDefault(), "%+1.2f%%", item.rate));
			}
		}
	}
}
