/*
 * A FrameLayout that shows one child view at index 0, either text or a tinted image, and lets the
 * user drag it with one finger and pinch to scale and rotate it with two. onTouch passes each
 * MotionEvent to the gesture detector and a TouchManager, then updates position, scale and angle
 * and invalidates the view. onDraw turns those three values into a rotate-scale-translate matrix
 * on the canvas. Most setters change child 0 only when it is present and store the value, and
 * startEditText and startEditFrameWork send the stored state back to MainActivity.
 */
package com.cs.addtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class SandboxView extends FrameLayout implements OnTouchListener{

	// graphics
	private Matrix transform;
	private Bitmap bitmap;

	// touch control
	private TouchManager touchManager;

	// display
	private Vector2D position;
	/**
	 * Starts at 2.0 in the constructor, so the child first appears at twice its size. A pinch
	 * multiplies it by the ratio of the new to the old distance between the fingers.
	 */
	private float scale;
	/**
	 * Kept in radians; onDraw converts it to degrees for Matrix.postRotate.
	 */
	private float angle;

	// keep track of the view size
	private boolean isInitialized;
	/**
	 * Refreshed from child 0's size on each onDraw.
	 */
	private int width;
	private int height;

	// draggable points
	private Vector2D vca;
	/**
	 * Current (c) and previous (p) points of fingers a and b. They are cleared at the start of
	 * every onTouch, and only the fingers the current press count uses are filled in again.
	 */
	private Vector2D vcb;
	private Vector2D vpa;
	private Vector2D vpb;

	// text shadow
	int radius,shadow_x,shadow_y;

	// Status type Image
	private int typeImage, typeFace;

	/**
	 * Also used as the tint colour when setColorShapeImage rebuilds the image child.
	 */
	private String colorText = "#ffffff";

	MainActivity ac;

	float alpha = 1.0f;

	/**
	 * Codes follow setAlignText: 1 left, 2 centre, 3 right. The default of 2 is centre.
	 */
	int align_text = 2;

	String colorPainter = "#e80968";

	float alphashadow = 0.5f;

	/**
	 * Index into MainActivity.numbers that chooses the drawable resource for the image child.
	 */
	int numberImageFramework = 0;

	
	public SandboxView(Context context, MainActivity ac,
			Bitmap b, int type_text, String content, String styleBalloon,
			Typeface typeface_balloon) {
		super(context);
		gestureDetector = new GestureDetector(context, new GestureListener());
		transform = new Matrix();
		touchManager = new TouchManager(2);
		position = new Vector2D();
		scale = 2.0f;
		angle = 0.0f; 
		isInitialized = false;
		width = 0;
		height = 0;
		vca = null;
		vcb = null;
		vpa = null;
		vpb = null;
		typeImage = type_text;
		this.ac = ac;
		colorText = "#ffffff";
		setOnTouchListener(this);
	}

	public void setShadowText(int radius, int x, int y, String color)
	{
		TextView tv = (TextView) getChildAt(0);
		if(tv!=null)
		{	
			// Color.parseColor throws on a colour string it can't read, so nothing is stored in
			// that case.
			tv.setShadowLayer(radius, x, y, Color.parseColor(color));
			this.radius  = radius;
			shadow_x  = x;
			shadow_y  = y;
			colorPainter = color;
		}
		
	}

	public String getColorShadow() {
		return colorPainter;
	}

	public int getShadowY() {
		return shadow_y;
	}

	public int getShadowX() {
		return shadow_x;
	}

	public int getRadiusShadow() {
		return radius;
	}
	
	public void setAlignText(int type)
	{
		TextView tv = (TextView) getChildAt(0);
		if(tv!=null)
		{
			if(type == 1)
			tv.setGravity(Gravity.LEFT);
			
			if(type== 2)
				tv.setGravity(Gravity.CENTER);
			
			if(type == 3)
				tv.setGravity(Gravity.RIGHT);
			
			// Any other code leaves the gravity as it was but is still stored.
			this.align_text = type;
		}
	}
	
	public int getAlign()
	{
		return align_text;
	}

	// ****************************************************************
	// Picture Mode
	public void setAlphaImage(float alpha)
	{

		ImageView iv = (ImageView)getChildAt(0);
		if(iv!=null)
		{
			iv.setAlpha(alpha);
			this.alpha = alpha;
		}
	}

	// *******************************************************************
	public void setColorShapeImage(int num, String color, float alpha)
	{

		this.colorText = color;
		this.numberImageFramework = num;
		this.alpha = alpha;

		ImageView imageView = new ImageView(ac);    
		// Child 0 must already exist; its layout params are reused so the new image takes its
		// place and size.
		LayoutParams lp = (LayoutParams) getChildAt(0).getLayoutParams();
		imageView.setLayoutParams(lp);
		// mutate() gives this drawable its own state, so the colour filter does not tint other
		// uses of the same resource. SRC_ATOP colours only the opaque pixels.
		Drawable drawable = getResources().getDrawable(MainActivity.numbers[numberImageFramework]).mutate();
		drawable.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);

		imageView.setImageDrawable(drawable);

		imageView.setAlpha(alpha);
		// The new view goes back at index 0 because every other method looks for the item there.
		this.removeViewAt(0);
		this.addView(imageView, 0);

	}

	public void setAlphaText(float alpha) {
		TextView tv = (TextView)getChildAt(0);
		if(tv!=null)
		{
			tv.setAlpha(alpha);
			this.alpha = alpha;
		}


	}

	@Override
	public float getAlpha() {
		// The item on child 0 carries alpha; fading the layer as well would fade it twice.
		return super.getAlpha();
	}

	public void setFont(int font) {
		this.typeFace = font;
		TextView tv = (TextView) getChildAt(0);
		if(tv!=null)
		{
			// Index 0 leaves the current typeface as it is.
			if(typeFace != 0)
				tv.setTypeface(MainActivity.font.get(typeFace));
		}
	}


	public int getTypeFace() {
		return typeFace;
	}

	public String getColor() {
		return colorText;
	}
	public void setColor(String colorText)
	{
		this.colorText = colorText;
		TextView tv = (TextView) getChildAt(0);
		if(tv!=null)
			tv.setTextColor(Color.parseColor(colorText));

	}
	public void setType(Typeface typeFace)
	{
		TextView tv = (TextView) getChildAt(0);
		if(tv!=null)
			tv.setTypeface(typeFace);
	}

	@Override
	protected void onDraw(Canvas c)
	{
		super.onDraw(c);
		// The centre is only known once the view has a size, so position is set on the first draw;
		// later draws keep the dragged position.
		if(!isInitialized) {
			int w = getWidth();
			int h = getHeight();
			position.set(w/2,h/2);
			isInitialized = true;
		}
		// calculate the bitmap offset
		View v = this.getChildAt(0);
		if(v!=null)
		{
			width = v.getWidth();
			height = v.getHeight();
		}
		
		// update matrix transform
		transform.reset();
		c.save();
		// Rotate, then scale, then translate, so child point (10,0) with angle π/2, scale 2 and
		// position (200,300) goes to (0,10), then (0,20), then (200,320).
		transform.postRotate(getDegreesFromRadians(angle));
		transform.postScale(scale, scale);
		transform.postTranslate(position.getX(), position.getY());

		// apply the transformations
		c.concat(transform);
	}

	/**
	 * Convert from radians to degrees
	 * @param radian
	 * @return degree
	 */
	private static float getDegreesFromRadians(float radian)
	{
		// Example: π/2 gives 90.
		return (float) (radian * 180 / Math.PI);
	}

	@Override
	public boolean onTouch(View v, MotionEvent me) {
		vca = null;
		vcb = null;
		vpa = null;
		vpb = null;
		gestureDetector.onTouchEvent(me);
		// Called on every touch event, before the touch state is updated.
		ac.hideShowList();
		try {
			touchManager.update(me);
			if(touchManager.getPressCount() == 1)
			{
				vca = touchManager.getPoint(0);
				vpa = touchManager.getPreviousPoint(0);
				// One finger: the child moves by the same amount as that finger.
				position.add(touchManager.moveDelta(0));
			}
			else if(touchManager.getPressCount() == 2)
			{
				vca = touchManager.getPoint(0);
				vpa = touchManager.getPreviousPoint(0);
				vcb = touchManager.getPoint(1);
				vpb = touchManager.getPreviousPoint(1);

				Vector2D va = touchManager.getVector(0, 1);
				Vector2D vb = touchManager.getPreviousVector(0, 1);

				float ma = va.getLength();
				float mb = vb.getLength();

				// if that's possible, update the scale factor
				if( mb != 0)
					scale *= ma/mb;

				// update the angle
				float da = Vector2D.getSignedAngleBetween(va, vb);
				// The signed angle from the current to the previous finger vector is subtracted,
				// so the child turns with the fingers.
				angle -= da;
				
			}
			invalidate();
		} 
		catch(Throwable t) {}
		// Returning true keeps the rest of the gesture coming to this listener.
		return true;
	}

	GestureDetector gestureDetector;

	public void doubleTap() {
		
	}

	public String getCurrentText() {
		TextView te = (TextView) getChildAt(0);
		// Assumes child 0 is a TextView.
		return te.getText().toString();
	}

	public void startEditFrameWork() {
		
		ac.startActivityFrameWork(this.colorText, alpha, this.numberImageFramework);
		
		
	}

	public void startEditText() {
		TextView te = (TextView) getChildAt(0);
		// Sends every stored text setting so the editor opens with the current values.
		ac.startActivity(te.getText().toString(), this.colorText, this.typeFace,
				alpha, this.align_text, this.radius, this.shadow_x, this.shadow_y, this.colorPainter);
	}

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return true;
			

		}

	}
}
