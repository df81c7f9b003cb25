/*
 * Shows the logged-in user's head picture, name and sex, and sends each change to the server.
 * onCreate fills the views from the app's cached user, closes at once if there is none, and starts
 * LoadUserTask. Every request runs through the shared UserTask base, which parses the answer and
 * reports errors, and the field task holds one request at a time. A head change runs from the
 * picker to MyHomeCropActivity to UploadAvatarTask, linked through onActivityResult. A successful
 * load or change replaces the app's user and the saved login; only a change also sets result 2321.
 */
package com.zenribex.perval.module.myhome;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorvario.http.common.AppContext;
import com.lorvario.http.model.User;
import com.lorvario.http.model.parser.UserParser;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.ImageDisplayHelper;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.http.util.UserPrefs;
import com.lorvario.http.widget.dialog.base.BaseDialog;
import com.lorvario.social.util.TextLengthWatcher;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.common.model.ApiResponse;
import com.zenribex.perval.util.DateUtil2;
import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.util.JsonUtil;

import org.json.JSONObject;

import java.io.File;
import java.net.URI;

/**
 * The user's profile: head picture, name and sex, each sent to the server when changed (a new
 * picture is uploaded first). Opened from the account tab and my home; it loads the server's copy
 * of the user and offers a retry when that fails. A change is reported to the caller as result
 * 2321.
 */
public class MyHomeInfoActivity extends TJRBaseToolBarSwipeBackActivity {

	/**
	 * Request codes for the two steps of a head change; onActivityResult tells the answers apart
	 * by them.
	 */
	private static final int REQUEST_SELECT_IMAGE = 3;
	private static final int REQUEST_CROP = 290;

	User user;
	TextView nameView;
	EditText nameEdit;
	TextLengthWatcher nameWatcher;
	AlertDialog.Builder dialogBuilder;
	/** Asks to load again after a failed load. */
	BaseDialog loadingDialog;

	private ImageView avatarView;
	private Spinner sexSpinner;
	private ImageDisplayHelper imageLoader;
	private AsyncTask<Void, Void, Boolean> task;

	@Override
	protected int getLayoutId() {
		return R.layout.myhome_info_activity;
	}

	@Override
	protected String getToolbarTitle() {
		return getString(R.string.myhome_info_title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageLoader = new ImageDisplayHelper(R.drawable.ic_head_default_photo);
		avatarView = (ImageView) findViewById(R.id.ivHead);
		avatarView.setOnClickListener(new MyHomeInfoClickListener(this));
		nameView = (TextView) findViewById(R.id.tvName);
		findViewById(R.id.llName).setOnClickListener(new NicknameEditClickListener(this));
		sexSpinner = (Spinner) findViewById(R.id.spSex);
		ArrayAdapter<String> sexAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				getResources().getStringArray(R.array.myhome_sex));
		sexAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sexSpinner.setAdapter(sexAdapter);
		// The cached user is required; with no user the screen closes before the sex listener is
		// set or any request starts.
		user = getApp().getCurrentUser();
		if (user == null) {
			IntentUtil.closeActivity(this);
			return;
		}
		showUser();
		// The listener is attached only after the first showUser has set the spinner's starting
		// position.
		sexSpinner.setOnItemSelectedListener(new SexSpinnerSelectedListener(this));
		reloadUserInfo();
	}

	private void showUser() {
		nameView.setText(user.getName());
		// only a new sex moves the spinner: its listener sends what it is moved to
		if (!TextUtils.isEmpty(user.getSex()) && Integer.valueOf(user.getSex()) != sexSpinner.getSelectedItemPosition()) {
			sexSpinner.setSelection(Integer.valueOf(user.getSex()));
		}
		imageLoader.display(user.getHeadurl(), avatarView);
	}

	/** Loads the server's copy of the user; a failure asks whether to try again. */
	void reloadUserInfo() {
		TaskUtil.cancelTask(task);
		task = new LoadUserTask().executeParallel();
	}

	/** Sends the shown name and the chosen sex. */
	void updateUserInfo() {
		TaskUtil.cancelTask(task);
		// The name is read from nameView, the shown label, not from nameEdit, so a new name must
		// already be in that label when this is called.
		task = new UpdateUserTask(nameView.getText().toString(),
				String.valueOf(sexSpinner.getSelectedItemPosition())).executeParallel();
	}

	/** Picks a picture for the head, then crops it. */
	void chooseAvatar() {
		Intent intent = new Intent();
		intent.putExtra("type", "setHead");
		IntentUtil.startForResult(this, MyhomeSelectImageActivity.class, intent, REQUEST_SELECT_IMAGE);
	}

	/** The user chose not to load again: the screen closes. */
	static void onLoadFailed(MyHomeInfoActivity activity) {
		IntentUtil.closeActivity(activity);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker returns the chosen image as a "uri" string, which is passed on to the crop
		// screen as "bitmap". A cancelled pick, with no data or an empty uri, stops here.
		if (requestCode == REQUEST_SELECT_IMAGE && data != null && !TextUtils.isEmpty(data.getStringExtra("uri"))) {
			Intent intent = new Intent();
			intent.putExtra("bitmap", data.getStringExtra("uri"));
			IntentUtil.startForResult(this, MyHomeCropActivity.class, intent, REQUEST_CROP);
		} else if (requestCode == REQUEST_CROP && data != null && data.getData() != null) {
			try {
				File file = new File(new URI(data.getData().toString()));
				TaskUtil.cancelTask(task);
				task = new UploadAvatarTask(file).executeParallel();
			} catch (Exception e) {
				TaskUtil.showToast(getString(R.string.myhome_info_avatar_failed), this);
			}
		}
	}

	/** Keeps user as the app's user, in the saved login too, and tells the caller. */
	private void keepUser() {
		// The same user object is kept in the app and in the saved login, along with the current
		// token, so both agree.
		getApp().setUser(user);
		UserPrefs.saveLoginInfo(UserPrefs.getUserPreferences(this), null, null, null,
				AppContext.getInstance().getToken(), user);
		// 2321 is set after each successful change; a load on its own never sets it.
		setResult(2321);
	}

	/** A request whose answer is the server's success flag and message. */
	private abstract class UserTask extends ParallelAsyncTask<Void, Void, Boolean> {
		Exception exception;
		String message;

		/**
		 * Returns the raw JSON answer. A null or empty answer counts as failure.
		 */
		abstract String request() throws Exception;

		/**
		 * Called on the background thread, and only for a successful answer. If it throws, the
		 * task fails with that exception.
		 */
		void onAnswer(ApiResponse response) throws Exception {
		}

		@Override
		protected void onPreExecute() {
			showProgress();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				String result = request();
				// An empty result, such as the null from a failed avatar upload, returns false
				// while keeping any message that request already set.
				if (!TextUtils.isEmpty(result)) {
					ApiResponse response = responseParser.parse(new JSONObject(result));
					message = response.message;
					if (response.isSuccess()) {
						onAnswer(response);
						return true;
					}
				}
			} catch (Exception e) {
				exception = e;
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			dismissProgress();
			// An exception wins over the server message. Either is shown whether or not the
			// request succeeded.
			if (exception != null) {
				ErrorHandler.handle(MyHomeInfoActivity.this, exception);
			} else if (!TextUtils.isEmpty(message)) {
				TaskUtil.showToast(message, MyHomeInfoActivity.this);
			}
		}
	}

	private class LoadUserTask extends UserTask {
		private User loaded;

		@Override
		String request() throws Exception {
			return TjrCptApi.getInstance().getUserInfo(String.valueOf(user.getUserId()));
		}

		@Override
		void onAnswer(ApiResponse response) throws Exception {
			// If the parser gives null, loaded stays null and onPostExecute treats the load as
			// failed.
			loaded = new UserParser().parse(response.parseData());
		}

		@Override
		protected void onPostExecute(Boolean success) {
			// This replaces the base onPostExecute without calling it, so a failed load shows no
			// error toast; the retry dialog takes its place.
			dismissProgress();
			if (success && loaded != null) {
				user = loaded;
				// No result code is set here, unlike keepUser.
				getApp().setUser(user);
				UserPrefs.saveLoginInfo(UserPrefs.getUserPreferences(MyHomeInfoActivity.this), null, null, null,
						AppContext.getInstance().getToken(), user);
				showUser();
			} else if (!isFinishing()) {
				// The dialog is built on the first failure and reused for later ones.
				if (loadingDialog == null) {
					loadingDialog = new MyHomeInfoLoadCallback(MyHomeInfoActivity.this, MyHomeInfoActivity.this);
					loadingDialog.setTitleText(getString(R.string.myhome_info_title));
					loadingDialog.setContentText(getString(R.string.myhome_info_load_failed));
					loadingDialog.setConfirmText(getString(R.string.myhome_info_retry));
					loadingDialog.setCancelText(getString(R.string.myhome_info_close));
				}
				loadingDialog.show();
			}
		}
	}

	private class UpdateUserTask extends UserTask {
		private final String name;
		private final String sex;

		UpdateUserTask(String name, String sex) {
			this.name = name;
			this.sex = sex;
		}

		@Override
		String request() throws Exception {
			// The user's existing self-description is sent along with the new name and sex.
			return TjrCptApi.getInstance().updateUserInfo(String.valueOf(user.getUserId()), name, sex,
					user.getSelfDescription());
		}

		@Override
		protected void onPostExecute(Boolean success) {
			// The base shows any error or message first.
			super.onPostExecute(success);
			if (success) {
				// The cached user changes only after the server accepts the change. On failure,
				// showUser puts the label and spinner back to the cached values.
				user.setName(name);
				user.setSex(sex);
				keepUser();
			} else {
				showUser();
			}
		}
	}

	private class UploadAvatarTask extends UserTask {
		private final File file;
		private String headUrl;

		UploadAvatarTask(File file) {
			this.file = file;
		}

		@Override
		String request() throws Exception {
			// The upload name is the compact current time followed by "_user.png.bm"; for a time T
			// it is "T_user.png.bm".
			String fileName = DateUtil2.formatCompactTime(DateUtil2.now()) + "_user.png" + ".bm";
			// There are two requests: one uploads the file, the other points the user's head at
			// the returned download_url. UserTask parses only the second answer.
			String uploaded = TjrCptApi.getInstance().uploadUserLogo(file, fileName);
			if (!TextUtils.isEmpty(uploaded)) {
				ApiResponse response = responseParser.parse(new JSONObject(uploaded));
				if (response.isSuccess()) {
					JSONObject data = response.parseData();
					if (JsonUtil.hasKey(data, "download_url")) {
						headUrl = data.getString("download_url");
					}
				}
			}
			// If the upload failed, came back empty or had no URL, message is set and null is
			// returned, so the task fails and that message is shown.
			if (TextUtils.isEmpty(headUrl)) {
				message = getString(R.string.myhome_info_avatar_failed);
				return null;
			}
			return TjrCptApi.getInstance().updateHeadUrl(String.valueOf(user.getUserId()), headUrl);
		}

		@Override
		protected void onPostExecute(Boolean success) {
			super.onPostExecute(success);
			if (success) {
				user.setHeadurl(headUrl);
				keepUser();
				// The new head is shown from the local cropped file rather than from headUrl.
				imageLoader.display(Uri.fromFile(file).toString(), avatarView);
			}
		}
	}
}
