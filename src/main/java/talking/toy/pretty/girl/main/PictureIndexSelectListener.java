/*
 * Keeps the activity's pictureIndex equal to the currently selected item position; when the
 * selection is cleared, the last stored index is left unchanged.
 */
package talking.toy.pretty.girl.main;

import android.view.View;
import android.widget.AdapterView;

class PictureIndexSelectListener implements AdapterView.OnItemSelectedListener {
	final DialogActivity activity;



	PictureIndexSelectListener(DialogActivity activity) {
		this.activity=activity;

	}

	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		activity.pictureIndex=position;
	}

	public void onNothingSelected(AdapterView<?> parent) {
		
	}

}
