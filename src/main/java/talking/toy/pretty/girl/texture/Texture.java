/*
 * Names an image asset and holds its bitmap once TextureManager has decoded it; decode returns a
 * new bitmap and does not fill the field.
 */
package talking.toy.pretty.girl.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** An image in the assets, and its bitmap once loaded. */
public class Texture {
	public final String assetPath;
	public Bitmap bitmap;

	public Texture(String assetPath) {
		this.assetPath = assetPath;
	}

	/** Decodes the asset, scaled by scaleX and scaleY. */
	public Bitmap decode(Context context, float scaleX, float scaleY) throws IOException {
		InputStream in = context.getAssets().open(assetPath);
		try {
			Bitmap raw = BitmapFactory.decodeStream(in);
			// Rounded and at least 1 pixel: a 480-pixel width at scale 2.25 becomes 1080.
			return Bitmap.createScaledBitmap(raw, Math.max(1, Math.round(raw.getWidth() * scaleX)),
					Math.max(1, Math.round(raw.getHeight() * scaleY)), true);
		} finally {
			in.close();
		}
	}
}
