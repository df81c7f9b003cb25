/*
 * Supplies a callback that, when the base activity hands over parsed parameters, copies the
 * optional "chatTopic" value from the JSON into the launch bundle.
 */
package com.zenribex.perval.module.chat;

import android.os.Bundle;

import com.zenribex.perval.common.base.TJRBaseToolBarActivity;
import com.zenribex.perval.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

class ChatTopicExtrasReader implements TJRBaseToolBarActivity.ParamsCallback{
	final ChatRoomActivity activity;

	ChatTopicExtrasReader(ChatRoomActivity activity){

		this.activity = activity;

	}

	@Override
	public void onParams(Bundle bundle, JSONObject json) throws JSONException {

		// The key is copied only when present, so a missing topic leaves the bundle unchanged
		// rather than throwing; getString can still throw JSONException, which propagates to the
		// caller.
		if (JsonUtil.hasKey(json, "chatTopic")) {
			bundle.putString("chatTopic", json.getString("chatTopic"));
		}
	}

}
