/*
 * Plays the main screen end to end with native graphics. It covers the prologue and its locked
 * controls, taps on her body and the action buttons, the timing of action sounds, looping listen
 * and speak, swipes, the buttons that open other screens, the options menu, and record-and-replay
 * through shadowed AudioRecord and AudioTrack. Time moves in 80 ms frames through Host.advance,
 * while state set off the looper is polled with Host.waitFor. The frame number is read from
 * FileAnimation.mCurrent, a static shared by all animations.
 */
package talking.toy.pretty.girl.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static talking.toy.pretty.girl.main.Host.advance;
import static talking.toy.pretty.girl.main.Host.tap;
import static talking.toy.pretty.girl.main.Host.waitFor;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioFormat;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.freegame.shuangyingzjanzhi.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;

import talking.toy.pretty.girl.game.GameActivity;
import talking.toy.pretty.girl.renderable.FileAnimation;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {

	@Test
	public void opensWithThePrologueItsSoundAndTheLockedControlsThenIdles() {
		MySurfaceView view = Host.start().view;
		assertTrue(view.petAni_prologue.isRunning());
		assertEquals(12, view.mStatus);
		Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		// Red is allowed to differ by 2 in the background. The figure and the Photo button are
		// checked as exact colours.
		assertEquals(0xdc, Color.red(screen.getPixel(view.getWidth() / 2, 5)), 2); // background
		assertEquals(0xffd81b60, screen.getPixel(view.getWidth() / 2, view.getHeight() / 2)); // figure
		assertEquals(0xff37474f, screen.getPixel(15, 12)); // the Photo button
		// The prologue's sound starts on its second frame: it is absent after one 80 ms frame and
		// present after two.
		advance(80);
		assertFalse(view.petAni_prologue.sfx.streams.containsKey("PROLOGUE"));
		advance(80);
		assertTrue(view.petAni_prologue.sfx.streams.containsKey("PROLOGUE"));
		tap(view, view.getWidth() / 2, view.getHeight() * 3 / 10); // the head, while locked
		assertEquals(12, view.mStatus);
		// After 2 + 52 = 54 frames, mCurrent is 54 and the prologue still runs. One more frame
		// ends it, so it lasts 55 frames, the span startUnlocked waits.
		advance(52 * 80);
		assertEquals(54, FileAnimation.mCurrent);
		assertTrue(view.petAni_prologue.isRunning());
		advance(80);
		assertFalse(view.petAni_prologue.isRunning());
		waitFor(() -> view.controlsUnlocked && idle(view) != null);
		advance(30 * 80); // the longest idle has ended: another starts
		waitFor(() -> idle(view) != null);
	}

	private static FileAnimation idle(MySurfaceView view) {
		// Checks idle1, idle2 and idle3 in that order and returns the first one running, or null
		// when none is.
		for (FileAnimation idle : new FileAnimation[] { view.petAni_idle1, view.petAni_idle2, view.petAni_idle3 }) {
			if (idle.isRunning()) {
				return idle;
			}
		}
		return null;
	}

	@Test
	public void bodyPartsAndActionButtonsPlayTheirAnimations() {
		MySurfaceView view = Host.startUnlocked().view;
		int w = view.getWidth();
		int h = view.getHeight();
		// Each row holds x and y as fractions of the view, then the status the tap must set, in
		// step with animations below. On 480x800, the head tap lands at (240, 240) and sets 3.
		int[][] touches = { { w / 2, h * 3 / 10, 3 }, { w * 3 / 10, h * 57 / 100, 16 }, { w / 2, h / 2, 4 },
				{ w * 43 / 100, h * 8 / 10, 5 }, { w * 57 / 100, h * 8 / 10, 6 } };
		FileAnimation[] animations = { view.petAni_head1, view.petAni_head2, view.petAni_laugh,
				view.petAni_left, view.petAni_right };
		for (int i = 0; i < touches.length; i++) {
			tap(view, touches[i][0], touches[i][1]);
			assertEquals(touches[i][2], view.mStatus);
			assertTrue(animations[i].isRunning());
		}
		tap(view, w / 2, 30); // neither a button nor her
		assertEquals(6, view.mStatus);
		assertTrue(view.petAni_right.isRunning());
		// Each row holds tapButton's left and top, with negatives counted from the far edge, then
		// the status. The left column sits at 300, 215 and 130 from the bottom, and the right
		// column holds the last two.
		int[][] buttons = { { 5, -300, 7 }, { 5, -215, 8 }, { 5, -130, 9 }, { -90, -300, 10 }, { -90, -215, 11 } };
		for (int[] button : buttons) {
			Host.tapButton(view.mcontext, button[0], button[1]);
			assertEquals(button[2], view.mStatus);
		}
		assertTrue(view.petAni_action5.isRunning());
	}

	@Test
	public void anActionPlaysItsSoundsAtTheirFramesAndStopsAtItsEnd() {
		MySurfaceView view = Host.startUnlocked().view;
		Host.tapButton(view.mcontext, 5, -215);
		assertEquals(8, view.mStatus);
		// 8 frames plus 10 ms put mCurrent on 8, where ACTION2's sound has begun. After 59 more
		// frames, at 67, the second sound is still absent. One frame later it plays.
		advance(8 * 80 + 10);
		assertEquals(8, FileAnimation.mCurrent);
		assertTrue(view.petAni_action2.sfx.streams.containsKey("ACTION2"));
		advance(59 * 80);
		assertFalse(view.petAni_action2.sfx.streams.containsKey("ACTION2_69"));
		advance(80);
		assertTrue(view.petAni_action2.sfx.streams.containsKey("ACTION2_69"));
		// At frame 138 the action still runs, and one more frame ends it, so it lasts 139 frames.
		advance(70 * 80);
		assertEquals(138, FileAnimation.mCurrent);
		assertTrue(view.petAni_action2.isRunning());
		advance(80);
		assertFalse(view.petAni_action2.isRunning());
	}

	@Test
	public void listenAndSpeakRepeatUntilStopped() {
		// The prologue is stopped and both looping animations are started by hand, without waiting
		// for the unlock.
		MySurfaceView view = Host.start().view;
		view.stopAnimation();
		view.petAni_listen.start();
		view.petAni_speak.start();
		// 30 frames run past speak's length, so finding both still running shows that they loop.
		advance(30 * 80);
		assertTrue(view.petAni_listen.isRunning());
		assertTrue(view.petAni_speak.isRunning());
		assertEquals(1, FileAnimation.mCurrent); // frame 30 of speak's 29
		view.stopAnimation();
		assertFalse(view.petAni_listen.isRunning() || view.petAni_speak.isRunning());
	}

	@Test
	public void aSwipeTurnsHer() {
		MySurfaceView view = Host.startUnlocked().view;
		// A leftward drag at y 200 sets 1 and turn-left. The rightward one sets 2 and turn-right.
		swipe(view, 250, 70);
		assertEquals(1, view.mStatus);
		assertTrue(view.petAni_turnl.isRunning());
		swipe(view, 70, 250);
		assertEquals(2, view.mStatus);
		assertTrue(view.petAni_turnr.isRunning());
	}

	private static void swipe(MySurfaceView view, int fromX, int toX) {
		long t = SystemClock.uptimeMillis();
		// A down, one move at the midpoint after 20 ms, and an up after 40 ms.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, toX, 200, 0));
	}

	@Test
	public void theButtonsOpenTheirScreens() {
		MainActivity activity = Host.startUnlocked();
		MySurfaceView view = activity.view;
		// The top-right button opens GameActivity. follow consumes that intent, so the next follow
		// sees DialogActivity.
		Host.tapButton(view.mcontext, -90, 5);
		Host.follow(activity, GameActivity.class);
		advance(30 * 80); // back from the game: once the idle ends, the controls unlock again
		waitFor(() -> view.controlsUnlocked);
		Host.tapButton(view.mcontext, -90, 90);
		Host.follow(activity, DialogActivity.class);
		// This button shows a RateDialog over the same activity and starts no activity.
		Host.tapButton(view.mcontext, -90, -130);
		assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void theMenuOpensAboutAndInfoThatCloseOnAClickAndAsksBeforeExit() {
		// Uses start, not startUnlocked, so the menu is exercised while the prologue plays.
		MainActivity activity = Host.start();
		for (int item : new int[] { R.string.about, R.string.info }) {
			shadowOf(activity).clickMenuItem(item);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			// About and info each close when their text view is clicked.
			dialog.findViewById(R.id.text).performClick();
			assertFalse(dialog.isShowing());
		}
		shadowOf(activity).clickMenuItem(R.string.exit);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// advance(0) runs what is already due on the main looper before the dismissal is checked.
		advance(0);
		assertFalse(ask.isShowing());
	}

	@Test
	public void sheListensToALoudSoundAndRepeatsItInAHigherVoice() {
		// The permission is granted before the activity starts, so recording can begin.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		List<byte[]> played = new ArrayList<byte[]>();
		List<Integer> rates = new ArrayList<Integer>();
		// Every buffer written to an AudioTrack is kept, with the track's sample rate.
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
			played.add(data);
			rates.add(format.getSampleRate());
		});
		int[] reads = { 0 };
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
				for (int i = offset; i + 1 < offset + size; i += 2) {
					data[i] = 0;
					// Alternate samples have a high byte of 40 or -40, giving +-10240. The first
					// two reads are loud and later reads are silent, so one loud sound is heard
					// and then ends.
					data[i + 1] = (byte) (reads[0] >= 2 ? 0 : i % 4 == 0 ? 40 : -40); // +-10240, then quiet
				}
				reads[0]++;
				return size;
			}
		});
		MainActivity activity = Host.startUnlocked();
		MySurfaceView view = activity.view;
		// Listening may already be over when this polls, hence the either-or. The status is 13 in
		// both cases.
		waitFor(() -> view.petAni_listen.isRunning() || !played.isEmpty());
		assertEquals(13, view.mStatus);
		waitFor(() -> !played.isEmpty());
		// Playback runs at SPEAK_RATE, above the recording rate, and the buffer played must itself
		// pass isLoud.
		assertEquals(MainActivity.SPEAK_RATE, (int) rates.get(0));
		assertTrue(rates.get(0) > MainActivity.SAMPLE_RATE);
		assertTrue(MainActivity.isLoud(played.get(0), played.get(0).length));
		waitFor(() -> view.petAni_speak.isRunning() || idle(view) != null);
		// Speaking ends back in an idle, and stopRecord ends recording before the test exits.
		waitFor(() -> idle(view) != null);
		activity.stopRecord();
	}
}
