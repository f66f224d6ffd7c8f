/*
 * Covers the Rate dialog's three buttons and the More screen's list of apps. The Rate dialog is
 * reopened for each button, each button must close it, and the intents started are then compared:
 * a store link, a text share chooser, and nothing for close.
 */
package talking.toy.pretty.girl.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.freegame.shuangyingzjanzhi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateAndMoreTest {

	@Test
	public void theRateDialogRatesSharesAndCloses() {
		MainActivity activity = Host.startUnlocked();
		int[] buttons = { R.id.rateBtn, R.id.shareBtn, R.id.closeBtn };
		Intent[] opened = new Intent[3];
		for (int i = 0; i < 3; i++) {
			// Reopened on each pass because every button closes it. getNextStartedActivity
			// consumes the intent, so opened[i] holds only what that button started.
			Host.tapButton(activity, -90, -130);
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			dialog.findViewById(buttons[i]).performClick();
			assertFalse(dialog.isShowing());
			opened[i] = shadowOf(activity).getNextStartedActivity();
		}
		assertEquals(Uri.parse("market://details?id=com.freegame.shuangyingzjanzhi"), opened[0].getData());
		Intent send = opened[1].getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("The app of Talking Pretty Girl is"));
		assertNull(opened[2]);
	}

	@Test
	public void moreListsTheAppsAndOpensTheirStorePages() {
		MainActivity activity = Host.startUnlocked();
		Host.tapButton(activity, -90, 90);
		DialogActivity more = Host.follow(activity, DialogActivity.class);
		// The list is the first child of the content view, with 18 entries running from item 0 to
		// item 17.
		ListView list = (ListView) ((android.view.ViewGroup) more.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(18, list.getAdapter().getCount());
		assertEquals("Funny Pumpkin", list.getAdapter().getItem(0));
		shadowOf(list).performItemClick(0);
		assertEquals("market://details?id=talking.toy.funny.pumpkin",
				shadowOf(more).getNextStartedActivity().getDataString());
		shadowOf(list).performItemClick(17);
		assertEquals("market://details?id=talking.toy.tyrannosaurus.rex",
				shadowOf(more).getNextStartedActivity().getDataString());
		// The listener is called directly with position 18, one past the last item. The index is
		// still stored, but nothing starts.
		list.getOnItemClickListener().onItemClick(list, null, 18, 18); // past the end
		assertEquals(18, more.pictureIndex);
		assertNull(shadowOf(more).getNextStartedActivity());
		list.setSelection(5);
		// The selection reaches pictureIndex only once the looper runs.
		Host.advance(0);
		assertEquals(5, more.pictureIndex);
	}
}
