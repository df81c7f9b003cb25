/*
 * Binds BriefInfo items, loaded through HttpListAdapter, into brief_info_item rows. Each row's
 * BriefInfoViewHolder is kept in the view tag so recycled rows can be rebound. Every row shows a
 * title, plus a tappable link row when both link title and URL are present. The type field then
 * picks what else shows: text (1), tags (2), image (3) or text plus image (4). Image rows get a
 * layout listener that resizes the image once and a click listener that opens the photo viewer.
 * Both listeners reach the adapter's context back through the holder's adapter field.
 */
package com.zenribex.perval.module.olstar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvario.http.data.adapter.HttpListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.olstar.entity.BriefInfo;
import com.zenribex.perval.util.DensityUtil;
import com.zenribex.perval.util.ViewInflater;
import com.zenribex.perval.widgets.CustomSimpleLinearlayout;

public class BriefInfoAdapter extends HttpListAdapter<BriefInfo>{
	
	/**
	 * Read by the listener classes through holder.adapter to start activities.
	 */
	Context context;

	public BriefInfoAdapter(Context context) {
		// Gives the base class a drawable resource and a 4dp size converted to pixels for the
		// current screen density.
		super(R.drawable.ic_common_mic, DensityUtil.dip2px(context, 4.0F));
		this.context = context;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {

		BriefInfoViewHolder holder = null;

		// A null view means there is no row to recycle, so a new one is inflated and its holder is
		// stored as the tag. A recycled row reuses that holder, so bind must reset whatever an
		// earlier item changed.
		if (view == null) {

			view = ViewInflater.inflate(context,R.layout.brief_info_item);
			
			holder = new BriefInfoViewHolder(view);
			
			view.setTag(holder);

		} else {

			holder = (BriefInfoViewHolder) view.getTag();

		}
		
		holder.bind(i);

		return view;
	}
	
	/**
	 * Inner class, so it can call getItemAt and displayImage and read context. Its views are
	 * looked up once per inflated row.
	 */
	class BriefInfoViewHolder {

		// Owning adapter, read by the click listeners
		final BriefInfoAdapter adapter = BriefInfoAdapter.this;

		TextView title;

		TextView content;
		
		ImageView image;
		
		CustomSimpleLinearlayout tagLayout;
		
		LinearLayout urlLayout;

		TextView urlTitle;

		public BriefInfoViewHolder(View view) {
			title = (TextView) view.findViewById(R.id.tvBriefTitle);
			content = (TextView) view.findViewById(R.id.tvContent);
			image = (ImageView) view.findViewById(R.id.ivTradeSession);
			tagLayout = (CustomSimpleLinearlayout) view.findViewById(R.id.tvTag);
			urlLayout = (LinearLayout) view.findViewById(R.id.llUrl);
			urlTitle = (TextView) view.findViewById(R.id.tvUrlTitle);
		}

		/**
		 * Each type branch sets the visibility of content, tagLayout and image. This way a
		 * recycled row does not keep views from another type. A type outside 1 to 4 leaves those
		 * three views as the previous bind left them.
		 */
		public void bind(final int position) {
			final BriefInfo briefInfo = getItemAt(position);
			title.setText(briefInfo.title);
			// Both link text and URL must be non-empty, and TextUtils.isEmpty treats null as
			// empty. Otherwise the link row is hidden.
			if(!TextUtils.isEmpty(briefInfo.urlTitle) && !TextUtils.isEmpty(briefInfo.url)){
				urlLayout.setVisibility(View.VISIBLE);
				urlTitle.setText(briefInfo.urlTitle);
				urlLayout.setOnClickListener(new BriefUrlClickListener(this, briefInfo));
			}else{
				urlLayout.setVisibility(View.GONE);
			}
			if (briefInfo.type == 1) {
				content.setVisibility(View.VISIBLE);
				tagLayout.setVisibility(View.GONE);
				image.setVisibility(View.GONE);
				content.setText(briefInfo.content);
			} else if (briefInfo.type == 2) {
				content.setVisibility(View.GONE);
				image.setVisibility(View.GONE);
				tagLayout.setVisibility(View.VISIBLE);
				// tags is one comma-separated string, which BriefTagAdapter splits into separate
				// tags.
				tagLayout.setAdapter(new BriefTagAdapter(context,briefInfo.tags));
			} else if (briefInfo.type == 3) {
				content.setVisibility(View.GONE);
				tagLayout.setVisibility(View.GONE);
				image.setVisibility(View.VISIBLE);
				displayImage(briefInfo.imageUrl, image);
				// A new listener is added on every bind. It removes itself only after the image
				// has a nonzero width.
				image.getViewTreeObserver().addOnGlobalLayoutListener(new BriefImageLayoutListener(this));
				image.setOnClickListener(new BriefImageClickListener(this, briefInfo));
			} else if (briefInfo.type == 4) {
				content.setVisibility(View.VISIBLE);
				tagLayout.setVisibility(View.GONE);
				content.setText(briefInfo.content);
				image.setVisibility(View.VISIBLE);
				displayImage(briefInfo.imageUrl, image);
				image.getViewTreeObserver().addOnGlobalLayoutListener(new BriefImageLayoutListenerAlt(this));
				image.setOnClickListener(new BriefImageClickListenerAlt(this,
						briefInfo));
			}
		}

		/**
		 * The pre-API-16 removal path, called by the layout listeners when SDK_INT is below 16.
		 */
		final void removeLayoutListener(ViewTreeObserver viewTreeObserver,
				ViewTreeObserver.OnGlobalLayoutListener onGlobaFllayoutListener) {
			viewTreeObserver.removeGlobalOnLayoutListener(onGlobaFllayoutListener);
		}

		/**
		 * The NewApi lint warning is suppressed because the callers reach this only when SDK_INT
		 * is 16 or higher.
		 */
		@SuppressLint("NewApi")
		final void removeLayoutListenerApi16(ViewTreeObserver viewTreeObserver,
				ViewTreeObserver.OnGlobalLayoutListener onGlobaFllayoutListener) {
			viewTreeObserver.removeOnGlobalLayoutListener(onGlobaFllayoutListener);
		}
	}
}
