/*
 * Shared UI helpers: every toast and snackbar goes through onUiThread. onUiThread runs the work at
 * once on the main thread and otherwise posts it to the main looper, so callers on any thread get
 * the same result. The other members are stateless checks of manifest meta-data, network state,
 * phone-number format and status bar height.
 */
package app.session;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.mivalix.yzgkj.util.NetworkUtils;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;

import java.util.regex.Pattern;

/**
 * Toasts, snackbars and small checks shared by the screens. The request callbacks call the toasts
 * from the request pool's threads, so the toasts are shown on the UI thread.
 */
public class CommonUtil {
    /**
     * The pattern is a 1, then a digit from 3 to 9, then nine digits: 11 digits in all, anchored
     * at both ends. A string starting 12, a 12-digit string or one with a +86 prefix fails.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** A meta-data value of the application in the manifest, or null. */
    public static String getMetaValue(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application has no meta-data at all; getString also gives
            // null for a missing name.
            return info.metaData == null ? null : info.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** A snackbar at the bottom of the activity that context is. */
    public static void snackbarToast(final Context context, final String text) {
        onUiThread(new Runnable() {
            @Override
            public void run() {
                SnackbarManager.show(Snackbar.with(context).text(text));
            }
        });
    }

    public static void showCommonErrorToast(Context context) {
        commonToast(context, "出错了，请稍后再试");
    }

    /** The common error toast with the server's error code. */
    public static void showCommonErrorToast(Context context, String code) {
        commonToast(context, "出错了，请稍后再试（" + code + "）");
    }

    public static void commonToast(Context context, String text) {
        toast(context, text, false);
    }

    public static void toastInCenter(Context context, String text) {
        toast(context, text, true);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    /** An 11-digit mainland mobile number. */
    public static boolean isMobileNO(String number) {
        // A null number throws NullPointerException from matcher(), so callers check for null
        // first.
        return MOBILE.matcher(number).matches();
    }

    public static boolean isMobileNum(String number) {
        return isMobileNO(number);
    }

    /** The height of the status bar in pixels. */
    public static int getBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is absent, and the height then falls back to
        // 0.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    private static void toast(final Context context, final String text, final boolean center) {
        onUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
                if (center) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        });
    }

    private static void onUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // Posting runs the work after the caller returns, in main-thread order, rather than
            // before this method ends.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
