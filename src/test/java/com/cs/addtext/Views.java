package com.cs.addtext;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds views in a tree as a user sees them: by the words they show. */
class Views {

	/** The text of the first TextView in the tree, or null. */
	static String text(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText().toString();
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				String text = text(((ViewGroup) view).getChildAt(i));
				if (text != null) {
					return text;
				}
			}
		}
		return null;
	}
}
