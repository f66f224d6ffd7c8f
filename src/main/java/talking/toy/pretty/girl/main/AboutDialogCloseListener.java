/*
 * Closes the about dialog it was given whenever the view it listens to is clicked.
 */
package talking.toy.pretty.girl.main;

import android.view.View;

//about menu
class AboutDialogCloseListener implements View.OnClickListener {
	final AboutDialog dialog;

	AboutDialogCloseListener(AboutDialog dialog) {
	this.dialog = dialog;
	}

	public void onClick(View view) {
	this.dialog.dismiss();
	}

}
