/*
 * Close-button handler for the rate dialog; a click dismisses the dialog with no other effect.
 */
package talking.toy.pretty.girl.main;

import android.view.View;

class  RateDialogCloseListener implements android.view.View.OnClickListener{
	final RateDialog dialog;
	RateDialogCloseListener(RateDialog dialog){
		this.dialog=dialog;
	}

	public void onClick(View view) {
		this.dialog.dismiss();
	}
}
