/*
 * Keeps itself registered as the platform click listener and stores the caller's listener
 * separately. Every tap runs that listener and then starts a fresh one-minute countdown on a
 * daemon Timer. The countdown state lives in package fields that the task and the handler read and
 * update.
 */
package customView;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import java.util.Timer;

/**
 * A button that, once tapped, runs its click listener and then counts down a minute: the text
 * shows the seconds left and the button stays disabled until the count ends (CountdownTask ticks
 * every second, CountdownHandler updates the text on the UI thread).
 */
public class TimeButton extends Button implements View.OnClickListener {
    /**
     * 60000 ms, so the count starts at 60 seconds.
     */
    private static final long LENGTH = 60 * 1000;

    long countdownTime;
    String suffixText = "秒后重新获取";
    String defaultText;
    boolean countdownDone = true;
    /**
     * Created when the button is constructed, so it is bound to the looper of the thread that
     * builds the view.
     */
    Handler handler = new CountdownHandler(this);
    private Timer timer;
    private View.OnClickListener listener;

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text from the layout at construction; later setText calls do not change this field.
        defaultText = getText().toString();
        // Calls super so that the override below does not store this button as the caller's
        // listener.
        super.setOnClickListener(this);
    }

    /** The listener runs on each tap, before the countdown starts. */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
        // Each tap starts from the full length, with the button disabled until the count ends.
        countdownTime = LENGTH;
        countdownDone = false;
        setEnabled(false);
        // A daemon thread, so it does not keep the process alive. Ticks start at once and repeat
        // every 1000 ms.
        timer = new Timer(true);
        timer.schedule(new CountdownTask(this), 0, 1000);
    }

    void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the timer, so no ticks run after the view leaves the window.
        stopTimer();
        super.onDetachedFromWindow();
    }
}
