/*
 * Watches device orientation in degrees and calls enableSensorOrientation on the activity when the
 * device enters the quadrant that matches the activity's orientationMode (1 to 4).
 */
package com.mivalix.yzgkj.ui.homepage;

import android.content.Context;
import android.view.OrientationEventListener;

class SubSessionOrientationListener extends OrientationEventListener {
	final SubSessionActivity activity;

	SubSessionOrientationListener(SubSessionActivity subSessionActivity,
			Context context) {
		super(context);
		this.activity = subSessionActivity;
	}

	@Override
	public void onOrientationChanged(int orientation) {
		// Ranges: above 0 to 45 and 315 to 360 match mode 1, 45 to 135 mode 2, 135 to 225 mode 3,
		// 225 to 315 mode 4. Exactly 0 and ORIENTATION_UNKNOWN (-1) match none; for example, 90
		// degrees with mode 2 makes the call.
		if (orientation > 0 && orientation < 45) {
			// Home在下的竖屏
			if (activity.orientationMode == 1) {
				activity.enableSensorOrientation();
			}
		} else if (orientation >= 45 && orientation < 135) {

			// Home在右的横屏
			if (activity.orientationMode == 2) {
				activity.enableSensorOrientation();
			}
		} else if (orientation >= 135 && orientation < 225) {

			// Home在上的竖屏
			if (activity.orientationMode == 3) {
				activity.enableSensorOrientation();
			}
		} else if (orientation >= 225 && orientation < 315) {

			// Home在左的横屏
			if (activity.orientationMode == 4) {
				activity.enableSensorOrientation();
			}
		} else if (orientation >= 315 && orientation <= 360) {

			// Home在下的竖屏
			if (activity.orientationMode == 1) {
				activity.enableSensorOrientation();
			}

		}
	}
}
