/*
 * Draws the same frame-and-needle compass as Compass, but update can measure headings from a
 * stored base. A call flagged 1 sets the base and the heading together. Any later call sets the
 * heading to that base plus its argument, and onDraw turns the needle by the negative of that
 * heading around the frame's centre. getWidth2 must run before the view is first drawn, because
 * onDraw reads the sizes of the bitmaps it creates.
 */
package com.ZalsaVik;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class Compass2 extends ImageView {
	Bitmap btmap;
	Bitmap btmap2;
	int mainheight, mainwidth2;
	
	
	Paint mydPaint = new Paint();
     private float direction, direction2;

     
 	public Compass2(Context context) {
		super(context);
	}

	public Compass2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Compass2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Uses the offered size in both directions whatever the spec mode, rather than the image's own
	 * size.
	 */
	@Override
protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
    int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
    int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
    setMeasuredDimension(measuredWidth, measuredHeight);
}
	
     protected void onDraw(Canvas canvas) {
     
     super.onDraw(canvas);
     mydPaint.setColor(Color.WHITE);
     mydPaint.setStrokeWidth(2);
     mydPaint.setStyle(Paint.Style.STROKE);
     
     int height = getHeight();
     int width = getWidth();
     int height1 = btmap.getHeight();
     int width1 = btmap.getWidth();
     int height2 = btmap2.getHeight();
     int width2 = btmap2.getWidth();
     
     // The square frame is centred horizontally at the top. Its width therefore also serves as its
     // height for the pivot.
     canvas.drawBitmap(btmap2, (width/2) - (width2/2), 0, mydPaint);
     // rotate the needle around the centre of the frame
     canvas.rotate(-direction, width/2, width2/2);
     // Insets the needle by half the size difference, e.g. (260 - 200) / 2 = 30 pixels.
     canvas.drawBitmap(btmap, (width/2) - (width1/2), (height2 - height1)/2, mydPaint);
     
     }
     
     // a value of 1 stores the base direction; other calls offset from that base
     public void update(float dir, int firstonly) {
    	 // For example, update(30, 1) sets both the heading and the base to 30. update(10, 0) then
    	 // gives 40, and update(-5, 0) gives 25, because each offset is added to the base and not
    	 // to the previous heading.
    	 if(firstonly == 1) {
    	 direction = dir;
    	 direction2 = direction;
    	 } else {
    		 direction = direction2 + dir;
    	 }
     invalidate();
     }
     
     public void getWidth2(int mainwidth, int mainheight) {
 		
 		double multiple = 1.3;
 		// Gives a quarter-width square needle and a frame 1.3 times larger, e.g. 800 becomes 200
 		// and 260.
 		mainwidth2 = mainwidth/4;
 		btmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.compasstrans), mainwidth2, mainwidth2, false);
 		btmap2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.compassframe), (int)(mainwidth2*multiple), (int)(mainwidth2*multiple), false);
 		}
     
}
