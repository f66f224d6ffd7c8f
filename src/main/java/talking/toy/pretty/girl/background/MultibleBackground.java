/*
 * Stacks several backgrounds: each is drawn over the ones before it, so the array's last entry
 * ends up on top.
 */
package talking.toy.pretty.girl.background;

import android.graphics.Canvas;

/** Draws each of its backgrounds in turn. */
public class MultibleBackground implements Background {
	private final Background[] backgrounds;

	public MultibleBackground(Background[] backgrounds) {
		this.backgrounds = backgrounds;
	}

	public void draw(Canvas canvas) {
		for (Background background : backgrounds) {
			background.draw(canvas);
		}
	}
}
