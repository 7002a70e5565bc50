/*
 * Replays what login and logout write to the session and checks what the screens read back
 * afterwards. Login stores the token, the user row, the alias and the gender, and AppPreferences
 * reads the same values. Phone number and password stay encrypted in storage. Logout clears them
 * in the AccountLogoutHandler order.
 */
package app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContextWrapper;

import com.mivalix.yzgkj.util.AppPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import api.CryptoUtil;

/** The session a login reply writes is what the screens read (has_login, phone_num, ...). */
@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @Test
    public void loginReplyIsWhatTheScreensReadUntilLogout() throws Exception {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The reply has the shape the server sends: phone number and password arrive already
        // encrypted, and sex arrives as a string.
        JSONObject reply = new JSONObject().put("status", "0").put("token", "t-1")
                .put("data", new JSONArray().put(new JSONObject().put("userId", "7")
                        .put("phoneNumber", CryptoUtil.encrypt("13800000000"))
                        .put("passWord", CryptoUtil.encrypt("secret1")).put("alias", "Li").put("sex", "2")));
        // as ui/LoginCallback: token, insertUser (through its MainThreadAction), alias, sex
        final JSONObject user = reply.getJSONArray("data").getJSONObject(0);
        UserSession.saveToken(activity, reply.getString("token"));
        // insertUser is run inside a MainThreadAction's onAction, triggered by action(activity),
        // just as the login callback does it.
        new MainThreadAction() {
            @Override
            public void onAction() {
                UserSession.insertUser(activity, user);
            }
        }.action(activity);
        UserSession.saveNickName(activity, user.getString("alias"));
        UserSession.saveAccountGender(activity, Integer.parseInt(user.getString("sex")));

        AppPreferences prefs = AppPreferences.getInstance(activity);
        assertTrue(prefs.getBoolean("has_login", false));
        assertTrue(UserSession.getLoginStatus(activity));
        // phone_num is stored in encrypted form, so it has to be decrypted before it can be
        // compared.
        assertEquals("13800000000", CryptoUtil.decrypt(prefs.getString("phone_num", "")));
        // getPwd likewise returns the encrypted password.
        assertEquals("secret1", CryptoUtil.decrypt(UserSession.getPwd(activity)));
        assertEquals("Li", UserSession.getNickName(activity));
        assertEquals("t-1", UserSession.getToken(activity));
        assertEquals("7", UserSession.getUserId(activity));
        assertEquals(2, UserSession.getAccountGender(activity));

        // as AccountLogoutHandler
        UserSession.signOut(activity);
        // Together with signOut above, these calls must leave has_login false and phone_num and
        // the token empty.
        UserSession.removeNickName(activity);
        UserSession.removeToken(activity);
        UserSession.saveLoginStatus(activity, false);
        UserSession.removeUserId(activity);
        assertFalse(prefs.getBoolean("has_login", true));
        assertEquals("", prefs.getString("phone_num", ""));
        assertEquals("", UserSession.getToken(activity));
    }

    @Test
    public void aServiceBeforeItsBaseContextReadsTheSamePreferences() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The flag is saved through the activity.
        UserSession.saveLoginStatus(activity, true);
        // VerifyCaptchaCountDownService calls getInstance(this) in its constructor
        assertTrue(AppPreferences.getInstance(new ContextWrapper(null)).getBoolean("has_login", false));
    }
}
