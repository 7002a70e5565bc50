/*
 * A JUnit RunListener that starts one StandInServer on a free port when the run begins and makes
 * it the HTTP proxy for the rest of the JVM.
 */
package standin;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Points the whole test run's host setting at a stand-in server of its own, before any test. A
 * request made while no test's own server is up (after one stopped) then still reaches this
 * machine, never the addresses the code names: okhttp tries a direct connection when its proxy
 * refuses.
 */
public class NoOutsideHosts extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        // start(0) binds any free port and returns it; this listener never stops that server, so
        // it stays up for the whole run.
        System.setProperty("http.proxyPort", String.valueOf(new StandInServer().start(0)));
    }
}
