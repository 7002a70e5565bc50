/*
 * Calls the default uncaught-exception handler directly and checks what it leaves behind: a crash
 * file, a toast and a kill of the own process. The ProcessEnd shadow replaces Process.killProcess.
 * It confirms that the handler kills its own pid, then throws Ended so the handler's call returns
 * control to the test.
 */
package com.mivalix.yzgkj.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Environment;
import android.os.Looper;
import android.os.Process;

import com.mivalix.yzgkj.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** The crash log that SdApplication's handler writes before it ends the process. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppErrorHandlerTest.ProcessEnd.class)
public class AppErrorHandlerTest {
    /** On a device killProcess(myPid()) does not return: here it ends the handler with this. */
    static class Ended extends RuntimeException {
    }

    @Implements(Process.class)
    public static class ProcessEnd extends ShadowProcess {
        @Implementation
        protected static void killProcess(int pid) {
            assertEquals(Process.myPid(), pid);
            // Ending the call by throwing stops the handler at the point where the process would
            // die.
            throw new Ended();
        }
    }

    @Test
    public void uncaughtExceptionOnTheMainThreadIsWrittenToTheCrashFileAndEndsTheProcess() throws Exception {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The application set AppErrorHandler's instance as the default handler at startup; the
        // test relies on that.
        assertSame(AppErrorHandler.getInstance(), handler);
        try {
            handler.uncaughtException(Looper.getMainLooper().getThread(), new IllegalStateException("boom"));
            // Reaching this line means killProcess was never called.
            fail("the process goes on");
        } catch (Ended ended) {
            // killed
        }
        // The crash file goes in yzgkj_cache on external storage, and exactly one must be there.
        File[] logs = new File(Environment.getExternalStorageDirectory(), "yzgkj_cache").listFiles();
        assertEquals(1, logs.length);
        // The name is a timestamp in six parts, for example yzgkj_crash_2024-01-01-10-00-00.txt.
        assertTrue(logs[0].getName().matches("yzgkj_crash_\\d{4}(-\\d\\d){5}\\.txt"));
        String log = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
        assertTrue(log, log.contains("java.lang.IllegalStateException: boom"));
        // The text must match the handler's output letter for letter, spelling included.
        assertTrue(log, log.contains("app versoin name: 2.4.5") && log.contains("software info: DN:"));
        // The sorry_to_exit toast must be shown before the process ends.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.sorry_to_exit), ShadowToast.getTextOfLatestToast());
    }
}
