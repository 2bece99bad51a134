/*
 * Lets the user restyle a piece of text handed over by the starting activity (color, typeface,
 * alignment, opacity and drop shadow) and returns the result. onCreate reads the style from Intent
 * extras, builds five overlay panels in code inside one FrameLayout, and applies the style to the
 * EditText. The panels are switched by visibility, so the shadow and seek bar panels replace the
 * font panel and text menu while the shadow is being edited. Palette, font, alignment and shadow
 * controls write into shared fields, and isSelectShadow and type_seebar decide which field a
 * palette tap or seek bar move lands in. The DONE tile sends every field back under the same extra
 * keys onCreate reads, with RESULT_OK, and the back key ends with RESULT_CANCELED.
 */
package com.cs.addtext;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

public class EditTextActivity extends Activity {
	
	/**
	 * Hex string such as "#FF0066", always passed through Color.parseColor before use; it is
	 * returned under "color" when DONE is tapped.
	 */
	String colorText ; // color of text
	EditText editText ; 
	int align_text = 1; // align text: 1 left, 2 center, 3 right
	/**
	 * Index into MainActivity.font; 0 leaves the EditText's default typeface in place when the
	 * screen opens.
	 */
	int indexFont = 1;  // font of text
	/**
	 * Only the starting opacity; the opacity buttons change the EditText's alpha directly, and
	 * DONE reads it back from the view rather than from this field.
	 */
	float alpha ; // alpha of text
	FrameLayout layout_root_contain ; // root layout contain
	FrameLayout layout_color_contain ; // layout of list color
	FrameLayout layout_font_contain ; // layout of list font
	FrameLayout layout_text_menu ; // layout of menu
	FrameLayout layout_seebar_contain; // layout of seebar change  radius , shadow
	FrameLayout layout_shadow_contain ; // layout change for shadow of text
	
	SeekBar seebar ; // seebar change radius, seebar change shadow-x, shadow-y
	
	ImageView painterImageView; // shadow of text

	int shadow_x , shadow_y , radius ; // shadow of text
	
	boolean painter = false;
	/**
	 * Shadow color in hex; palette taps write here instead of colorText while isSelectShadow is
	 * true.
	 */
	String colorPainter = "#e80968";
	int type_seebar = 1; // 1: radius , 2 shadow-x , 3 shadow-y
	/**
	 * True while the shadow panel is open, which sends palette taps to the shadow color instead of
	 * the text color.
	 */
	boolean isSelectShadow = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edittext_layout);
		
		// Every size in this class is a fraction of the display width, so witdhScreen must be set
		// before any of the set* builders below run.
		android.view.Display mDisplay =getWindowManager().getDefaultDisplay();
		witdhScreen = mDisplay.getWidth();
		heightScreen = mDisplay.getHeight();  
		
		layout_root_contain = (FrameLayout)findViewById(R.id.list_color_layout);
		// The control strip is 35% of the width tall; on a 1080 px wide display that is 378 px.
		layout_root_contain.getLayoutParams().height = (int)(witdhScreen*0.35);
		
		editText = (EditText)findViewById(R.id.editText1);
		editText.setBackgroundColor(Color.TRANSPARENT);
		
		Intent in = getIntent();
		editText.setText(in.getStringExtra("string"));
		colorText = in.getStringExtra("color");
		indexFont = in.getIntExtra("font", 1);
		alpha = in.getFloatExtra("alpha", 1);
		align_text = in.getIntExtra("align", 1);
		
		colorPainter = in.getStringExtra("colorpainter");
		radius = in.getIntExtra("radius", 0);
		shadow_x = in.getIntExtra("shadowx", 0);
		shadow_y = in.getIntExtra("shadowy", 0);
		
		// For a 1080 px wide display this gives 43.2, which setTextSize treats as scaled pixels.
		editText.setTextSize(witdhScreen/25);
		editText.setShadowLayer(radius, shadow_x, shadow_y, Color.parseColor(colorPainter));
		
		// Each builder adds one panel to layout_root_contain, and a FrameLayout draws later
		// children on top, so the seek bar panel added last overlaps the text menu at the bottom.
		// Click handlers inside setMenuShadow use layout_seebar_contain and seebar, which
		// setSeebar creates later; this works only because those handlers run after onCreate has
		// finished.
		setListColor();
		setListFont();
		setMenuText();
		setMenuShadow();
		setSeebar();
		editText.setTextColor(Color.parseColor(colorText));
		// Index 0 is skipped, so the default typeface stays in effect; that index is also what
		// addButtonFont(0) stores.
		if (indexFont != 0){
			editText.setTypeface(MainActivity.font.get(indexFont));
		}
		editText.setAlpha(alpha);
		
		// Same 1/2/3 coding that the alignment buttons in setMenuText write and DONE returns under
		// "align".
		if (align_text == 1)
			editText.setGravity(Gravity.LEFT);
		if (align_text == 2)
			editText.setGravity(Gravity.CENTER);
		if (align_text == 3)
			editText.setGravity(Gravity.RIGHT);

	}
	
	/**
	 * Builds the hidden shadow panel: a translucent bar with four labels. RADIUS, SHADOW-X and
	 * SHADOW-Y each open the seek bar in one mode, and DONE closes the shadow editing and goes
	 * back to the font list.
	 */
	public void setMenuShadow(){
		layout_shadow_contain = new FrameLayout(this);
		FrameLayout.LayoutParams par_ho = new FrameLayout.LayoutParams
				((int)witdhScreen,(int)(witdhScreen*0.15));
		par_ho.gravity = Gravity.CENTER;
		layout_shadow_contain.setLayoutParams(par_ho);
		layout_root_contain.addView(layout_shadow_contain);
		
		FrameLayout background = new FrameLayout(this);
		FrameLayout.LayoutParams par_ho1 = new FrameLayout.LayoutParams
				((int)witdhScreen,(int)(witdhScreen*0.15));
		background.setLayoutParams(par_ho1);
		background.setBackgroundColor(Color.BLACK);
		background.setAlpha(0.85f);
		layout_shadow_contain.addView(background);
		
		
		final TextView done = new TextView(this);
		FrameLayout.LayoutParams par_done = new FrameLayout.LayoutParams
				(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		// With CENTER gravity the left margin shifts a child away from the middle, and a negative
		// margin shifts it left. On a 1080 px display DONE sits 432 px left of center, RADIUS 162
		// px left, SHADOW-X 162 px right and SHADOW-Y 432 px right.
		par_done.leftMargin = -(int)(witdhScreen*0.4);
		par_done.gravity = Gravity.CENTER;
		done.setLayoutParams(par_done);
		done.setText("DONE");
		done.setTextColor(Color.WHITE);
		done.setTextSize(witdhScreen/60);
		layout_shadow_contain.addView(done);
		
		// This local TextView hides the radius field, so the handler below has to read the number
		// through EditTextActivity.this.radius; shadow_x and shadow_y below hide their fields the
		// same way.
		final TextView radius = new TextView(this);
		FrameLayout.LayoutParams par_radius = new FrameLayout.LayoutParams
				(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		par_radius.leftMargin = -(int)(witdhScreen*0.15);
		par_radius.gravity = Gravity.CENTER;
		radius.setLayoutParams(par_radius);
		radius.setText("RADIUS");
		radius.setTextColor(Color.WHITE);
		layout_shadow_contain.addView(radius);
		
		final TextView shadow_x = new TextView(this);
		FrameLayout.LayoutParams par_x = new FrameLayout.LayoutParams
				(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		par_x.leftMargin = (int)(witdhScreen*0.15);
		par_x.gravity = Gravity.CENTER;
		shadow_x.setLayoutParams(par_x);
		shadow_x.setText("SHADOW-X");
		shadow_x.setTextColor(Color.WHITE);
		layout_shadow_contain.addView(shadow_x);
		
		final TextView shadow_y = new TextView(this);
		FrameLayout.LayoutParams par_y = new FrameLayout.LayoutParams
				(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		par_y.leftMargin = (int)(witdhScreen*0.4);
		par_y.gravity = Gravity.CENTER;
		shadow_y.setLayoutParams(par_y);
		shadow_y.setText("SHADOW-Y");
		shadow_y.setTextColor(Color.WHITE);
		layout_shadow_contain.addView(shadow_y);
		
		
		// Kept hidden until the painter icon in the text menu shows it.
		layout_shadow_contain.setVisibility(View.INVISIBLE);
		
		
		
		radius.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Animation sunRise = AnimationUtils.loadAnimation(
						EditTextActivity.this, R.anim.move_up);
				// The chosen label is highlighted yellow and the other two are reset to white, so
				// only one mode appears selected.
				shadow_x.setTextColor(Color.WHITE);
				shadow_y.setTextColor(Color.WHITE);
				radius.setTextColor(Color.YELLOW);
				// The first mode tap puts the seek bar where the text menu was; later taps only
				// change the mode and keep the seek bar visible.
				if (layout_seebar_contain.getVisibility() == View.INVISIBLE){
					layout_seebar_contain.setVisibility(View.VISIBLE);
					layout_text_menu.setVisibility(View.INVISIBLE);
				}
				// type_seebar is set before setProgress because setProgress fires
				// onProgressChanged, which writes the progress into whichever field type_seebar
				// selects. setMax fires it as well, with the old progress cut to the new max, so the
				// value is read before setMax and set after it.
				type_seebar = 1;
				layout_seebar_contain.startAnimation(sunRise);
				int progress = EditTextActivity.this.radius;
				seebar.setMax(25);
				seebar.setProgress(progress);
			}
		});
		
		shadow_x.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Animation sunRise = AnimationUtils.loadAnimation(
						EditTextActivity.this, R.anim.move_up);
				shadow_x.setTextColor(Color.YELLOW);
				shadow_y.setTextColor(Color.WHITE);
				radius.setTextColor(Color.WHITE);
				if (layout_seebar_contain.getVisibility() == View.INVISIBLE){
					layout_seebar_contain.setVisibility(View.VISIBLE);
					layout_text_menu.setVisibility(View.INVISIBLE);
				}
				
				type_seebar = 2;
				layout_seebar_contain.startAnimation(sunRise);
				int progress = EditTextActivity.this.shadow_x;
				// Offsets can range from 0 to 1/20 of the width, 54 px on a 1080 px display. A
				// SeekBar cannot go below 0, so this panel only sets shadows offset right and
				// down. A stored value above the new max is clamped by setProgress, and the
				// clamped value is written back to the field.
				seebar.setMax((int)(witdhScreen/20));
				seebar.setProgress(progress);
			}
		});
		
		shadow_y.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Animation sunRise = AnimationUtils.loadAnimation(
						EditTextActivity.this, R.anim.move_up);
				shadow_x.setTextColor(Color.WHITE);
				shadow_y.setTextColor(Color.YELLOW);
				radius.setTextColor(Color.WHITE);
				if (layout_seebar_contain.getVisibility() == View.INVISIBLE){
					layout_seebar_contain.setVisibility(View.VISIBLE);
					layout_text_menu.setVisibility(View.INVISIBLE);
				}
				
				type_seebar = 3;
				layout_seebar_contain.startAnimation(sunRise);
				int progress = EditTextActivity.this.shadow_y;
				seebar.setMax((int)(witdhScreen/20));
				seebar.setProgress(progress);
			}
		});
		
		done.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Animation sunRise = AnimationUtils.loadAnimation(
						EditTextActivity.this, R.anim.move_up);
				shadow_x.setTextColor(Color.WHITE);
				shadow_y.setTextColor(Color.WHITE);
				radius.setTextColor(Color.WHITE);
				
				// Undoes the painter icon's switch: the shadow controls are hidden, the text menu
				// and font list come back, and palette taps go back to the text color.
				layout_seebar_contain.setVisibility(View.INVISIBLE);
				layout_shadow_contain.setVisibility(View.INVISIBLE);
				layout_text_menu.setVisibility(View.VISIBLE);
				layout_font_contain.setVisibility(View.VISIBLE);
				isSelectShadow = false;
				
				layout_font_contain.startAnimation(sunRise);
				setColorShape(painterImageView, "#ffffff");
				isSelectShadow = false;
				
			}
		});
		
		
	}
	
	/**
	 * Loads the shadow icon and tints it with SRC_ATOP, so the icon's shape and transparency are
	 * kept and only its color changes. It is used for yellow when the shadow panel is open and
	 * white when it is closed.
	 */
	public void setColorShape(ImageView imageView, String color){
		Drawable drawable = getResources().getDrawable(R.drawable.shadow_icon);
		drawable.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
		imageView.setBackgroundDrawable(drawable);
	}
	
	/**
	 * Builds the hidden seek bar strip (10% of the width tall, bar 70% wide) that edits whichever
	 * shadow value type_seebar selects.
	 */
	public void setSeebar(){
		layout_seebar_contain = new FrameLayout(this);
		FrameLayout.LayoutParams par_ho = new FrameLayout.LayoutParams
				((int)witdhScreen,(int)(witdhScreen*0.1));
		par_ho.gravity = Gravity.BOTTOM;
		layout_seebar_contain.setLayoutParams(par_ho);
		layout_root_contain.addView(layout_seebar_contain);
		
		FrameLayout background = new FrameLayout(this);
		FrameLayout.LayoutParams par_ho1 = new FrameLayout.LayoutParams
				((int)witdhScreen,(int)(witdhScreen*0.1));
		par_ho1.gravity = Gravity.BOTTOM;
		background.setLayoutParams(par_ho1);
		background.setBackgroundColor(Color.BLACK);
		background.setAlpha(0.7f);
		layout_seebar_contain.addView(background);
		
		seebar = new SeekBar(this);
		FrameLayout.LayoutParams par_see = new FrameLayout.LayoutParams(
				(int)(witdhScreen*0.7), FrameLayout.LayoutParams.WRAP_CONTENT);
		par_see.gravity = Gravity.CENTER;
		seebar.setLayoutParams(par_see);
		layout_seebar_contain.addView(seebar);
		
		seebar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			// fromUser is ignored, so the setMax and setProgress calls made by the shadow labels
			// also land here. Each call stores the value in one field and then applies all three
			// values again with the current shadow color. For example, with type_seebar 2 and
			// progress 12, shadow_x becomes 12 while radius and shadow_y keep their values.
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				if (type_seebar == 1)
					radius = progress;
				if (type_seebar == 2)
					shadow_x = progress;
				if (type_seebar == 3)
					shadow_y = progress;
				
				editText.setShadowLayer(radius, shadow_x, shadow_y, Color.parseColor(colorPainter));
				
			}
		});
		
		layout_seebar_contain.setVisibility(View.INVISIBLE);
		
	}
	
	/**
	 * Builds the bottom menu: three alignment icons, the painter icon that opens the shadow panel,
	 * and opacity +/- buttons around an OPACITY label. Gravity is only vertical, so each item's
	 * horizontal place comes from its left margin alone.
	 */
	public void setMenuText(){
		layout_text_menu = new FrameLayout(this);
		FrameLayout.LayoutParams par_ho = new FrameLayout.LayoutParams
				((int)witdhScreen,(int)(witdhScreen*0.1));
		par_ho.gravity = Gravity.BOTTOM;
		layout_text_menu.setLayoutParams(par_ho);
		layout_root_contain.addView(layout_text_menu);
		
		FrameLayout background = new FrameLayout(this);
		FrameLayout.LayoutParams par_ho1 = new FrameLayout.LayoutParams
				((int)witdhScreen,(int)(witdhScreen*0.1));
		par_ho1.gravity = Gravity.BOTTOM;
		background.setLayoutParams(par_ho1);
		background.setBackgroundColor(Color.BLACK);
		background.setAlpha(0.7f);
		layout_text_menu.addView(background);
		
		ImageView left = new ImageView(this);
		FrameLayout.LayoutParams par_left = new FrameLayout.LayoutParams
				((int)(witdhScreen*0.08),(int)(witdhScreen*0.08));
		par_left.leftMargin = (int)(witdhScreen*0.04);
		par_left.gravity = Gravity.CENTER_VERTICAL;
		left.setLayoutParams(par_left);
		left.setBackgroundResource(R.drawable.left_text);
		layout_text_menu.addView(left);
		
		left.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				editText.setGravity(Gravity.LEFT);
				align_text = 1;
			}
		});
		
		ImageView center = new ImageView(this);
		FrameLayout.LayoutParams par_center = new FrameLayout.LayoutParams
				((int)(witdhScreen*0.08),(int)(witdhScreen*0.08));
		// On a 1080 px display the margins are left 43, center 172 and right 301 px, each icon
		// being 86 px wide.
		par_center.leftMargin = (int)(witdhScreen*0.08)+(int)(witdhScreen*0.08);
		par_center.gravity = Gravity.CENTER_VERTICAL;
		center.setLayoutParams(par_center);
		center.setBackgroundResource(R.drawable.center_text);
		layout_text_menu.addView(center);
		
		center.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				editText.setGravity(Gravity.CENTER);
				align_text = 2;
			}
		});
		
		ImageView right = new ImageView(this);
		FrameLayout.LayoutParams par_right = new FrameLayout.LayoutParams
				((int)(witdhScreen*0.08),(int)(witdhScreen*0.08));
		par_right.leftMargin = (int)(witdhScreen*0.12)+(int)(witdhScreen*0.16);
		par_right.gravity = Gravity.CENTER_VERTICAL;
		right.setLayoutParams(par_right);
		right.setBackgroundResource(R.drawable.right_text);
		layout_text_menu.addView(right);
		
		right.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				editText.setGravity(Gravity.RIGHT);
				align_text = 3;
			}
		});
		
		
		painterImageView = new ImageView(this);
		FrameLayout.LayoutParams par_paint = new FrameLayout.LayoutParams
				((int)(witdhScreen*0.08),(int)(witdhScreen*0.08));
		// 475 px on a 1080 px display, just right of the alignment icons.
		par_paint.leftMargin = (int)(witdhScreen*0.44);
		par_paint.gravity = Gravity.CENTER_VERTICAL;
		painterImageView.setLayoutParams(par_paint);
		painterImageView.setBackgroundResource(R.drawable.shadow_icon);
		layout_text_menu.addView(painterImageView);
		
		// Acts as a toggle based on whether the shadow panel is visible. Opening it swaps out the
		// font list, tints the icon yellow and sends palette taps to the shadow color. Closing it
		// does the reverse, like the shadow panel's DONE label.
		painterImageView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Animation sunRise = AnimationUtils.loadAnimation(
						EditTextActivity.this, R.anim.move_up);
				if (layout_shadow_contain.getVisibility() == View.INVISIBLE) {
					layout_shadow_contain.setVisibility(View.VISIBLE);
					layout_font_contain.setVisibility(View.INVISIBLE);
					layout_shadow_contain.startAnimation(sunRise);
					setColorShape(painterImageView, "#eef02e");
					isSelectShadow = true;
				} else {
					layout_shadow_contain.setVisibility(View.INVISIBLE);
					layout_font_contain.setVisibility(View.VISIBLE);
					layout_font_contain.startAnimation(sunRise);
					setColorShape(painterImageView, "#ffffff");
					isSelectShadow = false;
					
				}

				
			}
		});
		
		ImageView add_opacity = new ImageView(this);
		FrameLayout.LayoutParams par_opa = new FrameLayout.LayoutParams
				((int)(witdhScreen*0.08),(int)(witdhScreen*0.08));
		
		// On a 1080 px display: plus at 658 px, the OPACITY label at 810 px and minus at 961 px.
		// The minus icon ends at 1047 px, inside the width.
		par_opa.leftMargin = (int)(witdhScreen*0.45)+(int)(witdhScreen*0.16);
		par_opa.gravity = Gravity.CENTER_VERTICAL;
		add_opacity.setLayoutParams(par_opa);
		add_opacity.setBackgroundResource(R.drawable.add_opacity);
		layout_text_menu.addView(add_opacity);
		
		add_opacity.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Starts from the view's current alpha, not the alpha field. The 0.1 step is
				// computed in double and narrowed back to float by the compound assignment.
				// Example: 0.7 becomes about 0.8, and at 1.0 further taps do nothing.
				float alpha = editText.getAlpha();
				if (alpha < 1){
					alpha += 0.1;
					editText.setAlpha(alpha);
				}
				
			}
		});
		
		TextView text_opacity = new TextView(this);
		FrameLayout.LayoutParams par_opacity = new FrameLayout.LayoutParams
				((int)(witdhScreen*0.1),(int)(witdhScreen*0.08));
		
		par_opacity.leftMargin = (int)(witdhScreen*0.55)+(int)(witdhScreen*0.2);
		par_opacity.gravity = Gravity.CENTER_VERTICAL;
		text_opacity.setLayoutParams(par_opacity);
		text_opacity.setText("OPACITY");
		text_opacity.setTextSize(witdhScreen/80);
		layout_text_menu.addView(text_opacity);
		
		
		ImageView sub_opacity = new ImageView(this);
		FrameLayout.LayoutParams par_sub = new FrameLayout.LayoutParams
				((int)(witdhScreen*0.08),(int)(witdhScreen*0.08));
		
		par_sub.leftMargin = (int)(witdhScreen*0.65)+(int)(witdhScreen*0.24);
		par_sub.gravity = Gravity.CENTER_VERTICAL;
		sub_opacity.setLayoutParams(par_sub);
		sub_opacity.setBackgroundResource(R.drawable.sub_opacity);
		layout_text_menu.addView(sub_opacity);
		
		
		sub_opacity.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same step the other way; the check runs on the value before the step, and once
				// alpha is 0 or below further taps do nothing.
				float alpha = editText.getAlpha();
				if (alpha > 0){
					alpha -= 0.1;
					editText.setAlpha(alpha);
				}
				
			}
		});
		
	}
	

	/**
	 * Ends with RESULT_CANCELED and an empty Intent, so none of the edits are sent back to the
	 * caller.
	 */
	@Override 
	public void onBackPressed(){
		super.onBackPressed();
		Intent in = new Intent();
		setResult(RESULT_CANCELED, in);
		finish();
	}
	/**
	 * Builds the font strip in the middle: a horizontally scrolling row of 74 preview tiles, for
	 * indexes 0 to 73 of MainActivity.font, each 20% of the width wide.
	 */
	public void setListFont(){
		layout_font_contain = new FrameLayout(this);
		FrameLayout.LayoutParams par_ho = new FrameLayout.LayoutParams
				((int)witdhScreen,(int)(witdhScreen*0.15));
		par_ho.gravity = Gravity.CENTER;
		layout_font_contain.setLayoutParams(par_ho);
		layout_root_contain.addView(layout_font_contain);
		
		HorizontalScrollView ho_font_contain = new HorizontalScrollView(this);
		// The scrollbar is hidden; the row is scrolled by dragging.
		ho_font_contain.setHorizontalScrollBarEnabled(false);
		FrameLayout.LayoutParams par_ho1 = new FrameLayout.LayoutParams
				((int)witdhScreen,(int)(witdhScreen*0.15));
		par_ho1.gravity = Gravity.CENTER;
		ho_font_contain.setLayoutParams(par_ho1);
		layout_font_contain.addView(ho_font_contain);
		
		LinearLayout layout_linear_font = new LinearLayout(this);
		FrameLayout.LayoutParams par_linear = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.MATCH_PARENT);
		layout_linear_font.setLayoutParams(par_linear);
		ho_font_contain.addView(layout_linear_font);
		
		for (int i = 0; i < 74; i++){
			layout_linear_font.addView(addButtonFont(i));
		}
		
	}
	
	/**
	 * Builds the top strip: a DONE tile pinned to the right 10% and a horizontally scrolling color
	 * palette filling the left 90%.
	 */
	public void setListColor(){
		layout_color_contain = new FrameLayout(this);
		FrameLayout.LayoutParams par1 = new FrameLayout.LayoutParams
				((int)witdhScreen,(int)(witdhScreen*0.1));
		par1.gravity = Gravity.TOP;
		layout_color_contain.setLayoutParams(par1);
		layout_root_contain.addView(layout_color_contain);
		
		
		FrameLayout layoutDone = Util.createLayer(this, 0 , 0, 
				(int)(witdhScreen*0.1), (int)(witdhScreen*0.1));
		FrameLayout.LayoutParams par2 = new FrameLayout.LayoutParams
				((int)(witdhScreen*0.1),(int)(witdhScreen*0.1));
		par2.gravity = Gravity.RIGHT;
		// The tile is tinted with a fixed hex color; the palette scroll view added after it does
		// not overlap it, because it is only 90% wide and starts at the left edge.
		layoutDone.setBackgroundColor(Color.parseColor("#123456"));
		layoutDone.setLayoutParams(par2);
		
		TextView textDone = new TextView(this);
		FrameLayout.LayoutParams par3 = new FrameLayout.LayoutParams
				(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		par3.gravity = Gravity.CENTER;
		textDone.setLayoutParams(par3);
		textDone.setText("DONE");
		textDone.setTextSize(witdhScreen/70);
		layoutDone.addView(textDone);
		
		layout_color_contain.addView(layoutDone);
		
		layoutDone.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends the edited style back under the same keys onCreate reads, so the caller
				// can open this screen again with the result. Alpha is taken from the view because
				// the opacity buttons never update the alpha field.
				Intent in = new Intent();
				in.putExtra("string", editText.getText().toString());
				in.putExtra("color", colorText);
				in.putExtra("font", indexFont);
				in.putExtra("alpha", editText.getAlpha());
				in.putExtra("align", align_text);
				
				in.putExtra("radius", radius);
				in.putExtra("colorpainter",colorPainter);
				in.putExtra("shadowx", shadow_x);
				in.putExtra("shadowy", shadow_y);
				setResult(RESULT_OK, in);
				finish();
				
				
			}
		});
		
		HorizontalScrollView ho = new HorizontalScrollView(this);
		ho.setHorizontalScrollBarEnabled(false);
		FrameLayout.LayoutParams par_ho = new FrameLayout.LayoutParams
				((int)(witdhScreen*0.9),(int)(witdhScreen*0.1));
		ho.setLayoutParams(par_ho);
		layout_color_contain.addView(ho);
		
		LinearLayout layout_color = new LinearLayout(this);
		FrameLayout.LayoutParams par_linear = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.MATCH_PARENT);
		layout_color.setLayoutParams(par_linear);
		// The white background shows between and behind the swatches.
		layout_color.setBackgroundColor(Color.WHITE);
		ho.addView(layout_color);
		addInitColor(layout_color);
		
		
	}
	
	/**
	 * Fills the palette from a fixed list of hex strings, each turned into a tappable swatch by
	 * addButton. Some colors appear more than once, and each one gets its own swatch.
	 */
	public void addInitColor(LinearLayout parent){
		String listColors[] = {"#000000","#140014","#290029","#3D003D","#520052","#660066","#7A007A",
				"#8F008F","#A300A3","#B800B8","#CC00CC","#D119D1","#D633D6","#DB4DDB","#E066E0","#E680E6",
				"#EB99EB","#F0B2F0","#F5CCF5","#FAE6FA","#FFFFFF","#000000","#1A1A1A","#333333","#4C4C4C",
				"#666666","#808080","#999999","#B2B2B2","#CCCCCC","#E6E6E6","#FFFFFF","#330014","#4C001F",
				"#660029","#800033","#99003D","#B20047","#CC0052","#E6005C","#FF0066","#FF1975","#FF3385",
				"#FF4D94","#FF66A3","#FF80B2","#FF99C2","#FFB2D1","#FFCCE0","#FFE6F0","#331F0A","#4C2E0F",
				"#663D14","#804C1A","#995C1F","#B26B24","#CC7A29","#E68A2E","#FF9933","#FFA347","#FFAD5C",
				"#FFB870","#FFC285","#FFCC99","#FFD6AD","#FFE0C2","#FFEBD6","#FFF5EB","#66801A","#7A991F",
				"#8FB224","#A3CC29","#B8E62E","#CCFF33","#D1FF47","#D6FF5C","#005200","#006600","#007A00",
				"#00A300","#00CC00","#19D119","#4DDB4D","#80E680","#B2F0B2","#E6FAE6","#004C80","#005C99",
				"#006BB2","#007ACC","#008AE6","#0099FF","#19A3FF","#33ADFF","#4DB8FF","#66C2FF","#80CCFF",
				"#99D6FF","#B2E0FF","#FFFFFF","#B20000","#CC0000","#E60000","#FF0000","#FF1919","#FF3333",
				"#FF4D4D","#FF6666","#FF8080","#FF9999","#FFB2B2","#FFCCCC","#FFE6E6","#FFFFFF","#B2B200",
				"#CCCC00","#E6E600","#FFFF00","#FFFF19","#FFFF33","#FFFF4D","#FFFF66","#FFFF80","#FFFF99",
				"#FFFFB2"};
		
		// Goes through the list in reverse, so the last entry is added first and is the leftmost
		// swatch.
		for (int i = listColors.length -1 ; i >= 0; i--){
			parent.addView(addButton(listColors[i]));
		}
		
		
	}
	
	
	/**
	 * Builds one tile that shows "Style Font" in the typeface at this index. Tapping it applies
	 * that typeface to the EditText and records the index for DONE.
	 */
	public FrameLayout addButtonFont(final int index){
		FrameLayout layoutFont = 	Util.createLayerFrameContainofLine(this, 0, 0 , 
				(int)(witdhScreen*0.2), (int)(witdhScreen*0.15));
		
		FrameLayout background = 	Util.createLayer(this, 0, 0 , 
				(int)(witdhScreen*0.2), (int)(witdhScreen*0.15));
		layoutFont.addView(background);
		background.setBackgroundColor(Color.BLACK);
		background.setAlpha(0.9f);
		TextView v = new TextView(this);
		// The text appearance is set before setTypeface, because applying an appearance can reset
		// the typeface.
		v.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		FrameLayout.LayoutParams par_ho = new FrameLayout.LayoutParams
				(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
		par_ho.gravity = Gravity.CENTER;
		v.setText("Style Font");
		v.setLayoutParams(par_ho);
		v.setTypeface(MainActivity.font.get(index));
		layoutFont.addView(v);
		
		layoutFont.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				editText.setTypeface(MainActivity.font.get(index));
				indexFont = index;
				
			}
		});
		return layoutFont;
	}
	
	/**
	 * Builds a square swatch, 10% of the width, filled with the given hex color. A tap sends the
	 * color either to the shadow or to the text, depending on whether the shadow panel is open.
	 */
	public FrameLayout addButton(final String color){
		FrameLayout color1 = 	Util.createLayerFrameContainofLine(this, 0, 0 , 
				(int)(witdhScreen*0.1), (int)(witdhScreen*0.1));
		color1.setBackgroundColor(Color.parseColor(color));
		
		color1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (isSelectShadow){
					colorPainter = color;
					// The current radius and offsets are applied again with the new color, so only
					// the shadow color changes.
					editText.setShadowLayer(radius, shadow_x, shadow_y, Color.parseColor(colorPainter));
				} else {
					colorText = color;
					editText.setTextColor(Color.parseColor(color));
				}
				
			}
		});
		return color1;
	}
	
	
	public void doThing(View v){
		
	}
	
	/**
	 * Static and set in onCreate; every layout size and text size in this class is computed from
	 * it.
	 */
	public static float witdhScreen; 
	public static float heightScreen ;
	
}
