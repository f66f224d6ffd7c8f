/*
 * Checks GameActivity under Robolectric. One test opens it from MainActivity through Host, clicks
 * each pick and parses the result line. It checks the shown outcome and the running score against
 * outcome. The other test checks outcome for all nine pairs against a table.
 */
package talking.toy.pretty.girl.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static talking.toy.pretty.girl.game.GameActivity.DRAW;
import static talking.toy.pretty.girl.game.GameActivity.LOSE;
import static talking.toy.pretty.girl.game.GameActivity.WIN;

import android.widget.TextView;

import com.freegame.shuangyingzjanzhi.R;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import talking.toy.pretty.girl.main.Host;
import talking.toy.pretty.girl.main.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	@Test
	public void eachPickPlaysARoundAgainstHerPick() {
		MainActivity main = Host.startUnlocked();
		Host.tapButton(main, -90, 5);
		GameActivity game = Host.follow(main, GameActivity.class);
		TextView result = (TextView) game.findViewById(R.id.result);
		// The English resource strings, in the order of the indices GameActivity uses for picks
		// and outcomes.
		List<String> picks = Arrays.asList("Rock", "Paper", "Scissors");
		List<String> outcomes = Arrays.asList("Draw.", "You win!", "You lose!");
		int[] score = new int[3];
		for (int mine = 0; mine < 3; mine++) {
			game.findViewById(GameActivity.PICKS[mine]).performClick();
			// The groups are her pick, the outcome text, the player's wins and her wins, as
			// R.string.round lays them out.
			Matcher round = Pattern.compile("She picks (\\w+)\\. (.+)\nYou (\\d+) : (\\d+) Her").matcher(result.getText());
			assertTrue(round.matches());
			int outcome = GameActivity.outcome(mine, picks.indexOf(round.group(1)));
			score[outcome]++;
			assertEquals(outcome, outcomes.indexOf(round.group(2)));
			assertEquals(score[WIN], Integer.parseInt(round.group(3)));
			assertEquals(score[LOSE], Integer.parseInt(round.group(4)));
		}
	}

	@Test
	public void everyOutcome() {
		// E.g. the row for paper and the column for rock hold WIN.
		int[][] expected = { { DRAW, LOSE, WIN }, { WIN, DRAW, LOSE }, { LOSE, WIN, DRAW } }; // mine by hers
		for (int mine = 0; mine < 3; mine++) {
			for (int hers = 0; hers < 3; hers++) {
				assertEquals(expected[mine][hers], GameActivity.outcome(mine, hers));
			}
		}
	}
}
