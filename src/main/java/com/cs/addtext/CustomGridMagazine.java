/*
 * Adapts an array of image resource ids to grid cells, each a view from
 * R.layout.magazine_item_list whose image is sized to a fifth of MainActivity.witdhScreen.
 * EditFrameWorkActivity uses it for its shape grid, where a tapped position selects the shape.
 */
package com.cs.addtext;

import android.content.Context;
import android.content.res.AssetManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class CustomGridMagazine extends BaseAdapter {
	private Context mContext;
	private final int[] imageLink;
	AssetManager manager;
	private LayoutInflater mInflater;

	public CustomGridMagazine(Context c, int[] imageLink) {
		mContext = c;
		this.imageLink = imageLink;
		manager = mContext.getAssets();
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return imageLink.length;
	}

	@Override
	public Object getItem(int position) {
		return imageLink[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		View grid = convertView;
		if (grid == null) {
			// Inflating against parent without attaching lets the parent supply layout params; the
			// holder is stored as the tag so recycled views skip findViewById.
			grid = LayoutInflater.from(mContext)
					.inflate(R.layout.magazine_item_list, parent, false);
			holder = new ViewHolder();
			holder.imageframe = (ImageView) grid.findViewById(R.id.grid_image);
			grid.setTag(holder);

		} else {
			holder = (ViewHolder) grid.getTag();

		}

		// The size is rebuilt on every call, new or recycled cell alike, so all cells follow the
		// current screen width; a width of 1080 gives 216x216 px.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (MainActivity.witdhScreen * 0.2), (int) (MainActivity.witdhScreen * 0.2));
		lp.gravity = Gravity.CENTER;
		holder.imageframe.setLayoutParams(lp);
		holder.imageframe.setImageResource(imageLink[position]);
		return grid;
	}

	protected class ViewHolder {
		public ImageView imageframe;
	}
}
