package com.zenribex.perval.common.photo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.zenribex.perval.R;
import com.zenribex.perval.widgets.ViewPagerPhotoViewUI;

/**
 * The photo viewer: the pictures of the extra "imageUrls", opening on "defaultPos". A web page
 * (WebViewImageLoader) also gives the tapped picture as "imgSrc": when that is a cached file the
 * viewer opens on the picture of that file.
 */
public class ViewPagerPhotoViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_view_activity);
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			finish();
			return;
		}
		String src = extras.getString("imgSrc");
		String path = src != null && src.startsWith("file://") ? Uri.parse(src).getPath() : null;
		ViewPagerPhotoViewUI photos = (ViewPagerPhotoViewUI) findViewById(R.id.photoUi);
		photos.setImages(extras.getStringArrayList("imageUrls"), Math.max(extras.getInt("defaultPos"), 0), path);
	}
}
