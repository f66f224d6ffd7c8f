/*
 * Dialog button handler that just dismisses the dialog whose button was pressed, leaving the app
 * running.
 */
package talking.toy.pretty.girl.main;

import android.content.DialogInterface;

class MainDialogDismissListener implements DialogInterface.OnClickListener{
	
	final MainActivity activity;
	
	MainDialogDismissListener(MainActivity activity){
		this.activity=activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
