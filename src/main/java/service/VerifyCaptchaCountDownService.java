/*
 * Runs a 60-second resend count-down: each start schedules a Timer that ticks once a second,
 * stores the remaining seconds under a preference key, and broadcasts to a receiver class that
 * reads that key back. A stored value of 0 or more means counting, and a missing key means done.
 */
package service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.mivalix.yzgkj.util.AppPreferences;

import java.util.Timer;

import ui.WeiXueXiFindPassWordPresenter;

public class VerifyCaptchaCountDownService extends IntentService {

    Timer timer;
    private AppPreferences preferences;
    private Intent broadcastIntent;
    /** The starter's receiver of the ticks: the reset screen's, unless the start names another. */
    private String receiver = WeiXueXiFindPassWordPresenter.VerifyCaptchaReceiver.class.getName();

    int restSeconds = 60;
    private final String restSecondsKey = "verify_captcha_countdown_rest_seconds";

    public VerifyCaptchaCountDownService() {
        this("VerifyCaptchaCountDownService");
    }

    public VerifyCaptchaCountDownService(String name) {
        super(name);
        Log.d("zhangsan","VerifyCaptchaCountDownService 111111");
        initPreferences();
    }

    private void initPreferences() {
        preferences = AppPreferences.getInstance(this);
        // Drops a value left from a previous run so that receivers don't see a stale count.
        if (preferences.getInt(restSecondsKey, -1) >= 0) {
            preferences.remove(restSecondsKey);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("lisi","onStartCommand 111111");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.e("lisi","onHandleIntent 11111");
        if (intent.hasExtra("receiver")) {
            receiver = intent.getStringExtra("receiver");
        }

        timer = new Timer();
        // onHandleIntent returns at once, and the ticks run on the Timer's own thread.
        timer.schedule(new CountDownTimerTask(this), 0, 1000);
    }

    final void updateRestSeconds() {
        // Starting from 60, the ticks store 60 down to 0. The 62nd tick finds -1, cancels the
        // timer and removes the key, and still broadcasts so the receiver hides the count-down.
        if (restSeconds >= 0) {
            preferences.saveInt(restSecondsKey, restSeconds);
        } else {
            timer.cancel();
            preferences.remove(restSecondsKey);
        }
    }

    final void sendTickBroadcast() {
        broadcastIntent = new Intent().setClassName(this, receiver);
        sendBroadcast(broadcastIntent);
    }

}
