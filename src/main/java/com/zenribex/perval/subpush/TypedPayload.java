package com.zenribex.perval.subpush;

/**
 * A message from the push server: its type (a ReceiveModelTypeEnum name) and what it carries,
 * parsed (a CircleChatEntity, a DataList of them …; null when the type carries nothing the app
 * reads).
 */
public class TypedPayload {
	public final String type;
	public final Object value;

	public TypedPayload(String type, Object value) {
		this.type = type;
		this.value = value;
	}
}
