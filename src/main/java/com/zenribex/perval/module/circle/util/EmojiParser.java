package com.zenribex.perval.module.circle.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.zenribex.perval.R;

/**
 * The chat's faces: each is written into the text by its code ("[微笑]", R.array.chat_faces) and
 * shows as its picture (R.array.chat_face_icons, in the same order).
 */
public class EmojiParser {

	private final Context context;
	private final String[] faces;
	private final int[] icons;

	public EmojiParser(Context context) {
		this.context = context;
		faces = context.getResources().getStringArray(R.array.chat_faces);
		TypedArray array = context.getResources().obtainTypedArray(R.array.chat_face_icons);
		icons = new int[faces.length];
		for (int i = 0; i < faces.length; i++) {
			icons[i] = array.getResourceId(i, 0);
		}
		array.recycle();
	}

	/**
	 * text with each face code in it drawn as the face's picture, at scale times the picture's
	 * size.
	 */
	public CharSequence parseEmoji(String text, double scale) {
		SpannableString spannable = new SpannableString(text);
		for (int i = 0; i < faces.length; i++) {
			for (int start = text.indexOf(faces[i]); start >= 0; start = text.indexOf(faces[i], start + faces[i].length())) {
				Drawable drawable = ContextCompat.getDrawable(context, icons[i]);
				drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * scale),
						(int) (drawable.getIntrinsicHeight() * scale));
				spannable.setSpan(new ImageSpan(drawable, faces[i]), start, start + faces[i].length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}
}
