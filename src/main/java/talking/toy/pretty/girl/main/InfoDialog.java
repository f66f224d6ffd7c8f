/*
 * Shows the info layout in a dialog titled with the info string, and hands clicks on its text view
 * to InfoDialogCloseListener, which is given the dialog.
 */
package talking.toy.pretty.girl.main;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.freegame.shuangyingzjanzhi.R;

/** How to play; closes on any click. */
class InfoDialog extends Dialog {

	InfoDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.info);
		setContentView(R.layout.info);
		findViewById(R.id.text).setOnClickListener(new InfoDialogCloseListener(this));
	}
}
