/*
 * A horizontal fling stops the current animation and plays a turn. A fling to the left plays turnl
 * and sets mStatus 1; a fling to the right plays turnr and sets mStatus 2.
 */
package talking.toy.pretty.girl.main;

import android.view.GestureDetector;
import android.view.MotionEvent;

/** A horizontal fling turns her, once the controls are unlocked. */
class GlideScreen extends GestureDetector.SimpleOnGestureListener {
	static GestureDetector mDetector;
	private final MySurfaceView view;

	GlideScreen(MySurfaceView view) {
		this.view = view;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Flings that are more vertical than horizontal, or that come while the controls are
		// locked, are left unhandled.
		if (!view.controlsUnlocked || Math.abs(velocityX) <= Math.abs(velocityY)) {
			return false;
		}
		view.stopAnimation();
		if (velocityX < 0) {
			view.petAni_turnl.start();
			view.mStatus = 1;
		} else {
			view.petAni_turnr.start();
			view.mStatus = 2;
		}
		// The flag makes the background thread unlock and listen again once the turn ends;
		// recording stays off until then.
		view.gThread.setStopFlag();
		view.mcontext.stopRecord();
		return true;
	}
}
