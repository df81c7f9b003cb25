package com.zenribex.perval;

import com.lorvario.http.AbstractBaseApplication;
import com.lorvario.http.image.ImageFileManager;
import com.lorvario.http.model.User;
import com.lorvario.http.util.UserPrefs;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zenribex.perval.data.prefs.AccountUtils;

/**
 * The app: holds the signed-in user and the session token, restored from the prefs at start.
 * The user is getCurrentUser(): Android's ContextWrapper has a getUser() of its own.
 */
public class MainApplication extends AbstractBaseApplication {

	private User user;
	private String token;
	private ImageFileManager imageFileManager;

	@Override
	protected void onAppStart() {
		user = UserPrefs.getUser(UserPrefs.getUserPreferences(this));
		token = AccountUtils.getToken(this);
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
		return token;
	}

	public ImageFileManager getImageFileManager() {
		return imageFileManager;
	}
}
