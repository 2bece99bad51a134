/*
 * Feeds a grid with images from an int array of resource ids, one square ImageView per entry, and
 * offers a helper that tints an ImageView's background with a color string. New cells are inflated
 * from R.layout.item_grid and sized once, while recycled cells keep that size.
 */
package com.cs.addtext;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class CustomGrid extends BaseAdapter {
	private Context mContext;
	int[] image;
	private int w;

	public CustomGrid(Context c, int[] image, int w) {
		mContext = c;
		this.image = image;
		this.w = w;
	}

	public int getCount() {
		return image.length;
	}

	public Object getItem(int position) {
		return image[position];
	}

	public long getItemId(int position) {
		// Every item reports id 0, so ids cannot tell items apart.
		return 0;
	}

	// create a new ImageView for each item referenced by the Adapter
	public View getView(int position, View convertView, ViewGroup parent) {
		View grid;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A recycled cell keeps its size and is given the image of the position it now shows.
		if (convertView == null) {
			grid = inflater.inflate(R.layout.item_grid, null);
			ImageView imageView = (ImageView) grid.findViewById(R.id.imageView1);
			// Each cell is a seventh of w on each side, e.g. w = 700 gives a 100x100 px image.
			LinearLayout.LayoutParams pa = new LinearLayout.LayoutParams(w / 7, w / 7);
			pa.gravity = Gravity.CENTER;
			imageView.setLayoutParams(pa);
			imageView.setImageResource(image[position]);

		} else {
			grid = convertView;
			((ImageView) grid.findViewById(R.id.imageView1)).setImageResource(image[position]);
		}

		return grid;
	}

	public void setColorShape(ImageView imageView, String color) {
		Drawable drawable = imageView.getBackground().getCurrent();
		// SRC_ATOP paints the color only over the background's opaque pixels; Color.parseColor
		// throws IllegalArgumentException for a string it cannot parse.
		drawable.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
		imageView.setBackgroundDrawable(drawable);
	}

}
