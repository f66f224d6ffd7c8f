/*
 * Composes a new ARGB bitmap: the background at its own size, with the picture drawn centred over
 * it. The picture is scaled by the smaller of the two size ratios, so it fits whole.
 */
package talking.toy.pretty.girl.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

public class PictureCombining {

	public PictureCombining(Context context) {
	}

	/**
	 * A new bitmap of the background's size with the picture drawn over it, scaled to fit and
	 * centred.
	 */
	public Bitmap pictureCombining(Bitmap background, Bitmap picture) {
		int width = background.getWidth();
		int height = background.getHeight();
		Bitmap combined = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(combined);
		canvas.drawBitmap(background, 0, 0, null);
		// E.g. a 1000 x 500 picture on a 480 x 800 background: min(0.48, 1.6) = 0.48 gives 480 x
		// 240, placed from y 280 to 520.
		float scale = Math.min((float) width / picture.getWidth(), (float) height / picture.getHeight());
		float w = picture.getWidth() * scale;
		float h = picture.getHeight() * scale;
		canvas.drawBitmap(picture, null, new RectF((width - w) / 2, (height - h) / 2, (width + w) / 2,
				(height + h) / 2), null);
		return combined;
	}
}
