/*
 * Watches the device's rotation in degrees. When the device turns into the quarter that matches
 * the activity's current screenMode, it calls enableSensorOrientation on MyVideoCourseActivity: 1
 * is near 0 or 360, 2 starts at 45, 3 at 135 and 4 from 225 to below 315.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * Orientation listener for MyVideoCourseActivity
 */
class VideoOrientationListener extends OrientationEventListener {

    VideoOrientationListener(MyVideoCourseActivity act, Context context) {
        super(context);
        this.activity = act;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Exactly 0, and ORIENTATION_UNKNOWN (-1, sent when the device lies flat), match no
        // branch. A reading of 100 falls in the 45–135 branch and acts only when screenMode is 2.
        if ((orientation > 0) && (orientation < 45)) {
            if (activity.screenMode == 1) {
                activity.enableSensorOrientation();
            }
        } else if ((orientation >= 45) && (orientation < 135)) {
            if (activity.screenMode == 2) {
                activity.enableSensorOrientation();
            }
        } else if ((orientation >= 135) && (orientation < 225)) {
            if (activity.screenMode == 3) {
                activity.enableSensorOrientation();
            }
        } else if ((orientation >= 225) && (orientation < 315)) {
            if (activity.screenMode == 4) {
                activity.enableSensorOrientation();
            }
        } else if ((orientation >= 315) && (orientation <= 360)) {
            if (activity.screenMode == 1) {
                activity.enableSensorOrientation();
            }
        }

    }

    private final MyVideoCourseActivity activity;
}
