/*
 * Renders Compass and Compass2 into 260 px bitmaps with Robolectric's native graphics and samples
 * single pixels. The first test checks that the needle image turns against the heading while the
 * frame stays still. The second checks that Compass2 adds each heading to a fixed base rather than
 * to the last angle.
 */
package com.ZalsaVik;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompassTest {
	// colours of the needle (compasstrans) and frame (compassframe) placeholders
	private static final int NEEDLE = 0xFFF44336;
	private static final int FRAME = 0xFF9E9E9E;

	// a 260 px view: the frame fills it, its centre is (130, 130), and the needle points up 60 px
	private static Bitmap draw(View compass) {
		compass.layout(0, 0, 260, 260);
		Bitmap bitmap = Bitmap.createBitmap(260, 260, Bitmap.Config.ARGB_8888);
		compass.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void compassTurnsTheNeedleAgainstTheDirectionInsideAFixedFrame() {
		Compass compass = new Compass(RuntimeEnvironment.getApplication());
		// After getWidth2(800, 600) the needle bitmap is 200 px wide and the frame 260 px, so the
		// frame exactly fills the laid-out view.
		compass.getWidth2(800, 600);
		assertEquals(200, compass.btmap.getWidth());
		assertEquals(260, compass.btmap2.getWidth());
		Bitmap north = draw(compass);
		// At heading 0 the point 60 px above the centre shows the needle, and the point 60 px to
		// its left shows only the frame.
		assertEquals(NEEDLE, north.getPixel(130, 70));
		assertEquals(FRAME, north.getPixel(70, 130));
		// A heading of 90 moves the needle from the top to the left, a quarter turn
		// counter-clockwise.
		compass.update(90);
		Bitmap west = draw(compass);
		assertEquals(FRAME, west.getPixel(130, 70));
		assertEquals(NEEDLE, west.getPixel(70, 130));
		assertEquals(FRAME, west.getPixel(130, 220));
		// The corner pixel is fully transparent, so nothing is painted outside the frame's drawn
		// area.
		assertEquals(0, west.getPixel(5, 5));
	}

	@Test
	public void compass2OffsetsFromTheBaseWithoutAccumulating() {
		Compass2 compass = new Compass2(RuntimeEnvironment.getApplication());
		compass.getWidth2(800, 600);
		// The 30 sent with flag 1 becomes the base, and calls with 0 add to that base. So two
		// updates of 60 give 30 + 60 = 90 degrees, not 150, which puts the needle on the left.
		compass.update(30, 1);
		compass.update(60, 0);
		compass.update(60, 0);
		Bitmap bitmap = draw(compass);
		assertEquals(FRAME, bitmap.getPixel(130, 70));
		assertEquals(NEEDLE, bitmap.getPixel(70, 130));
	}
}
