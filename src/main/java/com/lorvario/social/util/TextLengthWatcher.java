package com.lorvario.social.util;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Measures a name as it is typed, in Chinese characters: each Chinese character counts one, each
 * other character a half (so a limit of 6 allows 6 Chinese or 12 Latin letters). The callback,
 * when there is one, gets the length (rounded up) after each change.
 */
public class TextLengthWatcher implements TextWatcher {

	public interface Callback {
		void onLengthChanged(int length);
	}

	private final int maxLength;
	private final Callback callback;
	private int halves;

	public TextLengthWatcher(int maxLength, Callback callback) {
		this.maxLength = maxLength;
		this.callback = callback;
	}

	/** The text is no longer than the limit. */
	public boolean isValid() {
		return halves <= maxLength * 2;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		halves = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			halves += (c >= '\u4e00' && c <= '\u9fa5') ? 2 : 1;
		}
		if (callback != null) {
			callback.onLengthChanged((halves + 1) / 2);
		}
	}
}
