/*
 * Renders one row per ImageGroup with a thumbnail, the group's name and a count. Each row is
 * inflated once and then reused through a holder kept in its view tag. Each bind reads the group
 * at that position from the base list. It then asks the shared image loader to show the group's
 * first image, shrunk by ThumbnailProcessor.
 */
package com.zenribex.perval.module.myhome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvario.http.data.adapter.BaseListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.myhome.entity.ImageGroup;
import com.zenribex.perval.util.ViewInflater;

public class ImageGroupAdapter extends BaseListAdapter<ImageGroup> {
	private Context context;
	protected DisplayImageOptions imageOptions;

	public ImageGroupAdapter(Context context) {
		this.context = context;
		// Images are cached in memory only. Every decoded bitmap is passed to ThumbnailProcessor,
		// which scales it to 80 by 80 pixels.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.considerExifParams(false).preProcessor(new ThumbnailProcessor(this)).build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageGroupViewHolder vh = null;
		if (convertView == null) {
			convertView = ViewInflater.inflate(context, R.layout.myhome_pop_select_item);
			vh = new ImageGroupViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ImageGroupViewHolder) convertView.getTag();
		}
		vh.bind(position);
		return convertView;
	}

	class ImageGroupViewHolder {
		ImageView photoView;
		TextView nameView;
		TextView countView;

		private ImageGroupViewHolder(View view) {
			photoView = (ImageView) view.findViewById(R.id.ivPhoto);
			nameView = (TextView) view.findViewById(R.id.tvName);
			countView = (TextView) view.findViewById(R.id.tvDesc);
		}

		public void bind(int pos) {
			ImageGroup item = getItemAt(pos);
			if (item != null) {
				ImageLoader.getInstance().displayImage(item.getFirstImagePath(), photoView, imageOptions);
				nameView.setText(item.getDirName());
				// Shows the list size minus one. A group holding 6 items shows 5, and an empty
				// group shows -1.
				countView.setText("共" + (item.getImages().size() - 1) + "张");
			}
		}
	}
}
