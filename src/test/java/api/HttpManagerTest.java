/*
 * Runs a local HTTP server that echoes each request, so the tests can follow HttpManager from the
 * posted form field to the callback. The handler reads the dataSource form field and returns the
 * same JSON inside a data array. It sets status from the request's fail field, so one test can
 * drive both the success path and the error path. The server starts before each test and stops
 * after it.
 */
package api;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInRule.Answer;

/** HttpManager posts its JSON as the form field dataSource and hands on the reply's data array. */
@RunWith(RobolectricTestRunner.class)
public class HttpManagerTest {
    private HttpServer server;
    private String url;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo.do", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(body);
            }
            String form = URLDecoder.decode(body.toString(StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            byte[] reply;
            try {
                // The form must hold only dataSource=, since the prefix is cut off by length and
                // the rest is parsed as JSON.
                JSONObject sent = new JSONObject(form.substring("dataSource=".length()));
                // A request without fail gets status "0"; one carrying fail "00105" gets status
                // "00105".
                reply = new JSONObject().put("status", sent.optString("fail", "0"))
                        .put("data", new JSONArray().put(sent)).toString().getBytes(StandardCharsets.UTF_8);
            } catch (org.json.JSONException e) {
                // HttpHandler.handle may only throw IOException, so a malformed body is wrapped in
                // one.
                throw new java.io.IOException(e);
            }
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo.do";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void postHandsOnTheDataArray() throws Exception {
        Answer<JSONArray> result = new Answer<>();
        HttpManager.getInstance().doPostForArray(url, new JSONObject().put("phoneNumber", "13800000000"), result);
        // On success the taken value is the data array itself, so it is cast to JSONArray.
        JSONArray data = (JSONArray) result.take();
        assertEquals("13800000000", data.getJSONObject(0).getString("phoneNumber"));
    }

    @Test
    public void errorStatusAndDeadHostReachOnError() throws Exception {
        Answer<JSONArray> result = new Answer<>();
        HttpManager.getInstance().doPostForArray(url, new JSONObject().put("fail", "00105"), result);
        // On a non-"0" status the callback receives the status string instead of data.
        assertEquals("00105", result.take());
        server.stop(0);
        // The server was stopped just before this call, so the connection fails and the same
        // Answer receives HttpClient.NET_ERROR_LINK_CODE.
        HttpManager.getInstance().doPostForArray(url, new JSONObject(), result);
        assertEquals(HttpClient.NET_ERROR_LINK_CODE, result.take());
    }
}
