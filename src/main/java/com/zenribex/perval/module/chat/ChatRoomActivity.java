package com.zenribex.perval.module.chat;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvario.http.tjrcpt.ConnectApi;
import com.lorvario.http.tjrcpt.TjrCptApi;
import com.lorvario.http.util.ErrorHandler;
import com.lorvario.http.util.TaskUtil;
import com.lorvario.task.ParallelAsyncTask;
import com.zenribex.perval.R;
import com.zenribex.perval.common.base.TJRBaseToolBarSwipeBackActivity;
import com.zenribex.perval.common.model.ApiResponse;
import com.zenribex.perval.module.chat.adapter.ChatListAdapter;
import com.zenribex.perval.module.circle.SendPicActivity;
import com.zenribex.perval.module.circle.entity.CircleChatEntity;
import com.zenribex.perval.module.circle.entity.CircleChatTypeEnum;
import com.zenribex.perval.module.circle.entity.MoreItem;
import com.zenribex.perval.module.circle.fragment.FaceFragment;
import com.zenribex.perval.module.circle.fragment.MoreFragment;
import com.zenribex.perval.module.circle.util.EmojiParser;
import com.zenribex.perval.module.circle.util.TjrSoftkeyBoardStateEnum;
import com.zenribex.perval.subpush.PushClient;
import com.zenribex.perval.subpush.ReceiveModelTypeEnum;
import com.zenribex.perval.subpush.TypedPayload;
import com.zenribex.perval.util.IntentUtil;
import com.zenribex.perval.util.JsonUtil;

import org.json.JSONObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * A chat (extra "chatTopic", or "chatTopic" in the JSON extra "params"; "user_name" names the
 * other side, else the name kept for the chat; "taUserId" is the other side's id). It shows the
 * messages kept on the device, 20 at a time (more when scrolled to the top), and those that come
 * through the push. A message, with faces, or a picture (picked, previewed in SendPicActivity and
 * uploaded) goes out through the push; the server's copy coming back marks it sent, and one still
 * unsent after 12 s is marked failed (tap to send again). The broadcast "clear_private_chat" for
 * this chat empties it. Leaving it, the user has seen its messages (ChatInfoCache.saveRead).
 */
public class ChatRoomActivity extends TJRBaseToolBarSwipeBackActivity implements Observer, View.OnClickListener {

	private static final int REQUEST_PICK = 3;
	private static final int REQUEST_PREVIEW = 4;

	/** The messages waiting for the server's copy, in the order they were sent. */
	static final Map<String, CircleChatEntity> sendingMessages = new LinkedHashMap<String, CircleChatEntity>();
	private static int sendCount;

	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj instanceof TypedPayload) {
				onReceivePayload((TypedPayload) msg.obj);
			}
		}
	};

	String chatTopic;
	public long selfUserId;
	public EmojiParser emojiParser;
	ChatListAdapter chatAdapter;
	ListView lvChat;
	View headerView;
	View newMessageTip;
	EditText etContent;
	View sendButton;
	int firstVisibleItem;
	int lastReadPosition;
	boolean overtimeCheckRunning;
	boolean keyboardHeightSaved;
	boolean keyboardShown;
	boolean panelCollapsed = true;
	TjrSoftkeyBoardStateEnum softkeyboardState = TjrSoftkeyBoardStateEnum.showNothing;

	private long taUserId;
	private View bottomPanel;
	private ViewPager vpFace;
	private View flMore;
	private ClearChatReceiver clearChatReceiver;
	private final ExpiredMessageRunnable expiredMessageRunnable = new ExpiredMessageRunnable(this);
	/** How many kept messages are shown (the next older page starts there). */
	private int loadedCount;
	private SendPicTask sendPicTask;

	@Override
	protected int getLayoutId() {
		return R.layout.chat_room;
	}

	@Override
	protected String getToolbarTitle() {
		String name = getIntent().getStringExtra("user_name");
		return TextUtils.isEmpty(name) ? getString(R.string.chat_title) : name;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
		parseParams(extras, new ChatTopicExtrasReader(this));
		chatTopic = extras.getString("chatTopic");
		if (TextUtils.isEmpty(chatTopic)) {
			TaskUtil.showToast("参数错误", this);
			finish();
			return;
		}
		taUserId = extras.getLong("taUserId");
		selfUserId = getApp().getCurrentUser() != null && getApp().getCurrentUser().getUserId() != null ? getApp()
				.getCurrentUser().getUserId() : 0;
		if (TextUtils.isEmpty(getIntent().getStringExtra("user_name"))) {
			String name = getApp().getChatInfoCache().getCircleUserName(selfUserId, chatTopic);
			if (!TextUtils.isEmpty(name) && actionBar != null) {
				actionBar.setTitle(name);
			}
		}
		emojiParser = new EmojiParser(this);

		lvChat = (ListView) findViewById(R.id.lvChat);
		headerView = getLayoutInflater().inflate(R.layout.chat_room_header, lvChat, false);
		headerView.setVisibility(View.GONE);
		lvChat.addHeaderView(headerView, null, false);
		chatAdapter = new ChatListAdapter(this);
		lvChat.setAdapter(chatAdapter);
		lvChat.setOnScrollListener(new ChatListScrollListener(this));
		lvChat.setOnTouchListener(new ChatTouchListener(this));
		newMessageTip = findViewById(R.id.tvNewMessage);
		newMessageTip.setOnClickListener(this);

		etContent = (EditText) findViewById(R.id.etContent);
		etContent.addTextChangedListener(new com.lorvario.social.util.TextLengthWatcher(5000, new TextLengthWatcher(this)));
		etContent.setOnClickListener(this);
		sendButton = findViewById(R.id.tvSend);
		sendButton.setOnClickListener(this);
		findViewById(R.id.btnFace).setOnClickListener(this);
		findViewById(R.id.btnMore).setOnClickListener(this);

		bottomPanel = findViewById(R.id.flBottom);
		int keyboardHeight = getSharedPreferences("chat", Context.MODE_PRIVATE).getInt("keyboard_height", 0);
		keyboardHeightSaved = keyboardHeight > 0;
		if (keyboardHeightSaved) {
			bottomPanel.getLayoutParams().height = keyboardHeight;
		}
		vpFace = (ViewPager) findViewById(R.id.vpFace);
		vpFace.setAdapter(new FacePagerAdapter());
		vpFace.addOnPageChangeListener(new PageChangeListener(this));
		flMore = findViewById(R.id.flMore);
		MoreFragment moreFragment = MoreFragment.newInstance();
		List<MoreItem> moreItems = new ArrayList<MoreItem>();
		moreItems.add(new MoreItem(getString(R.string.chat_more_picture), R.drawable.chat_more_picture, 0));
		moreFragment.setData(moreItems, new PicSourceClickListener(this));
		getSupportFragmentManager().beginTransaction().replace(R.id.flMore, moreFragment).commitAllowingStateLoss();

		if (immersionBar != null) {
			immersionBar.setOnKeyboardListener(new KeyboardChangeListener(this));
		}
		clearChatReceiver = new ClearChatReceiver(this);
		registerReceiver(clearChatReceiver, new IntentFilter("clear_private_chat"));
		handler.post(new ChatRoomInitRunnable(this));
	}

	/** Shows the latest kept messages and listens to the push. */
	void initChatRoom() {
		_impGetMessages(0, 20);
		PushClient.getInstance(this).addObserver(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		long seen = 0;
		for (int i = 0; chatAdapter != null && i < chatAdapter.getCount(); i++) {
			seen = Math.max(seen, chatAdapter.getItem(i).chatId);
		}
		if (seen > 0) {
			getApp().getChatInfoCache().saveRead(selfUserId, chatTopic, seen);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (clearChatReceiver != null) {
			unregisterReceiver(clearChatReceiver);
			PushClient.getInstance(this).deleteObserver(this);
		}
		handler.removeCallbacksAndMessages(null);
		for (Iterator<CircleChatEntity> iterator = sendingMessages.values().iterator(); iterator.hasNext();) {
			if (TextUtils.equals(chatTopic, iterator.next().circleNum)) {
				iterator.remove();
			}
		}
		overtimeCheckRunning = false;
		TaskUtil.cancelTask(sendPicTask);
	}

	/** A message of the push, on the push's thread: handed to the screen's thread. */
	@Override
	public void update(Observable observable, Object payload) {
		handler.obtainMessage(0, payload).sendToTarget();
	}

	void onReceivePayload(TypedPayload payload) {
		switch (ReceiveModelTypeEnum.getReceiveModelTypeEnum(payload.type)) {
			case chat_record:
				onReceiveChat((CircleChatEntity) payload.value);
				break;
			case chat_list:
			case private_chat_record:
				for (Object chat : (List<?>) payload.value) {
					onReceiveChat((CircleChatEntity) chat);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * A message of this chat: the server's copy of one the user is sending marks it sent; one not
	 * shown yet is added, the list following it when it was read to the end, else the
	 * new-message tip shows.
	 */
	private void onReceiveChat(CircleChatEntity chat) {
		if (chat == null || !chatTopic.equals(chat.circleNum) || (chat.chatId != 0 && chatAdapter.contains(chat.chatId))) {
			return;
		}
		if (chat.userId == selfUserId) {
			Iterator<CircleChatEntity> iterator = sendingMessages.values().iterator();
			while (iterator.hasNext()) {
				CircleChatEntity sending = iterator.next();
				if (TextUtils.equals(sending.say, chat.say)) {
					iterator.remove();
					sending.chatId = chat.chatId;
					sending.createTime = chat.createTime;
					sending.state = 0;
					chatAdapter.updateItem(sending);
					return;
				}
			}
		}
		boolean readToEnd = lastReadPosition >= chatAdapter.getCount();
		chatAdapter.addItem(chat);
		if (readToEnd) {
			scrollToBottomDelayed();
		} else {
			newMessageTip.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Puts the kept messages of this chat, count of them after skipping offset from the newest,
	 * above those shown; the header shows while there may be older ones. The first page scrolls to
	 * the end.
	 */
	void _impGetMessages(int offset, int count) {
		List<CircleChatEntity> chats = getApp().getChatInfoCache().getChats(selfUserId, chatTopic, offset, count);
		loadedCount = offset + chats.size();
		headerView.setVisibility(chats.size() == count ? View.VISIBLE : View.GONE);
		for (Iterator<CircleChatEntity> iterator = chats.iterator(); iterator.hasNext();) {
			if (chatAdapter.contains(iterator.next().chatId)) {
				iterator.remove();
			}
		}
		chatAdapter.addOlderItems(chats);
		if (offset == 0) {
			scrollToBottomDelayed();
		} else {
			lvChat.setSelection(chats.size());
		}
	}

	/** The next older page, when there may be one; toEnd: scroll to the end after it. */
	void _impLoadMoreMessages(int count, boolean toEnd) {
		if (headerView.getVisibility() != View.VISIBLE) {
			return;
		}
		_impGetMessages(loadedCount, count);
		if (toEnd) {
			scrollToBottomDelayed();
		}
	}

	void onScrollToEnd() {
		newMessageTip.setVisibility(View.GONE);
	}

	void scrollToBottomDelayed() {
		handler.postDelayed(new ListScrollRunnable(this), 100);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvSend:
				String say = etContent.getText().toString().trim();
				if (TextUtils.isEmpty(say)) {
					TaskUtil.showToast(getString(R.string.chat_empty), this);
					return;
				}
				sendMessage(say);
				etContent.setText("");
				break;
			case R.id.btnFace:
				togglePanel(TjrSoftkeyBoardStateEnum.showFace);
				break;
			case R.id.btnMore:
				togglePanel(TjrSoftkeyBoardStateEnum.showMore);
				break;
			case R.id.etContent:
				if (softkeyboardState != TjrSoftkeyBoardStateEnum.showNothing) {
					handler.postDelayed(new ScrollToBottomRunnable(this), 100);
				}
				break;
			case R.id.tvNewMessage:
				handler.post(new ListScrollRunnable(this));
				break;
			default:
				break;
		}
	}

	/** Shows the faces or the more panel in place of the keyboard; the same button again hides it. */
	private void togglePanel(TjrSoftkeyBoardStateEnum state) {
		if (softkeyboardState == state) {
			collapseBottomPanel();
			return;
		}
		hideSoftKeyboard();
		softkeyboardState = state;
		panelCollapsed = false;
		vpFace.setVisibility(state == TjrSoftkeyBoardStateEnum.showFace ? View.VISIBLE : View.GONE);
		flMore.setVisibility(state == TjrSoftkeyBoardStateEnum.showMore ? View.VISIBLE : View.GONE);
		bottomPanel.setVisibility(View.VISIBLE);
		scrollToBottomDelayed();
	}

	void collapseBottomPanel() {
		softkeyboardState = TjrSoftkeyBoardStateEnum.showNothing;
		bottomPanel.setVisibility(View.GONE);
	}

	/** The keyboard has closed: the panel stays only while it shows something. */
	void _hideBottomView(TjrSoftkeyBoardStateEnum state) {
		if (state == TjrSoftkeyBoardStateEnum.showNothing) {
			bottomPanel.setVisibility(View.GONE);
		}
	}

	void hideSoftKeyboard() {
		InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.hideSoftInputFromWindow(etContent.getWindowToken(), 0);
	}

	/** The panel takes the keyboard's height, so that the input stays where it is. */
	void saveKeyboardHeight(int height) {
		SharedPreferences.Editor editor = getSharedPreferences("chat", Context.MODE_PRIVATE).edit();
		editor.putInt("keyboard_height", height).apply();
		bottomPanel.getLayoutParams().height = height;
		bottomPanel.requestLayout();
	}

	/** The faces' delete key: removes the face or character before the cursor. */
	void handleFaceClick() {
		Editable text = etContent.getText();
		int end = etContent.getSelectionStart();
		if (end <= 0) {
			return;
		}
		int start = end - 1;
		ImageSpan[] spans = text.getSpans(start, end, ImageSpan.class);
		if (spans.length > 0 && text.getSpanEnd(spans[0]) == end) {
			start = text.getSpanStart(spans[0]);
		}
		text.delete(start, end);
	}

	/** A failed message the user confirmed to send again. */
	public void handleConfirmed(CircleChatEntity chat) {
		send(chat);
		chatAdapter.updateItem(chat);
	}

	private void sendMessage(String say) {
		CircleChatEntity chat = new CircleChatEntity();
		chat.circleNum = chatTopic;
		chat.userId = selfUserId;
		chat.toUid = taUserId;
		chat.say = say;
		chat.type = CircleChatTypeEnum.gettValue(say);
		chat.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
		if (getApp().getCurrentUser() != null) {
			chat.name = getApp().getCurrentUser().getName();
			chat.headurl = getApp().getCurrentUser().getHeadurl();
		}
		send(chat);
		chatAdapter.addItem(chat);
		scrollToBottomDelayed();
	}

	/** Sends a message through the push; ExpiredMessageRunnable marks it failed if no copy comes back. */
	private void send(CircleChatEntity chat) {
		chat.state = 1;
		chat.overtime = 0;
		sendingMessages.put(String.valueOf(++sendCount), chat);
		PushClient.getInstance(this).getClient().send(
				ConnectApi.getInstance().sendChat(selfUserId, chatTopic, taUserId, chat.say));
		if (!overtimeCheckRunning) {
			overtimeCheckRunning = true;
			handler.postDelayed(expiredMessageRunnable, 6000);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data == null || TextUtils.isEmpty(data.getStringExtra("uri"))) {
			return;
		}
		if (requestCode == REQUEST_PICK && resultCode == RESULT_OK) {
			Intent intent = new Intent();
			intent.putExtra("uri", data.getStringExtra("uri"));
			IntentUtil.startForResult(this, SendPicActivity.class, intent, REQUEST_PREVIEW);
		} else if (requestCode == REQUEST_PREVIEW && resultCode == 600) {
			collapseBottomPanel();
			TaskUtil.cancelTask(sendPicTask);
			sendPicTask = new SendPicTask(data.getStringExtra("uri"));
			sendPicTask.executeParallel();
		}
	}

	/** Uploads a picture and sends it as a message. */
	private class SendPicTask extends ParallelAsyncTask<Void, Void, String> {
		private final String uri;
		private Exception error;
		private String message;

		SendPicTask(String uri) {
			this.uri = uri;
		}

		@Override
		protected void onPreExecute() {
			showProgress();
		}

		@Override
		protected String doInBackground(Void... params) {
			try {
				File file = new File(Uri.parse(uri).getPath());
				String result = TjrCptApi.getInstance().uploadChatPic(file, file.getName());
				if (!TextUtils.isEmpty(result)) {
					ApiResponse response = responseParser.parse(new JSONObject(result));
					message = response.message;
					if (response.isSuccess()) {
						JSONObject data = response.parseData();
						if (JsonUtil.hasKey(data, "download_url")) {
							return data.getString("download_url");
						}
					}
				}
			} catch (Exception e) {
				error = e;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String url) {
			dismissProgress();
			if (url != null) {
				sendMessage(CircleChatTypeEnum.image.prefix + url);
			} else if (error != null) {
				ErrorHandler.handle(ChatRoomActivity.this, error);
			} else {
				TaskUtil.showToast(TextUtils.isEmpty(message) ? getString(R.string.chat_picture_failed) : message,
						ChatRoomActivity.this);
			}
		}
	}

	/** The pages of faces. */
	private class FacePagerAdapter extends FragmentPagerAdapter {
		private final int pages;

		FacePagerAdapter() {
			super(getSupportFragmentManager());
			int faces = getResources().getStringArray(R.array.chat_faces).length;
			pages = (faces + FaceFragment.FACES_PER_PAGE - 1) / FaceFragment.FACES_PER_PAGE;
		}

		@Override
		public Fragment getItem(int position) {
			FaceFragment fragment = FaceFragment.newInstance(position);
			fragment.setData(new EmojiItemClickListener(ChatRoomActivity.this), new ChatFaceClickListener(
					ChatRoomActivity.this));
			return fragment;
		}

		@Override
		public int getCount() {
			return pages;
		}
	}
}
