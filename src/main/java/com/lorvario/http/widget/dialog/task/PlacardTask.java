package com.lorvario.http.widget.dialog.task;

import android.app.Activity;

import com.lorvario.http.model.Placard;
import com.lorvario.http.model.VersionInfo;
import com.lorvario.http.model.parser.PlacardParser;
import com.lorvario.http.model.parser.VersionInfoParser;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.UserPrefs;
import com.lorvario.task.ParallelAsyncTask;

import org.json.JSONObject;

/**
 * Asks the server's home call for what to announce at start: a new version (its "version" key) and
 * a notice newer than the one last shown (its "title"/"content" keys), then hands both to
 * onPlacardLoaded on the main thread.
 */
public abstract class PlacardTask extends ParallelAsyncTask<Activity, Void, Activity> {

	private final String pushKey;
	private VersionInfo updateInfo;
	private Placard placard;

	public PlacardTask(String pushKey) {
		this.pushKey = pushKey;
	}

	@Override
	protected Activity doInBackground(Activity... activities) {
		Activity activity = activities[0];
		try {
			JSONObject json = new JSONObject(TjrCptApi.getInstance().getHome(UserPrefs.getPlacardTime(activity), pushKey));
			JSONObject data = json.optBoolean("success") ? json.optJSONObject("data") : null;
			if (data != null) {
				if (data.has("version")) {
					updateInfo = new VersionInfoParser().parse(data);
				}
				if (data.has("title") || data.has("content")) {
					placard = new PlacardParser().parse(data);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return activity;
	}

	@Override
	protected void onPostExecute(Activity activity) {
		onPlacardLoaded(updateInfo, placard, activity);
	}

	public abstract void onPlacardLoaded(VersionInfo updateInfo, Placard placard, Activity activity);
}
