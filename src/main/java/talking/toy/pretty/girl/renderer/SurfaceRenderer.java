/*
 * Holds the background and the renderables that the render thread paints. It also keeps the
 * volatile flag that other threads set to ask for a new frame.
 */
package talking.toy.pretty.girl.renderer;

import android.graphics.Canvas;

import java.util.ArrayList;

import talking.toy.pretty.girl.background.Background;
import talking.toy.pretty.girl.renderable.Renderable;

/** Paints the background, then the renderables in the order they were added. */
public class SurfaceRenderer {
	private final ArrayList<Renderable> renderables = new ArrayList<Renderable>();
	private Background background;
	private volatile boolean reRender = true;

	public void addRenderable(Renderable renderable) {
		renderables.add(renderable);
	}

	public void setBackground(Background background) {
		this.background = background;
	}

	/** Asks the render thread for a redraw. */
	public void setReRender() {
		reRender = true;
	}

	public boolean isReRender() {
		return reRender;
	}

	public void draw(Canvas canvas) {
		// Cleared before drawing, so a request made while this frame is drawn keeps the flag set
		// and gets a frame of its own. A background must be set before the first draw.
		reRender = false;
		background.draw(canvas);
		for (Renderable renderable : renderables) {
			renderable.draw(canvas);
		}
	}
}
