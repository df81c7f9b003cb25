package com.lorvario.http.common;

/**
 * The signed-in session as the library sees it: the server's token, and the push client's id
 * that was handed over at login.
 */
public class AppContext {

	private static final AppContext instance = new AppContext();

	private volatile String token;
	private volatile String clientId;

	public static AppContext getInstance() {
		return instance;
	}

	/** The session token; null when no one is signed in. */
	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
}
