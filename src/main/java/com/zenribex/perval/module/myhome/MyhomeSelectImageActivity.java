/*
 * Fills a picture grid and a folder list from a background gallery scan and switches the grid
 * between folders. It ends with either a tapped picture's path or a camera capture saved to a
 * cache file. A single click handler serves both the folder list and the grid, and tells them
 * apart by the parent view. photoFile is set before the camera starts, is kept across recreation
 * through the saved state, and is read back when the camera result arrives. returnUri is the only
 * place a result is set and the activity finished.
 */
package com.zenribex.perval.module.myhome;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvario.http.json.DataList;
import com.lorvario.http.util.TaskUtil;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.module.myhome.adapter.ImageGroupAdapter;
import com.zenribex.perval.module.myhome.adapter.ImageSelectAdapter;
import com.zenribex.perval.module.myhome.entity.ImageGroup;
import com.zenribex.perval.module.myhome.entity.ImageItem;
import com.zenribex.perval.task.GalleryScanTask;

import java.io.File;

/**
 * Picks one picture: the device's pictures in a grid, a folder's at a time (chosen from the list
 * under the folder bar), each grid starting with a tile that takes a new photo. The choice
 * goes back to the caller as the "uri" extra ("file://…"), with result code 327 (which
 * PublishDynActivity checks).
 */
public class MyhomeSelectImageActivity extends TJRBaseToolBarSwipeBackActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Request code passed to startActivityForResult and matched again in onActivityResult.
	 */
	private static final int REQUEST_CAMERA = 1;

	private ImageSelectAdapter imageAdapter;
	private ImageGroupAdapter groupAdapter;
	private ListView groupList;
	private TextView groupBar;
	/**
	 * The file the camera writes to. It must outlive a recreation of this activity while the
	 * camera app is in front, so its path is saved in onSaveInstanceState and restored in
	 * onCreate.
	 */
	private File photoFile;

	@Override
	protected int getLayoutId() {
		return R.layout.myhome_selectimage_activity;
	}

	@Override
	protected String getToolbarTitle() {
		return getString(R.string.myhome_select_image);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No saved path on a first launch, or when no photo was started before the recreation.
		String photoPath = savedInstanceState != null ? savedInstanceState.getString("photoFile") : null;
		if (photoPath != null) {
			photoFile = new File(photoPath);
		}
		GridView grid = (GridView) findViewById(R.id.gvImages);
		imageAdapter = new ImageSelectAdapter(this);
		grid.setAdapter(imageAdapter);
		grid.setOnItemClickListener(this);

		groupList = (ListView) findViewById(R.id.lvGroups);
		groupAdapter = new ImageGroupAdapter(this);
		groupList.setAdapter(groupAdapter);
		groupList.setOnItemClickListener(this);

		groupBar = (TextView) findViewById(R.id.tvGroup);
		groupBar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The folder bar toggles the list open and shut; picking a folder also closes it.
				groupList.setVisibility(groupList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		// The scan runs off the main thread, so the grid and folder list stay empty until its
		// onPostExecute.
		new LoadImagesTask().executeParallel();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid and the folder list share this listener, so the parent view decides which
		// branch runs.
		if (parent == groupList) {
			ImageGroup group = groupAdapter.getItemAt(position);
			showGroup(group);
			groupList.setVisibility(View.GONE);
			return;
		}
		ImageItem item = imageAdapter.getItemAt(position);
		if (item == null) {
			return;
		}
		// Type 1 is the camera tile; any other type is a picture whose stored path goes back
		// unchanged.
		if (item.getType() == 1) {
			takePhoto();
		} else {
			returnUri(item.getPath());
		}
	}

	private void showGroup(ImageGroup group) {
		groupBar.setText(group.getDirName());
		imageAdapter.setList(group.getImages());
	}

	private void takePhoto() {
		// Uses the external cache directory when getExternalCacheDir returns one, otherwise the
		// internal cache. The name is "photo_" plus the current milliseconds, so each capture gets
		// a new file.
		photoFile = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
				"photo_" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// With EXTRA_OUTPUT the camera writes the full image to photoFile, so onActivityResult
		// reads the file and ignores the returned data.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		try {
			// With no app to handle the capture intent, this throws; the user gets a toast and
			// stays on the grid.
			startActivityForResult(intent, REQUEST_CAMERA);
		} catch (Exception e) {
			TaskUtil.showToast("无法打开相机", this);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (photoFile != null) {
			outState.putString("photoFile", photoFile.getAbsolutePath());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The file must exist as well as the result being OK, so a camera that reports success
		// without writing returns nothing.
		if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && photoFile != null && photoFile.exists()) {
			returnUri(Uri.fromFile(photoFile).toString());
		}
	}

	private void returnUri(String uri) {
		Intent result = new Intent();
		result.putExtra("uri", uri);
		// 327 is the code the caller checks, not RESULT_OK.
		setResult(327, result);
		finish();
	}

	/** The device's pictures by folder (GalleryScanTask); the first folder shows. */
	private class LoadImagesTask extends GalleryScanTask {

		LoadImagesTask() {
			super(MyhomeSelectImageActivity.this);
		}

		@Override
		protected void onPostExecute(Boolean success) {
			DataList<ImageGroup> groups = getImageFolders();
			groupAdapter.setList(groups);
			// With no folders the grid stays empty and the folder bar keeps its layout text.
			if (groups.size() > 0) {
				showGroup(groups.get(0));
			}
		}
	}
}
