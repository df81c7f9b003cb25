/*
 * Loads images into views through the shared ImageLoader singleton, using two option sets that are
 * built once per helper and then reused by every call. Both sets show the same placeholder while
 * loading and on failure, and both cache in memory and on disk. The constructors chain down to the
 * two-argument one, which creates the default listener and then builds both option sets, so any
 * display method can be called right after construction. `display` draws rounded corners, while
 * `displayPlain` and `displayVImage` use the plain set. `displayWithListener` uses the plain set
 * with the caller's listener instead of the shared one.
 */
package com.lorvario.http.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lorvario.http.R;
import com.lorvario.http.image.listener.DefaultLoadingListener;
import com.lorvario.http.widget.view.AddVImageView;

/**
 * 由于使用UniversalImageLoader加载图像，设置的Options等对象在多次使用中只需初始化一次即可<br>
 * 所以特提出ImageDisplayHelper，便于管理和设置默认的属性等<br>
 *
 */
public class ImageDisplayHelper {

	protected ImageLoader imageLoader;
	protected DisplayImageOptions roundOptions;
	protected DisplayImageOptions defaultOptions;
	protected ImageLoadingListener loadingListener;

	public ImageDisplayHelper() {
		this(R.drawable.ic_head_default_photo);
	}

	public ImageDisplayHelper(int defaultImageRes) {
		// A corner radius of 4 is the default, handed to RoundedBitmapDisplayer when the rounded
		// option set is built.
		this(defaultImageRes, 4);
	}

	public ImageDisplayHelper(int defaultImageRes, int cornerRadius) {
		this.loadingListener = new DefaultLoadingListener();
		initOptions(defaultImageRes, cornerRadius);
	}

	private void initOptions(int defaultImageRes, int cornerRadius) {
		this.imageLoader = ImageLoader.getInstance();
		// This set differs from the plain one only by the RoundedBitmapDisplayer and
		// ImageScaleType.NONE, so these images are decoded without downscaling before their
		// corners are rounded.
		this.roundOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultImageRes)
				.showImageOnFail(defaultImageRes)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)

				.displayer(new RoundedBitmapDisplayer(cornerRadius))
				.bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.NONE)
				.build();
		this.defaultOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultImageRes)
				.showImageOnFail(defaultImageRes)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)

				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	/**
	 * The AddVImageView does the loading itself; it receives the loader, the plain options and the
	 * shared listener along with both image sources.
	 */
	public void displayVImage(AddVImageView addVImageView, String imageUrl,
			int outterImageResId, String innerImageUrl) {
		addVImageView.displayImage(this.imageLoader, this.defaultOptions,
				this.loadingListener, imageUrl, outterImageResId,
				innerImageUrl);
	}

	public void display(String url, ImageView imageView) {
		this.imageLoader.displayImage(url, imageView, this.roundOptions,
				this.loadingListener);
	}

	public void displayPlain(String url, ImageView imageView) {
		this.imageLoader.displayImage(url, imageView, this.defaultOptions,
				this.loadingListener);
	}

	/**
	 * The given listener is used for this call only; the shared default listener stays unchanged
	 * for other calls.
	 */
	public void displayWithListener(String url, ImageView imageView,
			ImageLoadingListener loadingListener) {
		this.imageLoader.displayImage(url, imageView, this.defaultOptions,
				loadingListener);
	}
}
