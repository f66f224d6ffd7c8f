/*
 * The full-screen layer that SurfaceRenderer paints before every renderable.
 */
package talking.toy.pretty.girl.background;

import android.graphics.Canvas;

public interface Background {
	void draw(Canvas canvas);
}
