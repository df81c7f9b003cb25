package com.zenribex.perval.util;

/**
 * A linear equation in two unknowns, x * X + y * Y = z.
 */
public class Vector3 {

	public final float x;
	public final float y;
	public final float z;

	public Vector3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * {X, Y} that meet both equations (Cramer's rule); two equations with no single answer give NaN
	 * or infinity.
	 */
	public static float[] solve(Vector3 first, Vector3 second) {
		float det = first.x * second.y - first.y * second.x;
		return new float[] {(first.z * second.y - first.y * second.z) / det, (first.x * second.z - first.z * second.x) / det};
	}
}
