/*
 * Keeps a chat room's messages in one list, oldest first, and turns each into a row.
 * ChatRoomActivity appends new ones with addItem, puts older pages in front with addOlderItems,
 * and calls updateItem after it changes a message's state in place. getItemViewType sorts each row
 * into one of six kinds by sender, say prefix and chatMark, and getView reuses a recycled row's
 * holder through its tag before binding time, content, state and tap listeners. A tap on a failed
 * message reaches handleEntityClick, which remembers it in selectedEntity and shows a reused
 * ConfirmDialog.
 */
package com.zenribex.perval.module.chat.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvario.http.util.ImageDisplayHelper;
import com.zenribex.perval.R;
import com.zenribex.perval.module.chat.ChatRoomActivity;
import com.zenribex.perval.module.circle.entity.CircleChatEntity;
import com.zenribex.perval.module.circle.entity.CircleChatTypeEnum;
import com.zenribex.perval.util.ViewInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of a chat room, oldest first: the other side's on the left (text, or a picture),
 * the user's own on the right with their sending state (sending: a spinner; failed: a mark that
 * offers to send again), and the other side's invitation to rate the service (a message with a
 * chatMark) with its button. A message shows its time when it is the first of its minute.
 */
public class ChatListAdapter extends BaseAdapter {

	/**
	 * These six values must stay distinct and within 0 to 5, because getViewTypeCount returns 6
	 * and ListView recycles rows by these numbers; a new kind needs the count raised too.
	 */
	private static final int TYPE_LEFT_TEXT = 0;
	private static final int TYPE_LEFT_PIC = 1;
	private static final int TYPE_RIGHT_TEXT = 2;
	private static final int TYPE_RIGHT_PIC = 3;
	private static final int TYPE_RIGHT_VOICE = 4;
	private static final int TYPE_EVALUATION = 5;

	final ChatRoomActivity activity;
	/** The message whose sending the confirm dialog is about. */
	CircleChatEntity selectedEntity;

	/**
	 * The order matters: showTime compares each message with the one at the index before it, so
	 * index 0 must be the oldest.
	 */
	private final List<CircleChatEntity> chats = new ArrayList<CircleChatEntity>();
	private final ImageDisplayHelper imageLoader = new ImageDisplayHelper();
	private ConfirmDialog dialog;

	public ChatListAdapter(ChatRoomActivity activity) {
		this.activity = activity;
	}

	public void addItem(CircleChatEntity chat) {
		chats.add(chat);
		notifyDataSetChanged();
	}

	/** Puts older messages above those shown. */
	public void addOlderItems(List<CircleChatEntity> older) {
		chats.addAll(0, older);
		notifyDataSetChanged();
	}

	public void clearAll() {
		chats.clear();
	}

	/** A message shown here has changed (its state …). */
	public void updateItem(CircleChatEntity chat) {
		// The caller has already changed the entity's fields, so only a redraw is needed; it
		// passes the same object it added, which contains finds.
		if (chats.contains(chat)) {
			notifyDataSetChanged();
		}
	}

	/** Whether a message with the server's id chatId is shown. */
	public boolean contains(long chatId) {
		// This is a linear scan over every shown message. ChatRoomActivity only calls it for a
		// non-zero chatId from the server when checking incoming messages.
		for (CircleChatEntity chat : chats) {
			if (chat.chatId == chatId) {
				return true;
			}
		}
		return false;
	}

	/** A failed message tapped: asks whether to send it again (ConfirmDialog). */
	void handleEntityClick(CircleChatEntity entity) {
		// Only state -1, the failed state that bindRight marks with tvFailed, offers to send
		// again; sending or sent messages ignore the tap.
		if (entity.state != -1) {
			return;
		}
		selectedEntity = entity;
		// The dialog is built once and reused, so selectedEntity is set before show to point it at
		// the message just tapped.
		if (dialog == null) {
			dialog = new ConfirmDialog(this, activity);
			dialog.setTitleText("");
			dialog.setContentText(activity.getString(R.string.chat_resend));
		}
		dialog.show();
	}

	@Override
	public int getCount() {
		return chats.size();
	}

	@Override
	public CircleChatEntity getItem(int position) {
		return chats.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions are not stable ids: addOlderItems shifts every shown message down by the size
		// of the older page.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 6;
	}

	@Override
	public int getItemViewType(int position) {
		// Example: the user's own "image:…" gives TYPE_RIGHT_PIC (3). The other side's message
		// with chatMark > 0 is an evaluation whatever its prefix. The other side's voice clip
		// falls through to TYPE_LEFT_TEXT, where showText shows the voice label.
		CircleChatEntity chat = chats.get(position);
		int type = CircleChatTypeEnum.gettValue(chat.say);
		if (chat.userId == activity.selfUserId) {
			return type == CircleChatTypeEnum.image.value ? TYPE_RIGHT_PIC
					: type == CircleChatTypeEnum.voice.value ? TYPE_RIGHT_VOICE : TYPE_RIGHT_TEXT;
		}
		if (chat.chatMark > 0) {
			return TYPE_EVALUATION;
		}
		return type == CircleChatTypeEnum.image.value ? TYPE_LEFT_PIC : TYPE_LEFT_TEXT;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CircleChatEntity chat = chats.get(position);
		switch (getItemViewType(position)) {
			case TYPE_LEFT_TEXT:
				// The cast is sound because ListView only hands back a convertView made for the
				// same view type, and Holder stored itself as that view's tag.
				ItemHolder itemHolder = convertView == null ? new ItemHolder(this, inflate(R.layout.chat_item_left))
						: (ItemHolder) convertView.getTag();
				bindLeft(itemHolder.view, position);
				showText(itemHolder.view, chat);
				return itemHolder.view;
			case TYPE_LEFT_PIC:
				DialogHolder dialogHolder = convertView == null ? new DialogHolder(this, inflate(R.layout.chat_item_left))
						: (DialogHolder) convertView.getTag();
				bindLeft(dialogHolder.view, position);
				showPicture(dialogHolder.view, chat);
				return dialogHolder.view;
			case TYPE_RIGHT_TEXT:
				ReplyHolder replyHolder = convertView == null ? new ReplyHolder(this, inflate(R.layout.chat_item_right))
						: (ReplyHolder) convertView.getTag();
				bindRight(replyHolder.view, position);
				showText(replyHolder.view, chat);
				// The click listener is replaced on every bind, since a recycled row may now show
				// a different message.
				replyHolder.view.findViewById(R.id.tvFailed).setOnClickListener(new CircleEntityClickListener(replyHolder, chat));
				return replyHolder.view;
			case TYPE_RIGHT_PIC:
				ShareHolder shareHolder = convertView == null ? new ShareHolder(this, inflate(R.layout.chat_item_right))
						: (ShareHolder) convertView.getTag();
				bindRight(shareHolder.view, position);
				showPicture(shareHolder.view, chat);
				shareHolder.view.findViewById(R.id.tvFailed).setOnClickListener(new CircleEntityActionListener(shareHolder, chat));
				return shareHolder.view;
			case TYPE_RIGHT_VOICE:
				DeleteHolder deleteHolder = convertView == null ? new DeleteHolder(this, inflate(R.layout.chat_item_right))
						: (DeleteHolder) convertView.getTag();
				bindRight(deleteHolder.view, position);
				showText(deleteHolder.view, chat);
				deleteHolder.view.findViewById(R.id.tvFailed).setOnClickListener(new CircleEntityOpenListener(deleteHolder, chat));
				return deleteHolder.view;
			default:
				SendEvaluationHolder evaluationHolder = convertView == null ? new SendEvaluationHolder(this,
						inflate(R.layout.chat_item_evl)) : (SendEvaluationHolder) convertView.getTag();
				// An evaluation row shows its time but no name or sending state.
				showTime(evaluationHolder.view, position);
				((TextView) evaluationHolder.view.findViewById(R.id.tvContent)).setText(chat.say);
				evaluationHolder.view.findViewById(R.id.tvEvl).setOnClickListener(
						new SendEvaluationClickListener(evaluationHolder, chat));
				return evaluationHolder.view;
		}
	}

	private View inflate(int layoutId) {
		return ViewInflater.inflate(activity, layoutId);
	}

	private void bindLeft(View view, int position) {
		showTime(view, position);
		((TextView) view.findViewById(R.id.tvName)).setText(chats.get(position).name);
	}

	private void bindRight(View view, int position) {
		showTime(view, position);
		int state = chats.get(position).state;
		// State 1 shows the spinner and -1 the failed mark; 0, set once the server's copy comes
		// back, hides both.
		view.findViewById(R.id.pbSending).setVisibility(state == 1 ? View.VISIBLE : View.GONE);
		view.findViewById(R.id.tvFailed).setVisibility(state == -1 ? View.VISIBLE : View.GONE);
	}

	private void showTime(View view, int position) {
		String time = chats.get(position).createTime;
		String previous = position > 0 ? chats.get(position - 1).createTime : null;
		TextView tvTime = (TextView) view.findViewById(R.id.tvTime);
		tvTime.setText(time);
		// The time shows on the first row and whenever the minute changes. Example: "… 10:05:12"
		// followed by "… 10:05:48" share "… 10:05", so the second row hides its time. A null time
		// is never shown.
		tvTime.setVisibility(time != null && (previous == null || !minute(previous).equals(minute(time))) ? View.VISIBLE
				: View.GONE);
	}

	private static String minute(String time) {
		// Times are "yyyy-MM-dd HH:mm:ss", and the first 16 characters stop at the minute; shorter
		// strings are compared whole.
		return time.length() > 16 ? time.substring(0, 16) : time;
	}

	private void showText(View view, CircleChatEntity chat) {
		TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
		tvContent.setVisibility(View.VISIBLE);
		view.findViewById(R.id.ivPic).setVisibility(View.GONE);
		if (CircleChatTypeEnum.isVoice(chat.say)) {
			tvContent.setText(R.string.chat_voice);
		} else {
			tvContent.setText(activity.emojiParser.parseEmoji(chat.say, 0.5));
		}
	}

	private void showPicture(View view, CircleChatEntity chat) {
		view.findViewById(R.id.tvContent).setVisibility(View.GONE);
		ImageView ivPic = (ImageView) view.findViewById(R.id.ivPic);
		ivPic.setVisibility(View.VISIBLE);
		// Dropping the "image:" prefix leaves the picture's address. Rows of the picture kinds
		// come only from says that start with it, so the substring is in range.
		imageLoader.display(chat.say.substring(CircleChatTypeEnum.image.prefix.length()), ivPic);
	}

	/** A row's view, with the adapter for its listeners. */
	static class Holder {
		final ChatListAdapter adapter;
		final View view;

		Holder(ChatListAdapter adapter, View view) {
			this.adapter = adapter;
			this.view = view;
			// getView finds the holder of a recycled row through this tag.
			view.setTag(this);
		}
	}

	/** The other side's text message. */
	static class ItemHolder extends Holder {
		ItemHolder(ChatListAdapter adapter, View view) {
			super(adapter, view);
			// Listeners made here are set once for each inflated view, unlike the tvFailed
			// listeners that getView sets again on every bind.
			view.findViewById(R.id.tvContent).setOnClickListener(new ItemClickListener(this));
		}
	}

	/** The other side's picture. */
	static class DialogHolder extends Holder {
		DialogHolder(ChatListAdapter adapter, View view) {
			super(adapter, view);
			View ivPic = view.findViewById(R.id.ivPic);
			// Both the tap and the long press on the other side's picture are wired once, when the
			// view is first inflated.
			ivPic.setOnClickListener(new DialogClickListener(this));
			ivPic.setOnLongClickListener(new DialogLongClickListener(this));
		}
	}

	/** The user's own text message. */
	static class ReplyHolder extends Holder {
		ReplyHolder(ChatListAdapter adapter, View view) {
			super(adapter, view);
		}
	}

	/** The user's own picture. */
	static class ShareHolder extends Holder {
		ShareHolder(ChatListAdapter adapter, View view) {
			super(adapter, view);
		}
	}

	/** The user's own voice message (sent from elsewhere: the room records none). */
	static class DeleteHolder extends Holder {
		DeleteHolder(ChatListAdapter adapter, View view) {
			super(adapter, view);
		}
	}

	/** The invitation to rate the service. */
	static class SendEvaluationHolder extends Holder {
		SendEvaluationHolder(ChatListAdapter adapter, View view) {
			super(adapter, view);
		}
	}
}
