package com.zenribex.perval.module.myhome;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.BaseBarActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Crops a picture (extra "bitmap": its "file://…" uri): the user moves and zooms it under the
 * window between the top and bottom bars; confirm saves what the window shows as a PNG and returns
 * its file uri as the result's data, with RESULT_OK. Cancel returns nothing.
 */
public class MyHomeCropActivity extends BaseBarActivity implements PhotoViewAttacher.OnMatrixChangedListener {

	View topBar;
	View bottomBar;
	Bitmap bitmap;

	private PhotoView photoView;
	/** Where the picture is drawn in the view, as the last move or zoom left it. */
	private RectF displayRect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myhome_crop_activity);
		topBar = findViewById(R.id.topBar);
		bottomBar = findViewById(R.id.bottomBar);
		photoView = (PhotoView) findViewById(R.id.pvCrop);
		findViewById(R.id.tvCancel).setOnClickListener(new MyHomeCropCancelListener(this));
		findViewById(R.id.tvConfirm).setOnClickListener(new MyHomeCropConfirmListener(this));
		new LoadTask(getIntent().getStringExtra("bitmap")).executeParallel();
	}

	@Override
	public void onMatrixChanged(RectF rect) {
		displayRect = new RectF(rect);
	}

	/** Saves the part of the picture inside the window and returns it. */
	void confirmCrop() {
		if (bitmap == null || displayRect == null || displayRect.width() <= 0) {
			TaskUtil.showToast("图片未加载", this);
			return;
		}
		float scale = bitmap.getWidth() / displayRect.width();
		int left = clamp((0 - displayRect.left) * scale, bitmap.getWidth());
		int top = clamp((topBar.getMeasuredHeight() - displayRect.top) * scale, bitmap.getHeight());
		int right = clamp((photoView.getWidth() - displayRect.left) * scale, bitmap.getWidth());
		int bottom = clamp((photoView.getHeight() - bottomBar.getMeasuredHeight() - displayRect.top) * scale,
				bitmap.getHeight());
		if (right <= left || bottom <= top) {
			TaskUtil.showToast("请把图片移入框内", this);
			return;
		}
		Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
		File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			if (!cropped.compress(Bitmap.CompressFormat.PNG, 100, out)) {
				throw new IOException("Bitmap could not be encoded");
			}
		} catch (Exception e) {
			file.delete();
			TaskUtil.showToast("保存图片失败", this);
			return;
		}
		setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		finish();
	}

	private static int clamp(float value, int max) {
		return (int) Math.max(0, Math.min(max, value));
	}

	/** Reads the picture off the UI thread, then sets up the view (MyHomeCropLayoutRunnable). */
	private class LoadTask extends ParallelAsyncTask<Void, Void, Void> {
		private final String uri;

		LoadTask(String uri) {
			this.uri = uri;
		}

		@Override
		protected Void doInBackground(Void... params) {
			if (uri != null) {
				bitmap = BitmapFactory.decodeFile(Uri.parse(uri).getPath());
			}
			if (bitmap == null) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						TaskUtil.showToast("图片读取失败", MyHomeCropActivity.this);
						finish();
					}
				});
			} else {
				new MyHomeCropLayoutRunnable(MyHomeCropActivity.this, photoView).run();
			}
			return null;
		}
	}
}
