package com.zenribex.perval;

import com.lorvario.http.AbstractBaseApplication;
import com.lorvario.http.common.AppContext;
import com.lorvario.http.image.ImageFileManager;
import com.lorvario.http.model.User;
import com.lorvario.http.util.UserPrefs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zenribex.perval.data.prefs.AccountUtils;

/**
 * The app: holds the signed-in user, restored from the prefs at start with the session token
 * (kept in AppContext). The user is getCurrentUser(): Android's ContextWrapper has a getUser() of
 * its own.
 */
public class MainApplication extends AbstractBaseApplication {

	/** Failed logins; each login attempt starts it again at 0. */
	public static int loginFailCount;
	/** Whether the market is trading now; quote replies say so ("isRun"). */
	public static boolean isRun = true;
	/** TaskScheduler.scheduleRepeating runs tasks only while this is on. */
	public static boolean isSchedulingEnabled = true;

	private User user;
	private ImageFileManager imageFileManager;
	private String clientId;

	@Override
	protected void onAppStart() {
		user = UserPrefs.getUser(UserPrefs.getUserPreferences(this));
		AppContext.getInstance().setToken(AccountUtils.getToken(this));
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
		imageFileManager = new ImageFileManager(this);
	}

	public User getCurrentUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getToken() {
		return AppContext.getInstance().getToken();
	}

	public ImageFileManager getImageFileManager() {
		return imageFileManager;
	}

	/** The push client's id; null while no push connection has given one. */
	public String getClientId() {
		return clientId;
	}

	/**
	 * A login has put a new user and token in place and the app goes on to the screen that asked
	 * for it. Nothing in the app keeps state that must follow a new login yet (the push
	 * connection, which would, is not in the build).
	 */
	public void onLoggedIn() {
	}

	/** After a logout: the session's push id goes with the token. */
	public void clearAppState() {
		AppContext.getInstance().setClientId(null);
	}
}
