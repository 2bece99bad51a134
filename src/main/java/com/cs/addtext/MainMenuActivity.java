package com.cs.addtext;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Start screen. The user picks a photo, which is copied into a file, and MainActivity opens with
 * that file's path as the "link" extra.
 */
public class MainMenuActivity extends Activity {
	/**
	 * Request code of the photo pick; a result with any other code is ignored in onActivityResult.
	 */
	final int KEY_PICK_PHOTO=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu);
		findViewById(R.id.layout1).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in=new Intent(Intent.ACTION_GET_CONTENT);
				in.setType("image/*");
				startActivityForResult(in, KEY_PICK_PHOTO);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves this screen as it is.
		if (requestCode!=KEY_PICK_PHOTO||resultCode!=RESULT_OK) {
			return;
		}
		// The picker may answer with a content:// uri, which BitmapFactory.decodeFile cannot read,
		// so the photo is copied into the cache first.
		File photo=new File(getCacheDir(), "photo");
		try {
			InputStream input=getContentResolver().openInputStream(data.getData());
			FileOutputStream out=new FileOutputStream(photo);
			byte[] buffer=new byte[8192];
			// read returns -1 at the end of the stream, which ends the loop, and each pass writes
			// only the n bytes just read.
			for (int n=input.read(buffer); n>0; n=input.read(buffer)) {
				out.write(buffer, 0, n);
			}
			input.close();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			// Without a complete copy the editor is not opened.
			return;
		}
		Intent in=new Intent(this,MainActivity.class);
		in.putExtra("link", photo.getPath());
		startActivity(in);
	}
}
