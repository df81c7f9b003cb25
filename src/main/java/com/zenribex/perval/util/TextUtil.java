package com.zenribex.perval.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.Patterns;

import com.zenribex.perval.R;

import java.util.List;
import java.util.regex.Matcher;

/**
 * Text of a post as it shows: its emoji as pictures and its web addresses as links.
 */
public class TextUtil {

	/**
	 * text with each of emojis (found by EmojiUtil) drawn as the emoji picture, at the text's
	 * size, or twice that when large, and each web address a link.
	 */
	public static CharSequence buildText(String text, List<String> emojis, boolean large, Context context) {
		SpannableString spannable = new SpannableString(text);
		int size = (int) (context.getResources().getDisplayMetrics().scaledDensity * (large ? 32 : 16));
		int from = 0;
		for (String emoji : emojis) {
			int start = text.indexOf(emoji, from);
			if (start < 0) {
				continue;
			}
			Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_emoji);
			drawable.setBounds(0, 0, size, size);
			spannable.setSpan(new ImageSpan(drawable, emoji), start, start + emoji.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			from = start + emoji.length();
		}
		Matcher matcher = Patterns.WEB_URL.matcher(text);
		while (matcher.find()) {
			spannable.setSpan(new URLSpan(matcher.group()), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}
}
