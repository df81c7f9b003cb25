package com.zenribex.perval.util.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Keeps a loaded picture in a view: the profile's background shows the user's head picture.
 */
public class BitmapSaver {

	/** Shows bitmap in view; a null bitmap or view leaves things as they are. */
	public static void save(Bitmap bitmap, ImageView view) {
		if (bitmap != null && view != null) {
			view.setImageBitmap(bitmap);
		}
	}
}
