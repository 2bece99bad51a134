/*
 * Checks, under Robolectric, two pieces of touch maths: the signed angle from one unit vector to
 * another, and how TouchManager renumbers presses when the first of two fingers lifts. The events
 * are built with User.touch.
 */
package com.cs.addtext;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchTest {

	/**
	 * Unit vector at the given angle counterclockwise from the x axis, so at(90) is about (0, 1).
	 */
	static Vector2D at(double degrees) {
		return new Vector2D((float) Math.cos(Math.toRadians(degrees)), (float) Math.sin(Math.toRadians(degrees)));
	}

	@Test
	public void signedAngleTurnsTheFirstVectorOntoTheSecond() {
		assertEquals(Math.PI / 2, Vector2D.getSignedAngleBetween(at(0), at(90)), 1e-6);
		assertEquals(-Math.PI / 2, Vector2D.getSignedAngleBetween(at(90), at(0)), 1e-6);
		// across the ±π wrap the turn is the short one
		assertEquals(Math.toRadians(2), Vector2D.getSignedAngleBetween(at(179), at(-179)), 1e-5);
		assertEquals(Math.toRadians(-2), Vector2D.getSignedAngleBetween(at(-179), at(179)), 1e-5);
	}

	@Test
	public void whenTheFirstFingerLiftsTheOtherTakesItsPlaceWithoutAJump() {
		TouchManager touch = new TouchManager(2);
		touch.update(User.touch(MotionEvent.ACTION_DOWN, 0, 10, 10));
		touch.update(User.touch(MotionEvent.ACTION_POINTER_DOWN | CanvasTest.POINTER_1, 0, 10, 10, 1, 50, 50));
		assertEquals(2, touch.getPressCount());
		// ACTION_POINTER_UP with no index bits lifts the pointer at index 0 (id 0), so id 1 at
		// (50, 50) becomes the only press and moves into slot 0.
		touch.update(User.touch(MotionEvent.ACTION_POINTER_UP, 0, 10, 10, 1, 50, 50));
		assertEquals(1, touch.getPressCount());
		assertEquals(50, touch.getPoint(0).getX(), 0);
		assertEquals(0, touch.moveDelta(0).getLength(), 0);
		touch.update(User.touch(MotionEvent.ACTION_MOVE, 1, 60, 45));
		// The delta is taken from (50, 50), where the finger sat when it moved into slot 0: 60 -
		// 50 = 10 and 45 - 50 = -5.
		assertEquals(10, touch.moveDelta(0).getX(), 0);
		assertEquals(-5, touch.moveDelta(0).getY(), 0);
		touch.update(User.touch(MotionEvent.ACTION_UP, 1, 60, 45));
		assertEquals(0, touch.getPressCount());
	}
}
