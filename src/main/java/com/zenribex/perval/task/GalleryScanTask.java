/*
 * Queries external storage for JPEG and PNG images, newest first by date taken, and groups their
 * paths by the name of each image's parent folder. Each new group gets a camera item before its
 * first image. If nothing is found, a single group holding only the camera item is added, so a
 * successful scan never leaves the list empty. Callers read the groups through getImageFolders
 * after the task runs; any exception ends the scan with false.
 */
package com.zenribex.perval.task;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.lorvario.http.json.DataList;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.module.myhome.entity.ImageGroup;

import java.io.File;

/**
 * 图库扫描
 */
public class GalleryScanTask extends ParallelAsyncTask<Void, Void, Boolean> {

	private Context context = null;

	/**扫描得到的文件夹 **/
	private DataList<ImageGroup> imageFolders = new DataList<ImageGroup>();

	public DataList<ImageGroup> getImageFolders() {
		return imageFolders;
	}

	public GalleryScanTask(Context context) {
		this.context = context;
	}

	@Override
	protected Boolean doInBackground(Void... params) {

		Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver cr = context.getContentResolver();

		StringBuilder selection = new StringBuilder();
		// These two placeholders are bound to "image/jpeg" and "image/png" in the query below.
		selection.append(MediaStore.Images.Media.MIME_TYPE).append("=?");
		selection.append(" or ").append(MediaStore.Images.Media.MIME_TYPE).append("=?");

		Cursor cursor = null;

		try {
			cursor = cr.query(mImageUri, null, selection.toString(), new String[] { "image/jpeg", "image/png" },
					MediaStore.Images.Media.DATE_TAKEN + " DESC");

			while (cursor.moveToNext()) {
				// 获取图片的路径
				String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

				File file = new File(path);
				// Grouping uses only the folder name, not the full path, so /a/DCIM/x.jpg and
				// /b/DCIM/y.jpg land in one DCIM group. A path with no parent uses its own file
				// name.
				String dir = file.getParentFile() != null ? file.getParentFile().getName() : file.getName();

				ImageGroup imageGroup = new ImageGroup();
				imageGroup.setDirName(dir);

				// The lookup uses a probe group holding only the folder name, so a match depends
				// on how ImageGroup equality treats that name.
				int index = imageFolders.indexOf(imageGroup);
				if (index >= 0) {
					imageFolders.get(index).addImage(path);
				} else {
					//第一张为拍照功能
					imageGroup.addCameraItem();
					imageGroup.addImage(path);
					imageFolders.add(imageGroup);
				}
			}
		} catch (Exception e) {
			// A failed query, such as a null cursor or missing column, abandons the scan, and the
			// finally block still closes any open cursor.
			return false;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		// At least one group is kept so the camera item is still offered when no images exist;
		// this group has no folder name set.
		if (imageFolders.size() == 0) {
			ImageGroup imageGroup = new ImageGroup();
			imageGroup.addCameraItem();
			imageFolders.add(imageGroup);
		}

		return true;
	}

}
