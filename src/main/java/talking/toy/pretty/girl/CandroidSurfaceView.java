/*
 * Runs a background thread that, about every 16 ms, repaints the surface through the
 * SurfaceRenderer whenever the renderer has been asked to redraw. It also turns each pointer that
 * goes down into an onTouchDown call with that pointer's coordinates and id. setRendererAndStart
 * must come before the surface is created, because surfaceCreated asks the renderer for a redraw.
 * onDestroy ends the thread's loop, and a later surfaceCreated starts a new one.
 */
package talking.toy.pretty.girl;

import android.content.Context;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import talking.toy.pretty.girl.renderer.SurfaceRenderer;

/**
 * A SurfaceView whose render thread draws the renderer onto the holder's canvas, and which
 * hands every pointer that goes down to onTouchDown.
 */
public class CandroidSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	private SurfaceRenderer renderer;
	private volatile boolean running;

	public CandroidSurfaceView(Context context, DisplayMetrics dismetric) {
		super(context);
		getHolder().addCallback(this);
	}

	public void setRendererAndStart(SurfaceRenderer renderer) {
		this.renderer = renderer;
		startRenderThread();
	}

	private void startRenderThread() {
		running = true;
		new Thread() {
			@Override
			public void run() {
				while (running) {
					if (renderer.isReRender()) {
						SurfaceHolder holder = getHolder();
						Canvas canvas = holder.lockCanvas();
						// lockCanvas gives null while no surface is ready; the frame is then
						// skipped, and since draw has not cleared the flag, it is tried again on
						// the next pass.
						if (canvas != null) {
							onDraw(canvas);
							holder.unlockCanvasAndPost(canvas);
						}
					}
					try {
						sleep(16);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}.start();
	}

	/** True from setRendererAndStart until onDestroy. */
	public boolean isRunning() {
		return running;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		renderer.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// ACTION_POINTER_DOWN covers the second and later fingers; the action index picks the one
		// that just went down.
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
			int i = event.getActionIndex();
			onTouchDown((int) event.getX(i), (int) event.getY(i), event.getPointerId(i));
		}
		return true;
	}

	public void onTouchDown(int x, int y, int pointer) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		renderer.setReRender();
		if (!running) {
			startRenderThread();
		}
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	public void onDestroy() {
		running = false;
	}
}
