package com.lorvario.http.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's folder of image files (pictures picked or taken to be uploaded).
 */
public class ImageFileManager {

	private final File dir;

	public ImageFileManager(Context context) {
		dir = new File(context.getCacheDir(), "images");
	}

	/**
	 * The file called name in the folder (the folder is made when missing).
	 */
	public File getFile(String name) {
		dir.mkdirs();
		return new File(dir, name);
	}

	/**
	 * Writes bitmap to file as a JPEG; recycle frees the bitmap afterwards. A failed write leaves no
	 * file.
	 */
	public void saveBitmap(File file, Bitmap bitmap, boolean recycle) {
		try (FileOutputStream out = new FileOutputStream(file)) {
			if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
				throw new IOException("Bitmap could not be encoded");
			}
		} catch (IOException e) {
			e.printStackTrace();
			file.delete();
		}
		if (recycle) {
			bitmap.recycle();
		}
	}

	/**
	 * The picture of the folder's file that uri names (by its last segment), null when it can't
	 * be read.
	 */
	public Bitmap getBitmap(Uri uri) {
		return BitmapFactory.decodeFile(getFile(uri.getLastPathSegment()).getPath());
	}
}
