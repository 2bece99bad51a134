package com.cs.addtext;

/**
 * A point or a direction on the screen, in pixels.
 */
public class Vector2D {
	private float x;
	private float y;

	public Vector2D() {
	}

	public Vector2D(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void add(Vector2D v) {
		x += v.x;
		y += v.y;
	}

	public float getLength() {
		// (3, 4) has length 5.
		return (float) Math.hypot(x, y);
	}

	/**
	 * The angle in radians, from -π to π, that turns a onto b. Screen y points down, so a positive
	 * angle turns clockwise on screen: from (1, 0) to (0, 1) is π/2.
	 */
	public static float getSignedAngleBetween(Vector2D a, Vector2D b) {
		// atan2 of the cross and dot products needs neither vector to be unit length; a zero
		// vector gives 0.
		return (float) Math.atan2(a.x * b.y - a.y * b.x, a.x * b.x + a.y * b.y);
	}
}
