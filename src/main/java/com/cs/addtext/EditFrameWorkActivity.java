/*
 * Presents an editor for one shape image: the top 60% of the screen previews the shape, and the
 * bottom 40% holds a color strip with a DONE box, an ALPHA bar, and a lower area that switches
 * between a shape grid and an alpha slider. Three fields carry the edit state between the
 * handlers: colorText (tint), alpha (opacity) and numberImage (index into MainActivity.numbers).
 * Each handler that changes them rebuilds or retints the ImageView kept as child 0 of
 * layout_example_contain. DONE returns the state through the extras "alpha", "color" and
 * "numberimage", the same keys onCreate reads at start.
 */
package com.cs.addtext;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class EditFrameWorkActivity extends Activity {
	/**
	 * Filled in onCreate from the default display in pixels; the sizes in this class are fractions
	 * of these two values.
	 */
	public static float witdhScreen, heightScreen;
	FrameLayout topLayout;
	String colorText = "#ffffff";
	FrameLayout layout_root_contain;

	float alpha = 1;

	FrameLayout layout_color_contain;
	FrameLayout layout_opaticy_contain;
	FrameLayout layout_example_contain, layout_shadow_contain, layout_seebar_contain, layout_shape_contain;
	SeekBar seebar;
	int type_seebar = 1;

	int numberImage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.edit_framwork);
		Display display = getWindowManager().getDefaultDisplay();
		witdhScreen = display.getWidth();
		heightScreen = display.getHeight();
		topLayout = (FrameLayout) findViewById(R.id.top_layout);
		layout_root_contain = (FrameLayout) findViewById(R.id.list_color_layout);
		// The bottom panel takes 40% of the height and the preview 60%, so together they fill the
		// screen; 1920 px high gives 768 and 1152.
		layout_root_contain.getLayoutParams().height = (int) (heightScreen * 0.4);
		layout_example_contain = new FrameLayout(this);
		FrameLayout.LayoutParams pa_ex = new FrameLayout.LayoutParams((int) witdhScreen, (int) (heightScreen * 0.6));
		pa_ex.gravity = Gravity.TOP;
		layout_example_contain.setLayoutParams(pa_ex);
		topLayout.addView(layout_example_contain);
		Intent in = getIntent();
		// Restores the state handed in by the caller; alpha falls back to fully opaque and the
		// image to index 0 when those extras are absent.
		colorText = in.getStringExtra("color");
		alpha = in.getFloatExtra("alpha", 1);
		numberImage = in.getIntExtra("numberimage", 0);
		
		Bitmap icon = BitmapFactory.decodeResource(getResources(),
				MainActivity.numbers[numberImage]);
		// The bitmap is decoded only for its aspect ratio, which keeps the preview at a fifth of
		// the screen width with the image's proportions; a 200x100 image on a 1080 px wide screen
		// gives ratio 2 and a 216x108 view.
		float ratio = (float) icon.getWidth() / icon.getHeight();
		ImageView imageView = new ImageView(this);
		imageView.setBackgroundResource(MainActivity.numbers[numberImage]);
		FrameLayout.LayoutParams pa = new FrameLayout.LayoutParams((int) (witdhScreen / 5), (int) (witdhScreen / ratio / 5));
		pa.gravity = Gravity.CENTER;
		imageView.setLayoutParams(pa);
		// setColorShape picks the drawable from numberImage, so numberImage must already hold the
		// chosen index here.
		setColorShape(imageView, colorText);
		imageView.setAlpha(alpha);
		layout_example_contain.addView(imageView);
		// Order matters: each panel is added to the same FrameLayout, so later ones draw on top;
		// setListShape goes last so the shape grid covers the equally sized slider panel, and
		// setSeebar must run before any ALPHA click since that handler uses seebar and
		// layout_seebar_contain.
		setListColor();
		setMenuText();
		setSeebar();

		setListShape();
	}
	public void setListShape() {
		layout_shape_contain = new FrameLayout(this);
		FrameLayout.LayoutParams par_ho = new FrameLayout.LayoutParams((int) witdhScreen, (int) (heightScreen * 0.28));
		par_ho.gravity = Gravity.BOTTOM;
		layout_shape_contain.setLayoutParams(par_ho);
		layout_root_contain.addView(layout_shape_contain);
		FrameLayout background = new FrameLayout(this);
		FrameLayout.LayoutParams par_ho2 = new FrameLayout.LayoutParams((int) witdhScreen, (int) (heightScreen * 0.28));
		par_ho2.gravity = Gravity.BOTTOM | Gravity.CENTER;
		background.setLayoutParams(par_ho2);
		background.setBackgroundColor(Color.BLACK);
		background.setAlpha(0.9f);
		layout_shape_contain.addView(background);
		GridView grid = new GridView(this);
		FrameLayout.LayoutParams par_grid = new FrameLayout.LayoutParams((int) witdhScreen, (int) (heightScreen * 0.28));
		par_grid.gravity = Gravity.CENTER;
		grid.setLayoutParams(par_grid);
		grid.setNumColumns(4);
		grid.setGravity(Gravity.CENTER);
		grid.setVerticalScrollBarEnabled(false);
		CustomGridMagazine adapter = new CustomGridMagazine(this, MainActivity.numbers_ext);
		grid.setAdapter(adapter);
		layout_shape_contain.addView(grid);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// numberImage is set first because setColorShape reads it; position indexes both
				// MainActivity.numbers and numbers_ext, since the grid shows numbers_ext.
				numberImage = position;
				Bitmap icon = BitmapFactory.decodeResource(getResources(),
						MainActivity.numbers[position]);
				float ratio = (float) icon.getWidth() / icon.getHeight();
				// The preview holds one child: the old view is dropped and a new one built with
				// the current color and alpha.
				layout_example_contain.removeAllViews();
				ImageView ed = new ImageView(EditFrameWorkActivity.this);
				// This background is replaced by the setColorShape call below with a tinted copy
				// of MainActivity.numbers[position].
				ed.setBackgroundResource(MainActivity.numbers_ext[position]);
				FrameLayout.LayoutParams pa = new FrameLayout.LayoutParams((int) (witdhScreen / 5),
						(int) (witdhScreen / ratio / 5));
				pa.gravity = Gravity.CENTER;
				ed.setLayoutParams(pa);
				setColorShape(ed, colorText);
				ed.setAlpha(alpha);
				layout_example_contain.addView(ed);
				
			}
		});
	}

	public void setColorShape(ImageView imageView, String color) {
		// The drawable comes from MainActivity.numbers[numberImage], not from the view's current
		// background; mutate() gives it its own state so the color filter does not tint other
		// drawables loaded from the same resource. SRC_ATOP colors only opaque pixels, keeping the
		// shape's outline, and Color.parseColor throws IllegalArgumentException for an unparsable
		// string.
		Drawable drawable = getResources().getDrawable(MainActivity.numbers[numberImage]).mutate();
		drawable.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
		imageView.setBackgroundDrawable(drawable);
	}

	public void setMenuText() {
		layout_opaticy_contain = new FrameLayout(this);
		FrameLayout.LayoutParams par_ho = new FrameLayout.LayoutParams((int) witdhScreen, (int) (heightScreen * 0.061));
		// The ALPHA bar sits just below the 6% high color strip at the top of the panel.
		par_ho.topMargin = (int) (heightScreen * .06);
		layout_opaticy_contain.setLayoutParams(par_ho);
		layout_root_contain.addView(layout_opaticy_contain);

		FrameLayout background = new FrameLayout(this);
		FrameLayout.LayoutParams par_ho2 = new FrameLayout.LayoutParams((int) witdhScreen, (int) (heightScreen * 0.061));

		background.setLayoutParams(par_ho2);
		background.setBackgroundColor(Color.BLACK);
		background.setAlpha(0.7f);
		layout_opaticy_contain.addView(background);
		// This local TextView shadows the alpha field, which is why the click handler reaches the
		// float through EditFrameWorkActivity.this.
		final TextView alpha = new TextView(this);
		FrameLayout.LayoutParams par_alpha = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		par_alpha.gravity = Gravity.CENTER;
		layout_opaticy_contain.addView(alpha);
		alpha.setText("ALPHA");
		alpha.setTextColor(Color.WHITE);
		alpha.setLayoutParams(par_alpha);
		alpha.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (layout_seebar_contain.getVisibility() == View.INVISIBLE) {
					// Maps opacity 0..1 onto the 0..20 slider, alpha 0.5 giving progress 10;
					// progress is set while the SeekBar still has its default max of 100, so
					// values up to 20 are kept. If the progress changes, onProgressChanged writes
					// progress/20 back into alpha, so 0.53 becomes 0.5.
					seebar.setProgress((int) (EditFrameWorkActivity.this.alpha * 20));
					seebar.setMax(20);
					// Yellow marks the slider as open; the slider and the shape grid share the
					// bottom area, one shown while the other is hidden.
					alpha.setTextColor(Color.YELLOW);
					layout_seebar_contain.setVisibility(View.VISIBLE);
					layout_shape_contain.setVisibility(View.INVISIBLE);
				}
				else {
					alpha.setTextColor(Color.WHITE);
					layout_seebar_contain.setVisibility(View.INVISIBLE);
					layout_shape_contain.setVisibility(View.VISIBLE);
				}
			}
		});
		
	}

	public void setListColor() {

		layout_color_contain = new FrameLayout(this);
		FrameLayout.LayoutParams parcolor = new FrameLayout.LayoutParams((int) witdhScreen, (int) (heightScreen * 0.06));
		parcolor.gravity = Gravity.TOP;
		layout_color_contain.setLayoutParams(parcolor);
		layout_root_contain.addView(layout_color_contain);
		FrameLayout layoutDone = Util.createLayer(this, 0, 0, (int) (heightScreen * 0.08), (int) (heightScreen * 0.08));
		FrameLayout.LayoutParams par1 = new FrameLayout.LayoutParams((int) (heightScreen * 0.061), (int) (heightScreen * 0.06));
		// The DONE box sits at the right end of the color strip, about as wide as the strip is
		// high.
		par1.gravity = Gravity.RIGHT;
		layoutDone.setBackgroundColor(Color.parseColor("#123456"));
		layoutDone.setLayoutParams(par1);
		TextView textDone = new TextView(this);
		FrameLayout.LayoutParams par2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		par2.gravity = Gravity.CENTER;
		textDone.setLayoutParams(par2);
		textDone.setText("DONE");
		// setTextSize(float) takes scaled pixels, so a 1080 px wide screen gives 18 sp.
		textDone.setTextSize(witdhScreen / 60);
		layoutDone.addView(textDone);
		layout_color_contain.addView(layoutDone);
		layoutDone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent();
				// Alpha is read back from the preview view itself; with no preview, RESULT_OK is
				// still returned but carries no extras, so the caller sees missing keys.
				View child = layout_example_contain.getChildAt(0);
				if (child != null) {
					in.putExtra("alpha", child.getAlpha());
					in.putExtra("color", colorText);
					in.putExtra("numberimage", numberImage);
				} 
				setResult(RESULT_OK, in);
				finish();

			}
		});
		HorizontalScrollView ho = new HorizontalScrollView(this);
		ho.setHorizontalScrollBarEnabled(false);
		// The scroll strip is narrowed by 6% of the height to leave room for the DONE box;
		// 1080x1920 gives 1080 - 115.2, cast to 964 px.
		FrameLayout.LayoutParams par_ho = new FrameLayout.LayoutParams((int)(witdhScreen-heightScreen*0.06),
				(int)(heightScreen*0.06));
		ho.setLayoutParams(par_ho);
		layout_color_contain.addView(ho);
		LinearLayout layout_linear = new LinearLayout(this);
		FrameLayout.LayoutParams par_linear = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.FILL_PARENT);
		
		layout_linear.setLayoutParams(par_linear);
		layout_linear.setBackgroundColor(Color.WHITE);
		ho.addView(layout_linear);
		addInitColor(layout_linear);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent in = new Intent();
		// RESULT_CANCELED lets the caller tell a back press apart from DONE.
		setResult(RESULT_CANCELED, in);
		finish();
	}

	public void addInitColor(LinearLayout parent) {
		String[] list = { "#000000", "#140014", "#290029", "#3D003D", "#520052",
				"#660066", "#7A007A", "#8F008F", "#A300A3", "#B800B8", "#CC00CC", "#D119D1", "#D633D6", "#DB4DDB", "#E066E0", "#E680E6", "#EB99EB",
				"#F0B2F0", "#F5CCF5", "#FAE6FA", "#FFFFFF", "#000000", "#1A1A1A", "#333333", "#4C4C4C", "#666666", "#808080", "#999999", "#B2B2B2", "#CCCCCC",
				"#E6E6E6", "#FFFFFF", "#330014", "#4C001F", "#660029", "#800033", "#99003D", "#B20047", "#CC0052", "#E6005C", "#FF0066", "#FF1975",
				"#FF3385", "#FF4D94", "#FF66A3", "#FF80B2", "#FF99C2", "#FFB2D1", "#FFCCE0", "#FFE6F0", "#331F0A", "#4C2E0F", "#663D14", "#804C1A",
				"#995C1F", "#B26B24", "#CC7A29", "#E68A2E", "#FF9933", "#FFA347", "#FFAD5C", "#FFB870", "#FFC285", "#FFCC99", "#FFD6AD", "#FFE0C2",
				"#FFEBD6", "#FFF5EB", "#66801A", "#7A991F", "#8FB224", "#A3CC29", "#B8E62E", "#CCFF33", "#D1FF47", "#D6FF5C", "#005200", "#006600",
				"#007A00", "#00A300", "#00CC00", "#19D119", "#4DDB4D", "#80E680", "#B2F0B2", "#E6FAE6", "#004C80", "#005C99", "#006BB2", "#007ACC",
				"#008AE6", "#0099FF", "#19A3FF", "#33ADFF", "#4DB8FF", "#66C2FF", "#80CCFF", "#99D6FF", "#B2E0FF", "#FFFFFF", "#B20000", "#CC0000",
				"#E60000", "#FF0000", "#FF1919", "#FF3333", "#FF4D4D", "#FF6666", "#FF8080", "#FF9999", "#FFB2B2", "#FFCCCC", "#FFE6E6", "#FFFFFF",
				"#B2B200", "#CCCC00", "#E6E600", "#FFFF00", "#FFFF19", "#FFFF33", "#FFFF4D", "#FFFF66", "#FFFF80", "#FFFF99", "#FFFFB2" };
		
		// Swatches are added from the end of the list backwards, so the last color appears
		// leftmost in the horizontal LinearLayout.
		for (int i=list.length-1; i>=0; i--)
		
			parent.addView(addButtonColor(list[i]));
	
	}

	public FrameLayout addButtonColor(final String color) {
		// Each swatch is a square 6% of the screen height, matching the strip height.
		FrameLayout color1 = Util.createLayerFrameContainofLine(this, 0, 0, (int) (heightScreen * 0.06), (int) (heightScreen * 0.06));
		color1.setBackgroundColor(Color.parseColor(color));
		color1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Only the tint changes; the preview keeps its alpha because setColorShape
				// replaces just the background.
				colorText = color;
				ImageView child = (ImageView) layout_example_contain.getChildAt(0);
				if (child != null) {
					setColorShape(child, colorText);
				}
			}
		});
		return color1;
	}


	public void setSeebar() {
		layout_seebar_contain = new FrameLayout(this);

		// Same size and gravity as the shape panel so the two can take turns in the bottom 28% of
		// the screen.
		FrameLayout.LayoutParams par_ho = new FrameLayout.LayoutParams((int) witdhScreen, (int) (heightScreen * 0.28));
		par_ho.gravity = Gravity.BOTTOM;
		layout_seebar_contain.setLayoutParams(par_ho);
		layout_root_contain.addView(layout_seebar_contain);
		FrameLayout background = new FrameLayout(this);
		FrameLayout.LayoutParams par_ho2 = new FrameLayout.LayoutParams((int) witdhScreen, (int) (heightScreen * 0.28));
		par_ho2.gravity = Gravity.BOTTOM;
		background.setLayoutParams(par_ho2);
		background.setBackgroundColor(Color.BLACK);
		background.setAlpha(0.9f);
		layout_seebar_contain.addView(background);

		seebar = new SeekBar(this);
		FrameLayout.LayoutParams par_see = new FrameLayout.LayoutParams((int) (witdhScreen * 0.7),
				FrameLayout.LayoutParams.WRAP_CONTENT);
		par_see.gravity = Gravity.CENTER;
		seebar.setLayoutParams(par_see);
		layout_seebar_contain.addView(seebar);
		seebar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
				
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
				
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				
				ImageView child = (ImageView) layout_example_contain
						.getChildAt(0);
				if (child != null) {
					// Inverse of the ALPHA handler's mapping: progress 10 of 20 gives 0.5. The
					// field changes only while a preview exists, and DONE later reads the value
					// back from that view.
					alpha = (float) progress / 20;
					child.setAlpha(alpha);
				}
				
			}
		});
		// Starts hidden so the shape grid shows first and the first ALPHA click opens the slider.
		layout_seebar_contain.setVisibility(View.INVISIBLE);
	}
}
