/*
 * Exercises CommonUtil's phone-number check, its snackbar and its error toast under Robolectric.
 * The snackbar and the toast each appear only after the main looper has run, so each test idles
 * the looper before it asserts.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

    @Test
    public void phoneNumberCheck() {
        // Both checks accept an 11-digit number starting 13 or 19.
        assertTrue(CommonUtil.isMobileNO("13800000000"));
        assertTrue(CommonUtil.isMobileNum("19912345678"));
        // A number starting 12 is rejected, and so is one that is one digit short.
        assertFalse(CommonUtil.isMobileNO("12800000000"));
        assertFalse(CommonUtil.isMobileNO("1380000000"));
    }

    @Test
    public void snackbarShowsInTheActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonUtil.snackbarToast(activity, "请输入手机号码");
        // The snackbar is shown through posted work, so the looper must run before SnackbarManager
        // reports it.
        shadowOf(Looper.getMainLooper()).idle();
        Snackbar snackbar = SnackbarManager.getCurrentSnackbar();
        assertEquals("请输入手机号码", snackbar.getText().toString());
        assertTrue(snackbar.isShowing());
    }

    @Test
    public void errorToastFromARequestThreadShowsOnTheUiThread() throws Exception {
        // Calls the toast from a background thread, as a request callback would, and joins that
        // thread before the main looper runs what it posted.
        Thread callback = new Thread(() ->
                CommonUtil.showCommonErrorToast(RuntimeEnvironment.getApplication(), "00103"));
        callback.start();
        callback.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("00103"));
    }
}
