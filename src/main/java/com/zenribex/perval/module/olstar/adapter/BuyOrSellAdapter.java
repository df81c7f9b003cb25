/*
 * Shows a list of EntrustEntity orders, one row each with price, amount and timestamp.
 * highPrecision decides the price's decimal places and whether a logo shows. Each row is inflated
 * fresh, tagged with its entity and given the shared click listener. A listener therefore reads
 * the tapped order with view.getTag().
 */
package com.zenribex.perval.module.olstar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenribex.perval.R;
import com.zenribex.perval.module.olstar.entity.EntrustEntity;
import com.zenribex.perval.util.DateUtil;
import com.zenribex.perval.util.NumberFormatUtil;
import com.zenribex.perval.util.ViewInflater;

import java.util.ArrayList;

public class BuyOrSellAdapter extends BaseAdapter {

	private Context context;

	private ArrayList<EntrustEntity> items;

	/**
	 * One listener for all rows. The row is told apart by its tag.
	 */
	private View.OnClickListener itemClickListener;
	
	private boolean highPrecision;

	public BuyOrSellAdapter(Context context, ArrayList<EntrustEntity> entrustEntitys, boolean highPrecision) {
		this.context = context;
		this.items = entrustEntitys;
		this.highPrecision = highPrecision;
	}

	public void setOnItemClickListener(View.OnClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntity(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public EntrustEntity getEntity(int index) {
		// Returns null when the list is null. An index out of range still throws from
		// ArrayList.get.
		EntrustEntity entity = items != null ? items.get(index) : null;
		return entity;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {

		View view = ViewInflater.inflate(context, R.layout.buy_or_sell_info_item);

		TextView price = (TextView) view.findViewById(R.id.tvPrice);
		TextView volume = (TextView) view.findViewById(R.id.tvCount);
		TextView time = (TextView) view.findViewById(R.id.tvTime);
		ImageView ivLogoR = (ImageView) view.findViewById(R.id.ivLogoR);

		EntrustEntity entity = getEntity(pos);

		if (entity != null) {
			if(highPrecision){
				// 8 decimals, with the logo made visible, in high precision. Otherwise 2 decimals,
				// and the logo keeps its layout default.
				price.setText(NumberFormatUtil.format(8, entity.price, false));
				ivLogoR.setVisibility(View.VISIBLE);
			}else{
				price.setText(NumberFormatUtil.format(2, entity.price, false));
			}
			volume.setText(String.valueOf(entity.amount));
			time.setText(DateUtil.formatDate(entity.time, "yyyy.MM.dd HH:mm:ss"));
		}

		// The tag is set even when the entity is null, so a click handler can receive a null tag.
		view.setTag(entity);
		// Passing null removes click handling when no listener was supplied.
		view.setOnClickListener(itemClickListener);

		return view;
	}

}
