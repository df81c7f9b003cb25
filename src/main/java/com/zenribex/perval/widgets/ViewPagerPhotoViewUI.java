package com.zenribex.perval.widgets;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenribex.perval.R;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

/**
 * Pages through pictures, each zoomable (PhotoView) with a bar that shows how far it has loaded.
 */
public class ViewPagerPhotoViewUI extends FrameLayout {

	ViewPager viewPager;
	ArrayList<String> imageUrls = new ArrayList<String>();
	/** The cached file of the picture to open on, when it is known by its file rather than its place. */
	String currentPath;
	final ImageLoader imageLoader = ImageLoader.getInstance();
	private final PhotoPagerHandler handler = new PhotoPagerHandler(this);
	private final DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

	public ViewPagerPhotoViewUI(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		viewPager.setId(R.id.vpPhotos);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Shows urls opening on position, or, with a path, on the picture whose cached file that is.
	 */
	public void setImages(ArrayList<String> urls, int position, String path) {
		imageUrls = urls == null ? new ArrayList<String>() : urls;
		currentPath = path;
		if (path != null) {
			handler.sendEmptyMessage(0);
		} else {
			viewPager.setAdapter(new PhotoPagerAdapter());
			viewPager.setCurrentItem(position);
		}
	}

	public int getCurrentItem() {
		return viewPager.getCurrentItem();
	}

	class PhotoPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imageUrls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = LayoutInflater.from(container.getContext()).inflate(R.layout.photo_view_page, container, false);
			PhotoView photo = (PhotoView) page.findViewById(R.id.pvPhoto);
			ProgressBar bar = (ProgressBar) page.findViewById(R.id.pbPhoto);
			imageLoader.displayImage(imageUrls.get(position), photo, options,
					new ImageLoadProgressListener(this, bar), new ImageLoadingProgressUpdater(this, bar));
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
