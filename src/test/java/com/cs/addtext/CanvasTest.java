/*
 * Drives MainActivity through its canvas gestures, saving, leaving and ad loading, with
 * Robolectric standing in for the device. Each test builds the editor through the User helpers and
 * adds a red artwork layer where it needs one. It then dispatches touch events or taps buttons by
 * their label, and checks the views, started intents, files and dialogs that result. drawn reads
 * back the matrix a layer draws with, so gestures are checked as numbers in that matrix rather
 * than as pixels.
 */
package com.cs.addtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class CanvasTest {
	/**
	 * MotionEvent packs the pointer index into the action above ACTION_POINTER_INDEX_SHIFT, so
	 * OR-ing this with ACTION_POINTER_DOWN or ACTION_POINTER_UP marks the finger at index 1 as the
	 * one going down or up.
	 */
	static final int POINTER_1 = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;

	/** Adds an artwork layer styled by the given steps in its editor. */
	static MainActivity withArtwork(Consumer<EditFrameWorkActivity> style) throws Exception {
		MainActivity main = User.startEditor();
		User.tap(User.screen(main), "ADD ARTWORK");
		User.edit(main, EditFrameWorkActivity.class, e -> {
			// The style steps run inside the artwork editor before DONE, so whatever they choose
			// is what the new layer comes back with.
			style.accept(e);
			User.tap(User.screen(e), "DONE");
		});
		return main;
	}

	/** The transform that the layer draws its item with, on a canvas of its own. */
	static float[] drawn(MainActivity main) {
		// A fresh canvas starts with the identity matrix, so whatever matrix is left on it after
		// onDraw is what the first layer applied; one pixel is enough because only the matrix is
		// read.
		Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		((SandboxView) main.listSanBox.get(0).getChildAt(0)).onDraw(canvas);
		float[] values = new float[9];
		// getValues fills the nine entries in the order of the Matrix constants, such as MSCALE_X
		// and MTRANS_Y, that the tests index with.
		canvas.getMatrix().getValues(values);
		return values;
	}

	@Test
	public void touchingALayerHidesTheMenuAndTheHandleBringsItBack() throws Exception {
		MainActivity main = withArtwork(e -> User.tapColor(User.screen(e), "#FF0000"));
		View screen = User.screen(main);
		// icon_move is expected to bring up the layer list before the touch.
		User.tapIcon(screen, R.drawable.icon_move);
		assertEquals(View.VISIBLE, main.layoutListMenu.getVisibility());
		// y is the vertical middle of the canvas, so a touch at x 50 lands inside the canvas,
		// which spans the screen's width, rather than on the menu.
		int y = main.saveLayout.getTop() + main.saveLayout.getHeight() / 2;
		screen.dispatchTouchEvent(User.touch(MotionEvent.ACTION_DOWN, 0, 50, y));
		screen.dispatchTouchEvent(User.touch(MotionEvent.ACTION_UP, 0, 50, y));
		assertEquals(View.INVISIBLE, main.layoutListMenu.getVisibility());
		// The handle is the visible view whose background was made from icon_move, looked up after
		// the menu hides; the test expects it to hide again once tapped.
		View handle = User.all(screen, v -> v.getVisibility() == View.VISIBLE && v.getBackground() != null
				&& shadowOf(v.getBackground()).getCreatedFromResId() == R.drawable.icon_move).get(0);
		User.tap(handle);
		assertEquals(View.VISIBLE, main.layoutListMenu.getVisibility());
		assertTrue(main.layoutListMenu.isEnabled());
		assertEquals(View.INVISIBLE, handle.getVisibility());
		assertEquals(View.VISIBLE, User.texts(main.layoutContainSanBox, "EDIT").get(0).getVisibility());
		assertEquals(View.VISIBLE, User.texts(main.layoutContainSanBox, "DELETE").get(0).getVisibility());
	}

	@Test
	public void oneFingerMovesALayerAndTwoScaleAndTurnIt() throws Exception {
		MainActivity main = withArtwork(e -> User.tapColor(User.screen(e), "#FF0000"));
		View screen = User.screen(main);
		int y = main.saveLayout.getTop() + main.saveLayout.getHeight() / 2;
		// start is read before any touch, so later matrices are compared with the layer's place as
		// added.
		float[] start = drawn(main);
		screen.dispatchTouchEvent(User.touch(MotionEvent.ACTION_DOWN, 0, 100, y));
		// A drag of (30, -10) is expected to shift the translation by exactly that amount and
		// leave the scale alone.
		screen.dispatchTouchEvent(User.touch(MotionEvent.ACTION_MOVE, 0, 130, y - 10));
		screen.dispatchTouchEvent(User.touch(MotionEvent.ACTION_UP, 0, 130, y - 10));
		float[] moved = drawn(main);
		assertEquals(start[Matrix.MTRANS_X] + 30, moved[Matrix.MTRANS_X], 0.001f);
		assertEquals(start[Matrix.MTRANS_Y] - 10, moved[Matrix.MTRANS_Y], 0.001f);
		assertEquals(start[Matrix.MSCALE_X], moved[Matrix.MSCALE_X], 0);

		// the second finger goes from 100 px right of the first to 200 px below it, both left of
		// where the hidden menu still takes touches
		screen.dispatchTouchEvent(User.touch(MotionEvent.ACTION_DOWN, 0, 40, y));
		// After a new ACTION_DOWN at x 40, away from where the drag ended, the second finger comes
		// down at index 1; the translation asserts below expect that fresh first finger not to
		// move the layer.
		screen.dispatchTouchEvent(User.touch(MotionEvent.ACTION_POINTER_DOWN | POINTER_1, 0, 40, y, 1, 140, y));
		// The vector from the first finger to the second goes from (100, 0) to (0, 200). It
		// becomes twice as long and turns by +π/2 in screen coordinates, where y points down.
		screen.dispatchTouchEvent(User.touch(MotionEvent.ACTION_MOVE, 0, 40, y, 1, 40, y + 200));
		screen.dispatchTouchEvent(User.touch(MotionEvent.ACTION_POINTER_UP | POINTER_1, 0, 40, y, 1, 40, y + 200));
		screen.dispatchTouchEvent(User.touch(MotionEvent.ACTION_UP, 0, 40, y));
		float[] turned = drawn(main);
		// A rotation by π/2 times a scale s has cos·s = 0 on the diagonal, sin·s = s in MSKEW_Y
		// and -sin·s = -s in MSKEW_X, with s twice the starting scale.
		float scale = 2 * start[Matrix.MSCALE_X];
		assertEquals(0, turned[Matrix.MSCALE_X], 0.001f);
		assertEquals(scale, turned[Matrix.MSKEW_Y], 0.001f);
		assertEquals(-scale, turned[Matrix.MSKEW_X], 0.001f);
		// The translation is expected to stay where the one-finger drag left it.
		assertEquals(moved[Matrix.MTRANS_X], turned[Matrix.MTRANS_X], 0.001f);
		assertEquals(moved[Matrix.MTRANS_Y], turned[Matrix.MTRANS_Y], 0.001f);
	}

	@Test
	public void saveWritesTheCanvasAsAJpegAndShowsIt() throws Exception {
		MainActivity main = withArtwork(e -> {
			User.tapColor(User.screen(e), "#FF0000");
			User.tap(User.screen(e), "ALPHA");
			e.seebar.setProgress(10);
		});
		// This clears the intents queued during setup, such as the artwork editor's, so the next
		// started activity read later comes from SAVE.
		shadowOf(main).clearNextStartedActivities();
		// AsyncTasks then run at once on the calling thread, and idling the main looper runs
		// whatever they post back, so each SAVE has finished before the asserts.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// a file where the folder should be: nothing can be written, and no save screen opens
		File folder = new File(Environment.getExternalStorageDirectory(), "SOUTMAG");
		// createNewFile returns false when the path already exists, so this also checks that no
		// earlier save left the folder behind.
		assertTrue(folder.createNewFile());
		User.tap(User.screen(main), "SAVE");
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(main).getNextStartedActivity());
		assertTrue(folder.delete());

		User.tap(User.screen(main), "SAVE");
		shadowOf(Looper.getMainLooper()).idle();
		File[] saved = folder.listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().endsWith(".jpg"));
		// The save is expected to broadcast a media scan for exactly the written file.
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(saved[0]), scan.getData());

		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(saved[0].getPath(), started.getStringExtra("linksave"));
		SaveActivity show = Robolectric.buildActivity(SaveActivity.class, started).setup().get();
		Bitmap image = ((BitmapDrawable) ((ImageView) show.findViewById(R.id.imageViewShare)).getDrawable()).getBitmap();
		// The saved image has the canvas's size, not the screen's.
		assertEquals(main.saveLayout.getWidth(), image.getWidth());
		assertEquals(main.saveLayout.getHeight(), image.getHeight());
		// the red artwork is in it at half alpha over the light blue photo, and no dark menu is
		int red = 0;
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				int p = image.getPixel(x, y);
				// JPEG is lossy, so each channel is matched within 8. Half-alpha red over a pixel
				// near (128, 128, 255) blends to about (191, 64, 128).
				red += Math.abs(Color.red(p) - 191) < 8 && Math.abs(Color.green(p) - 64) < 8 && Math.abs(Color.blue(p) - 128) < 8 ? 1 : 0;
				// Every pixel's channels must add up to more than 150, which a dark menu drawn
				// into the image would break.
				assertTrue(Color.red(p) + Color.green(p) + Color.blue(p) > 150);
			}
		}
		// More than 100 matching pixels shows that the artwork reached the file.
		assertTrue(red > 100);
	}

	@Test
	public void newOpensTheStartScreenAndBackAsksFirst() throws Exception {
		MainActivity main = User.startEditor();
		User.tap(User.screen(main), "NEW");
		// NEW is expected to start the photo picker screen.
		assertEquals(MainMenuActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Exit without Save?", shadowOf(dialog).getMessage().toString());
		// The negative button keeps the editor open, and idling the looper lets the dialog's click
		// handling run before isFinishing is read.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(main.isFinishing());
		main.onBackPressed();
		// The positive button confirms, and the editor is then finishing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void theInterstitialIsShownOnceItHasLoaded() throws Exception {
		// Only create runs, not setup, so the listener below is in place before the main looper
		// delivers the load.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, User.photoIntent()).create().get();
		// The ad is read from its private field by reflection, since the test needs the very
		// instance MainActivity created.
		Field field = MainActivity.class.getDeclaredField("interstitialAd");
		field.setAccessible(true);
		InterstitialAd ad = (InterstitialAd) field.get(main);
		List<String> seen = new ArrayList<String>();
		ad.setAdListener(new InterstitialAdListener() {
			public void onAdLoaded(Ad a) {
				seen.add("loaded");
				// Forwarding to MainActivity's own onAdLoaded keeps its behaviour, and the
				// recorded order shows that this call leads to the display.
				main.onAdLoaded(a);
			}
			public void onInterstitialDisplayed(Ad a) {
				seen.add("displayed");
			}
			public void onError(Ad a, AdError error) {
				seen.add("error");
			}
			public void onAdClicked(Ad a) {
			}
			public void onLoggingImpression(Ad a) {
			}
			public void onInterstitialDismissed(Ad a) {
			}
		});
		// Nothing arrives until the main looper runs, so the load does not complete inside create.
		assertTrue(seen.isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		// The list must hold exactly a load followed by a display, in that order, with no error.
		assertEquals(List.of("loaded", "displayed"), seen);
	}
}
