package com.zenribex.perval.util;

import android.graphics.Paint;

/**
 * Text sizes that make a text fit.
 */
public class TextSizeUtil {

	/**
	 * The largest size from maxSize down to minSize (in steps of 0.5) at which text is no wider than
	 * sample is at maxSize; text no wider than sample keeps maxSize.
	 */
	public static float fitTextSize(Paint paint, String sample, float minSize, float maxSize, String text) {
		Paint measure = new Paint(paint);
		measure.setTextSize(maxSize);
		float width = measure.measureText(sample);
		float size = maxSize;
		while (size > minSize && measure.measureText(text) > width) {
			size -= 0.5f;
			measure.setTextSize(size);
		}
		return Math.max(size, minSize);
	}
}
