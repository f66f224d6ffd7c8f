/*
 * Checks the photo path. PopActivity, as Host.photo leaves it, shows the current animation frame
 * drawn over the background. PictureCombining fits and centres a picture. Sharing goes through the
 * MediaStoreProvider stub registered for the media authority, or through a subclass that refuses
 * inserts. Sharing stores the photo first, and only a stored photo leads to a chooser and a
 * finished screen.
 */
package talking.toy.pretty.girl.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.freegame.shuangyingzjanzhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import talking.toy.pretty.girl.stubs.MediaStoreProvider;
import talking.toy.pretty.girl.utils.PictureCombining;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {

	@Test
	public void thePhotoIsTheCurrentFrameOverTheBackground() {
		PopActivity pop = Host.photo();
		// Five frames into Act 1 the frame shown is action1_005, drawn at the background's 480 by
		// 800.
		assertEquals("animation/action1/action1_005.png", pop.fileName);
		Bitmap shown = ((BitmapDrawable) pop.image.getDrawable()).getBitmap();
		assertEquals(480, shown.getWidth());
		assertEquals(800, shown.getHeight());
		assertEquals(0xffe53935, shown.getPixel(240, 450)); // her, in Act 1's colour
		assertEquals(0xdc, Color.red(shown.getPixel(10, 10)), 2); // the background
	}

	@Test
	public void aPhotoDuringTheThirdIdleIsOfItsOnlyFrame() {
		MainActivity activity = Host.startUnlocked();
		// runIdleAction is retried until it lands on status 15, the third idle, which is a single
		// still image.
		while (activity.view.mStatus != 15) {
			activity.view.stopAnimation();
			activity.view.runIdleAction();
		}
		Host.tapButton(activity, 5, 5);
		PopActivity pop = Host.follow(activity, PopActivity.class);
		assertEquals("animation/idle3/idle3.png", pop.fileName);
		// The figure's centre is fully opaque in the shown bitmap.
		assertEquals(0xff, Color.alpha(((BitmapDrawable) pop.image.getDrawable()).getBitmap().getPixel(240, 450)));
	}

	@Test
	public void aPictureIsScaledToFitTheBackgroundAndCentred() {
		Bitmap background = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		background.eraseColor(Color.WHITE);
		Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		// A 100x100 picture scaled by 4.8 to 480 wide becomes 480x480, centred in 800 with a top
		// of (800 - 480) / 2 = 160. Rows 160 to 639 are red, so 155 and 645 are white, while 165
		// and 635 are red.
		Bitmap combined = new PictureCombining(null).pictureCombining(background, picture);
		assertEquals(480, combined.getWidth());
		assertEquals(800, combined.getHeight());
		assertEquals(Color.WHITE, combined.getPixel(240, 155));
		assertEquals(Color.RED, combined.getPixel(5, 165));
		assertEquals(Color.RED, combined.getPixel(475, 635));
		assertEquals(Color.WHITE, combined.getPixel(240, 645));
	}

	@Test
	public void shareStoresThePhotoAndOffersItWithTheAppsText() {
		// Registered before the photo is taken, so the share's insert reaches this provider.
		MediaStoreProvider media = Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		PopActivity pop = Host.photo();
		pop.findViewById(R.id.shareto).performClick();
		Intent chooser = shadowOf(pop).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertEquals("Talking Pretty Girl-More Talking App for android.",
				send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
		Uri stored = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("image/jpeg", media.getType(stored));
		// media.file reads back the bytes that the share wrote through openFile.
		assertEquals(480, BitmapFactory.decodeFile(media.file(stored).getPath()).getWidth());
		assertTrue(pop.isFinishing());
	}

	@Test
	public void aShareThatCannotStoreThePhotoKeepsTheScreen() {
		// With insert returning null, the share starts nothing and leaves the screen open.
		Robolectric.setupContentProvider(RefusingMediaStore.class, "media");
		PopActivity pop = Host.photo();
		pop.findViewById(R.id.shareto).performClick();
		assertNull(shadowOf(pop).getNextStartedActivity());
		assertFalse(pop.isFinishing());
	}

	/** A media store that takes no picture, as when storage is not allowed. */
	public static class RefusingMediaStore extends MediaStoreProvider {
		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}
	}

	@Test
	public void closeJustCloses() {
		PopActivity pop = Host.photo();
		// Close finishes the screen and starts no other activity.
		pop.findViewById(R.id.closeto).performClick();
		assertTrue(pop.isFinishing());
		assertNull(shadowOf(pop).getNextStartedActivity());
	}
}
