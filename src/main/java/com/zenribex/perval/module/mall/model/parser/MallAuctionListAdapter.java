/*
 * Supplies list rows for auction items, inflating mall_auction_list_item for each new row and
 * reusing recycled rows.
 */
package com.zenribex.perval.module.mall.model.parser;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lorvario.http.data.adapter.HttpListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.mall.model.AuctionItem;
import com.zenribex.perval.util.ViewInflater;

public class MallAuctionListAdapter extends HttpListAdapter<AuctionItem> {
	private Context context;
	public MallAuctionListAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View convertView1 = null;
		convertView1 = convertView;
		// Only a missing convertView triggers inflation. The row is returned without any data from
		// the AuctionItem at that position being set on it.
		if (convertView1 == null) {
			convertView1 = ViewInflater.inflate(context, R.layout.mall_auction_list_item);
		}
		return convertView1;
	}
	
}
