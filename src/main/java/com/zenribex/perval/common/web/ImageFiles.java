package com.zenribex.perval.common.web;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Where the web page's picture inputs come from: the camera (into a file of the cache folder) or
 * the album.
 */
class ImageFiles {

	/** The folder that camera pictures go to. */
	static String getCachePath() {
		return new File(Environment.getExternalStorageDirectory(), "perval/image").getAbsolutePath();
	}

	/** Takes a picture into a new file of the cache folder. */
	static Intent getCameraIntent() {
		File file = new File(getCachePath(), System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		return intent;
	}

	/** Picks a picture of the album. */
	static Intent getAlbumIntent() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		return intent;
	}

	/**
	 * The file of the picture that picker (a camera or album intent above) brought back in data;
	 * null when there is none.
	 */
	static String getPickedPath(Context context, Intent picker, Intent data) {
		Uri uri = picker.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		if (uri == null && data != null) {
			uri = data.getData();
		}
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
