/*
 * Checks the CustomGrid adapter on its own, outside any activity. It covers the cell size, the
 * drawable a cell shows for its position, view reuse, and the tint that setColorShape puts on a
 * view's background.
 */
package com.cs.addtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomGridTest {

	@Test
	public void aCellShowsItsDrawableInASquareOfASeventhAndSetColorShapeTints() {
		Context context = RuntimeEnvironment.getApplication();
		GridView grid = new GridView(context);
		// 700 is the width the cells are sized from, and each square cell is expected to be 700 /
		// 7 = 100 px.
		CustomGrid adapter = new CustomGrid(context, new int[] { R.drawable.framework1, R.drawable.framework2 }, 700);
		grid.setAdapter(adapter);
		View item = adapter.getView(1, null, grid);
		ImageView cell = (ImageView) item.findViewById(R.id.imageView1);
		assertEquals(100, cell.getLayoutParams().width);
		assertEquals(100, cell.getLayoutParams().height);
		Bitmap expected = BitmapFactory.decodeResource(context.getResources(), R.drawable.framework2);
		assertTrue(expected.sameAs(((BitmapDrawable) cell.getDrawable()).getBitmap()));
		// the grid scrolls and hands the cell back for another position
		assertSame(item, adapter.getView(0, item, grid));
		// Once passed back as convertView and returned as the same view, the cell shows position
		// 0's drawable.
		expected = BitmapFactory.decodeResource(context.getResources(), R.drawable.framework1);
		assertTrue(expected.sameAs(((BitmapDrawable) cell.getDrawable()).getBitmap()));

		ImageView shape = new ImageView(context);
		shape.setBackgroundResource(R.drawable.framework1);
		adapter.setColorShape(shape, "#00FF00");
		Bitmap shown = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		Drawable background = shape.getBackground();
		background.setBounds(0, 0, 64, 64);
		background.draw(new Canvas(shown));
		// The tint is expected to turn opaque pixels pure green while the transparent corner stays
		// transparent.
		assertEquals(Color.GREEN, shown.getPixel(32, 3));
		assertEquals(Color.TRANSPARENT, shown.getPixel(0, 0));
	}
}
