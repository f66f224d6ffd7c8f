/*
 * Idle loop for MySurfaceView: every 100 ms it posts a check to the UI thread, where FileAnimation
 * also changes its state on the main looper. When no animation runs, the check starts an idle one.
 * If setStopFlag was called, it first unlocks the controls and restarts recording. The loop ends
 * when the view stops running or a newer thread has replaced this one in view.gThread.
 */
package talking.toy.pretty.girl.main;

import talking.toy.pretty.girl.renderable.FileAnimation;

/**
 * Looks about every 100 ms, until the view is destroyed, whether an animation plays; when none
 * does it starts the next idle, and after an interruption it also unlocks the controls and
 * listens again.
 */
class GameBackGroundThread extends Thread {
	private final MySurfaceView view;
	/** Every animation of the view, all made before the surface and so this thread exist. */
	private final FileAnimation[] all;
	private volatile boolean stopFlag;

	GameBackGroundThread(MySurfaceView view) {
		this.view = view;
		all = new FileAnimation[] { view.petAni_action1, view.petAni_action2, view.petAni_action3,
				view.petAni_action4, view.petAni_action5, view.petAni_prologue, view.petAni_laugh,
				view.petAni_left, view.petAni_head1, view.petAni_head2, view.petAni_right,
				view.petAni_turnl, view.petAni_turnr, view.petAni_listen, view.petAni_speak,
				view.petAni_idle1, view.petAni_idle2, view.petAni_idle3 };
	}

	/** The toy was interrupted: the next moment that nothing plays also unlocks and listens. */
	void setStopFlag() {
		stopFlag = true;
	}

	@Override
	public void run() {
		Runnable tick = new Runnable() {
			public void run() {
				if (!playing()) {
					if (stopFlag) {
						// Cleared first, so the unlock and the restart happen once per
						// interruption.
						stopFlag = false;
						view.controlsUnlocked = true;
						view.mcontext.startRecord();
					}
					view.runIdleAction();
				}
			}
		};
		while (view.isRunning() && view.gThread == this) {
			view.mcontext.runOnUiThread(tick);
			try {
				sleep(100);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private boolean playing() {
		for (FileAnimation animation : all) {
			if (animation.isRunning()) {
				return true;
			}
		}
		return false;
	}
}
