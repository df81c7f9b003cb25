package com.zenribex.perval.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The app's emoji are written into text as a name in brackets ("[微笑]").
 */
public class EmojiUtil {

	private static final Pattern EMOJI = Pattern.compile("\\[[^\\[\\]\\s]{1,4}\\]");

	/**
	 * The emoji of text, in order (a repeated one as often as it stands); none for null.
	 */
	public static List<String> parseEmoji(String text) {
		List<String> emojis = new ArrayList<String>();
		if (text != null) {
			Matcher matcher = EMOJI.matcher(text);
			while (matcher.find()) {
				emojis.add(matcher.group());
			}
		}
		return emojis;
	}
}
