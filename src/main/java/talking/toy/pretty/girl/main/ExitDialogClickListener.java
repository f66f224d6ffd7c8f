/*
 * Dialog button handler that dismisses the dialog and then ends the whole process with exit status
 * zero.
 */
package talking.toy.pretty.girl.main;

import android.content.DialogInterface;

//exit
class ExitDialogClickListener implements DialogInterface.OnClickListener{
	
	final MainActivity activity;
	
	ExitDialogClickListener(MainActivity activity){
		this.activity=activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		System.exit(0);
	}
	
}
