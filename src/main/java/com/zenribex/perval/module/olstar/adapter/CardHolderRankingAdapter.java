/*
 * Binds a ranking list of CardHolderRank entries, loaded through HttpListAdapter, into rows with
 * avatar, name and rank. The first three positions show medal images and the rest show a 1-based
 * number. Holders are kept in the view tag, so recycled rows are rebound by position.
 */
package com.zenribex.perval.module.olstar.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.data.adapter.HttpListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.olstar.entity.CardHolderRank;
import com.zenribex.perval.util.DensityUtil;
import com.zenribex.perval.util.ViewInflater;
import com.zenribex.perval.widgets.CircleImageView;

public class CardHolderRankingAdapter extends HttpListAdapter<CardHolderRank> {

	private Context context;

	public CardHolderRankingAdapter(Context context) {
		super(R.drawable.ic_common_mic, DensityUtil.dip2px(context, 4.0F));
		this.context = context;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		// A null view means a new row is inflated and its holder stored in the tag. Otherwise the
		// stored holder is reused.
		CardHolderViewHolder holder = null;
		if (view == null) {
			view = ViewInflater.inflate(context, R.layout.card_holder_ranking_item);
			holder = new CardHolderViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (CardHolderViewHolder) view.getTag();
		}
		holder.bind(i);
		return view;
	}
	
	/**
	 * Looks up the four row views once per inflated row. bind sets the visibility of both rank
	 * views every time, so a recycled row never shows the other mode's view.
	 */
	class CardHolderViewHolder{
		
		ImageView rankIcon;
		
		TextView rankText;
		
		ImageView headImage;
		
		TextView nameText;
		
		public CardHolderViewHolder(View view){
			
			rankIcon = (ImageView) view.findViewById(R.id.ivRankNo);
			rankText = (TextView) view.findViewById(R.id.tvCardHolderRanking);
			// The lookup casts to CircleImageView, but the field is typed ImageView.
			headImage = (CircleImageView) view.findViewById(R.id.ivHead);
			nameText = (TextView) view.findViewById(R.id.tvName);
		}
		
		public void bind(int position){
			
			// The entity supplies only the avatar and name.
			CardHolderRank rank = getItemAt(position);
			
			displayImage(rank.headUrl, headImage);

			nameText.setText(rank.name);

			// The rank comes from the list position, not from the entity, so the list order alone
			// decides the rank shown.
			if (position == 0) {
				rankIcon.setImageResource(R.drawable.ic_card_holder_1);
				
				rankIcon.setVisibility(View.VISIBLE);
				rankText.setVisibility(View.GONE);
			} else if (position == 1) {
				rankIcon.setImageResource(R.drawable.ic_card_holder_2);
				
				rankIcon.setVisibility(View.VISIBLE);
				rankText.setVisibility(View.GONE);
			} else if (position == 2) {
				rankIcon.setImageResource(R.drawable.ic_card_holder_3);
				
				rankIcon.setVisibility(View.VISIBLE);
				rankText.setVisibility(View.GONE);
			} else {
				// Position 3 shows "4" and position 9 shows "10".
				rankText.setText(String.valueOf(position + 1));
				
				rankIcon.setVisibility(View.GONE);
				rankText.setVisibility(View.VISIBLE);
			}
		}
	}

}
