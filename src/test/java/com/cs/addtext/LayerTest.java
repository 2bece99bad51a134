/*
 * Checks the layer list of MainActivity: adding text and artwork layers, what their editors send
 * back, and how rows select, edit and delete a layer. It also covers the cap on layers and the row
 * labels. Each layer is a SandboxView in listSanBox whose first child is the TextView or ImageView
 * being placed. layoutContainSanBox holds the two add buttons followed by one row per layer, in
 * the order added. Editors are driven through User.edit, which returns the editor activity, so its
 * result intent can be inspected afterwards.
 */
package com.cs.addtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LayerTest {

	static View layer(MainActivity main, int i) {
		// This goes through the SandboxView to the view it moves, so asserts read the text or
		// image itself.
		return ((SandboxView) main.listSanBox.get(i).getChildAt(0)).getChildAt(0);
	}

	static void addText(MainActivity main, String text) {
		User.tap(main.layoutContainSanBox, "ADD TEXT");
		User.edit(main, EditTextActivity.class, e -> {
			e.editText.setText(text);
			User.tap(User.screen(e), "DONE");
		});
	}

	static void pickShape(EditFrameWorkActivity e, int cell) {
		GridView grid = (GridView) User.all(User.screen(e), v -> v instanceof GridView).get(0);
		// The shape grid is expected to hold 57 cells; the clicked cell's view, position and id
		// all come from the cell index.
		assertEquals(57, grid.getCount());
		grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
	}

	@Test
	public void textLayerTakesWhatTheTextEditorReturns() throws Exception {
		MainActivity main = User.startEditor();
		User.tap(User.screen(main), "ADD TEXT");
		// The row appears with its default label as soon as ADD TEXT is tapped, before the editor
		// returns.
		assertEquals(1, User.texts(main.layoutContainSanBox, "Text 0").size());
		User.edit(main, EditTextActivity.class, e -> {
			// A new text layer opens the editor with white as its colour.
			assertEquals("#ffffff", e.getIntent().getStringExtra("color"));
			View screen = User.screen(e);
			e.editText.setText("Hello World");
			User.tapColor(screen, "#FF0000");
			User.tap(User.texts(screen, "Style Font").get(5));
			User.tapIcon(screen, R.drawable.right_text);
			User.tapIcon(screen, R.drawable.shadow_icon);
			// Once the shadow icon is on, one seek bar serves RADIUS, SHADOW-X and SHADOW-Y,
			// whichever was tapped last.
			User.tap(screen, "RADIUS");
			e.seebar.setProgress(20);
			User.tap(screen, "SHADOW-X");
			e.seebar.setProgress(3);
			User.tap(screen, "SHADOW-Y");
			e.seebar.setProgress(4);
			// the radius is above the offsets' max, 16 on this 320 px screen
			User.tap(screen, "RADIUS");
			// With the shadow's RADIUS chosen, a colour tap sets the shadow's colour, so the text
			// stays red and the shadow turns yellow.
			User.tapColor(screen, "#FFFF00");
			// One tap on sub_opacity lowers the alpha from 1 to 0.9.
			User.tapIcon(screen, R.drawable.sub_opacity);
			User.tap(screen, "DONE");
		});
		TextView text = (TextView) layer(main, 0);
		assertEquals("Hello World", text.getText().toString());
		assertEquals(Color.RED, text.getCurrentTextColor());
		assertSame(MainActivity.font.get(5), text.getTypeface());
		assertEquals(Gravity.RIGHT, text.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
		assertEquals(0.9f, text.getAlpha(), 0.001f);
		assertEquals(20, text.getShadowRadius(), 0);
		assertEquals(3, text.getShadowDx(), 0);
		assertEquals(4, text.getShadowDy(), 0);
		assertEquals(Color.YELLOW, text.getShadowColor());
		// Labels of eight characters or more keep the first eight and gain "..", so "Hello World"
		// becomes "Hello Wo..".
		assertEquals(1, User.texts(main.layoutContainSanBox, "Hello Wo..").size());
		// The main menu is shown again once DONE returns.
		assertEquals(View.VISIBLE, main.layoutMainMenu.getVisibility());
	}

	@Test
	public void artworkLayerShowsTheChosenShapeTintedAtTheChosenAlpha() throws Exception {
		MainActivity main = User.startEditor();
		User.tap(User.screen(main), "ADD ARTWORK");
		// An artwork row is labelled ArtWork followed by the layer's number, here 0.
		assertEquals(1, User.texts(main.layoutContainSanBox, "ArtWork0").size());
		User.edit(main, EditFrameWorkActivity.class, e -> {
			pickShape(e, 4);
			User.tapColor(User.screen(e), "#FF0000");
			User.tap(User.screen(e), "ALPHA");
			e.seebar.setProgress(10);
			// Picking shape 5 after the colour and alpha are set checks that a new shape keeps
			// them.
			pickShape(e, 5);
			User.tap(User.screen(e), "DONE");
		});
		ImageView image = (ImageView) layer(main, 0);
		// Seek bar progress 10 gives an alpha of 0.5 on the view itself, while the drawable keeps
		// its own alpha, as the pixel loop below checks.
		assertEquals(0.5f, image.getAlpha(), 0);
		Bitmap shape = BitmapFactory.decodeResource(main.getResources(), MainActivity.numbers[5]);
		Bitmap shown = Bitmap.createBitmap(shape.getWidth(), shape.getHeight(), Bitmap.Config.ARGB_8888);
		Drawable drawable = image.getDrawable();
		drawable.setBounds(0, 0, shape.getWidth(), shape.getHeight());
		drawable.draw(new Canvas(shown));
		// Drawn at the shape's own size, each pixel keeps the shape's alpha and each fully opaque
		// one is pure red, so the tint changes only the colour.
		for (int x = 0; x < shape.getWidth(); x++) {
			for (int y = 0; y < shape.getHeight(); y++) {
				assertEquals(Color.alpha(shape.getPixel(x, y)), Color.alpha(shown.getPixel(x, y)));
				if (Color.alpha(shape.getPixel(x, y)) == 255) {
					assertEquals(Color.RED, shown.getPixel(x, y));
				}
			}
		}
	}

	@Test
	public void aRowSelectsEditsAndDeletesItsLayer() throws Exception {
		MainActivity main = User.startEditor();
		View screen = User.screen(main);
		addText(main, "First");
		View textLayer = main.listSanBox.get(0);
		User.tapIcon(screen, R.drawable.icon_move);
		User.tap(screen, "ADD ARTWORK");
		// The artwork editor is closed at once with DONE and its defaults.
		User.edit(main, EditFrameWorkActivity.class, e -> User.tap(User.screen(e), "DONE"));
		// Tapping icon_move shows the layer list again, where the rows are.
		User.tapIcon(screen, R.drawable.icon_move);

		User.tap(main.layoutContainSanBox, "First");
		// Children 0 and 1 are the ADD ARTWORK and ADD TEXT buttons, so the rows of the first and
		// second layers are children 2 and 3.
		ViewGroup row = (ViewGroup) main.layoutContainSanBox.getChildAt(2);
		ViewGroup artworkRow = (ViewGroup) main.layoutContainSanBox.getChildAt(3);
		// The selected row's first child turns blue and the other row's turns black, and only the
		// selected row shows its EDIT and DELETE buttons.
		assertEquals(Color.BLUE, ((ColorDrawable) row.getChildAt(0).getBackground()).getColor());
		assertEquals(Color.BLACK, ((ColorDrawable) artworkRow.getChildAt(0).getBackground()).getColor());
		assertEquals(View.VISIBLE, User.texts(row, "DELETE").get(0).getVisibility());
		assertEquals(View.INVISIBLE, User.texts(artworkRow, "EDIT").get(0).getVisibility());
		// Selecting also moves the layer to the end of saveLayout, so it is drawn above the
		// others.
		assertSame(textLayer, main.saveLayout.getChildAt(main.saveLayout.getChildCount() - 1));

		User.tap(User.texts(row, "EDIT").get(0));
		User.edit(main, EditTextActivity.class, e -> {
			// The editor reopens with the layer's current text in the string extra.
			assertEquals("First", e.getIntent().getStringExtra("string"));
			e.editText.setText("Second");
			User.tap(User.screen(e), "DONE");
		});
		// indexOf finds the layer wherever it now sits in listSanBox, so the check does not depend
		// on its index.
		assertEquals("Second", ((TextView) layer(main, main.listSanBox.indexOf(textLayer))).getText().toString());

		User.tapIcon(screen, R.drawable.icon_move);
		User.tap(User.texts(row, "DELETE").get(0));
		// Deleting removes the layer from the canvas and from listSanBox, and removes its row as
		// well.
		assertEquals(-1, main.saveLayout.indexOfChild(textLayer));
		assertEquals(1, main.listSanBox.size());
		assertEquals(-1, main.layoutContainSanBox.indexOfChild(row));
	}

	/** On a 960 px screen the offsets run to 48, above the radius's 25. */
	@Test
	@Config(qualifiers = "xxhdpi")
	public void shadowOffsetsAboveTheRadiusMaxSurviveARadiusEdit() throws Exception {
		MainActivity main = User.startEditor();
		User.tap(User.screen(main), "ADD TEXT");
		User.edit(main, EditTextActivity.class, e -> {
			View screen = User.screen(e);
			User.tapIcon(screen, R.drawable.shadow_icon);
			User.tap(screen, "SHADOW-X");
			// Offsets of 40 and 30 fit within the 48 max but not within the radius's 25.
			e.seebar.setProgress(40);
			User.tap(screen, "SHADOW-Y");
			e.seebar.setProgress(30);
			// Switching to RADIUS and back, in either order, must not clamp the offsets to the
			// radius's range.
			User.tap(screen, "RADIUS");
			User.tap(screen, "SHADOW-X");
			User.tap(screen, "RADIUS");
			User.tap(screen, "SHADOW-Y");
			User.tap(screen, "DONE");
		});
		TextView text = (TextView) layer(main, 0);
		assertEquals(40, text.getShadowDx(), 0);
		assertEquals(30, text.getShadowDy(), 0);
	}

	@Test
	public void addingStopsAtElevenLayers() throws Exception {
		MainActivity main = User.startEditor();
		for (int i = 0; i < 11; i++) {
			// Each add tap creates its layer and row at once, without the editor having to return.
			User.tap(main.layoutContainSanBox, i % 2 == 0 ? "ADD TEXT" : "ADD ARTWORK");
		}
		assertEquals(11, main.listSanBox.size());
		User.tap(main.layoutContainSanBox, "ADD TEXT");
		User.tap(main.layoutContainSanBox, "ADD ARTWORK");
		// Both extra taps show a toast and add nothing.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("Max Number Text or FrameWork", ShadowToast.getTextOfLatestToast());
		assertEquals(11, main.listSanBox.size());
		// 13 children are the two add buttons plus one row for each of the 11 layers.
		assertEquals(13, main.layoutContainSanBox.getChildCount());
	}

	@Test
	public void backInEitherEditorLeavesTheLayersAsTheyWere() throws Exception {
		MainActivity main = User.startEditor();
		View screen = User.screen(main);
		addText(main, "Kept");
		User.tapIcon(screen, R.drawable.icon_move);
		User.tap(screen, "EDIT");
		EditTextActivity text = User.edit(main, EditTextActivity.class, e -> {
			e.editText.setText("Lost");
			e.onBackPressed();
		});
		// Back ends the text editor with RESULT_CANCELED, and the layer keeps its text.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(text).getResultCode());
		assertEquals("Kept", ((TextView) layer(main, 0)).getText().toString());

		User.tapIcon(screen, R.drawable.icon_move);
		User.tap(screen, "ADD ARTWORK");
		View shape = layer(main, 1);
		User.edit(main, EditFrameWorkActivity.class, e -> {
			pickShape(e, 3);
			e.onBackPressed();
		});
		// Back from the artwork editor leaves the very same view in the layer, even though a new
		// shape had been picked.
		assertSame(shape, layer(main, 1));
		// Every layer is visible again and the main menu is back, as after DONE.
		for (View l : main.listSanBox) {
			assertEquals(View.VISIBLE, l.getVisibility());
		}
		assertEquals(View.VISIBLE, main.layoutMainMenu.getVisibility());
	}

	@Test
	public void rowLabelIsTheTextCutToEightCharacters() throws Exception {
		MainActivity main = User.startEditor();
		// Each pair is typed text and expected label: empty text falls back to the default label,
		// seven characters stay whole and eight gain "..".
		String[][] cases = { { "", "Text 0" }, { "Seven77", "Seven77" }, { "Eight888", "Eight888.." } };
		for (String[] c : cases) {
			// Each case adds a new layer and reads the newest row, the last child; the empty case
			// runs first, so its layer number is 0.
			addText(main, c[0]);
			assertEquals(c[1], User.text(main.layoutContainSanBox.getChildAt(main.layoutContainSanBox.getChildCount() - 1)));
		}
	}

	/** What DONE returns comes back through onActivityResult and the layer when the editor reopens. */
	@Test
	public void editAgainOpensWithWhatDoneReturned() throws Exception {
		MainActivity main = User.startEditor();
		View screen = User.screen(main);
		User.tap(screen, "ADD TEXT");
		EditTextActivity text = User.edit(main, EditTextActivity.class, e -> {
			e.editText.setText("Round");
			User.tapColor(User.screen(e), "#00CC00");
			User.tap(User.texts(User.screen(e), "Style Font").get(7));
			User.tapIcon(User.screen(e), R.drawable.center_text);
			User.tapIcon(User.screen(e), R.drawable.sub_opacity);
			User.tap(User.screen(e), "DONE");
		});
		User.tapIcon(screen, R.drawable.icon_move);
		User.tap(screen, "EDIT");
		User.edit(main, EditTextActivity.class, e -> {
			// The result intent from DONE, read from the finished editor, must match the reopening
			// intent key by key.
			assertSameExtras(shadowOf(text).getResultIntent().getExtras(), e.getIntent().getExtras());
			e.onBackPressed();
		});

		User.tap(screen, "ADD ARTWORK");
		EditFrameWorkActivity artwork = User.edit(main, EditFrameWorkActivity.class, e -> {
			pickShape(e, 9);
			User.tapColor(User.screen(e), "#0099FF");
			User.tap(User.screen(e), "DONE");
		});
		User.tapIcon(screen, R.drawable.icon_move);
		// The second EDIT button belongs to the artwork row, which follows the text row.
		User.tap(User.texts(main.layoutContainSanBox, "EDIT").get(1));
		User.edit(main, EditFrameWorkActivity.class, e -> {
			assertSameExtras(shadowOf(artwork).getResultIntent().getExtras(), e.getIntent().getExtras());
			e.onBackPressed();
		});
	}

	static void assertSameExtras(Bundle done, Bundle reopened) {
		// Key sets are compared first, so a missing or extra key fails before any value check, and
		// each value's failure message names its key.
		assertEquals(done.keySet(), reopened.keySet());
		for (String key : done.keySet()) {
			assertEquals(key, done.get(key), reopened.get(key));
		}
	}
}
