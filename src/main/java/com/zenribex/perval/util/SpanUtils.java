package com.zenribex.perval.util;

import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;

/**
 * Texts with styled parts.
 */
public class SpanUtils {

	/**
	 * value with its number in bold ("+5元" shows 5 bold); null gives "".
	 */
	public static CharSequence format(String value) {
		if (value == null) {
			return "";
		}
		SpannableString text = new SpannableString(value);
		java.util.regex.Matcher number = java.util.regex.Pattern.compile("\\d+(\\.\\d+)?").matcher(value);
		if (number.find()) {
			text.setSpan(new StyleSpan(Typeface.BOLD), number.start(), number.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return text;
	}

	/**
	 * The text of a string resource written with HTML marks (a coloured number:
	 * {@code <font color='#fe3f26'>12</font>}), styled.
	 */
	public static Spanned build(String html) {
		return Html.fromHtml(html);
	}
}
