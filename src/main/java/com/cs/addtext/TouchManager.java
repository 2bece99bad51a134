package com.cs.addtext;

import android.view.MotionEvent;

/**
 * Follows up to maxNumberOfTouchPoints fingers from one MotionEvent to the next. Fingers are
 * numbered in the order of the latest event, without the one that lifts in it, and each keeps
 * its place in the event before, found by its pointer id.
 */
public class TouchManager {
	private final int maxNumberOfTouchPoints;
	private final Vector2D[] points;
	private final Vector2D[] previousPoints;
	private final int[] ids;
	private int pressCount;

	public TouchManager(int maxNumberOfTouchPoints) {
		this.maxNumberOfTouchPoints = maxNumberOfTouchPoints;
		points = new Vector2D[maxNumberOfTouchPoints];
		previousPoints = new Vector2D[maxNumberOfTouchPoints];
		ids = new int[maxNumberOfTouchPoints];
	}

	public void update(MotionEvent event) {
		int action = event.getActionMasked();
		// The finger that lifts is still in this event at its action index, so it is skipped
		// below; no other action lifts a finger.
		int lifted = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
		// A new gesture keeps nothing from the one before, even if that one was cancelled.
		int lastCount = action == MotionEvent.ACTION_DOWN ? 0 : pressCount;
		// Copies of the last event's order, because points and ids are overwritten in the loop
		// while the old entries are still being looked up.
		Vector2D[] lastPoints = points.clone();
		int[] lastIds = ids.clone();
		pressCount = 0;
		// Fingers past maxNumberOfTouchPoints are dropped, so pressCount never outgrows the
		// arrays.
		for (int i = 0; i < event.getPointerCount() && pressCount < maxNumberOfTouchPoints; i++) {
			if (i == lifted) {
				continue;
			}
			points[pressCount] = new Vector2D(event.getX(i), event.getY(i));
			ids[pressCount] = event.getPointerId(i);
			// A finger that has just come down has not moved yet.
			previousPoints[pressCount] = points[pressCount];
			// Matched by pointer id, not index, because indices shift when a finger lifts: with
			// fingers 0 and 1 down and 0 lifting, finger 1 moves from place 1 to place 0.
			for (int j = 0; j < lastCount; j++) {
				if (lastIds[j] == ids[pressCount]) {
					previousPoints[pressCount] = lastPoints[j];
				}
			}
			pressCount++;
		}
	}

	public int getPressCount() {
		return pressCount;
	}

	public Vector2D getPoint(int index) {
		return points[index];
	}

	public Vector2D getPreviousPoint(int index) {
		return previousPoints[index];
	}

	public Vector2D moveDelta(int index) {
		return between(previousPoints[index], points[index]);
	}

	public Vector2D getVector(int indexA, int indexB) {
		return between(points[indexA], points[indexB]);
	}

	public Vector2D getPreviousVector(int indexA, int indexB) {
		return between(previousPoints[indexA], previousPoints[indexB]);
	}

	/**
	 * The vector from a to b: from (1, 2) to (4, 6) is (3, 4).
	 */
	private static Vector2D between(Vector2D a, Vector2D b) {
		return new Vector2D(b.getX() - a.getX(), b.getY() - a.getY());
	}
}
