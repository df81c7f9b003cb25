package com.zenribex.perval.mvp.presenter;

/**
 * The chat's presenter, which a screen takes from its PresenterManager. The files call none of its
 * members.
 */
public class ChatPresenter {
}
