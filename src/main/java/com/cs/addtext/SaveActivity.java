package com.cs.addtext;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

/**
 * Shows the image that MainActivity saved at the path in the "linksave" extra.
 */
public class SaveActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.save_activity);
		ImageView imageView=(ImageView)findViewById(R.id.imageViewShare);
		// decodeFile gives null for a missing path or a file that is not an image, and the view
		// then shows nothing.
		imageView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("linksave")));
	}
}
