package com.cs.addtext;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherPicksAPhotoAndOpensTheEditorOnIt() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.cs.addtext");
		// The launcher activity is built from the class name in the launch intent, so the test
		// follows whichever activity the manifest marks as launcher.
		Activity menu = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		menu.findViewById(R.id.layout1).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());

		// the picker answers with a content:// uri to a 200x100 photo
		Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri uri = Uri.parse("content://media/external/images/1");
		// Registering the stream makes openInputStream on this uri return the PNG bytes.
		shadowOf(menu.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
		shadowOf(menu).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));

		Intent started = shadowOf(menu).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		// MainActivity.font is static and outlives any one activity, so the count is taken before
		// setup and only the change is checked.
		int fonts = MainActivity.font.size();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();

		Bitmap background = ((BitmapDrawable) main.saveLayout.getBackground()).getBitmap();
		assertEquals(200, background.getWidth());
		assertEquals(100, background.getHeight());
		assertEquals((int) MainActivity.witdhScreen, main.saveLayout.getWidth());
		// For this 2:1 photo the canvas is expected to be as wide as the screen and half as tall.
		assertEquals((int) MainActivity.witdhScreen / 2, main.saveLayout.getHeight());
		assertEquals("ADD ARTWORK", User.text(main.layoutContainSanBox.getChildAt(0)));
		assertEquals("ADD TEXT", User.text(main.layoutContainSanBox.getChildAt(1)));
		// The layer menu's right edge meets the root's, so the menu sits flush against the right
		// side of the screen.
		assertEquals(main.rootLayout.getWidth(), main.layoutListMenu.getRight());
		assertEquals(74, MainActivity.font.size() - fonts);
	}
}
