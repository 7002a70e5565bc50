/*
 * A Handler that advances a TimeButton countdown by one second per message, redrawing its label
 * and background and re-enabling it once the count drops below zero.
 */
package customView;

import android.os.Handler;
import android.os.Message;

import mobile.sunland.com.common.R;

class CountdownHandler extends Handler {
    final TimeButton button ;
    CountdownHandler (TimeButton timeButton) {
        this.button = timeButton ;

    }
    @Override
    public void handleMessage(Message msg) {
        // The label shows the value before the decrement. Starting at 3000, it shows 3, 2, 1 and
        // 0, and the fifth message resets the button.
        button.setText(button.countdownTime / 1000 + button.suffixText);
        button.countdownTime -= 1000;
        if(button.countdownTime < 0){
            button.setEnabled(true);
            button.setText(button.defaultText);
            button.setBackgroundResource(R.drawable.shape_login_bt_available);
            button.countdownDone = true;
            button.stopTimer();
        }else{
            button.setEnabled(false);
            button.setBackgroundResource(R.drawable.shape_login_bt_available_gray);
        }
    }
}
