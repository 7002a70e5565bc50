/*
 * Holds the fallback video ids, plus the user id and API key that the player passes to the video
 * SDK.
 */
package com.mivalix.yzgkj.video;

public class Config {
    public static String[] playVideoIds = {
			"A4740CB7DB9B86979C33DC5901307461",
			"F7976915024CC3409C33DC5901307461",
			"13075B24E927C1309C33DC5901307461", };
    public static final String USERID = "YOUR_USER_ID";
    public static final String API_KEY = "YOUR_API_KEY";
}
