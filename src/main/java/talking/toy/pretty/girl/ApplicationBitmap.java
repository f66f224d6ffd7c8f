/*
 * Holds, for the whole process, the bitmap that PuzzleActivity cuts into tiles, and the name of
 * the asset it was made from.
 */
package talking.toy.pretty.girl;

import android.app.Application;
import android.graphics.Bitmap;

/** The app; it hands the photo screen's picture on to the puzzle. */
public class ApplicationBitmap extends Application {
	private Bitmap mBitmap;
	private String fileName;

	public Bitmap getmBitmap() {
		return mBitmap;
	}

	public void setmBitmap(Bitmap mBitmap) {
		this.mBitmap = mBitmap;
	}

	/** The asset path the picture was made from. */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
