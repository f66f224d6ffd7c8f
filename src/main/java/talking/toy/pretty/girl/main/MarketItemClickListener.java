/*
 * Turns a tap on a list row into a store page visit. The row position is first saved on the owning
 * activity. If it falls inside the activity's library list, one of eighteen fixed package ids is
 * picked by position and opened with a market: view intent. Positions 0 to 17 each map to exactly
 * one id, and any other position opens nothing.
 */
package talking.toy.pretty.girl.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class MarketItemClickListener implements AdapterView.OnItemClickListener{
	final DialogActivity activity;



	MarketItemClickListener(DialogActivity activity){
		this.activity=activity;

	}
	
	/**
	 * The position is recorded before any check, so every tap updates the activity's selected
	 * index even when no page is opened.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {	
		//go to market
	
		activity.pictureIndex=position;
		// Only rows counted by mLibraryList can open a page; for example, with a list of 5 entries
		// a tap at position 7 stores the index and stops here.
		if(position<activity.mLibraryList.size()){
			
			// The positions are compared one by one rather than chained with else; a position
			// equals only one value, so at most one intent starts per tap.
			if (position == 0) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"talking.toy.funny.pumpkin")));
			}
			if (position == 1) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"talking.toy.funny.elephant")));
			}
			if (position == 2) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"talking.toy.funny.donkey")));
			}
			if (position == 3) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"talking.toy.funny.chicken")));
			}
			
			if (position == 4) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"talking.toy.funny.giraffe")));
			}
			if (position == 5) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"talking.toy.funny.monkey")));
			}
			
			if (position == 6) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"talking.toy.funny.hedgehog")));
			}
			if (position == 7) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"talking.toy.funny.scarecrow")));
			}
			
			// The mapping is purely positional, so the ids here must follow the same order as the
			// rows the list shows.
			if (position == 8) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"talking.toy.bear.plush")));
			}
			if (position == 9) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"talking.toy.dog.crazy")));
			}
			
			if (position == 10) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"talking.toy.santa.claus")));
			}
			if (position == 11) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"talking.toy.funny.couple")));
			}
			
			if (position == 12) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"talking.toy.funny.ostrich")));
			}
			if (position == 13) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"talking.toy.funny.panda")));
			}
			
			if (position == 14) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"talking.toy.funny.lion")));
			}
			if (position == 15) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"talking.toy.teddy.bear")));
			}
			
			if (position == 16) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"talking.toy.sweet.girl")));
			}
			if (position == 17) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+"talking.toy.tyrannosaurus.rex")));
			}
			
	
			
		}
	}

}
