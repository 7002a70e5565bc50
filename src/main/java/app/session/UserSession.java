/*
 * Each accessor is one read, write or removal on the shared AppPreferences instance, under the key
 * constants below. insertUser writes a whole reply at once. signOut removes only the phone number
 * and password and clears the flag. Token, user id, nickname, gender and WeChat values stay until
 * the next insertUser or remove call overwrites them. String getters fall back to an empty string
 * and the gender to 0, so an unset value and a saved empty one look alike.
 */
package app.session;

import android.content.Context;

import com.mivalix.yzgkj.util.AppPreferences;

import org.json.JSONObject;

/**
 * The logged-in user's session, kept in the app's preferences. The screens read the login state
 * as "has_login" and the account as "phone_num" (directly through AppPreferences), so the session
 * keeps them under those keys. The phone number and password are kept as the server sends them,
 * encrypted with api.CryptoUtil: they go back to mobileLogin.do as they are, and the account
 * screen decrypts the phone number for display.
 */
public class UserSession {
    /**
     * The key strings are where the stored values live: renaming one, such as account_gender
     * behind GENDER, leaves values saved earlier unread.
     */
    private static final String HAS_LOGIN = "has_login";
    private static final String PHONE_NUM = "phone_num";
    private static final String PWD = "pwd";
    private static final String TOKEN = "token";
    private static final String USER_ID = "user_id";
    private static final String NICKNAME = "nickname";
    private static final String GENDER = "account_gender";
    private static final String CHANNEL_ID = "channel_id";
    private static final String WX_USER_ID = "wx_user_id";
    private static final String WX_USER_ICON = "wx_user_icon";
    private static final String WX_USER_GENDER = "wx_user_gender";
    private static final String WEIXIN_LOGIN = "weixin_login";
    private static final String GOTO_SETUP_XIAOMI = "goto_setup_xiaomi";

    /**
     * getInstance is called on every access rather than held, so this class keeps no Context.
     */
    private static AppPreferences prefs(Context context) {
        return AppPreferences.getInstance(context);
    }

    /**
     * Stores the user of a login or registration reply (its data[0]) and marks the session
     * logged in.
     */
    public static void insertUser(Context context, JSONObject user) {
        AppPreferences prefs = prefs(context);
        // optString and optInt give an empty string and 0 for a missing field, so a reply without
        // userId overwrites the stored id with an empty string.
        prefs.saveString(USER_ID, user.optString("userId"));
        prefs.saveString(PHONE_NUM, user.optString("phoneNumber"));
        prefs.saveString(PWD, user.optString("passWord"));
        prefs.saveString(NICKNAME, user.optString("alias"));
        prefs.saveInt(GENDER, user.optInt("sex"));
        // Without a token field the token already stored is kept, unlike the other fields, which
        // are always overwritten.
        if (user.has(TOKEN)) {
            // registration and password-reset replies reach the session only through data[0]
            prefs.saveString(TOKEN, user.optString(TOKEN));
        }
        prefs.saveBoolean(HAS_LOGIN, true);
    }

    public static void saveToken(Context context, String token) {
        prefs(context).saveString(TOKEN, token);
    }

    public static String getToken(Context context) {
        // An empty string means no token was saved or it was removed; callers can't tell that
        // apart from a saved empty token.
        return prefs(context).getString(TOKEN, "");
    }

    public static void removeToken(Context context) {
        prefs(context).remove(TOKEN);
    }

    public static void saveUserId(Context context, String userId) {
        prefs(context).saveString(USER_ID, userId);
    }

    public static String getUserId(Context context) {
        return prefs(context).getString(USER_ID, "");
    }

    public static void removeUserId(Context context) {
        prefs(context).remove(USER_ID);
    }

    public static void saveNickName(Context context, String nickName) {
        prefs(context).saveString(NICKNAME, nickName);
    }

    public static String getNickName(Context context) {
        return prefs(context).getString(NICKNAME, "");
    }

    public static void removeNickName(Context context) {
        prefs(context).remove(NICKNAME);
    }

    public static void saveAccountGender(Context context, int gender) {
        prefs(context).saveInt(GENDER, gender);
    }

    public static int getAccountGender(Context context) {
        // Returns 0 when never saved, the same as a reply whose sex field was missing.
        return prefs(context).getInt(GENDER, 0);
    }

    public static String getPhoneNum(Context context) {
        return prefs(context).getString(PHONE_NUM, "");
    }

    public static String getPwd(Context context) {
        return prefs(context).getString(PWD, "");
    }

    public static void saveLoginStatus(Context context, boolean login) {
        prefs(context).saveBoolean(HAS_LOGIN, login);
    }

    public static boolean getLoginStatus(Context context) {
        // Returns false until insertUser or saveLoginStatus(true) has run.
        return prefs(context).getBoolean(HAS_LOGIN, false);
    }

    /** Forgets the account (phone number and password) and marks the session logged out. */
    public static void signOut(Context context) {
        AppPreferences prefs = prefs(context);
        // Because the user id and token survive signOut, getUserId and getToken still return the
        // last account's values after it.
        prefs.remove(PHONE_NUM);
        prefs.remove(PWD);
        prefs.saveBoolean(HAS_LOGIN, false);
    }

    /** The push channel id of this device. */
    public static String getChannelId(Context context) {
        return prefs(context).getString(CHANNEL_ID, "");
    }

    public static void saveChannelId(Context context, String channelId) {
        prefs(context).saveString(CHANNEL_ID, channelId);
    }

    public static void saveWxUserId(Context context, String userId) {
        prefs(context).saveString(WX_USER_ID, userId);
    }

    public static void removeWxUserId(Context context) {
        prefs(context).remove(WX_USER_ID);
    }

    public static void saveWxUserIcon(Context context, String icon) {
        prefs(context).saveString(WX_USER_ICON, icon);
    }

    public static void saveWxUserGender(Context context, String gender) {
        prefs(context).saveString(WX_USER_GENDER, gender);
    }

    public static boolean getWeiXinLogin(Context context) {
        // Defaults to true when the key was never saved.
        return prefs(context).getBoolean(WEIXIN_LOGIN, true);
    }

    /** Whether the live room still offers the Xiaomi permission setup (until it is visited). */
    public static boolean getGotoSetUpXiaoMi(Context context) {
        // Defaults to true, so the setup is offered until saveGotoSetUpXiaoMi(false) is called.
        return prefs(context).getBoolean(GOTO_SETUP_XIAOMI, true);
    }

    public static void saveGotoSetUpXiaoMi(Context context, boolean gotoSetUp) {
        prefs(context).saveBoolean(GOTO_SETUP_XIAOMI, gotoSetUp);
    }
}
