package com.lorvario.http.image;

import android.content.Context;

import java.io.File;

/**
 * The app's image files: they live in its own cache folder "images".
 */
public class ImageFileManager {

	private final File dir;

	public ImageFileManager(Context context) {
		dir = new File(context.getCacheDir(), "images");
		dir.mkdirs();
	}
}
