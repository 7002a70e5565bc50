/*
 * Opens the password reset screen, which starts VerifyCaptchaCountDownService, then builds that
 * service from the recorded intent because Robolectric does not run started services itself. The
 * service's timer stores the seconds left in AppPreferences and the screen shows them. The test
 * waits for the countdown text, then reads the stored value. The timer is cancelled after each
 * test so it does not keep ticking into later ones.
 */
package service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInRule.waitFor;

import android.content.Intent;
import android.widget.TextView;

import com.mivalix.yzgkj.util.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobile.sunland.com.common.R;
import standin.StandInRule;
import ui.WeiXueXiFindPassWordActivity;
import ui.WeiXueXiFindPassWordActivityTest;

/** The SMS countdown the reset screen starts: each second stored and shown on the screen. */
@RunWith(RobolectricTestRunner.class)
public class VerifyCaptchaCountDownServiceTest {
    @Rule
    public final StandInRule standIn = new StandInRule();
    /**
     * Set by the test once the service is built; it stays null if the test fails earlier, hence
     * the null checks in stop().
     */
    private VerifyCaptchaCountDownService service;

    @Before
    public void start() throws Exception {
        WeiXueXiFindPassWordActivityTest.freshPresenter();
    }

    @After
    public void stop() {
        if (service != null && service.timer != null) service.timer.cancel();
    }

    @Test
    public void countdownTicksReachTheResetScreen() throws Exception {
        WeiXueXiFindPassWordActivity activity = Robolectric.buildActivity(WeiXueXiFindPassWordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WeiXueXiFindPassWordActivity.class)
                        .putExtra("phone", "13800000010")).setup().get();
        Intent started = shadowOf(activity).getNextStartedService();
        // startCommand(0, 1) passes flags 0 and start id 1 to onStartCommand.
        service = Robolectric.buildService(VerifyCaptchaCountDownService.class, started).create().startCommand(0, 1).get();

        TextView countdown = activity.findViewById(R.id.activity_verify_captcha_tv_countdown);
        // This overload returns whether the condition held, so asserting it turns a timeout into a
        // failure.
        assertTrue(waitFor(500, 200, () -> countdown.getText().toString().startsWith("接收短信大约需要")));
        int rest = AppPreferences.getInstance(activity).getInt("verify_captcha_countdown_rest_seconds", -1);
        // Above 50 and at most 60 allows a few ticks to pass before the read.
        assertTrue(rest > 50 && rest <= 60);
        assertTrue(countdown.getText().toString().matches("接收短信大约需要\\d+秒"));
    }
}
