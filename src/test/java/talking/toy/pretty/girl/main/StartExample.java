/*
 * A runnable example rather than a check. It registers the media store stub, starts the app
 * through Host until the controls unlock, renders the view into a bitmap, saves it as PNG and
 * prints the size, status and lock state. It fails only if a step throws or Host's wait times out.
 */
package talking.toy.pretty.girl.main;

import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import talking.toy.pretty.girl.stubs.MediaStoreProvider;

/**
 * The start: launches the app under Robolectric, lets the prologue play out, writes what the
 * screen shows to target/screen.png and prints the state. Run: mvn -q test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class StartExample {

	@Test
	public void start() throws Exception {
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		MySurfaceView view = Host.startUnlocked().view;
		Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(screen));
		// The path is relative to the working directory. If target does not exist there,
		// FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen " + view.getWidth() + "x" + view.getHeight() + " written to target/screen.png");
		System.out.println("mStatus " + view.mStatus + ", controls "
				+ (view.controlsUnlocked ? "unlocked" : "locked"));
	}
}
