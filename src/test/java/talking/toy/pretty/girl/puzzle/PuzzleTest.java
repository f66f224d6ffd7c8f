/*
 * Checks the puzzle made from a photo. PopActivity's save button finishes it and opens
 * PuzzleActivity, whose grid of nine tiles starts out of order, and swaps done by two clicks
 * restore it. The second test drives shuffle with a scripted Random.
 */
package talking.toy.pretty.girl.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.freegame.shuangyingzjanzhi.R;

import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import talking.toy.pretty.girl.main.Host;
import talking.toy.pretty.girl.main.PopActivity;

@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {

	@Test
	public void thePhotosTilesAreShuffledAndSwappingThemBackSolvesIt() {
		PopActivity pop = Host.photo();
		pop.findViewById(R.id.saveto).performClick();
		assertTrue(pop.isFinishing());
		PuzzleActivity puzzle = Host.follow(pop, PuzzleActivity.class);
		ViewGroup layout = (ViewGroup) ((ViewGroup) puzzle.findViewById(android.R.id.content)).getChildAt(0);
		TextView status = (TextView) layout.getChildAt(0);
		ViewGroup grid = (ViewGroup) layout.getChildAt(1);
		assertEquals(9, grid.getChildCount());
		assertFalse(PuzzleActivity.solved(puzzle.tiles));
		assertEquals(puzzle.getString(R.string.puzzle_hint), status.getText().toString());
		for (int place = 0; place < 9; place++) {
			int from = place;
			// Places before this one are already solved, so the tile for this place is at or after
			// it. It is found by scanning, then clicked together with its place to swap them.
			while (puzzle.tiles[from] != place) {
				from++;
			}
			grid.getChildAt(from).performClick();
			grid.getChildAt(place).performClick();
			assertEquals(place, puzzle.tiles[place]);
		}
		assertEquals(puzzle.getString(R.string.puzzle_solved), status.getText().toString());
	}

	@Test
	public void aShuffleThatLeavesEveryTileInPlaceIsDoneAgain() {
		int[] tiles = { 0, 1, 2, 3, 4, 5, 6, 7, 8 };
		int[] draws = { 0 };
		PuzzleActivity.shuffle(tiles, new Random() {
			@Override
			public int nextInt(int bound) {
				return draws[0]++ < 8 ? bound - 1 : 0; // the first pass swaps each tile with itself
			}
		});
		// 16 draws: eight for the pass that left every tile in place, then eight more for the
		// repeated pass, whose zeros move tiles.
		assertEquals(16, draws[0]);
		assertFalse(PuzzleActivity.solved(tiles));
	}
}
