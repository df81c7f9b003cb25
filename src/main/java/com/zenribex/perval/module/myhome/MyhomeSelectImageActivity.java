package com.zenribex.perval.module.myhome;

import android.content.Intent;
import android.database.Cursor;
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
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.module.myhome.adapter.ImageGroupAdapter;
import com.zenribex.perval.module.myhome.adapter.ImageSelectAdapter;
import com.zenribex.perval.module.myhome.entity.ImageGroup;
import com.zenribex.perval.module.myhome.entity.ImageItem;

import java.io.File;

/**
 * Picks one picture: the device's pictures in a grid, all of them or one folder's (chosen from the
 * list under the folder bar), each grid starting with a tile that takes a new photo. The choice
 * goes back to the caller as the "uri" extra ("file://…"), with result code 327 (which
 * PublishDynActivity checks).
 */
public class MyhomeSelectImageActivity extends TJRBaseToolBarSwipeBackActivity implements
		AdapterView.OnItemClickListener {

	private static final int REQUEST_CAMERA = 1;

	private ImageSelectAdapter imageAdapter;
	private ImageGroupAdapter groupAdapter;
	private ListView groupList;
	private TextView groupBar;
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
				groupList.setVisibility(groupList.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		new LoadImagesTask().executeParallel();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
		photoFile = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
				"photo_" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		try {
			startActivityForResult(intent, REQUEST_CAMERA);
		} catch (Exception e) {
			TaskUtil.showToast("无法打开相机", this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && photoFile != null && photoFile.exists()) {
			returnUri(Uri.fromFile(photoFile).toString());
		}
	}

	private void returnUri(String uri) {
		Intent result = new Intent();
		result.putExtra("uri", uri);
		setResult(327, result);
		finish();
	}

	/**
	 * Reads the device's pictures, newest first: one group with all of them, then one per folder.
	 */
	private class LoadImagesTask extends ParallelAsyncTask<Void, Void, DataList<ImageGroup>> {

		@Override
		protected DataList<ImageGroup> doInBackground(Void... params) {
			DataList<ImageGroup> groups = new DataList<ImageGroup>();
			ImageGroup all = new ImageGroup();
			all.setDirName(getString(R.string.myhome_all_images));
			all.addCameraItem();
			groups.add(all);
			Cursor cursor = null;
			try {
				cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						new String[] { MediaStore.Images.Media.DATA }, null, null,
						MediaStore.Images.Media.DATE_MODIFIED + " DESC");
				while (cursor != null && cursor.moveToNext()) {
					String path = cursor.getString(0);
					File parent = new File(path).getParentFile();
					ImageGroup group = new ImageGroup();
					group.setDirName(parent != null ? parent.getName() : "");
					int index = groups.indexOf(group);
					if (index < 0) {
						group.addCameraItem();
						groups.add(group);
					} else {
						group = groups.get(index);
					}
					all.addImage(path);
					group.addImage(path);
				}
			} catch (Exception e) {
				TaskUtil.log(android.util.Log.WARN, "reading the pictures failed: " + e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			return groups;
		}

		@Override
		protected void onPostExecute(DataList<ImageGroup> groups) {
			groupAdapter.setList(groups);
			showGroup(groups.get(0));
		}
	}
}
