package com.zenribex.perval.module.circle.entity;

/**
 * The kind of a chat message, told by its text (say): a voice clip's text is "voice:" and the
 * clip's address, a picture's "image:" and the picture's address, anything else is plain text.
 * The values are CircleChatEntity.type's.
 */
public enum CircleChatTypeEnum {
	text(0, ""),
	voice(1, "voice:"),
	image(2, "image:");

	public final int value;
	/** What the text of a message of this kind starts with. */
	public final String prefix;

	CircleChatTypeEnum(int value, String prefix) {
		this.value = value;
		this.prefix = prefix;
	}

	public static int gettValue(String say) {
		if (isVoice(say)) {
			return voice.value;
		}
		if (say != null && say.startsWith(image.prefix)) {
			return image.value;
		}
		return text.value;
	}

	public static boolean isVoice(String say) {
		return say != null && say.startsWith(voice.prefix);
	}

	public static boolean isText(String say) {
		return gettValue(say) == text.value;
	}
}
