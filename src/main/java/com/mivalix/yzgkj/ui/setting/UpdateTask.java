/*
 * Animates the sinking view on whatever thread runs it, writing the shared `percent` field of
 * AboutUsActivity at each step.
 */
package com.mivalix.yzgkj.ui.setting;

/**
 * Raises the water of the about page from empty to full one percent at a time, then sets it back
 * to its resting level.
 */
class UpdateTask implements Runnable {

    private final AboutUsActivity activity;

    UpdateTask(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.percent = 0;
            while (activity.percent <= 1) {
                activity.sinkingView.setPercent(activity.percent);
                // The float steps give about 101 frames at 40 ms each, roughly four seconds, until
                // the sum passes 1.
                activity.percent += 0.01f;
                Thread.sleep(40);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // This also runs after an interrupt, so the view always ends at 0.56.
        activity.percent = 0.56f;
        activity.sinkingView.setPercent(activity.percent);
    }
}
