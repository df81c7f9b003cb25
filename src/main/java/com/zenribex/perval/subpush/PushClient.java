package com.zenribex.perval.subpush;

import android.content.Context;
import android.content.Intent;

import com.lorvario.http.model.User;
import com.lorvario.http.tjrcpt.ConnectApi;
import com.zenribex.perval.MainApplication;
import com.zenribex.perval.data.cache.ChatInfoCache;
import com.zenribex.perval.module.circle.entity.CircleChatEntity;
import com.zenribex.perval.module.circle.entity.parser.CircleChatEntityParser;
import com.zenribex.perval.module.circle.entity.parser.CircleInfoParser;
import com.zenribex.perval.module.circle.entity.parser.CircleUserParser;
import com.zenribex.perval.subpush.netty.NettyClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Observable;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The app's end of the push: bound to the push service, it gets each message of the push server
 * as a line of JSON ({"type": a ReceiveModelTypeEnum name, "data": …}), parses it into a
 * TypedPayload, queues it for RecordDbWriter, which keeps the chats in the app's ChatInfoCache,
 * and tells its observers (the open screens) on the thread it came on. One client for the
 * process; the app binds it (getInstance with its context) when it starts.
 */
public class PushClient extends Observable {

	private static PushClient instance;

	final BlockingQueue<TypedPayload> receiveQueue = new LinkedBlockingQueue<TypedPayload>();
	final ReceivedCallback receivedCallback = new ReceivedCallbackStub(this);
	volatile RemoteService remoteService;
	volatile ChatInfoCache dbHelper;
	/** The signed-in user's id, 0 when none. */
	volatile long selfUserId;

	private MainApplication app;

	public static synchronized PushClient getInstance(Context context) {
		if (instance == null) {
			instance = new PushClient();
			TaskExecutor.execute(new RecordDbWriter(instance));
		}
		MainApplication app = (MainApplication) (context instanceof MainApplication ? context : context
				.getApplicationContext());
		if (instance.app != app) {
			instance.bind(app);
		}
		return instance;
	}

	private void bind(MainApplication app) {
		this.app = app;
		dbHelper = app.getChatInfoCache();
		selfUserId = userId(app.getCurrentUser());
		app.bindService(new Intent(app, SubPushService.class), new RemoteServiceConnection(this),
				Context.BIND_AUTO_CREATE);
	}

	/** The connection to the push server, to send it lines. */
	public NettyClient getClient() {
		return NettyClient.getInstance();
	}

	/**
	 * A user has logged in: the messages are now theirs, and the push server is told who is on
	 * this connection.
	 */
	public void setUser(User user) {
		selfUserId = userId(user);
		if (selfUserId != 0) {
			getClient().send(ConnectApi.getInstance().connect(selfUserId));
		}
	}

	/**
	 * A line from the push server; lines that are not a typed JSON message (the server's answer
	 * to a ping …) are dropped.
	 */
	void handleReceived(String message) {
		TypedPayload payload;
		try {
			JSONObject json = new JSONObject(message);
			if (!json.has("type")) {
				return;
			}
			payload = new TypedPayload(json.getString("type"), parseValue(json));
		} catch (JSONException e) {
			return;
		}
		receiveQueue.offer(payload);
		setChanged();
		notifyObservers(payload);
	}

	private static Object parseValue(JSONObject json) throws JSONException {
		switch (ReceiveModelTypeEnum.getReceiveModelTypeEnum(json.getString("type"))) {
			case chat_record:
				return new CircleChatEntityParser().parse(json.getJSONObject("data"));
			case chat_list:
			case private_chat_record:
				return new CircleChatEntityParser().parseArray(json.getJSONArray("data"));
			case info_record:
				return new CircleUserParser().parse(json.getJSONObject("data"));
			case member_record:
				return new CircleInfoParser().parseArray(json.getJSONArray("data"));
			default:
				return null;
		}
	}

	/**
	 * A text message is kept as it shows: without the blank lines and spaces around it.
	 */
	static void prepareText(PushClient client, CircleChatEntity mark) {
		if (mark.say != null) {
			mark.say = mark.say.trim();
		}
	}

	private static long userId(User user) {
		return user != null && user.getUserId() != null ? user.getUserId() : 0;
	}
}
