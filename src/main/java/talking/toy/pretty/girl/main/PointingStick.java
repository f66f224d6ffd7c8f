/*
 * Maps a touch to a body part by comparing its position, as a fraction of the given display
 * metrics, against fixed rectangles.
 */
package talking.toy.pretty.girl.main;

import android.util.DisplayMetrics;

/**
 * Tells which body part of the figure a point is on, from the point's place as a fraction of
 * the screen. The figure stands in the middle third, away from the button columns.
 */
class PointingStick {
	private final DisplayMetrics dismetric;

	PointingStick(DisplayMetrics dismetric) {
		this.dismetric = dismetric;
	}

	/** 1 head, 5 hands, 2 belly, 3 left foot, 4 right foot, 0 elsewhere. */
	int touchLocale(int x, int y) {
		// E.g. (500, 1400) on a 1080 x 1752 screen gives fx 0.46 and fy 0.80: the feet band, left
		// of centre, so 3.
		float fx = (float) x / dismetric.widthPixels;
		float fy = (float) y / dismetric.heightPixels;
		if (fy >= 0.22f && fy < 0.40f && fx >= 0.35f && fx < 0.65f) {
			return 1;
		}
		// The hand bands sit on either side of the belly columns, so no two regions overlap and
		// the order of the tests does not change the result.
		if (fy >= 0.52f && fy < 0.62f && (fx >= 0.25f && fx < 0.375f || fx >= 0.625f && fx < 0.75f)) {
			return 5;
		}
		if (fy >= 0.40f && fy < 0.70f && fx >= 0.375f && fx < 0.625f) {
			return 2;
		}
		if (fy >= 0.70f && fy < 0.88f && fx >= 0.375f && fx < 0.625f) {
			return fx < 0.5f ? 3 : 4;
		}
		return 0;
	}
}
