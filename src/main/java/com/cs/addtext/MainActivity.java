/*
 * Builds the full-screen editor that places text and artwork layers over a picture loaded from the
 * path in the "link" extra, and saves the result as a JPEG. onCreate stacks the views in order:
 * the picture layer (saveLayout), the sliding layer list, the reveal icon and the NEW/SAVE bar.
 * Each added layer is a FrameLayout wrapping a SandboxView, and it shares an integer tag from
 * index with its entry in the list; indexSelect holds the tag that editor results apply to.
 * Editing goes out to EditTextActivity or EditFrameWorkActivity through startActivityForResult and
 * comes back through onActivityResult. SAVE renders saveLayout to a bitmap and writes it on a
 * background task.
 */
package com.cs.addtext;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The activity is its own interstitial listener, so loadInterstitialAd can pass this; of the
 * callbacks here, only onAdLoaded does anything.
 */
public class MainActivity extends Activity implements InterstitialAdListener{
	/**
	 * Sliding panel that holds the layer list; hideShowList hides it and the icon_move click
	 * brings it back.
	 */
	FrameLayout layoutListMenu;
	/**
	 * Holds the background picture and every layer, and is exactly what SAVE renders, so anything
	 * added here ends up in the saved image.
	 */
	FrameLayout saveLayout;
	/**
	 * Vertical list inside scrollViewSanBox: the ADD ARTWORK and ADD TEXT buttons (tag -1) first,
	 * then one entry per layer in creation order.
	 */
	LinearLayout layoutContainSanBox;
	ScrollView scrollViewSanBox;
	FrameLayout layoutMainMenu;
	/**
	 * Screen size in pixels, set in onCreate before any view is sized; nearly every size below is
	 * a fraction of the width.
	 */
	public static float witdhScreen;
	public static float heightScreen;
	private ImageView icon_move;
	FrameLayout rootLayout;
	// hide/show menu
	boolean showMenuList=true;
	/**
	 * index is the next tag to hand out and only grows, so a deleted layer's tag is not given out
	 * again; indexSelect is the tag of the layer that edit results are written to.
	 */
	int index=0,indexSelect=0;
	/**
	 * Static, so it is shared by every instance of the activity; loadFont appends to it in asset
	 * order.
	 */
	public static List<Typeface> font=new ArrayList<Typeface>();
	/**
	 * Layers in drawing order; a clicked layer is moved to the end, which matches bringToFront in
	 * saveLayout.
	 */
	List<FrameLayout> listSanBox=new ArrayList<FrameLayout>();
	/**
	 * Width and height of the picture as laid out by initFrameSave; new layers are offset from
	 * centre by a sixth of these.
	 */
	int realHe=0,realWi=0,lan=0;
	/**
	 * Request codes that let onActivityResult tell a text edit from an artwork edit.
	 */
	final int KEY_EDIT_TEXT=1;
	final int KEY_EDIT_FRAME=2;
	/**
	 * 57 artwork drawables; numbers_ext holds the matching ex_ drawable at the same position.
	 */
	public static int[] numbers = {R.drawable.framework1,R.drawable.framework2,R.drawable.framework3,R.drawable.framework4,R.drawable.framework5,R.drawable.framework6,R.drawable.framework7,R.drawable.framework8,R.drawable.framework9,R.drawable.framework10,R.drawable.framework11,R.drawable.framework12,R.drawable.framework13,R.drawable.framework14,R.drawable.framework15,R.drawable.framework16,R.drawable.framework17,R.drawable.framework18,R.drawable.framework19,R.drawable.framework20,R.drawable.framework21,R.drawable.framework22,R.drawable.framework23,R.drawable.framework24,R.drawable.framework25,R.drawable.framework26,R.drawable.framework27,R.drawable.framework28,R.drawable.framework29,R.drawable.framework30,R.drawable.framework31,R.drawable.framework32,R.drawable.framework33,R.drawable.framework34,R.drawable.framework35,R.drawable.framework36,R.drawable.framework37,R.drawable.framework38,R.drawable.framework39,R.drawable.framework40,R.drawable.framework41,R.drawable.framework42,R.drawable.framework43,R.drawable.framework44,R.drawable.framework45,R.drawable.framework46,R.drawable.framework47,R.drawable.framework48,R.drawable.framework49,R.drawable.framework50,R.drawable.framework51,R.drawable.framework52,R.drawable.framework53,R.drawable.framework54,R.drawable.framework55,R.drawable.framework56,R.drawable.framework57};
	public static int[] numbers_ext = {R.drawable.ex_framework1,R.drawable.ex_framework2,R.drawable.ex_framework3,R.drawable.ex_framework4,R.drawable.ex_framework5,R.drawable.ex_framework6,R.drawable.ex_framework7,R.drawable.ex_framework8,R.drawable.ex_framework9,R.drawable.ex_framework10,R.drawable.ex_framework11,R.drawable.ex_framework12,R.drawable.ex_framework13,R.drawable.ex_framework14,R.drawable.ex_framework15,R.drawable.ex_framework16,R.drawable.ex_framework17,R.drawable.ex_framework18,R.drawable.ex_framework19,R.drawable.ex_framework20,R.drawable.ex_framework21,R.drawable.ex_framework22,R.drawable.ex_framework23,R.drawable.ex_framework24,R.drawable.ex_framework25,R.drawable.ex_framework26,R.drawable.ex_framework27,R.drawable.ex_framework28,R.drawable.ex_framework29,R.drawable.ex_framework30,R.drawable.ex_framework31,R.drawable.ex_framework32,R.drawable.ex_framework33,R.drawable.ex_framework34,R.drawable.ex_framework35,R.drawable.ex_framework36,R.drawable.ex_framework37,R.drawable.ex_framework38,R.drawable.ex_framework39,R.drawable.ex_framework40,R.drawable.ex_framework41,R.drawable.ex_framework42,R.drawable.ex_framework43,R.drawable.ex_framework44,R.drawable.ex_framework45,R.drawable.ex_framework46,R.drawable.ex_framework47,R.drawable.ex_framework48,R.drawable.ex_framework49,R.drawable.ex_framework50,R.drawable.ex_framework51,R.drawable.ex_framework52,R.drawable.ex_framework53,R.drawable.ex_framework54,R.drawable.ex_framework55,R.drawable.ex_framework56,R.drawable.ex_framework57};

	private InterstitialAd interstitialAd;
	@Override
	public void onLoggingImpression(Ad ad) {

	}
	/**
	 * Creates the interstitial, registers this activity as its listener and starts loading;
	 * loading runs asynchronously and ends in onAdLoaded or onError.
	 */
	private void loadInterstitialAd() {
	    // Instantiate an InterstitialAd object.
	    interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
	    // Set a listener to get notified on changes or when the user interact with the ad.
	    interstitialAd.setAdListener(this);

	    // Set the test device, then you are ready to load the interstitial.
	    AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

	    // Call load to make a network request to Facebook.
	    interstitialAd.loadAd();
	}
	@Override
	public void onError(Ad ad, AdError adError) {

	}
	@Override
	public void onAdLoaded(Ad ad) {
		// Shows the ad as soon as it loads, so it appears over the editor shortly after onCreate
		// with no user action.
		interstitialAd.show();

	}
	
	@Override
	public void onInterstitialDismissed(Ad ad) {

	}
	@Override
	public void onInterstitialDisplayed(Ad ad) {

	}
	@Override
	public void onAdClicked(Ad ad) {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    //hide title bar and go fullscreen
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    // requestWindowFeature has to run before setContentView, otherwise the framework throws;
	    // the fullscreen flag is set at the same point.
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_main);
		loadInterstitialAd();
		rootLayout=(FrameLayout)findViewById(R.id.parent);
		rootLayout.setBackgroundColor(Color.parseColor("#282828"));

		//determine the width and height of the screen
		Display display = getWindowManager().getDefaultDisplay();
		// Display size in pixels; every later layout step reads these, so they must be set before
		// the views are built.
		witdhScreen = display.getWidth();
		heightScreen = display.getHeight();
		
		saveLayout=new FrameLayout(this);
		// Added at index 0 so the picture and its layers sit beneath the list menu (index 1) and
		// everything added afterwards.
		rootLayout.addView(saveLayout, 0);
		//save the page and all controls


		layoutListMenu=Util.createLayer(this, (int)(witdhScreen*0.3), 0, WindowManager.LayoutParams.WRAP_CONTENT, (int)heightScreen);
		//Create layout display is initially the area on the right, the left to the touch the next menu left and border color
		rootLayout.addView(layoutListMenu, 1);
		//add a layout to the top of the layout controls

		initFrameSave();
		//Add the fist layer of the stiching layer, the above is a layer of text, pics which are in this layer
		//the point according to the image background

		setListMenu();
		//Display the menu ListSanbox
		
		setIconMove();//put the icon is displayed when the middle menu but the menu is not visible
		// Fills the shared font list before any text layer can be styled.
		loadFont();
		// Runs last, so the NEW/SAVE bar is the topmost child of rootLayout.
		initMenuMain();
	}
	/**
	 * The bar is 40% of the screen width wide and 6% of the screen height tall, and is drawn black
	 * at 75% opacity.
	 */
	public void initMenuMain(){
		// initializing the main menu, There are 2 buttons in this: 1. SAVE , 2. NEW 
		layoutMainMenu=Util.createLayer(this, 0,-(int)(heightScreen*0.47), (int)(witdhScreen*0.4),(int)(heightScreen*0.06));
		layoutMainMenu.setBackgroundColor(Color.BLACK);
		layoutMainMenu.setAlpha(0.75f);
		rootLayout.addView(layoutMainMenu);
		TextView newText=new TextView(this);
		newText.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		newText.setText("NEW");
		newText.setTextColor(Color.WHITE);
		LayoutParams part=new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		part.gravity=Gravity.CENTER;
		// Both labels are centred and then shifted by 10% of the screen width; on a
		// 1080-pixel-wide screen NEW sits 108 px left of centre and SAVE 108 px right of it.
		part.leftMargin=-(int)(witdhScreen*0.1);
		newText.setLayoutParams(part);

		layoutMainMenu.addView(newText);

		TextView saveText=new TextView(this);
		saveText.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		saveText.setText("SAVE");
		saveText.setTextColor(Color.WHITE);
		LayoutParams part1=new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		part1.gravity=Gravity.CENTER;
		part1.leftMargin=(int)(witdhScreen*0.1);
		saveText.setLayoutParams(part1);
		layoutMainMenu.addView(saveText);

		saveText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The bitmap is taken here on the UI thread because it reads the view; only the
				// file write is handed to SaveThread.
				Bitmap bit1=Util.getBitmapFromView(saveLayout);
				new SaveThread(bit1,true).execute();
			}
		});
		newText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// NEW opens MainMenuActivity on top of the editor without finishing it.
				Intent in=new Intent(MainActivity.this,MainMenuActivity.class);
				startActivity(in);

			}
		});

	}

	@Override
	public void onBackPressed() {
		// Yes finishes the activity without saving; No only closes the dialog.
		DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which){
				case DialogInterface.BUTTON_POSITIVE:
					finish();
					break;

				case DialogInterface.BUTTON_NEGATIVE:
					//No button clicked
					break;
				}
			}
		};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Exit without Save?").setPositiveButton("Yes", dialogClickListener)
				.setNegativeButton("No", dialogClickListener).show();
	}
	public void initFrameSave(){
		String linkBitmap=getIntent().getStringExtra("link");
		Bitmap bitmap=BitmapFactory.decodeFile(linkBitmap);
		// Aspect ratio of the picture. The layout takes the full screen width and the matching
		// height: a 2000x1500 picture on a 1080-wide screen gives f=1.333 and a 1080x810 area.
		float f=(float)bitmap.getWidth()/bitmap.getHeight();
		LayoutParams pa=new FrameLayout.LayoutParams((int)witdhScreen, (int)(witdhScreen/f));
		pa.gravity=Gravity.CENTER;
		realWi=(int)witdhScreen;
		realHe=(int)(witdhScreen/f);

		saveLayout.setLayoutParams(pa);

		Drawable drawable=new BitmapDrawable(bitmap);

		// The picture becomes the background of saveLayout, so it is part of what SAVE renders.
		saveLayout.setBackgroundDrawable(drawable);
	}
	public void loadFont(){
		//Font in the assets
		for (int i=1;i<=74;i++) {
			// Loads ffont1.ttf to ffont74.ttf from assets in that order; a missing asset makes
			// createFromAsset throw and stops onCreate.
			font.add(Typeface.createFromAsset(getAssets(), "ffont"+i+".ttf"));
		}
	}
	//add a layer
	public void addNewFrameWork(){

		// A new artwork layer is a full-screen FrameLayout holding a SandboxView that starts with
		// a framework1 thumbnail.
		FrameLayout layoutFrameWork=Util.createLayer(this, 0,0, (int)witdhScreen,(int)heightScreen);
		final SandboxView san1=new SandboxView(this, this, null, 2, "SS", "", null);
		san1.setBackgroundColor(Color.TRANSPARENT);
		layoutFrameWork.addView(san1);
		// framework1 is decoded only for its aspect ratio; the thumbnail gets a tenth of the
		// screen width and the matching height, for example 108 px wide on a 1080-wide screen.
		Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.framework1);
		float f=(float)icon.getWidth()/icon.getHeight();

		ImageView image=new ImageView(this);
		FrameLayout.LayoutParams pa=new FrameLayout.LayoutParams((int)witdhScreen/10, (int)(witdhScreen/f/10));
		// Offsets the thumbnail by a sixth of the picture size, left and up; with a 1080x810
		// picture that is -180 and -135 px.
		pa.leftMargin=-(realWi/6);
		pa.topMargin=-(realHe/6);
		image.setLayoutParams(pa);
		san1.addView(image);
		image.setBackgroundResource(R.drawable.framework1);

		saveLayout.addView(layoutFrameWork);
		// The layer is registered and tagged before createButtonSan runs, because createButtonSan
		// looks it up by tag to open its editor.
		listSanBox.add(layoutFrameWork);
		layoutFrameWork.setTag(index);
		indexSelect=index;
		//reset every entry of the menu to unselected
		//The code is similar to other code below
		for (int i = 0; i < layoutContainSanBox.getChildCount(); i++) {
			// In each entry, child 0 is the tinted background and child 1 holds the label, EDIT
			// and DELETE at positions 0, 1 and 2; the null test skips the two add buttons, whose
			// inner layer holds fewer views.
			FrameLayout l=(FrameLayout)layoutContainSanBox.getChildAt(i);
			l.getChildAt(0).setBackgroundColor(Color.BLACK);
			FrameLayout t=(FrameLayout)l.getChildAt(1);
			if (t.getChildAt(1)!=null) {
				t.getChildAt(1).setVisibility(View.INVISIBLE);
			}
			if (t.getChildAt(1)!=null) {
				t.getChildAt(2).setVisibility(View.INVISIBLE);
			}

		}
		//add a new control in the left menu
		layoutContainSanBox.addView(createButtonSan("ArtWork"+index,index,false));
		// Scrolls the list back to the top after the new entry is appended.
		scrollViewSanBox.setScrollY(0);

		//mark the newly added entry as selected
		FrameLayout l=(FrameLayout)layoutContainSanBox.getChildAt(layoutContainSanBox.getChildCount()-1);
		// The new entry is the last child because entries are appended, so it is the one
		// highlighted.
		l.getChildAt(0).setBackgroundColor(Color.BLUE);
		FrameLayout t=(FrameLayout)l.getChildAt(1);
		if (t.getChildAt(1)!=null) {
			t.getChildAt(1).setVisibility(View.VISIBLE);
		}
		if (t.getChildAt(1)!=null) {
			t.getChildAt(2).setVisibility(View.VISIBLE);
		}
		// index advances only after both the layer and its entry have used it as their tag.
		index++;
	}
	//add a new text
	public void addNewText(){

		// A new text layer has the same structure as an artwork layer, but its SandboxView holds
		// an empty TextView at child 0, which onActivityResult relies on.
		FrameLayout layoutText=Util.createLayer(this, 0,0, (int)witdhScreen,(int)heightScreen);
		final SandboxView san1=new SandboxView(this, this, null, 2, "SS", "", null);
		san1.setBackgroundColor(Color.TRANSPARENT);

		TextView text=new TextView(this);
		LayoutParams pa=new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		pa.leftMargin=-(realWi/6);
		pa.topMargin=-(realHe/6);
		text.setLayoutParams(pa);
		text.setText("");
		text.setTextColor(Color.WHITE);
		// setTextSize takes scaled pixels here; a 1080-wide screen gives 43.2.
		text.setTextSize(witdhScreen/25f);
		san1.addView(text);
		layoutText.addView(san1);

		saveLayout.addView(layoutText);
		listSanBox.add(layoutText);
		layoutText.setTag(index);
		indexSelect=index;
		//reset every entry of the menu to unselected
		//The code is similar to other code below
		for (int i = 0; i < layoutContainSanBox.getChildCount(); i++) {
			FrameLayout l=(FrameLayout)layoutContainSanBox.getChildAt(i);
			l.getChildAt(0).setBackgroundColor(Color.BLACK);
			FrameLayout t=(FrameLayout)l.getChildAt(1);
			if (t.getChildAt(1)!=null) {
				t.getChildAt(1).setVisibility(View.INVISIBLE);
			}
			if (t.getChildAt(1)!=null) {
				t.getChildAt(2).setVisibility(View.INVISIBLE);
			}

		}
		//label for the new entry in the left menu
		String s="";
		// The TextView was just given empty text, so the label becomes "Text " plus the tag, e.g.
		// "Text 3"; the longer-than-8 branch matters only if the starting text changes.
		if (text.getText().toString().length()==0) {
			s="Text "+index;
		}
		if (text.getText().toString().length()>8) {
			s=text.getText().toString().substring(0, 8);
		}
		//add a new control in the left menu
		layoutContainSanBox.addView(createButtonSan(s, index,true));

		scrollViewSanBox.setScrollY(0);

		//mark the newly added entry as selected
		FrameLayout l=(FrameLayout)layoutContainSanBox.getChildAt(layoutContainSanBox.getChildCount()-1);
		l.getChildAt(0).setBackgroundColor(Color.BLUE);
		FrameLayout t=(FrameLayout)l.getChildAt(1);
		if (t.getChildAt(1)!=null) {
			t.getChildAt(1).setVisibility(View.VISIBLE);
		}
		if (t.getChildAt(1)!=null) {
			t.getChildAt(2).setVisibility(View.VISIBLE);
		}

		index++;
	}
	//Control hide / show menu list
	public void setIconMove(){
		// The icon is 7% of the width wide and twice that tall; it starts hidden and only
		// hideShowList makes it visible.
		icon_move=Util.createImageView(this,(int)(witdhScreen*0.465),0, (int)(witdhScreen*0.07),(int)(witdhScreen*0.14));
		icon_move.setBackgroundResource(R.drawable.icon_move);
		rootLayout.addView(icon_move);
		icon_move.setVisibility(View.INVISIBLE);
		icon_move.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Slides the list back in, re-enables its views, flips showMenuList back and hides
				// the icon, then re-shows EDIT and DELETE only on the entry whose tag equals
				// indexSelect.
				Animation moveIn = AnimationUtils.loadAnimation(MainActivity.this, R.anim.move_right_in);
				layoutListMenu.setVisibility(View.VISIBLE);
				layoutListMenu.startAnimation(moveIn);
				moveIn.setFillAfter(true);
				Util.setViewAndChildrenEnabled(layoutListMenu, true);
				showMenuList=!showMenuList;

				icon_move.setVisibility(View.INVISIBLE);
				FrameLayout l;
				// ind stays 0 when no entry matches, which is the ADD ARTWORK button; the null
				// test then leaves that button untouched.
				int ind=0;
				for (int i = 0; i < layoutContainSanBox.getChildCount(); i++) {
					l=(FrameLayout)layoutContainSanBox.getChildAt(i);
					int tagc=(Integer)l.getTag();
					if (tagc==indexSelect) {
						ind=i;
					}
					FrameLayout t=(FrameLayout)l.getChildAt(1);
					if (t.getChildAt(1)!=null) {
						t.getChildAt(1).setVisibility(View.INVISIBLE);
					}
					if (t.getChildAt(1)!=null) {
						t.getChildAt(2).setVisibility(View.INVISIBLE);
					}
				}
				l=(FrameLayout)layoutContainSanBox.getChildAt(ind);
				FrameLayout t=(FrameLayout)l.getChildAt(1);
				if (t.getChildAt(1)!=null) {
					t.getChildAt(1).setVisibility(View.VISIBLE);
				}
				if (t.getChildAt(1)!=null) {
					t.getChildAt(2).setVisibility(View.VISIBLE);
				}
			}
		});
	}
	public void setListMenu(){
		// Builds the scrollable list inside layoutListMenu, with its scrollbar hidden.
		scrollViewSanBox=new ScrollView(this);
		scrollViewSanBox.setVerticalScrollBarEnabled(false);
		FrameLayout.LayoutParams part=new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		part.gravity=Gravity.CENTER;
		scrollViewSanBox.setLayoutParams(part);
		layoutListMenu.addView(scrollViewSanBox);
		layoutContainSanBox=Util.createLayerLinerofHO(this, 0, 0, FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutContainSanBox.setOrientation(LinearLayout.VERTICAL);
		scrollViewSanBox.addView(layoutContainSanBox);
		// Both buttons are inserted at position 0, so ADD ARTWORK ends up first and ADD TEXT
		// second; layer entries are appended after them.
		layoutContainSanBox.addView(createButtonADDTEXT(1),0);
		layoutContainSanBox.addView(createButtonADDFRAME(1),0);
	}

	/**
	 * Builds one list entry for the layer with the given tag; isText decides whether EDIT opens
	 * the text or the artwork editor.
	 */
	public FrameLayout createButtonSan(String s,final int tag,final boolean isText){


		// Each entry is 40% of the screen width wide and 12% of it tall, e.g. 432x130 px on a
		// 1080-wide screen.
		final FrameLayout frameLayout=Util.createLayerFrameContainofLine(this, 0, 0, (int)(witdhScreen*0.4),(int)(witdhScreen*0.12));
		LinearLayout layout1=Util.createLayerLinerofFrame(this, 0, 0, (int)(witdhScreen*0.4),(int)(witdhScreen*0.12));
		layout1.setBackgroundColor(Color.BLACK);
		layout1.setAlpha(0.6f);
		frameLayout.addView(layout1);
		FrameLayout layout2=Util.createLayer(this, 0, 0,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		frameLayout.addView(layout2);

		TextView text1=new TextView(this);
		// An empty label falls back to "Text " plus the tag.
		text1.setText(s.length()==0?"Text "+tag:s);
		LayoutParams par=new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		par.gravity=Gravity.CENTER;
		text1.setLayoutParams(par);
		text1.setTextColor(Color.WHITE);
		layout2.addView(text1);
		text1.setTextSize(witdhScreen/80);
		//delete and edit menu when selected control in the menu
		final TextView text_edit=new TextView(this);
		text_edit.setText("EDIT");
		text_edit.setTextSize(witdhScreen/60);
		LayoutParams par2=new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		par2.gravity=Gravity.LEFT|Gravity.CENTER_VERTICAL;
		par2.leftMargin=5;
		text_edit.setLayoutParams(par2);
		text_edit.setTextColor(Color.WHITE);
		layout2.addView(text_edit);
		text_edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finds the layer with this entry's tag, hides the list and asks that layer's
				// SandboxView to start text or artwork editing.
				for (int i = 0; i < listSanBox.size(); i++) {

					FrameLayout frame=listSanBox.get(i);
					int tagS=(Integer)frame.getTag();
					if (tag==tagS) {
						SandboxView san=(SandboxView)frame.getChildAt(0);
						hideShowList();
						if (isText) {
							san.startEditText();
						}
						else{
							san.startEditFrameWork();
						}
						break;
					}
				}
			}
		});
		final TextView text_delete=new TextView(this);
		text_delete.setText("DELETE");
		text_delete.setTextAppearance(this, android.R.style.TextAppearance_Medium);
		LayoutParams par3=new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		par3.gravity=Gravity.RIGHT|Gravity.CENTER_VERTICAL;
		par3.rightMargin=5;
		text_delete.setLayoutParams(par3);
		text_delete.setTextColor(Color.WHITE);
		text_delete.setTextSize(witdhScreen/60);
		layout2.addView(text_delete);
		text_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				//delete selected controls on screen area
				for (int i = 0; i < listSanBox.size(); i++) {
					FrameLayout frame=listSanBox.get(i);
					int tagS=(Integer)frame.getTag();
					if (tag==tagS) {

						// Removing the layer from saveLayout drops it from the saved image;
						// removing it from listSanBox stops later clicks and results from finding
						// it.
						saveLayout.removeView(frame);
						listSanBox.remove(i);
					}
				}
				// Then removes this entry from the menu by matching the same tag.
				for (int i = 0; i < layoutContainSanBox.getChildCount(); i++) {

					FrameLayout frame=(FrameLayout)layoutContainSanBox.getChildAt(i);
					int tagS=(Integer)frame.getTag();
					if (tag==tagS) {

						layoutContainSanBox.removeViewAt(i);
						break;
					}
				}
			}
		});


		frameLayout.setTag(tag);
		frameLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (text_delete.getVisibility()==View.VISIBLE) {
					text_delete.setVisibility(View.INVISIBLE);
				}
				else{
					text_delete.setVisibility(View.VISIBLE);
				}

				if (text_edit.getVisibility()==View.VISIBLE) {
					text_edit.setVisibility(View.INVISIBLE);
				}
				else{
					text_edit.setVisibility(View.VISIBLE);
				}
				FrameLayout l;
				int in=0;
				// Hides EDIT and DELETE on every entry and resets every background to black, then
				// re-shows the buttons on the clicked entry, so only that entry keeps them
				// visible; its background is turned blue after the loop.
				for (int i = 0; i < layoutContainSanBox.getChildCount(); i++) {
					l=(FrameLayout)layoutContainSanBox.getChildAt(i);
					FrameLayout t=(FrameLayout)l.getChildAt(1);
					if (t.getChildAt(1)!=null) {
						t.getChildAt(1).setVisibility(View.INVISIBLE);
					}
					if (t.getChildAt(2)!=null) {
						t.getChildAt(2).setVisibility(View.INVISIBLE);
					}
					int tagC=(Integer)l.getTag();
					if (tagC==tag) {
						in=i;
						if (t.getChildAt(1)!=null) {
							t.getChildAt(1).setVisibility(View.VISIBLE);
						}
						if (t.getChildAt(2)!=null) {
							t.getChildAt(2).setVisibility(View.VISIBLE);
						}

					}
					l.getChildAt(0).setBackgroundColor(Color.BLACK);
				}
				indexSelect=tag;
				l=(FrameLayout)layoutContainSanBox.getChildAt(in);
				l.getChildAt(0).setBackgroundColor(Color.BLUE);

				// Moves the clicked layer to the end of listSanBox and to the top of saveLayout,
				// so the selected layer draws above the others and both orders stay the same.
				FrameLayout lc=null;
				int i,inde=0;
				for (i = 0; i < listSanBox.size(); i++) {
					lc=listSanBox.get(i);
					int tagC=(Integer)lc.getTag();
					if (tagC==tag) {
						inde=i;
						break;
					}
				}
				listSanBox.remove(inde);
				listSanBox.add(lc);
				lc.bringToFront();
				indexSelect=tag;
			}
		});


		// Runs while the entry is being built; addNewText and addNewFrameWork have already put the
		// layer into listSanBox, so adding a layer immediately hides the list and opens its
		// editor.
		for (int i = 0; i < listSanBox.size(); i++) {

			FrameLayout frame=listSanBox.get(i);
			int tagS=(Integer)frame.getTag();
			if (tag==tagS) {
				SandboxView san=(SandboxView)frame.getChildAt(0);
				hideShowList();
				if (isText) {
					san.startEditText();
				}
				else{
					san.startEditFrameWork();
				}
				break;
			}
		}

		return frameLayout;
	}
	public FrameLayout createButtonADDTEXT(int index){


		final FrameLayout frameLayout=Util.createLayerFrameContainofLine(this, 0, 0, (int)(witdhScreen*0.4),(int)(witdhScreen*0.12));
		// Tag -1 never equals a layer tag, which starts at 0, so tag searches skip this button.
		frameLayout.setTag(-1);
		LinearLayout layout1=Util.createLayerLinerofFrame(this, 0, 0, (int)(witdhScreen*0.4),(int)(witdhScreen*0.12));
		layout1.setBackgroundColor(Color.BLACK);
		layout1.setAlpha(0.8f);
		frameLayout.addView(layout1);
		FrameLayout layout2=Util.createLayer(this, 0, 0,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		frameLayout.addView(layout2);

		TextView text1=new TextView(this);
		text1.setText("ADD TEXT");
		text1.setTextSize(witdhScreen/60);
		LayoutParams par=new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		par.gravity=Gravity.CENTER;
		text1.setLayoutParams(par);
		text1.setTextColor(Color.WHITE);
		frameLayout.addView(text1);

		frameLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// The count includes the two add buttons, so an add is allowed at up to 12
				// children and the list tops out at 13, which is 11 layers.
				if (layoutContainSanBox.getChildCount()<=12) {
					addNewText();
				}
				else{
					Toast.makeText(MainActivity.this, "Max Number Text or FrameWork", Toast.LENGTH_SHORT).show();
				}
			}
		});
		return frameLayout;
	}
	/**
	 * Built like the ADD TEXT button, but its label sits in the inner layer and a click adds an
	 * artwork layer.
	 */
	public FrameLayout createButtonADDFRAME(int index){


		final FrameLayout frameLayout=Util.createLayerFrameContainofLine(this, 0, 0, (int)(witdhScreen*0.4),(int)(witdhScreen*0.12));
		frameLayout.setTag(-1);
		LinearLayout layout1=Util.createLayerLinerofFrame(this, 0, 0, (int)(witdhScreen*0.4),(int)(witdhScreen*0.12));
		layout1.setBackgroundColor(Color.BLACK);
		layout1.setAlpha(0.8f);

		frameLayout.addView(layout1);
		FrameLayout layout2=Util.createLayer(this, 0, 0,LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		frameLayout.addView(layout2);

		TextView text1=new TextView(this);
		text1.setText("ADD ARTWORK");
		text1.setTextSize(witdhScreen/60);
		LayoutParams par=new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		par.gravity=Gravity.CENTER;
		text1.setLayoutParams(par);
		text1.setTextColor(Color.WHITE);
		layout2.addView(text1);
		frameLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				if (layoutContainSanBox.getChildCount()<=12) {
					addNewFrameWork();
				}
				else{
					Toast.makeText(MainActivity.this, "Max Number Text or FrameWork", Toast.LENGTH_SHORT).show();
				}
			}
		});
		return frameLayout;
	}


	/**
	 * Only hides: it slides the list out, disables its views and shows icon_move; showing the list
	 * again is left to the icon_move click.
	 */
	public void hideShowList(){
		if (showMenuList) {
			Animation moveOut = AnimationUtils.loadAnimation(MainActivity.this, R.anim.move_right_out);
			layoutListMenu.startAnimation(moveOut);
			moveOut.setFillAfter(true);
			Util.setViewAndChildrenEnabled(layoutListMenu, false);
			showMenuList=!showMenuList;
			layoutListMenu.setVisibility(View.INVISIBLE);
			icon_move.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Hides every layer and the main bar while editing, then passes the layer's current text
	 * settings as extras; the answer returns to onActivityResult under KEY_EDIT_TEXT.
	 */
	public void startActivity(String currentText,String color,int type,float alpha,int align,int radius,int shadowx,int shadowy,String colorshadow){
		//The action goes to the activity of the text when clicking on the control of the text layout
		for (int i = 0; i < listSanBox.size(); i++) {
			listSanBox.get(i).setVisibility(View.INVISIBLE);
		}
		//Associated data can be directly, font, align, colorpainter/shadow - shadow color
		layoutMainMenu.setVisibility(View.INVISIBLE);
		Intent in=new Intent(this,EditTextActivity.class);
		in.putExtra("string", currentText);
		in.putExtra("color", color);
		in.putExtra("font", type);
		in.putExtra("alpha", alpha);
		in.putExtra("align", align);
		in.putExtra("radius", radius);
		in.putExtra("colorpainter", colorshadow);
		in.putExtra("shadowx", shadowx);
		in.putExtra("shadowy", shadowy);
		startActivityForResult(in, KEY_EDIT_TEXT);

	}

	/**
	 * Same pattern for artwork: hides everything, passes colour, alpha and image number, and
	 * expects the answer under KEY_EDIT_FRAME.
	 */
	public void startActivityFrameWork(String color,float alpha,int numberImage){
		layoutMainMenu.setVisibility(View.INVISIBLE);

		for (int i = 0; i < listSanBox.size(); i++) {
			listSanBox.get(i).setVisibility(View.INVISIBLE);
		}
		Intent in=new Intent(this,EditFrameWorkActivity.class);
		in.putExtra("color", color);
		in.putExtra("alpha", alpha);
		in.putExtra("numberimage", numberImage);
		startActivityForResult(in, KEY_EDIT_FRAME);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// On cancel the layers and the main menu are shown again and the selected layer is left
		// unchanged.
		if (resultCode==RESULT_CANCELED) {
			layoutMainMenu.setVisibility(View.VISIBLE);
			for (int i = 0; i < listSanBox.size(); i++) {
				FrameLayout l=listSanBox.get(i);
				l.setVisibility(View.VISIBLE);
			}
		}
		if (resultCode==RESULT_OK) {

			if (requestCode==KEY_EDIT_FRAME) {

				layoutMainMenu.setVisibility(View.VISIBLE);

				String color=data.getStringExtra("color");
				// The defaults apply when the editor leaves an extra out: alpha 1 and image 0.
				float alpha=data.getFloatExtra("alpha",1);
				int numberimage=data.getIntExtra("numberimage",0);
				FrameLayout l;
				boolean flag=false;

				for (int i = 0; i < listSanBox.size(); i++) {
					l=listSanBox.get(i);
					int tagC=(Integer)l.getTag();
					l.setVisibility(View.VISIBLE);
					// flag stops the update after the first layer whose tag matches indexSelect.
					if (tagC==indexSelect&&!flag){
						flag=true;
						SandboxView s1=(SandboxView) l.getChildAt(0);
						s1.setColorShapeImage(numberimage, color, alpha);
					}
				}

			}
			if (requestCode==KEY_EDIT_TEXT) {
				layoutMainMenu.setVisibility(View.VISIBLE);

				String text=data.getStringExtra("string");
				String color=data.getStringExtra("color");
				// Defaults when an extra is missing: font 1, alpha 1, align 1, no shadow radius or
				// offset.
				int indexFont=data.getIntExtra("font",1);
				float alpha=data.getFloatExtra("alpha",1);
				int align=data.getIntExtra("align", 1);
				String colorPainter=data.getStringExtra("colorpainter");
				int radius=data.getIntExtra("radius", 0);
				int shadow_x=data.getIntExtra("shadowx", 0);
				int shadow_y=data.getIntExtra("shadowy", 0);

				FrameLayout l;
				SandboxView s;
				TextView t;
				for (int i = 0; i < listSanBox.size(); i++) {
					l=listSanBox.get(i);
					int tagC=(Integer)l.getTag();
					l.setVisibility(View.VISIBLE);
					// The layer's SandboxView holds its TextView at child 0, as set up in
					// addNewText; the new text and style are applied to that layer.
					if (tagC==indexSelect) {
						s=(SandboxView) l.getChildAt(0);
						t=(TextView) s.getChildAt(0);
						t.setText(text);
						s.setColor(color);
						s.setFont(indexFont);
						s.setAlphaText(alpha);
						s.setAlignText(align);
						s.setShadowText(radius, shadow_x, shadow_y, colorPainter);
					}
				}
				// Updates the list label of the same tag; text of 8 or more characters is cut to 8
				// and "..", so "Hello World" becomes "Hello Wo..".
				for (int i = 0; i < layoutContainSanBox.getChildCount(); i++) {
					l=(FrameLayout)layoutContainSanBox.getChildAt(i);
					int tagC=(Integer)l.getTag();
					if (tagC==indexSelect) {
						FrameLayout l1=(FrameLayout) l.getChildAt(1);
						TextView t1=(TextView)l1.getChildAt(0);
						if (text.length()==0) {
							text="Text "+indexSelect;
						}
						if (text.length()>=8) {
							text=text.substring(0, 8)+"..";
						}
						t1.setText(text);
					}
				}
			}
		}
	}
	//saves the current picture in the background, then opens the save screen
	public class SaveThread extends AsyncTask<Void, Void, Void> {
		/**
		 * Runs the save in the background; linkSave stays empty unless savePhoto succeeds.
		 */
		public ProgressDialog showLoading;
		Bitmap bitmap;
		private boolean share;
		private String linkSave = "";

		public SaveThread(Bitmap bitmap,boolean share) {
			this.bitmap = bitmap;
			this.share=share;
		}
		/**
		 * Creates the progress dialog once and reuses it; it cannot be cancelled, so the user
		 * waits until onPostExecute dismisses it.
		 */
		public void showDiaglog() {
			if (showLoading == null) {
				showLoading = new ProgressDialog(MainActivity.this);
				showLoading.setCancelable(false);
			}
			showLoading.show();
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDiaglog();
		}
		@Override
		protected Void doInBackground(Void... params) {

			// Runs on a worker thread; savePhoto returns an empty string if writing fails.
			linkSave = savePhoto(bitmap);
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			showLoading.dismiss();
			// SaveActivity is opened only when a path came back, so nothing happens after a failed
			// write.
			if (linkSave.length()>0) {
				Intent in=new Intent(MainActivity.this,SaveActivity.class);
				in.putExtra("linksave", linkSave);
				startActivity(in);
			}
		}

	}

	public String savePhoto(Bitmap bmp){

		String s="";
		// mkdir creates only this last folder; its result is ignored and the folder may already
		// exist.
		File imageFileFolder = new File(Environment.getExternalStorageDirectory(),"SOUTMAG");
		imageFileFolder.mkdir();
		FileOutputStream out = null;
		Calendar c = Calendar.getInstance();
		// The name joins month, day, year, hour, minute and second with no padding or separator;
		// Calendar.MONTH counts from 0.
		String date = fromInt(c.get(Calendar.MONTH))
				+ fromInt(c.get(Calendar.DAY_OF_MONTH))
				+ fromInt(c.get(Calendar.YEAR))
				+ fromInt(c.get(Calendar.HOUR_OF_DAY))
				+ fromInt(c.get(Calendar.MINUTE))
				+ fromInt(c.get(Calendar.SECOND));
		File imageFileName = new File(imageFileFolder, date + ".jpg");
		try {
			out = new FileOutputStream(imageFileName);
			// Full-quality JPEG; the stream is flushed and closed before scanning so the scanner
			// sees the finished file.
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
			out.close();
			scanPhoto(imageFileName.toString());
			// The path is set only after the write and scan succeed; any exception leaves the
			// empty string.
			s=imageFileName.toString();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return s;
	}
	/**
	 * Plain decimal text with no zero padding, so 5 stays "5".
	 */
	public String fromInt(int val) {
		return String.valueOf(val);
	}

	public void scanPhoto(final String imageFileName) {
		// From KitKat up, asks the media scanner to index just this file; older versions broadcast
		// ACTION_MEDIA_MOUNTED for the whole external storage root.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			File f = new File(imageFileName);
			Uri contentUri = Uri.fromFile(f);
			mediaScanIntent.setData(contentUri);
			sendBroadcast(mediaScanIntent);
		}
		else{
			sendBroadcast(new Intent(
					Intent.ACTION_MEDIA_MOUNTED,
					Uri.parse("file://" + Environment.getExternalStorageDirectory())));
		}
	}

}
