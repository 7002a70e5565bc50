/*
 * A timer task that posts message 1 to the button's handler, so each tick's view changes run on
 * the handler's thread.
 */
package customView;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final TimeButton button ;
    CountdownTask (TimeButton timeButton) {
        this.button = timeButton ;

    }

    @Override
    public void run() {
        button.handler.sendEmptyMessage(1);
    }
}
