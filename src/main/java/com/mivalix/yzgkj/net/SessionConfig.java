/*
 * Mutable static settings shared by every class that reads them; a change to any field is seen
 * app-wide at once and is lost when the process restarts.
 */
package com.mivalix.yzgkj.net;

/**
 * What the replay screen logs in to the live service with. vodNumber is the recording to play;
 * the screen sets it before each request.
 */
public class SessionConfig {
    public static String domin = "live.gensee.example";
    public static String vodNumber = "";
    public static String loginJoin = "";
    public static String account = "account@example.com";
    public static String loginPassword = "";
    public static String nickName = "yzgkj";
}
