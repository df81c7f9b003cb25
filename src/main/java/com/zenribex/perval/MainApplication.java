package com.zenribex.perval;

import android.app.Activity;
import android.os.Bundle;

import com.lorvario.http.AbstractBaseApplication;
import com.lorvario.http.common.AppContext;
import com.lorvario.http.image.ImageFileManager;
import com.lorvario.http.model.User;
import com.lorvario.http.util.UserPrefs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zenribex.perval.data.cache.ChatInfoCache;
import com.zenribex.perval.data.prefs.AccountUtils;
import com.zenribex.perval.subpush.PushClient;

/**
 * The app: holds the signed-in user, restored from the prefs at start with the session token
 * (kept in AppContext). The user is getCurrentUser(): Android's ContextWrapper has a getUser() of
 * its own. At start it opens the chats kept on the device and binds the push client (which
 * connects to the push server).
 */
public class MainApplication extends AbstractBaseApplication {

	/** Failed logins; each login attempt starts it again at 0. */
	public static int loginFailCount;

	/** Whether the market is trading now; quote replies say so ("isRun"). */
	public static boolean isRun = true;
	/** TaskScheduler.scheduleRepeating runs tasks only while this is on. */
	public static boolean isSchedulingEnabled = true;

	/** Whether one of the app's screens is started (on screen); kept by the lifecycle callbacks. */
	public static boolean isForeground;
	/** Set when a screen comes back after ten minutes away (SessionTimer). */
	private static boolean sessionTimeout;

	/** Whether the card page opens with its chart shown. */
	public boolean showKline;

	private int startedActivities;
	/** Unread messages and new-card notices, shown as badges on the account tab. */
	public int messageCount;
	public int newCardCount;

	private User user;
	private ImageFileManager imageFileManager;
	private ChatInfoCache chatInfoCache;
	private String clientId;

	@Override
	protected void onAppStart() {
		user = UserPrefs.getUser(UserPrefs.getUserPreferences(this));
		AppContext.getInstance().setToken(AccountUtils.getToken(this));
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		imageFileManager = new ImageFileManager(this);
		chatInfoCache = new ChatInfoCache(this);
		PushClient.getInstance(this);
		registerActivityLifecycleCallbacks(new ForegroundTracker());
	}

	public static void setSessionTimeout(boolean timeout) {
		sessionTimeout = timeout;
	}

	/** Counts the started screens: the app is in the foreground while one is. */
	private class ForegroundTracker implements ActivityLifecycleCallbacks {

		@Override
		public void onActivityStarted(Activity activity) {
			startedActivities++;
			isForeground = true;
		}

		@Override
		public void onActivityStopped(Activity activity) {
			startedActivities--;
			isForeground = startedActivities > 0;
		}

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}
	}

	public User getCurrentUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * The server's name and head picture for the signed-in user, kept in the user and the saved
	 * login.
	 */
	public void saveUserInfo(String name, String headUrl) {
		if (user == null) {
			return;
		}
		user.setName(name);
		user.setHeadurl(headUrl);
		UserPrefs.saveLoginInfo(UserPrefs.getUserPreferences(this), null, null, null, null, user);
	}

	public String getToken() {
		return AppContext.getInstance().getToken();
	}

	public ImageFileManager getImageFileManager() {
		return imageFileManager;
	}

	public ChatInfoCache getChatInfoCache() {
		return chatInfoCache;
	}

	/** The push client's id; null while no push connection has given one. */
	public String getClientId() {
		return clientId;
	}

	/**
	 * A login has put a new user and token in place and the app goes on to the screen that asked
	 * for it: the push connection follows the new user.
	 */
	public void onLoggedIn() {
		PushClient.getInstance(this).setUser(user);
	}

	/** After a logout: the session's push id goes with the token. */
	public void clearAppState() {
		AppContext.getInstance().setClientId(null);
	}
}
