package com.zenribex.perval.mvp;

import com.zenribex.perval.mvp.presenter.ChatPresenter;

/**
 * A screen's presenters (BaseBarActivity.getPresenterManager), each made the first time it is
 * asked for and kept for the screen's life.
 */
public class PresenterManager {

	private ChatPresenter chatPresenter;

	public ChatPresenter getChatPresenter() {
		if (chatPresenter == null) {
			chatPresenter = new ChatPresenter();
		}
		return chatPresenter;
	}
}
