/*
 * Persists payloads from the PushClient's receiveQueue, choosing the write path by the payload's
 * type code through ReceiveModelTypeEnum. The two chat-list cases wrap their loop in one
 * transaction on getDatabase(true); the single-record and member cases write row by row. Each case
 * checks the value with instanceof before casting, so a value of another class is skipped without
 * a log. Before a chat entity is stored, its type is derived from its say field, and voice entries
 * get voiceIsRed set to 1.
 */
package com.zenribex.perval.subpush;

import android.util.Log;

import com.lorvario.http.json.DataList;
import com.zenribex.perval.module.circle.entity.CircleChatEntity;
import com.zenribex.perval.module.circle.entity.CircleChatTypeEnum;
import com.zenribex.perval.module.circle.entity.CircleInfo;
import com.zenribex.perval.module.circle.entity.CircleUser;

/**
 * Takes received payloads from the queue and writes them to the local database.
 */
class RecordDbWriter implements Runnable {
	/**
	 * Shared with the producers: receiveQueue, dbHelper and selfUserId are all read through it.
	 */
	final PushClient client;

	RecordDbWriter(PushClient client) {
		this.client = client;
	}

	/**
	 * Loops forever on this thread; take() blocks until a payload is queued. Any exception,
	 * interruption included, is logged and the loop goes on.
	 */
	@Override
	public void run() {
		while (true) {
			try {
				TypedPayload payload = client.receiveQueue.take();

				if (payload != null) {
					// Only the listed constants are handled; any other constant reaches default
					// and the payload is dropped.
					switch (ReceiveModelTypeEnum.getReceiveModelTypeEnum(payload.type)) {
						case private_chat_record:
							if (payload.value instanceof DataList<?>) {
								// Unchecked cast: only DataList is verified, so an element of
								// another class throws ClassCastException in the loop, which the
								// catch below logs.
								DataList<CircleChatEntity> chatMarkList = (DataList<CircleChatEntity>) payload.value;
								if (chatMarkList != null) {
									Log.d("push_record_list", "startRunDbTask group_5000 size is ==" + chatMarkList.size());
									try {
										// Begun before the loop so that every entity of this list
										// is committed together or not at all.
										client.dbHelper.getDatabase(true).beginTransaction();
										Log.d("push_record_list", "start");
										for (CircleChatEntity mark : chatMarkList) {
											Log.d("push_record_list", "1" + client.selfUserId + " headurl " + mark.headurl + " name "
													+ mark.name + " circleNum is " + mark.circleNum);
											// The circle-user row is written only when selfUserId
											// and mark.userId compare unequal with !=.
											if (client.selfUserId != mark.userId)
												client.dbHelper.saveCircleUser(client.selfUserId, mark.userId, mark.headurl, mark.name,
														mark.circleNum);
											Log.d("push_record_list", 2 + "");
											client.dbHelper.saveUser(mark.userId, mark.name, mark.headurl);
											Log.d("push_record_list", 3 + "");
											mark.type = CircleChatTypeEnum.gettValue(mark.say);
											if (CircleChatTypeEnum.isVoice(mark.say)) {
												mark.voiceIsRed = 1;
											} else if (CircleChatTypeEnum.isText(mark.say)) {
											}
											Log.d("push_record_list", 4 + "");
											// This case calls updateChat, while chat_list and
											// chat_record call saveChat.
											client.dbHelper.updateChat(client.selfUserId, mark);
											Log.d("push_record_list", 5 + "");
										}
										// Reached only if every entity was written; an exception
										// skips it, so endTransaction leaves the batch
										// uncommitted.
										client.dbHelper.getDatabase(true).setTransactionSuccessful();
										Log.d("push_record_list", "end");
									} catch (Exception e) {
										e.printStackTrace();
										Log.d("push_record_list", "db.Exception is " + e.getMessage());
									} finally {
										// In finally so the transaction is always ended, even
										// after a failed write.
										client.dbHelper.getDatabase(true).endTransaction();
									}
								}
							}
							break;
						case info_record:
							if (payload.value instanceof CircleUser) {
								CircleUser userInfo = (CircleUser) payload.value;
								if (userInfo != null)
									client.dbHelper.saveInfo(userInfo.userId, userInfo.nickname, userInfo.headurl, userInfo.level);
							}
							break;
						case member_record:
							if (payload.value instanceof DataList<?>) {
								DataList<CircleInfo> memberList = (DataList<CircleInfo>) payload.value;
								if (memberList != null) {
									// No transaction here: a failure partway leaves the earlier
									// members saved.
									for (CircleInfo member : memberList) {
										client.dbHelper.saveMember(member.time, member.imageUrl, member.text, member.count);
									}
								}
							}
							break;
						case chat_list:
							if (payload.value instanceof DataList<?>) {
								DataList<CircleChatEntity> chat = (DataList<CircleChatEntity>) payload.value;
								if (chat != null) {
									try {
										client.dbHelper.getDatabase(true).beginTransaction();
										for (CircleChatEntity mark : chat) {
											client.dbHelper.saveUser(mark.userId, mark.name, mark.headurl);
											mark.type = CircleChatTypeEnum.gettValue(mark.say);
											if (CircleChatTypeEnum.isVoice(mark.say)) {
												mark.voiceIsRed = 1;
											} else if (CircleChatTypeEnum.isText(mark.say)) {
												// Text entries go through prepareText before saving
												// in this case and in chat_record, but not in
												// private_chat_record.
												PushClient.prepareText(client, mark);
											}
											client.dbHelper.saveChat(client.selfUserId, mark);
											Log.d("chatmark", mark.circleNum + "  mark:" + mark);
										}
										client.dbHelper.getDatabase(true).setTransactionSuccessful();
									} catch (Exception e) {
										e.printStackTrace();
									} finally {
										client.dbHelper.getDatabase(true).endTransaction();
									}
								}
							}
							break;
						case chat_record:
							if (payload.value instanceof CircleChatEntity) {
								CircleChatEntity chatMark = (CircleChatEntity) payload.value;
								if (chatMark != null) {
									// Only this case uses the saveUser overload that also stores
									// isVip.
									client.dbHelper.saveUser(chatMark.userId, chatMark.name, chatMark.headurl, chatMark.isVip);
									chatMark.type = CircleChatTypeEnum.gettValue(chatMark.say);
									if (CircleChatTypeEnum.isVoice(chatMark.say)) {
										chatMark.voiceIsRed = 1;
									} else if (CircleChatTypeEnum.isText(chatMark.say)) {
										PushClient.prepareText(client, chatMark);
									}
									client.dbHelper.saveChat(client.selfUserId, chatMark);
								}
							}
							break;
						default:
							break;
					}
				}
			} catch (Exception e) {
				// Catching here keeps the loop alive; a failing payload is logged and the next
				// take() follows.
				Log.e("push_record_list", "db.Exception is " + e.getMessage(), e);
			}
		}
	}
}
