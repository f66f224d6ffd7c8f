/*
 * Click listener that sends the text of the rate dialog's txt view as an ACTION_SEND intent. It
 * starts a chooser from the dialog's context, then dismisses the dialog.
 */
package talking.toy.pretty.girl.main;

import android.content.Intent;
import android.view.View;

/**
 * Shares the rate dialog's message as plain text through a chooser, then closes the dialog.
 */
class ShareClickListener implements android.view.View.OnClickListener {
	final RateDialog dialog;

	ShareClickListener(RateDialog dialog) {
		this.dialog = dialog;
	}

	public void onClick(View view) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, dialog.txt.getText().toString());
		dialog.mContext.startActivity(Intent.createChooser(intent, null));
		dialog.dismiss();
	}
}
