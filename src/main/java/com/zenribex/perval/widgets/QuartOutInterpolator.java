/*
 * Eases out with 1 + (f − 1)^5, which is 0 at 0 and 1 at 1.
 */
package com.zenribex.perval.widgets;

import android.view.animation.Interpolator;

final class QuartOutInterpolator implements Interpolator {

	@Override
	public float getInterpolation(float f) {
		float t = f - 1.0F;
		// Example: f = 0.5 gives 1 − 0.03125 = 0.96875.
		return 1.0F + (t * (t * t * t * t));
	}

	QuartOutInterpolator() {
	}
}
