package com.zenribex.perval.subpush;

/**
 * The types of the push server's messages ("type" of each line). unknown stands for a type the
 * app doesn't know.
 */
public enum ReceiveModelTypeEnum {
	/** private chat messages to update (a list) */
	private_chat_record,
	/** a circle user's profile */
	info_record,
	/** circles with their last message and unread count (a list) */
	member_record,
	/** chat messages kept for the user while away (a list) */
	chat_list,
	/** one chat message */
	chat_record,
	sys_auto_push,
	connection_error,
	connection_suc,
	unknown;

	public static ReceiveModelTypeEnum getReceiveModelTypeEnum(String type) {
		for (ReceiveModelTypeEnum value : values()) {
			if (value.name().equals(type)) {
				return value;
			}
		}
		return unknown;
	}
}
