/*
 * Scale factors that TextureManager applies to every texture it loads.
 */
package talking.toy.pretty.girl.main;

public class GameUtil {
	/** Screen size over the art's size, 480 x 800; set by MainActivity. */
	public static float bitmpScaleX = 1.0f;
	public static float bitmpScaleY = 1.0f;
}
