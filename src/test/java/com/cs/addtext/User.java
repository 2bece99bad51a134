/*
 * Helpers that drive the app under Robolectric. They build a photo intent and start MainActivity
 * on it, and play out a screen that MainActivity started for a result, then feed that result back.
 * They find views by their shown text, background color or background drawable, tap them, and
 * build multi-finger MotionEvents. The searches walk the view tree depth first, parent before
 * children, so get(0) picks the first match in that order and throws if nothing matches.
 */
package com.cs.addtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

/** Drives the app as a user does: finds views by what they show and clicks them. */
class User {

	/** The intent with which MainMenuActivity opens MainActivity on a light blue 300x200 photo. */
	static Intent photoIntent() throws IOException {
		Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.rgb(128, 128, 255));
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// The photo is written as lossless PNG into the app cache, so the activity reads a
			// real file through the path in the "link" extra.
			photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("link", file.getPath());
	}

	static MainActivity startEditor() throws IOException {
		// setup() takes the activity through create, start and resume, so its views exist on
		// return.
		return Robolectric.buildActivity(MainActivity.class, photoIntent()).setup().get();
	}

	/**
	 * Runs the editor screen that main started last, with that very intent, lets the user act on
	 * it, and hands its result back to main.
	 */
	static <T extends Activity> T edit(MainActivity main, Class<T> type, Consumer<T> steps) {
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		// Fails at once if main opened some other screen than the one the caller expects.
		assertEquals(type.getName(), request.intent.getComponent().getClassName());
		T editor = Robolectric.buildActivity(type, request.intent).setup().get();
		steps.accept(editor);
		// The steps must end by finishing the editor, so its result code and intent are final
		// before they are handed on.
		assertTrue(editor.isFinishing());
		shadowOf(main).receiveResult(request.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		// Runs the work that is still posted to the main looper, such as anything main posts while
		// it handles the result.
		shadowOf(Looper.getMainLooper()).idle();
		return editor;
	}

	static List<View> all(View view, Predicate<View> test) {
		List<View> found = new ArrayList<View>();
		if (test.test(view)) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(all(((ViewGroup) view).getChildAt(i), test));
			}
		}
		return found;
	}

	static List<View> texts(View root, String text) {
		// Matches the whole text exactly, with case counted.
		return all(root, v -> v instanceof TextView && ((TextView) v).getText().toString().equals(text));
	}

	static String text(View root) {
		return ((TextView) all(root, v -> v instanceof TextView).get(0)).getText().toString();
	}

	/** Taps the view: the click lands on the nearest view that listens for it. */
	static void tap(View view) {
		// The view found is often a label. This climbs to the first ancestor that has a click
		// listener.
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		// performClick returns true only when a listener ran.
		assertTrue(view.performClick());
	}

	static void tap(View root, String text) {
		tap(texts(root, text).get(0));
	}

	static void tapColor(View root, String color) {
		// Compares the exact ARGB value, so "#FF0000" matches only opaque pure red.
		tap(all(root, v -> v.hasOnClickListeners() && v.getBackground() instanceof ColorDrawable
				&& ((ColorDrawable) v.getBackground()).getColor() == Color.parseColor(color)).get(0));
	}

	static void tapIcon(View root, int drawable) {
		// Matches a background that the shadow records as created from the given resource id.
		tap(all(root, v -> v.getBackground() != null && shadowOf(v.getBackground()).getCreatedFromResId() == drawable).get(0));
	}

	static View screen(Activity activity) {
		return activity.getWindow().getDecorView();
	}

	/** A touch event; each finger is given as its pointer id, x and y. */
	static MotionEvent touch(int action, float... fingers) {
		// Takes three floats per finger, and integer division drops any leftover floats: 7 floats
		// give 2 fingers.
		int n = fingers.length / 3;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = (int) fingers[3 * i];
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = fingers[3 * i + 1];
			coords[i].y = fingers[3 * i + 2];
		}
		// Down and event times are 0, meta and button state 0, precision 1, device 0, no edge
		// flags, source touchscreen and no flags.
		return MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
	}
}
