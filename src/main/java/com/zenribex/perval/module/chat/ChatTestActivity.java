/*
 * Provides a swipe-back activity that, on creation, fetches the chat presenter from the presenter
 * manager and keeps it in a private field.
 */
package com.zenribex.perval.module.chat;

import android.os.Bundle;

import com.zenribex.perval.common.base.TJRBaseActionBarSwipeBackActivity;
import com.zenribex.perval.mvp.presenter.ChatPresenter;

public class ChatTestActivity extends TJRBaseActionBarSwipeBackActivity {

	private ChatPresenter chatPresenter;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		chatPresenter = getPresenterManager().getChatPresenter();
	}
}
