/*
 * Drives MainActivity under Robolectric in place of the device. start builds the activity and
 * fires the surface callbacks by hand. advance moves the main looper's clock, while waitFor polls
 * in real time. tapButton and tap turn art coordinates into touch events. A static field keeps the
 * last activity, so each start first stops the previous one. photo chains start, unlock, an Act 1
 * tap, five frames and the Photo button, and hands tests the PopActivity that opens.
 */
package talking.toy.pretty.girl.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSurfaceView;

/** Plays the host's part for the example and the tests: the surface, the clock and touches. */
public final class Host {
	/**
	 * Kept across calls so that the next start can destroy this activity's view and stop its
	 * recording before building a new one.
	 */
	private static MainActivity last;

	/** Launches MainActivity and creates its surface, as the system does. */
	public static MainActivity start() {
		if (last != null) {
			last.view.onDestroy();
			last.stopRecord();
		}
		last = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(last).clearNextStartedActivities(); // the permission request
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(last.view).getFakeSurfaceHolder();
		// The fake holder only collects callbacks, so each one gets surfaceCreated and then
		// surfaceChanged, sized to the view's display metrics.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
			callback.surfaceChanged(holder, PixelFormat.RGBA_8888, last.view.dismetric.widthPixels,
					last.view.dismetric.heightPixels);
		}
		return last;
	}

	/** Starts the app and lets the prologue play out, until the controls unlock. */
	public static MainActivity startUnlocked() {
		final MainActivity activity = start();
		// 55 frames of 80 ms is how long the prologue runs. The unlock is then polled rather than
		// asserted at once.
		advance(55 * 80);
		waitFor(() -> activity.view.controlsUnlocked);
		return activity;
	}

	/** Moves the clock on, running what falls due on the main looper. */
	public static void advance(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Lets the app's own threads and the main looper run until the condition holds. */
	public static void waitFor(BooleanSupplier condition) {
		// Uses wall time, not the looper clock. Each pass sleeps 20 ms, then drains what is
		// already due on the main looper, and the loop fails after 10 s.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The activity that from started last, created as the system would; it must be of type. */
	public static <T extends Activity> T follow(Activity from, Class<T> type) {
		// This consumes the recorded intent, so successive calls follow successive starts. If
		// nothing was started, the intent is null and getComponent throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Taps just inside the button that the layout below scale one puts at left, top of the art;
	 * a negative left or top counts from the right or the bottom.
	 */
	public static void tapButton(MainActivity activity, int left, int top) {
		MySurfaceView view = activity.view;
		// Art pixels are scaled, then offset 2 inward. For example, with both scales 1 on an
		// 800-high view, (5, -300) taps at (7, 502).
		float x = left * GameUtil.bitmpScaleX;
		float y = top * GameUtil.bitmpScaleY;
		tap(view, (int) (left < 0 ? view.getWidth() + x : x) + 2, (int) (top < 0 ? view.getHeight() + y : y) + 2);
	}

	/** Plays Act 1 for five frames, then takes her photo: the photo screen, as it opens. */
	public static PopActivity photo() {
		MainActivity activity = startUnlocked();
		// Act 1's button sits 5 from the left and 300 from the bottom. The Photo button is at 5,
		// 5.
		tapButton(activity, 5, -300);
		advance(5 * 80);
		tapButton(activity, 5, 5);
		return follow(activity, PopActivity.class);
	}

	/** A finger going down and up again at x, y. */
	public static void tap(MySurfaceView view, int x, int y) {
		// Both events share the down time, and the up is stamped 50 ms later.
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}
}
