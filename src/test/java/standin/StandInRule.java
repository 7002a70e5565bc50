/*
 * Runs a StandInServer on a loopback port for each test and points the JVM's http.proxyHost and
 * http.proxyPort properties at it. After the test it stops the server and restores the proxy
 * properties that were set when the rule was built. serve and serveVersionFile swap in another
 * data folder partway through a test: they stop the current server and run before() again. Answer
 * carries one callback result over to the test thread, and registerAccount, logIn, edit and
 * account drive the app's own request classes. waitFor pumps Robolectric's main looper while those
 * answers arrive on other threads.
 */
package standin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.squareup.okhttp.ConnectionPool;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import api.AccountApi;
import api.CryptoUtil;
import api.HttpClient;
import api.HttpManager;
import api.NetUrls;
import api.UserInfoApi;
import app.session.UserSession;

/**
 * The stand-in server on a loopback port for a test, reached through the proxy setting; after the
 * test the setting goes back to what it was (NoOutsideHosts' server). With the requests and the
 * wait that the tests share.
 */
public class StandInRule extends ExternalResource {
    /**
     * Public and replaced by serve, so a test always reaches the server now running; before()
     * passes 0 to start and uses the port it returns.
     */
    public StandInServer server = new StandInServer();
    /**
     * Read once, when the rule is built and before before() overwrites the properties; index 0 is
     * the host and index 1 the port, the same order as keys in after().
     */
    private final String[] proxy = {System.getProperty("http.proxyHost"), System.getProperty("http.proxyPort")};

    /** Serves another data folder from now on (e.g. with an edited version file). */
    public void serve(Path data) throws Exception {
        // The old server stops before before() starts the new one and moves the proxy port to it;
        // the proxy host stays 127.0.0.1.
        server.stop();
        server = new StandInServer(data);
        before();
    }

    /** Serves a copy of the server's files in the folder, its version file as edit makes it (none for null). */
    public void serveVersionFile(Path folder, UnaryOperator<String> edit) throws Exception {
        // Copies only the plain files at the top level of stubs/server-data, relative to the
        // working directory, and skips subfolders; REPLACE_EXISTING lets a folder from an earlier
        // run be reused.
        for (File file : Paths.get("stubs", "server-data").toFile().listFiles()) {
            if (file.isFile()) Files.copy(file.toPath(), folder.resolve(file.getName()), StandardCopyOption.REPLACE_EXISTING);
        }
        // The version file must be among the copied files, or readString throws.
        Path version = folder.resolve("yzgkj_app_version.xml");
        String xml = edit.apply(Files.readString(version));
        // Deleted before the rewrite, so an edit that returns null leaves the folder with no
        // version file.
        Files.delete(version);
        if (xml != null) Files.writeString(version, xml);
        serve(folder);
    }

    @Override
    protected void before() throws java.io.IOException {
        // okhttp reuses a pooled connection whatever the proxy setting says now: none made through
        // an earlier setting (to NoOutsideHosts' server) may take this test's requests
        ConnectionPool.getDefault().evictAll();
        System.setProperty("http.proxyHost", "127.0.0.1");
        // Whatever port start returns becomes the proxy port, so requests that go through the
        // proxy properties land on this server.
        System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
    }

    @Override
    protected void after() {
        server.stop();
        String[] keys = {"http.proxyHost", "http.proxyPort"};
        for (int i = 0; i < 2; i++) {
            // A property that was unset before the test is cleared, not set to an empty value.
            if (proxy[i] == null) System.clearProperty(keys[i]);
            else System.setProperty(keys[i], proxy[i]);
        }
    }

    /** Hands a request's answer, or its error status, to the test thread. */
    public static class Answer<T> implements HttpClient.Callback<T> {
        /**
         * Capacity 1: a second callback on the same Answer makes add throw IllegalStateException,
         * so each Answer serves exactly one request.
         */
        final BlockingQueue<Object> queue = new ArrayBlockingQueue<>(1);

        public void onCallBack(T response) {
            queue.add(response);
        }

        public void onError(String status, String message) {
            // Only the status is queued and the message is dropped, so take() returns a String on
            // error and a T on success; callers tell them apart with instanceof or a cast.
            queue.add(status);
        }

        /** The answer, or null after 10 s. */
        public Object take() throws InterruptedException {
            // Returns null if nothing was queued within 10 s, so a request that never calls back
            // shows up as null rather than a hang.
            return queue.poll(10, TimeUnit.SECONDS);
        }
    }

    /** A registered account, made through the app's own registration request; the server's record of it. */
    public static JSONObject registerAccount(String phone, String password) throws Exception {
        Answer<JSONArray> answer = new Answer<>();
        AccountApi.mobileRestration(RuntimeEnvironment.getApplication(), CryptoUtil.encrypt(phone),
                CryptoUtil.encrypt(password), answer);
        Object reply = answer.take();
        // An error status (a String) or a timeout (null) fails here; on success the account record
        // is the first element of the reply array.
        assertTrue(reply instanceof JSONArray);
        return ((JSONArray) reply).getJSONObject(0);
    }

    /** Registers the phone on the server and keeps its reply as the login screen does. */
    public void logIn(String phone) throws Exception {
        // Same registration URL as registerAccount, with the form built by hand and a fixed
        // password, secret1; the reply's data[0] and token then go into UserSession.
        JSONObject form = new JSONObject().put("phoneNumber", CryptoUtil.encrypt(phone))
                .put("passWord", CryptoUtil.encrypt("secret1")).put("applyType", "1");
        Answer<JSONObject> answer = new Answer<>();
        HttpManager.getInstance().doPost(NetUrls.NET_DOMAIN + NetUrls.NET_MOBILEREGISTER, form, answer);
        // An error status makes this cast throw ClassCastException; a timeout makes the
        // getJSONArray below throw NullPointerException.
        JSONObject reply = (JSONObject) answer.take();
        Context context = RuntimeEnvironment.getApplication();
        UserSession.insertUser(context, reply.getJSONArray("data").getJSONObject(0));
        UserSession.saveToken(context, reply.getString("token"));
    }

    /** The server's answer to an edit that changes nothing: the session user's record, or the error status. */
    public Object edit() throws Exception {
        Answer<JSONObject> answer = new Answer<>();
        // Empty strings in every field leave the record as it is, but the server still answers
        // with it.
        UserInfoApi.modifyUserNameAndSex(RuntimeEnvironment.getApplication(), "", "", "", "", answer);
        return answer.take();
    }

    /** The server's record of the session's user. */
    public JSONObject account() throws Exception {
        // If edit() returned an error status, the cast throws ClassCastException here.
        return ((JSONObject) edit()).getJSONArray("data").getJSONObject(0);
    }

    /** Runs the main looper until the condition holds, for about 5 s at most (the requests answer on other threads). */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds of 20 ms make the 5 s; stepMillis 0 only runs tasks already due and never
        // moves the looper's clock.
        return waitFor(250, 0, condition);
    }

    /**
     * The same for at most the given rounds of 20 ms, each moving the main looper's clock on by
     * stepMillis (timers, animations), and a last run of the looper. Whether the condition held:
     * it is not asked again after it held.
     */
    public static boolean waitFor(int rounds, long stepMillis, BooleanSupplier condition) throws InterruptedException {
        boolean held;
        // The condition is asked before each round, so one that holds at once returns true with no
        // sleep. Example: rounds 500 and stepMillis 200 allow about 10 s of real sleep while the
        // looper's clock moves 100 s.
        for (int i = 0; !(held = condition.getAsBoolean()) && i < rounds; i++) {
            Thread.sleep(20);
            // idleFor moves the looper's clock and runs tasks that fall due in that time, so
            // postDelayed timers fire; idle runs only tasks that are already due.
            if (stepMillis > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
            else shadowOf(Looper.getMainLooper()).idle();
        }
        // Runs anything the background threads posted after the last check, even when the
        // condition held on the first ask.
        shadowOf(Looper.getMainLooper()).idle();
        return held;
    }
}
