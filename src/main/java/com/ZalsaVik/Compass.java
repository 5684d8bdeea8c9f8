/*
 * Draws a compass as a frame bitmap centred at the top of the view, with a needle bitmap on top
 * that is turned about the frame's centre. getWidth2 creates both bitmaps from a given width, and
 * it must run before the first draw because onDraw reads their sizes. update stores a heading in
 * degrees and invalidates the view, so the next onDraw turns the needle by the negative of that
 * heading.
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

public class Compass extends ImageView {
	Bitmap btmap;
	Bitmap btmap2;
	int mainheight, mainwidth2;
	
	
	Paint mydPaint = new Paint();
	     private float direction;
	
	public Compass(Context context) {
		super(context);
	}

	public Compass(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Compass(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	
	@Override
	protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
	    int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
	    int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
	    setMeasuredDimension(measuredWidth, measuredHeight);
	}
	
	protected void onDraw (Canvas canvas) {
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
		

     // The frame touches the top edge. Because it is square, width2 also gives its height, and the
     // pivot below relies on that.
     canvas.drawBitmap(btmap2, (width/2) - (width2/2), 0, mydPaint);

		// rotate the needle around the centre of the frame
		canvas.rotate(-direction, width/2, width2/2);
     // Centring the needle inside the frame: a 260 frame and a 200 needle give a 30-pixel top
     // inset.
     canvas.drawBitmap(btmap, (width/2) - (width1/2), (height2 - height1)/2, mydPaint);
	
	}
	
	public void update(float dir) {
		direction = dir;
		invalidate();
	}
	
	public void getWidth2(int mainwidth, int mainheight) {
		
		double multiple = 1.3;
		mainwidth2 = mainwidth/4;
		// The needle is a quarter of the given width, so 800 gives 200x200. The frame is 1.3 times
		// that, giving (int)260.0 = 260x260.
		btmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.compasstrans), mainwidth2, mainwidth2, false);
		btmap2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.compassframe), (int)(mainwidth2*multiple), (int)(mainwidth2*multiple), false);
		}

}
