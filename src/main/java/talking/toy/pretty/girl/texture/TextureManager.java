/*
 * Decodes each texture of an atlas with the current GameUtil scales, so it must run after those
 * are set.
 */
package talking.toy.pretty.girl.texture;

import android.content.Context;
import android.util.Log;

import talking.toy.pretty.girl.main.GameUtil;

public class TextureManager {

	/** Loads every texture of the atlas from the assets, scaled to the screen. */
	public static void load(Context context, TextureAtlas atlas) {
		for (Texture texture : atlas.textures) {
			try {
				texture.bitmap = texture.decode(context, GameUtil.bitmpScaleX, GameUtil.bitmpScaleY);
			} catch (java.io.IOException e) {
				// A failing asset is logged and keeps its previous bitmap, which stays null if it
				// was never loaded.
				Log.e("TextureManager", "cannot load " + texture.assetPath, e);
			}
		}
	}
}
