// Stand-in for Tencent MTA analytics: nothing is counted; feedback goes to the stand-in feedback server.
package com.tencent.stat;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class StatService {
    public static final String FEEDBACK_URL = "http://feedback.stand-in/feedback";

    /**
     * Empty in this stub: no reporting is started and MtaSDkException is never thrown, while MTA's
     * startStatService sets up its service and throws this on failure.
     */
    public static void startStatService(Context context, String appKey, String sdkVersion) throws MtaSDkException {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void trackBeginPage(Context context, String page) {
    }

    public static void trackEndPage(Context context, String page) {
    }

    public static void trackCustomEvent(Context context, String event, String... args) {
    }

    /**
     * Posts the feedback text (form field {@code content}) on another thread and hands the
     * server's answer to the callback there. When no answer comes, the callback gets
     * {"code":-1,"msg":""}. The app passes no file.
     */
    public static void postFeedBackFiles(Context context, final String content, String filePath,
                                         final StatFBDispatchCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String answer;
                try {
                    answer = post("content=" + URLEncoder.encode(content, "UTF-8"));
                } catch (IOException e) {
                    answer = "{\"code\":-1,\"msg\":\"\"}";
                }
                if (callback != null) {
                    callback.onFBDispatch(answer);
                }
            }
        }, "MTA-feedback").start();
    }

    private static String post(String form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(FEEDBACK_URL).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() != 200) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
