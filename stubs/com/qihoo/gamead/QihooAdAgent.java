// Stand-in for the Qihoo 360 game-ad SDK, which can't be had: no ad is shown.
package com.qihoo.gamead;

import android.app.Activity;

public class QihooAdAgent {
    public static void loadAd(Activity activity) {
    }
}
