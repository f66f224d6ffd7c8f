/*
 * Plays rock, paper, scissors. A click on a pick button becomes an index into PICKS, and a random
 * index is drawn for her. outcome turns the pair into a result, which is counted in score and
 * shown in one line with the wins and losses.
 */
package talking.toy.pretty.girl.game;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.freegame.shuangyingzjanzhi.R;

import java.util.Random;

/** Rock, paper, scissors against her, with the running score. */
public class GameActivity extends Activity implements View.OnClickListener {
	/** Picks in the order rock, paper, scissors: each beats the one before it, rock beats scissors. */
	static final int[] PICKS = { R.id.rock, R.id.paper, R.id.scissors };
	static final int DRAW = 0, WIN = 1, LOSE = 2;

	private final Random generator = new Random();
	private final int[] score = new int[3];
	private TextView result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);
		result = findViewById(R.id.result);
		for (int id : PICKS) {
			findViewById(id).setOnClickListener(this);
		}
	}

	/** DRAW, WIN or LOSE for the player's pick against hers. */
	static int outcome(int mine, int hers) {
		// Adding 3 keeps the difference from going negative. E.g. paper (1) against rock (0) gives
		// 1, WIN, and rock against paper gives (0 - 1 + 3) % 3 = 2, LOSE.
		return (mine - hers + 3) % 3;
	}

	public void onClick(View view) {
		int mine = 0;
		while (PICKS[mine] != view.getId()) {
			mine++;
		}
		int hers = generator.nextInt(3);
		int outcome = outcome(mine, hers);
		score[outcome]++;
		String[] picks = getResources().getStringArray(R.array.picks);
		String[] outcomes = getResources().getStringArray(R.array.outcomes);
		result.setText(getString(R.string.round, picks[hers], outcomes[outcome], score[WIN], score[LOSE]));
	}
}
