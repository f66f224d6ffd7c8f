/*
 * Cuts the bitmap stored on ApplicationBitmap into a 3 x 3 grid of pieces, with one ImageView per
 * place. It then shuffles the tiles array, which says which piece each place shows. The first
 * click stores the place tapped; the second click swaps the two entries and clears the choice.
 * After every change, show redraws all cells from tiles and reports whether tiles is back to 0..8
 * in order.
 */
package talking.toy.pretty.girl.puzzle;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.freegame.shuangyingzjanzhi.R;

import java.util.Random;

import talking.toy.pretty.girl.ApplicationBitmap;

/**
 * The photo cut into 3 x 3 shuffled tiles; a tap on one tile and then on another swaps them,
 * until every tile is back in its place.
 */
public class PuzzleActivity extends Activity implements View.OnClickListener {
	static final int SIDE = 3;

	/** tiles[place] is the piece shown at that place. */
	int[] tiles = new int[SIDE * SIDE];
	/** The place tapped first, or -1. */
	int selected = -1;
	private final Bitmap[] pieces = new Bitmap[SIDE * SIDE];
	private final ImageView[] cells = new ImageView[SIDE * SIDE];
	private TextView status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bitmap picture = ((ApplicationBitmap) getApplication()).getmBitmap();
		// Integer division: a 1000-pixel width gives 333-pixel pieces, and the last pixel column
		// is left out.
		int w = picture.getWidth() / SIDE;
		int h = picture.getHeight() / SIDE;
		// The tiles fit the screen's width, and most of its height, below the bars and the text.
		DisplayMetrics screen = getResources().getDisplayMetrics();
		// The smaller of the two fits is used. E.g. a 900 x 1200 picture on a 1080 x 1920 screen
		// gives min(1.2, 1.2) = 1.2, so each 300 x 400 piece shows as 360 x 480.
		float scale = Math.min((float) screen.widthPixels / picture.getWidth(),
				screen.heightPixels * 0.75f / picture.getHeight());
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		status = new TextView(this);
		layout.addView(status);
		GridLayout grid = new GridLayout(this);
		grid.setColumnCount(SIDE);
		layout.addView(grid);
		for (int i = 0; i < tiles.length; i++) {
			tiles[i] = i;
			// Piece i comes from column i % 3 and row i / 3 of the picture, so its home is place
			// i.
			pieces[i] = Bitmap.createBitmap(picture, i % SIDE * w, i / SIDE * h, w, h);
			cells[i] = new ImageView(this);
			cells[i].setScaleType(ImageView.ScaleType.FIT_XY);
			// The tag is the place, which never changes for the view; which piece it shows is
			// looked up in tiles.
			cells[i].setTag(i);
			cells[i].setOnClickListener(this);
			grid.addView(cells[i], new ViewGroup.LayoutParams((int) (w * scale), (int) (h * scale)));
		}
		shuffle(tiles, new Random());
		setContentView(layout);
		show();
	}

	/** Shuffles until at least one tile is out of place. */
	static void shuffle(int[] tiles, Random random) {
		do {
			for (int i = tiles.length - 1; i > 0; i--) {
				// Fisher-Yates shuffle: each position, from the last down, swaps with a random
				// position at or before it.
				swap(tiles, i, random.nextInt(i + 1));
			}
		} while (solved(tiles));
	}

	static void swap(int[] tiles, int a, int b) {
		int tile = tiles[a];
		tiles[a] = tiles[b];
		tiles[b] = tile;
	}

	static boolean solved(int[] tiles) {
		for (int i = 0; i < tiles.length; i++) {
			if (tiles[i] != i) {
				return false;
			}
		}
		return true;
	}

	public void onClick(View view) {
		int place = (Integer) view.getTag();
		if (selected < 0) {
			selected = place;
		} else {
			// Tapping the same place twice swaps it with itself, which only clears the choice.
			swap(tiles, selected, place);
			selected = -1;
		}
		show();
	}

	private void show() {
		for (int i = 0; i < cells.length; i++) {
			cells[i].setImageBitmap(pieces[tiles[i]]);
			cells[i].setAlpha(i == selected ? 0.5f : 1f);
		}
		status.setText(solved(tiles) ? R.string.puzzle_solved : R.string.puzzle_hint);
	}
}
