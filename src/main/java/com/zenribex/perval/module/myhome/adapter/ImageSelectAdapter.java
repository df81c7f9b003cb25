/*
 * Renders ImageItem rows and picks the layout from each item's type. Type 1 gets a camera row with
 * nothing bound. Any other type gets an image row that the shared image loader fills. Both holders
 * extend ItemViewHolder, so getView can bind either kind without knowing which one it has. The
 * view type reported to the list is the item type capped at 11.
 */
package com.zenribex.perval.module.myhome.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvario.http.data.adapter.BaseListAdapter;
import com.zenribex.perval.R;
import com.zenribex.perval.module.myhome.entity.ImageItem;
import com.zenribex.perval.util.ViewInflater;

public class ImageSelectAdapter extends BaseListAdapter<ImageItem> {
	private Context context;
	protected DisplayImageOptions imageOptions;

	public ImageSelectAdapter(Context context) {
		this.context = context;
		// Shows a default photo while loading and on failure, and caches in both memory and on
		// disk. Each view is cleared before loading, so a recycled row never flashes its old
		// picture. Bitmaps are decoded as RGB_565, which uses two bytes per pixel.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_head_default_photo)
				.showImageOnFail(R.drawable.ic_head_default_photo).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(false).resetViewBeforeLoading(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder vh = null;
		if (convertView == null) {
			// The list only hands back a recycled view of the same type, so the holder read from
			// the tag below matches this row's layout.
			switch (getItemViewType(position)) {
			default:
				convertView = ViewInflater.inflate(context, R.layout.myhome_selectimage_item);
				vh = new ImageViewHolder(convertView);
				convertView.setTag(vh);
				break;
			case 1:
				convertView = ViewInflater.inflate(context, R.layout.myhome_selectimage_item_camera);
				vh = new CameraViewHolder(convertView);

				convertView.setTag(vh);
				break;
			}
		} else {
			vh = (ItemViewHolder) convertView.getTag();

		}
		vh.bind(position);
		return convertView;
	}

	private abstract class ItemViewHolder {
		public abstract void bind(int pos);
	}

	/**
	 * Twelve view types are reported. Any type above 11 is folded into 11, which then falls to the
	 * default image layout.
	 */
	final private int maxViewTypes = 12;

	@Override
	public int getItemViewType(int position) {
		ImageItem ai = getItemAt(position);
		int t = ai.getType();
		if (t > maxViewTypes - 1)
			t = maxViewTypes - 1;
		return t;
	}

	@Override
	public int getViewTypeCount() {
		return maxViewTypes;
	}

	// 图片
	class ImageViewHolder extends ItemViewHolder {

		ImageView imageView;

		private ImageViewHolder(View view) {
			imageView = (ImageView) view.findViewById(R.id.ivView);
		}

		@Override
		public void bind(int position) {
			ImageItem item = getItemAt(position);
			if (item != null) {
				ImageLoader.getInstance().displayImage(item.getPath(), imageView, imageOptions);
			}
		}
	}

	// 拍照
	class CameraViewHolder extends ItemViewHolder {

		private CameraViewHolder(View view) {

		}

		@Override
		public void bind(int position) {
		}
	}
}
