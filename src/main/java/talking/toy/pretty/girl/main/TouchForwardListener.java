package talking.toy.pretty.girl.main;

import android.view.MotionEvent;
import android.view.View;

//forwards touch events to the screen's gesture detector
class TouchForwardListener implements android.view.View.OnTouchListener{
	
	/**
	 * GlideScreen.mDetector must be set before any touch arrives. Returning its result marks the
	 * event consumed only when the detector handled it.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		
	    return GlideScreen.mDetector.onTouchEvent(event);
	}


}
