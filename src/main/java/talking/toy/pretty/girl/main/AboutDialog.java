/*
 * Shows the about layout in a dialog titled with the about string, and hands clicks on its text
 * view to AboutDialogCloseListener, which is given the dialog.
 */
package talking.toy.pretty.girl.main;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.freegame.shuangyingzjanzhi.R;

/** The app and its version; closes on any click. */
class AboutDialog extends Dialog {

	AboutDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.about);
		setContentView(R.layout.about);
		findViewById(R.id.text).setOnClickListener(new AboutDialogCloseListener(this));
	}
}
