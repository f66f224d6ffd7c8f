/*
 * Opens this app's own store page from the rate dialog with a market: intent; any exception while
 * launching is caught, so the click never propagates an error.
 */
package talking.toy.pretty.girl.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class  RateClickListener implements android.view.View.OnClickListener{
	final RateDialog dialog;
	RateClickListener(RateDialog dialog){
		this.dialog=dialog;
	}

	
	
	public void onClick(View view) {
		try{
		Uri uri = Uri.parse("market://details?id=" + dialog.getContext().getPackageName());
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		dialog.mContext.startActivity(it);
		}catch(Exception ex)
		{
			
		}
		// Dismissed whether or not a store could be opened.
		dialog.dismiss();
		
		
	}

}
