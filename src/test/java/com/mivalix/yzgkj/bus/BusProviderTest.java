/*
 * Checks that a subscriber registered on the shared Otto bus receives a LogoutEvent only while it
 * is registered.
 */
package com.mivalix.yzgkj.bus;

import static org.junit.Assert.assertEquals;

import com.mivalix.yzgkj.bus.model.LogoutEvent;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** LogoutEvent, posted by HomePageActivity.logout and AccountLogoutHandler, reaches its subscriber. */
@RunWith(RobolectricTestRunner.class)
public class BusProviderTest {
    public static class Listener {
        int heard;

        @Subscribe
        public void logout(LogoutEvent event) {
            heard++;
        }
    }

    @Test
    public void postedEventReachesItsSubscriberUntilUnregistered() {
        Listener listener = new Listener();
        Bus bus = BusProvider.getInstance();
        bus.register(listener);
        bus.post(new LogoutEvent());
        bus.unregister(listener);
        bus.post(new LogoutEvent());
        // Only the first post counts, because the second one comes after unregister; a count of 2
        // would mean unregister had no effect.
        assertEquals(1, listener.heard);
    }
}
