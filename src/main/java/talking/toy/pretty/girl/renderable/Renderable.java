/*
 * A layer that SurfaceRenderer draws on the render thread, after the background.
 */
package talking.toy.pretty.girl.renderable;

import android.graphics.Canvas;

/** Anything the SurfaceRenderer draws over the background. */
public interface Renderable {
	void draw(Canvas canvas);
}
