package com.lorvario.http.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lorvario.http.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * A user's head picture with a small badge ("V") over its corner.
 */
public class AddVImageView extends FrameLayout {

	private final ImageView ivHead;
	private final ImageView ivV;

	public AddVImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.addv_image_layout, this, true);
		ivHead = (ImageView) findViewById(R.id.iv_head);
		ivV = (ImageView) findViewById(R.id.iv_v);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AddVImageView);
		ivHead.setBackgroundResource(a.getResourceId(R.styleable.AddVImageView_defaultBackground, R.drawable.ic_head_default_photo));
		a.recycle();
	}

	/** Shows the drawable res as the head picture. */
	public void setImageResource(int res) {
		ivHead.setImageResource(res);
	}

	/**
	 * Shows imageUrl as the head picture and the badge from innerImageUrl, else from
	 * outterImageResId; with neither the badge is hidden.
	 */
	public void displayImage(ImageLoader imageLoader, DisplayImageOptions options, ImageLoadingListener listener,
			String imageUrl, int outterImageResId, String innerImageUrl) {
		imageLoader.displayImage(imageUrl, ivHead, options, listener);
		if (!TextUtils.isEmpty(innerImageUrl)) {
			ivV.setVisibility(View.VISIBLE);
			imageLoader.displayImage(innerImageUrl, ivV, options);
		} else if (outterImageResId != 0) {
			ivV.setVisibility(View.VISIBLE);
			ivV.setImageResource(outterImageResId);
		} else {
			ivV.setVisibility(View.GONE);
		}
	}
}
