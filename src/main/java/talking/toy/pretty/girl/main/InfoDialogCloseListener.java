/*
 * Dismisses the info dialog given at construction when its attached view is clicked.
 */
package talking.toy.pretty.girl.main;

import android.view.View;

class  InfoDialogCloseListener implements android.view.View.OnClickListener{
	final InfoDialog dialog;
	InfoDialogCloseListener(InfoDialog dialog){
		this.dialog=dialog;
	}

	
	
	public void onClick(View view) {
		dialog.dismiss();
	}


}
