/*
 * Draws a loaded texture unscaled at a fixed position, and tests whether a point falls on it.
 */
package talking.toy.pretty.girl.renderable;

import android.graphics.Canvas;

import talking.toy.pretty.girl.texture.Texture;

/** A loaded texture drawn with its top left corner at x, y. */
public class Sprite implements Renderable {
	private final Texture texture;
	private final int x;
	private final int y;

	public Sprite(Texture texture, int x, int y) {
		this.texture = texture;
		this.x = x;
		this.y = y;
	}

	public void draw(Canvas canvas) {
		canvas.drawBitmap(texture.bitmap, x, y, null);
	}

	public boolean pointOnSprite(int x, int y) {
		// Half-open bounds: a 100 x 50 bitmap at (10, 20) covers x 10 to 109 and y 20 to 69.
		return x >= this.x && x < this.x + texture.bitmap.getWidth()
				&& y >= this.y && y < this.y + texture.bitmap.getHeight();
	}
}
