package com.cs.addtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Builds the views that the screens place by hand. Each create method takes the size and moves
 * the view by x to the right and y down.
 */
public class Util {

	/**
	 * A FrameLayout inside a FrameLayout, centred before it is moved. A menu 0.4w wide moved by
	 * 0.3w spans the right-hand 40% of the screen.
	 */
	public static FrameLayout createLayer(Context context, int x, int y, int width, int height) {
		FrameLayout layout = new FrameLayout(context);
		layout.setLayoutParams(margins(new FrameLayout.LayoutParams(width, height, Gravity.CENTER), x, y));
		return layout;
	}

	/**
	 * A FrameLayout that sits in a LinearLayout, such as one row of a menu.
	 */
	public static FrameLayout createLayerFrameContainofLine(Context context, int x, int y, int width, int height) {
		FrameLayout layout = new FrameLayout(context);
		// LinearLayout.LayoutParams, so the LinearLayout parent applies these margins.
		layout.setLayoutParams(margins(new LinearLayout.LayoutParams(width, height), x, y));
		return layout;
	}

	/**
	 * A LinearLayout inside a FrameLayout, centred like createLayer.
	 */
	public static LinearLayout createLayerLinerofFrame(Context context, int x, int y, int width, int height) {
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(margins(new FrameLayout.LayoutParams(width, height, Gravity.CENTER), x, y));
		return layout;
	}

	/**
	 * The LinearLayout that holds the rows inside a ScrollView, from its top left corner.
	 */
	public static LinearLayout createLayerLinerofHO(Context context, int x, int y, int width, int height) {
		LinearLayout layout = new LinearLayout(context);
		// FrameLayout.LayoutParams, since ScrollView is a FrameLayout; without gravity the margins
		// count from the top left corner.
		layout.setLayoutParams(margins(new FrameLayout.LayoutParams(width, height), x, y));
		return layout;
	}

	/**
	 * An ImageView inside a FrameLayout, from its top left corner: x = 0.465w with a width of
	 * 0.07w centres it.
	 */
	public static ImageView createImageView(Context context, int x, int y, int width, int height) {
		ImageView image = new ImageView(context);
		image.setLayoutParams(margins(new FrameLayout.LayoutParams(width, height), x, y));
		return image;
	}

	/**
	 * Sets only the left and top margins; right and bottom stay as the params came.
	 */
	private static <T extends ViewGroup.MarginLayoutParams> T margins(T pa, int x, int y) {
		pa.leftMargin = x;
		pa.topMargin = y;
		return pa;
	}

	/**
	 * Draws the view, with its background and children, into a bitmap of the view's size.
	 */
	public static Bitmap getBitmapFromView(View view) {
		// The view must already be laid out, since createBitmap throws on a width or height of 0.
		// At 4 bytes a pixel, 720x360 takes about 1 MB.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Walks the whole tree, so disabling a menu also disables every row and button inside it.
	 */
	public static void setViewAndChildrenEnabled(View view, boolean enabled) {
		view.setEnabled(enabled);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setViewAndChildrenEnabled(group.getChildAt(i), enabled);
			}
		}
	}
}
