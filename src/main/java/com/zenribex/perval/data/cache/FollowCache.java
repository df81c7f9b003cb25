package com.zenribex.perval.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvario.http.model.User;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.MainApplication;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The cards each user follows, kept on the device (prefs "follow_cache"). Every entry of a user is
 * stored under a key that starts with the user's id and "_".
 */
public class FollowCache {

	private static final String PREFS = "follow_cache";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * Fetches the signed-in user's followed cards from the server, in the background, and keeps
	 * their codes (key "<userId>_codes", comma-separated). Without a signed-in user nothing is
	 * fetched; a failed fetch leaves the cache as it was.
	 */
	public static void sync(Context context) {
		User user = ((MainApplication) context.getApplicationContext()).getCurrentUser();
		if (user == null || user.getUserId() == null) {
			return;
		}
		new SyncTask(context.getApplicationContext(), String.valueOf(user.getUserId())).executeParallel();
	}

	/** Forgets everything kept for the user. */
	public static void clearFollows(Context context, Long userId) {
		SharedPreferences prefs = prefs(context);
		SharedPreferences.Editor editor = prefs.edit();
		for (String key : prefs.getAll().keySet()) {
			if (key.startsWith(userId + "_")) {
				editor.remove(key);
			}
		}
		editor.commit();
	}

	private static class SyncTask extends ParallelAsyncTask<Void, Void, Void> {
		private final Context context;
		private final String userId;

		SyncTask(Context context, String userId) {
			this.context = context;
			this.userId = userId;
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				JSONObject json = new JSONObject(TjrCptApi.getInstance().getFavorProdList(userId));
				if (json.optBoolean("success")) {
					JSONArray data = json.optJSONArray("data");
					StringBuilder codes = new StringBuilder();
					for (int i = 0; data != null && i < data.length(); i++) {
						if (codes.length() > 0) {
							codes.append(',');
						}
						codes.append(data.getJSONObject(i).getString("prod_code"));
					}
					prefs(context).edit().putString(userId + "_codes", codes.toString()).commit();
				}
			} catch (Exception e) {
				// the cache stays as it was
			}
			return null;
		}
	}
}
