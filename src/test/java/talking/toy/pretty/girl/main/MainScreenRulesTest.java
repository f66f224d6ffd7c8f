/*
 * Checks the main screen's rules one at a time. PointingStick maps points on a 480x800 screen to
 * body regions. MainActivity.isLoud judges 16-bit PCM. The edges of the Act 1 and Act 5 buttons
 * are checked at three screen sizes, whose scale falls below, at and above one.
 */
package talking.toy.pretty.girl.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static talking.toy.pretty.girl.main.Host.tap;

import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainScreenRulesTest {

	@Test
	public void bodyRegionsAndTheirEdges() {
		DisplayMetrics metrics = new DisplayMetrics();
		metrics.widthPixels = 480;
		metrics.heightPixels = 800;
		PointingStick ps = new PointingStick(metrics);
		assertEquals(1, ps.touchLocale(240, 176)); // the top of the head
		assertEquals(0, ps.touchLocale(240, 175));
		assertEquals(2, ps.touchLocale(240, 320)); // head ends, belly begins
		assertEquals(5, ps.touchLocale(179, 450)); // a hand beside the belly
		assertEquals(2, ps.touchLocale(180, 450));
		assertEquals(5, ps.touchLocale(359, 450));
		assertEquals(0, ps.touchLocale(360, 450));
		assertEquals(3, ps.touchLocale(239, 600)); // the feet split at the middle
		assertEquals(4, ps.touchLocale(240, 600));
		assertEquals(0, ps.touchLocale(240, 704));
		assertEquals(0, ps.touchLocale(30, 400)); // the button columns
		assertEquals(0, ps.touchLocale(450, 400));
	}

	@Test
	public void aBufferIsLoudByItsMeanLoudnessWhateverTheSign() {
		// Samples are little-endian and 16-bit. Their absolute values sum to 2001, then 2002, over
		// two samples, so the threshold falls between those, and the negative sample must not
		// cancel the positive one.
		byte[] pcm = { 0x18, (byte) 0xfc, (byte) 0xe9, 0x03 }; // -1000 and 1001
		assertFalse(MainActivity.isLoud(pcm, 4));
		pcm[2] = (byte) 0xea; // 1002
		assertTrue(MainActivity.isLoud(pcm, 4));
	}

	@Test
	public void buttonsBelowScaleOne() {
		// The arguments, in art pixels, are Act 1's left inset, Act 5's inset from the right, and
		// Act 1's and Act 5's distance from the bottom. Below scale one the layout uses other
		// insets.
		checkButtons(5, 90, 300, 215);
	}

	@Test
	@Config(qualifiers = "w480dp-h856dp")
	public void buttonsAtScaleOne() {
		checkButtons(10, 70, 240, 170);
	}

	@Test
	@Config(qualifiers = "w720dp-h1256dp")
	public void buttonsAboveScaleOne() {
		checkButtons(10, 55, 240, 170);
	}

	/** A point just outside and just inside Act 1 and Act 5. */
	private static void checkButtons(int left, int fromRight, int act1FromBottom, int act5FromBottom) {
		MySurfaceView view = Host.startUnlocked().view;
		float sx = GameUtil.bitmpScaleX;
		float sy = GameUtil.bitmpScaleY;
		// This is the first pixel right of Act 1's 50-pixel width, so a tap there must not set 7,
		// and one pixel left must. At scale 1 with left 5, 55 is outside and 54 inside.
		int x = (int) (left * sx) + Math.round(50 * sx);
		int y = (int) (view.getHeight() - act1FromBottom * sy);
		tap(view, x, y);
		assertNotEquals(7, view.mStatus);
		tap(view, x - 1, y);
		assertEquals(7, view.mStatus);
		// This x is Act 5's left edge and y its last row. At scale 1, y is the height minus 215
		// plus 49. Tapping at x - 1 keeps 7, and at x it sets 11.
		x = (int) (view.getWidth() - fromRight * sx);
		y = (int) (view.getHeight() - act5FromBottom * sy) + Math.round(50 * sy) - 1;
		tap(view, x - 1, y);
		assertEquals(7, view.mStatus);
		tap(view, x, y);
		assertEquals(11, view.mStatus);
	}
}
