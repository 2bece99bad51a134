/*
 * A FrameLayout subclass that adds nothing beyond the single-Context constructor.
 */
package com.cs.addtext;

import android.content.Context;
import android.widget.FrameLayout;

public class ItemSanBoxIcon extends FrameLayout {

	public ItemSanBoxIcon(Context context) {
		super(context);
	}
}
