/*
 * Follows PushReceiver in two steps. Starting the login screen registers with the push service and
 * stores a channel ID. A pushed message is then posted on the shared bus as a PushMessage,
 * carrying its payload unchanged.
 */
package com.mivalix.yzgkj.bus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.baidu.android.pushservice.PushManager;
import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.bus.model.PushMessage;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.session.UserSession;
import standin.StandInRule;
import ui.WeiXueXiLoginActivity;

/** The push service's answers reach the app through PushReceiver. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {
    @Rule
    public StandInRule standIn = new StandInRule();

    /**
     * Records each payload so the test can check both its text and how many were delivered.
     */
    public static class Listener {
        final List<String> heard = new ArrayList<>();

        @Subscribe
        public void push(PushMessage message) {
            heard.add(message.getPushMessage());
        }
    }

    @Test
    public void registrationKeepsTheChannelIdAndAPushedMessageGoesOnTheBus() {
        Application app = RuntimeEnvironment.getApplication();
        // the login screen registers with the push service while no channel id is kept
        Robolectric.buildActivity(WeiXueXiLoginActivity.class, new Intent(app, WeiXueXiLoginActivity.class)
                .putExtra("app", app.getString(R.string.app_name_yzgkj))).setup();
        // Running the main looper lets the registration reply come back and store the channel ID
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UserSession.getChannelId(app).isEmpty());

        Listener listener = new Listener();
        BusProvider.getInstance().register(listener);
        // The payload is JSON with a custom_content object; it must arrive on the bus exactly as
        // sent.
        PushManager.push(app, "{\"custom_content\":{\"token\":\"x\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        // Unregistering keeps this listener off the shared bus once the test is over.
        BusProvider.getInstance().unregister(listener);
        assertEquals(Arrays.asList("{\"custom_content\":{\"token\":\"x\"}}"), listener.heard);
    }
}
