/*
 * Screen for composing a post made of text plus either picked images or one recorded video, tied
 * to a product code. Creating the screen starts a background load of the user's products and
 * selects the first one; the product popup lets the user pick another. Picker and recorder results
 * come back through onActivityResult: images are re-saved as files and stored by name in the grid
 * adapter, while a video replaces the grid with a muted looping preview and a saved thumbnail. On
 * send, the click listener derives mediaType from the visible view, and sendDynamic uploads the
 * text and file paths, closing the screen when the server reports success.
 */
package com.zenribex.perval.module.publishdyn;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvario.http.image.ImageFileManager;
import com.lorvario.http.json.DataList;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.social.util.BaseClickListener;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.module.home.adapter.SearchOlstarAdapter;
import com.zenribex.perval.module.home.model.ProdInfo;
import com.zenribex.perval.module.home.parser.ProdInfoParser;
import com.zenribex.perval.module.login.LoginActivity;
import com.zenribex.perval.module.myhome.MyhomeSelectImageActivity;
import com.zenribex.perval.module.publishdyn.adapter.PicGridAdapter;
import com.zenribex.perval.module.publishdyn.fragment.PublishDynSelectWayFragment;
import com.zenribex.perval.module.publishdyn.recordvideo.RecordVideoActivity;
import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.util.JsonUtil;
import com.zenribex.perval.widgets.recordvideo.view.MyVideoView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * @description 发布动态页
 */
public class PublishDynActivity extends TJRBaseToolBarSwipeBackActivity {

	GridView attachGrid;
	MyVideoView videoView;
	private EditText contentEditText;
	private PicGridAdapter attachAdapter;
	private PublishDynSelectWayFragment selectWayFragment;
	private InputMethodManager inputMethodManager;
	private ImageFileManager fileHelper;

	private AttachClickListener clickListener;
	/**
	 * 0 means text only, 1 images, 2 video. The send click sets it and sendDynamic reads it, so it
	 * only holds a meaning right after a send click.
	 */
	private int mediaType;

	private LinearLayout proCodeLayout;
	TextView prodNameView;
	private PopupWindow procodePopup;
	private ListView procodeList;
	private SearchOlstarAdapter procodeAdapter;
	private ProductLoadTask loadProductTask;
	/**
	 * Written by ProductLoadTask on its background thread and read on the UI thread by the popup
	 * and onProductsLoaded.
	 */
	private DataList<ProdInfo> agentProds;

	public final int requestPic = 3;
	public final int requestVideo = 4;

	/**
	 * prodCode and prodId come from the first loaded product or from a popup choice; sending is
	 * refused while prodCode is empty.
	 */
	String prodCode = "";
	long prodId = 0;
	/**
	 * The recorded video and its thumbnail file. A video post needs both, and removing the video
	 * clears both.
	 */
	String videoPath;
	String imagePath;

	@Override
	protected int getLayoutId() {
		return R.layout.publish_dyn;
	}

	@Override
	protected String getToolbarTitle() {
		return getString(R.string.publish_dyn);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("absolutePath", "onCreate");
		if (getIntent() != null) {

		}
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Maps between the bare file names kept in the grid adapter and real files on disk.
		fileHelper = getApp().getImageFileManager();
		initViews();
		loadAgentProds();
	}

	private void initViews() {
		clickListener = new AttachClickListener();
		attachGrid = (GridView) findViewById(R.id.gvAttachMap);
		contentEditText = (EditText) findViewById(R.id.etDyn);
		attachAdapter = new PicGridAdapter(PublishDynActivity.this);
		attachGrid.setAdapter(attachAdapter);
		// The grid always starts with the "add" placeholder, so a count of 1 means no pictures.
		// The rest of the class tests count > 1 and skips "add" when it collects paths.
		attachAdapter.addPic("add");
		videoView = (MyVideoView) findViewById(R.id.vv_play);
		videoView.setOnClickListener(clickListener);
		TextView tvSend = (TextView) findViewById(R.id.tvSend);
		tvSend.setOnClickListener(clickListener);
		proCodeLayout = (LinearLayout) findViewById(R.id.llProCode);
		prodNameView = (TextView) findViewById(R.id.tvProdName);
		proCodeLayout.setOnClickListener(clickListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	public void showSelsectProCodePop(View view) {
		// If products are not loaded yet, the click starts a reload instead of opening an empty
		// popup, so the user has to click again once it finishes.
		if (agentProds == null || agentProds.size() == 0) {
			loadAgentProds();
			return;
		}
		// The popup and its list are built once and reused; later calls only refresh the adapter's
		// data below.
		if (procodePopup == null) {
			View contentView = View.inflate(this, R.layout.pop_dy_select_procode,
					null);
			procodeList = (ListView) contentView.findViewById(R.id.lvProcode);
			procodeAdapter = new SearchOlstarAdapter(this);
			procodeList.setAdapter(procodeAdapter);
			procodeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ProdInfo info = (ProdInfo) parent.getItemAtPosition(position);
					if (info != null) {
						prodCode = info.code;
						prodId = info.userId;
						prodNameView.setText(info.name + " "
								+ info.code);
					}
					hideProCodePopup();
				}
			});
			// The focusable popup plus a background drawable lets an outside touch or back dismiss
			// it.
			procodePopup = new PopupWindow(contentView,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			procodePopup.setOutsideTouchable(true);
			procodePopup.setBackgroundDrawable(new ColorDrawable(
					ContextCompat.getColor(this, R.color.c80ffffff)));
		}
		procodeAdapter.setList(agentProds);

		if (procodePopup != null && !procodePopup.isShowing()) {
			procodePopup.showAsDropDown(view);
		}
	}

	final void hideProCodePopup() {
		if (procodePopup != null && procodePopup.isShowing()) {
			procodePopup.dismiss();
		}
	}

	private void loadAgentProds() {
		// Cancelling any running load first keeps a single task writing agentProds when loads are
		// triggered again.
		TaskUtil.cancelTask(loadProductTask);
		loadProductTask = new ProductLoadTask();
		loadProductTask.executeParallel();
	}

	private void sendDynamic(String content) {
		if (LoginActivity.isLoggedIn(this)) {
			List<String> imagePaths = null;
			// For images, absolute paths are rebuilt from the stored names and the "add"
			// placeholder is skipped. For video, the list is the video path followed by the
			// thumbnail path.
			if (1 == mediaType) {
				List<String> pics=attachAdapter.getPics();
				imagePaths=new ArrayList<>();
				for (String mPic:pics) {
					if (! mPic.equals("add")) {
						imagePaths.add(fileHelper.getFile(mPic).getAbsolutePath());
					}
				}
			} else if (2 == mediaType) {
				imagePaths = new ArrayList<>();
				imagePaths.add(videoPath);
				imagePaths.add(imagePath);
			}
			Log.d("mOkHttpClient","getBind_prod_code=="+getApp().getCurrentUser().getBind_prod_code()+"  userId=="+getUserId2());
			showProgress();

			// Content type sent with the files; it stays empty for a text-only post.
			String mediaType_ = "";
			if (mediaType == 1) {
				mediaType_ = "image/jpeg";
			} else if (mediaType == 2) {
				mediaType_ = "application/octet-stream";
			}
			// OkHttp invokes these callbacks off the main thread, so all dialog and UI work is
			// posted with runOnUiThread. A failure only hides the progress.
			TjrCptApi.getInstance().publishDynamic(getUserId2(), prodCode, String.valueOf(prodId), content, mediaType, imagePaths, mediaType_, new Callback() {
										@Override
										public void onFailure(Call call, IOException e) {
											e.printStackTrace();
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													dismissProgress();
												}
											});
										}
										@Override
										public void onResponse(Call call, Response response) throws IOException {
											final String htmlStr = response.body().string();
											Log.d("mOkHttpClient", "htmlStr==" + htmlStr);
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													dismissProgress();
													if (!TextUtils.isEmpty(htmlStr)) {
														JSONObject object;
														try {
															object = new JSONObject(htmlStr);
															// A reply is acted on only when it has a "success"
															// key. Its msg is shown, and the screen closes only
															// when success is true. A reply that does not parse
															// is ignored and leaves the screen open.
															if (JsonUtil.hasKey(object, "success")){
																TaskUtil.showToast(object.getString("msg"),PublishDynActivity.this);
																if (object.getBoolean("success")) {
																	finish();
																}
															}
														} catch (Exception e) {
														}
													}
												}
											});
										}
			});
		}
	}

	public void chooseMedia() {
		// Once at least one image exists, a tap goes straight to the image picker, so a video
		// cannot be added next to images.
		if (attachAdapter.getCount() > 1) {
			pickImage();
		} else {
			// Hides the keyboard before the bottom chooser appears.
			if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(contentEditText
					.getWindowToken(), 0);
			}
			// The chooser fragment and its listener are created once and reused for later taps.
			if (selectWayFragment == null) {
				selectWayFragment = PublishDynSelectWayFragment.newInstance();
				selectWayFragment
						.setListener(new PublishDynSelectWayFragment.SelectWayListener() {
							@Override
							public void onWaySelected(int way) {
								switch (way) {
								case R.id.tvPic:
									pickImage();
									Log.d("absolutePath", "6666666");
									break;
								case R.id.tvVideo:
									IntentUtil.startForResult(
											PublishDynActivity.this,
											RecordVideoActivity.class,
											new Intent(), requestVideo);
									break;
								}
							}
						});
			}
			selectWayFragment.showFragment(getSupportFragmentManager(), "");
		}
	}

	@Override
	public void finish() {
		// While the keyboard is active it is hidden first and the real finish runs 500 ms later so
		// the keyboard can close. The outer super is named because this.super is not reachable
		// inside the Runnable.
		if (inputMethodManager.isActive()) {
			inputMethodManager.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					PublishDynActivity.super.finish();
				}
			},500);

		} else {
			super.finish();
		}
	}

	final void pickImage() {
		Intent intent = new Intent();
		intent.putExtra("type", "");
		intent.putExtra("buttonText", "");
		// The picked image comes back in onActivityResult under requestPic.
		IntentUtil.startForResult(PublishDynActivity.this,
				MyhomeSelectImageActivity.class, intent, requestPic);
	}

	@Override
	public void onBackPressed() {
		// Leaves at once only when the trimmed text is empty and the adapter count is 0 or less;
		// otherwise a confirmation dialog decides whether to close.
		if ("".equals(contentEditText.getText().toString().trim())
				&& attachAdapter.getCount() <= 0) {
			super.onBackPressed();
		} else {
			new AlertDialog.Builder(this).setTitle("").setMessage("")
					.setNegativeButton("", null)
					.setPositiveButton("", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							IntentUtil.closeActivity(PublishDynActivity.this);
						}
					}).create().show();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An image counts only with result code 327. The "uri" extra's path is decoded into a
		// bitmap, saved again as a new jpg, and only the file name is added to the grid;
		// sendDynamic later turns the name back into a path. Any exception shows a toast.
		if ((requestCode == requestPic) && (resultCode == 327)) {
			if (data != null && data.getExtras() != null) {
				String str = data.getExtras().getString("uri");
				String mPath = Uri.parse(str).getPath();
				try {
					if (!TextUtils.isEmpty(str)) {
						Bitmap bitmap = TaskUtil.loadBitmap(mPath, true);
						File file = saveBitmapToFile(bitmap, true);
						Log.d("absolutePath", "absolutePath=="+file.getAbsolutePath());
						if (file != null && file.exists()) {
							addImage(file.getName());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					TaskUtil.showToast("",PublishDynActivity.this);
				}
			}
		} else if ((requestCode == requestVideo)
				&& (resultCode == 1929)) {
			videoPath = data.getExtras().getString("videoOutputPath");
			if (!TextUtils.isEmpty(videoPath)) {
				File file = new File(videoPath);
				if (!file.exists()) {
					TaskUtil.showToast("",PublishDynActivity.this);
					return;
				}
				Log.d("absolutePath",""+file.length());
				// The preview takes the place of the image grid, and that visibility is what the
				// send click uses to choose mediaType 2.
				attachGrid.setVisibility(View.GONE);
				videoView.setVisibility(View.VISIBLE);
				Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath,MediaStore.Video.Thumbnails.MINI_KIND);
				if (bitmap != null) {
					Log.d("createVideoThumbnail", "bitmap.getWidth==" + bitmap.getWidth() + " bitmap.getHeight==" + bitmap.getHeight());
					LinearLayout.LayoutParams videoParm = (LinearLayout.LayoutParams) videoView.getLayoutParams();
					// Scales the preview height to the thumbnail's aspect ratio. For example, a
					// layout width of 720 and a 512×384 thumbnail give 720*384/512 = 540.
					videoParm.height = videoParm.width * bitmap.getHeight() / bitmap.getWidth();
					try {
						// The saved thumbnail path becomes imagePath, which a video post requires.
						// If saving throws, imagePath keeps its earlier value.
						imagePath = saveBitmapToFile(bitmap, false).getAbsolutePath();
						Log.d("absolutePath", "absolutePath==" + imagePath);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				videoView.setVideoPath(videoPath);
				// Playback starts, muted and looping, once the player is prepared. The check below
				// starts it right away if the view is already prepared when this runs.
				videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

					@Override
					public void onPrepared(MediaPlayer mp) {
						videoView.setLooping(true);
						videoView.startVideo();
						videoView.setVolume(0);
					}
				});
				if (videoView.isPrepared()) {
					videoView.setLooping(true);
					videoView.startVideo();
					videoView.setVolume(0);
				}
			}
		}
	}

	/**
	 * The file name is the current time in milliseconds followed by the user id and ".jpg".
	 * Returns null when the bitmap is null or when no file exists after the save. The flag is
	 * handed on to saveBitmap unchanged.
	 */
	private File saveBitmapToFile(Bitmap bitmap, boolean isFinishActivity) {
		File file = null;
		if (bitmap != null) {
			String fName = System.currentTimeMillis()+getUserId2()+".jpg";
			file = fileHelper.getFile(fName);
			Log.d("absolutePath", "555555");
			fileHelper.saveBitmap(file, bitmap, isFinishActivity);
			Log.d("absolutePath", "666666");
			if (file != null && !file.exists()) {
				file = null;
			}
		}
		return file;
	}

	private void addImage(String name) {
		attachAdapter.addPic(name);
	}

	/**
	 * Handles clicks on the send button, the product row and the video preview, told apart by view
	 * id.
	 */
	class AttachClickListener extends BaseClickListener {

		@Override
		public void onViewClick(View v) {
			switch (v.getId()) {
			case R.id.tvSend:
				// A post cannot be sent until a product code is set.
				if (TextUtils.isEmpty(prodCode)) {
					TaskUtil.showToast("",PublishDynActivity.this);
					return;
				}
				String content = contentEditText.getText().toString().trim();
				// mediaType is worked out again on every send: 1 when the grid is visible and
				// holds more than the placeholder, 2 when the preview is visible and both paths
				// are set, otherwise 0. Text-only (0) with empty text is refused.
				mediaType = 0;
				if (attachGrid.getVisibility() == View.VISIBLE) {
					if (attachAdapter.getCount() > 1) {
						// 图片
						mediaType = 1;
					}
				} else if (videoView.getVisibility() == View.VISIBLE
						&& !TextUtils.isEmpty(videoPath)
						&& !TextUtils.isEmpty(imagePath)) {
					// 视频
					mediaType = 2;
				}
				if (mediaType == 0 && TextUtils.isEmpty(content)) {
					TaskUtil.showToast("",PublishDynActivity.this);
					return;
				}
				sendDynamic(content);
				break;

			case R.id.llProCode:
				showSelsectProCodePop(proCodeLayout);
				break;

			// Tapping the preview asks whether to drop the video. Confirming brings back the grid
			// and stops and releases the player. The file is deleted and both paths cleared only
			// if the video file still exists.
			case R.id.vv_play:
				new AlertDialog.Builder(PublishDynActivity.this)
						.setTitle("")
						.setMessage("")
						.setNegativeButton("", null)
						.setPositiveButton("",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										attachGrid.setVisibility(View.VISIBLE);
										videoView.setVisibility(View.GONE);
										videoView.stopVideo();
										videoView.releaseVideo();
										if (!TextUtils.isEmpty(videoPath)) {
											File file = new File(videoPath);
											if (file.exists() && file.isFile()) {
												file.delete();
												videoPath = null;
												imagePath = null;
											}
										}
									}
								}).create().show();
				break;

			}
		}
	}

	/**
	 * Loads the user's products off the main thread. Progress shows before the load, and any
	 * exception is kept in error and handled on the main thread afterwards.
	 */
	class ProductLoadTask extends ParallelAsyncTask<Void, Void, Boolean> {

		Exception error;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			return requestProducts();

		}

		@Override
		protected void onPostExecute(Boolean response) {
			onProductsLoaded(response);
		}



		/**
		 * Parses data.agentProds from the reply into agentProds; a missing key leaves the field as
		 * it was. The return value is not used, because onProductsLoaded reads error and
		 * agentProds instead.
		 */
		protected Boolean requestProducts(Void... params) {
			String result;
			try {
				result = TjrCptApi.getInstance().getMyProd(getUserId2());
				Log.d("result", "result=" + result);
				if (!TextUtils.isEmpty(result)) {
					JSONObject data;
					JSONObject json = new JSONObject(result);
					if (JsonUtil.hasKey(json, "data")) {
						data = json.getJSONObject("data");
						if (JsonUtil.hasKey(data, "agentProds")) {
							agentProds = new ProdInfoParser().parseArray(data.getJSONArray("agentProds"));
						}
					}
				}
			} catch (Exception ex) {
				error = ex;
				ex.printStackTrace();
			}
			return null;
		}

		/**
		 * A stored error is handled first, then an empty list shows a toast; otherwise the first
		 * product becomes the selected product code, id and label.
		 */
		protected void onProductsLoaded(Boolean result) {
			dismissProgress();
			if (error != null) {
				ErrorHandler.handle(PublishDynActivity.this, error);
			} else if (agentProds == null || agentProds.size() <= 0) {
				TaskUtil.showToast("",PublishDynActivity.this);
			} else {
				ProdInfo productInfo = agentProds.get(0);
				if(productInfo!=null){
					prodCode = productInfo.code;
					prodId = productInfo.userId;
					prodNameView.setText(productInfo.name + " "
							+ productInfo.code);
				}
			}
		}
	}

	@Override
	public synchronized boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

}
