/*
 * Stretches one loaded texture over a rectangle the size of the screen, without keeping its aspect
 * ratio.
 */
package talking.toy.pretty.girl.background;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import talking.toy.pretty.girl.texture.Texture;

/** Draws one texture over the whole screen. */
public class FixedBackground implements Background {
	private final Texture texture;
	private final Rect screen;

	public FixedBackground(Texture texture, DisplayMetrics dismetric) {
		this.texture = texture;
		// Fixed when the object is built, so a later change of screen size is not followed.
		screen = new Rect(0, 0, dismetric.widthPixels, dismetric.heightPixels);
	}

	public void draw(Canvas canvas) {
		canvas.drawBitmap(texture.bitmap, null, screen, null);
	}
}
