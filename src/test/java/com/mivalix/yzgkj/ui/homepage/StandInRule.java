package com.mivalix.yzgkj.ui.homepage;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.nio.file.Path;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import api.CryptoUtil;
import api.HttpClient2;
import api.HttpManager;
import api.NetUrls;
import api.UserInfoApi;
import app.session.UserSession;
import standin.StandInServer;

/** The stand-in server on a loopback port for the Me tab's tests, reached through the proxy setting. */
public class StandInRule extends ExternalResource {
    public StandInServer server = new StandInServer();
    private final String[] proxy = {System.getProperty("http.proxyHost"), System.getProperty("http.proxyPort")};

    /** Serves another data folder from now on (e.g. with an edited version file). */
    public void serve(Path data) throws Exception {
        server.stop();
        server = new StandInServer(data);
        before();
    }

    @Override
    protected void before() throws java.io.IOException {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
    }

    @Override
    protected void after() {
        server.stop();
        String[] keys = {"http.proxyHost", "http.proxyPort"};
        for (int i = 0; i < 2; i++) {
            if (proxy[i] == null) System.clearProperty(keys[i]);
            else System.setProperty(keys[i], proxy[i]);
        }
    }

    static class Answer<T> implements HttpClient2.Callback<T> {
        final BlockingQueue<Object> queue = new ArrayBlockingQueue<>(1);

        public void onCallBack(T response) {
            queue.add(response);
        }

        public void onError(String status, String message) {
            queue.add(status);
        }
    }

    /** Registers the phone on the server and keeps its reply as the login screen does. */
    public void logIn(String phone) throws Exception {
        JSONObject form = new JSONObject().put("phoneNumber", CryptoUtil.encrypt(phone))
                .put("passWord", CryptoUtil.encrypt("secret1")).put("applyType", "1");
        Answer<JSONObject> answer = new Answer<>();
        HttpManager.getInstance().doPost(NetUrls.NET_DOMAIN + NetUrls.NET_MOBILEREGISTER, form, answer);
        JSONObject reply = (JSONObject) answer.queue.poll(10, TimeUnit.SECONDS);
        Context context = RuntimeEnvironment.getApplication();
        UserSession.insertUser(context, reply.getJSONArray("data").getJSONObject(0));
        UserSession.saveToken(context, reply.getString("token"));
    }

    /** The server's answer to an edit that changes nothing: the session user's record, or the error status. */
    public Object edit() throws Exception {
        Answer<JSONObject> answer = new Answer<>();
        UserInfoApi.modifyUserNameAndSex(RuntimeEnvironment.getApplication(), "", "", "", "", answer);
        return answer.queue.poll(10, TimeUnit.SECONDS);
    }

    /** The server's record of the session's user. */
    public JSONObject account() throws Exception {
        return ((JSONObject) edit()).getJSONArray("data").getJSONObject(0);
    }

    /** Runs the main looper until the condition holds (the requests answer on other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
