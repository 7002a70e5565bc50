/*
 * Calls the app's api classes directly, with no screens, against the StandInServer that
 * StandInRule sets up, and checks each reply that comes back through an Answer. One test takes an
 * account through registration, a rename and a progress upload to a login whose record shows those
 * changes. The other fetches the live lesson list, a teacher image and the version file.
 */
package standin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.Xml;

import java.io.InputStream;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import api.AccountApi;
import api.AccountingApi;
import api.AppApi;
import api.CourseApi;
import api.CryptoUtil;
import api.UserInfoApi;
import app.session.UserSession;
import standin.StandInRule.Answer;

/** The app's own requests (api/*, as its screens make them) reach the stand-in server through the proxy setting. */
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {
    /**
     * JUnit builds a new instance of the class for each test method, so each test gets a new rule
     * and a new StandInServer.
     */
    @Rule
    public final StandInRule standIn = new StandInRule();

    /**
     * Returns either the reply JSONObject or an error status String, so callers can compare the
     * result with either.
     */
    private static Object login(String phone, String password) throws Exception {
        Answer<JSONObject> answer = new Answer<>();
        AccountApi.mobileLogin(RuntimeEnvironment.getApplication(), phone, password, answer);
        return answer.take();
    }

    @Test
    public void registerLoginRenameAndProgress() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Each value is encrypted once and reused, so the phoneNumber the server echoes back can
        // be compared directly with the encrypted string.
        String phone = CryptoUtil.encrypt("13800000000"), password = CryptoUtil.encrypt("secret1");
        Answer<JSONArray> registered = new Answer<>();
        AccountApi.mobileRestration(context, phone, password, registered);
        JSONObject user = ((JSONArray) registered.take()).getJSONObject(0);
        assertEquals(phone, user.getString("phoneNumber"));

        Answer<JSONObject> exists = new Answer<>();
        AccountApi.phoneNumberExist(context, phone, exists);
        // Once the number is registered, both the existence check and a login with the wrong
        // password answer with a status string instead of an object.
        assertEquals("00102", exists.take());
        assertEquals("00105", login(phone, CryptoUtil.encrypt("secret2")));

        // The registered record goes into the session before the rename, so the rename and the
        // upload are made for this user.
        UserSession.insertUser(context, user);
        Answer<JSONObject> renamed = new Answer<>();
        UserInfoApi.modifyUserNameAndSex(context, "", "", "小明", "", renamed);
        assertEquals("0", ((JSONObject) renamed.take()).getString("status"));
        Answer<JSONObject> uploaded = new Answer<>();
        // Sends the plain phone number, not the encrypted one; the reply is taken only so that the
        // upload has finished before the login below.
        AccountingApi.commitSubsessionStatus("13800000000", "1#80", "12#2", uploaded);
        uploaded.take();

        JSONObject reply = (JSONObject) login(phone, password);
        user = reply.getJSONArray("data").getJSONObject(0);
        // The token at the top of the reply must equal the token inside the returned record.
        assertEquals(reply.getString("token"), user.getString("token"));
        // The second upload argument, 1#80, comes back as dbState and the third, 12#2, as
        // subState.
        assertEquals(Arrays.asList("小明", "0", "12#2", "1#80"), Arrays.asList(user.getString("alias"),
                user.getString("sex"), user.getString("subState"), user.getString("dbState")));
    }

    @Test
    public void liveLessonsTeacherImageAndVersionFile() throws Exception {
        Answer<JSONArray> lessons = new Answer<>();
        CourseApi.getDircectRoomInfo(RuntimeEnvironment.getApplication(), lessons);
        JSONObject first = ((JSONArray) lessons.take()).getJSONObject(0);
        assertEquals("会计基础 2030-03-05 19:30:00", first.getString("groupName") + " "
                + first.getString("lessonDate") + " " + first.getString("beginTime"));
        Answer<InputStream> image = new Answer<>();
        CourseApi.getTeacherImage(first.getString("teacherImg"), image);
        // Compares only the first four bytes, the start of the PNG signature, to show the stream
        // holds a PNG image.
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, ((InputStream) image.take()).readNBytes(4));

        Answer<InputStream> version = new Answer<>();
        AppApi.checkUpdate(version);
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput((InputStream) version.take(), "UTF-8");
        // nextTag moves to the root element; its name, its first three attribute names and the
        // first two attribute values are checked in document order.
        parser.nextTag();
        assertEquals(Arrays.asList("apk", "version", "versionCode", "url", "2.4.5", "245"), Arrays.asList(parser.getName(),
                parser.getAttributeName(0), parser.getAttributeName(1), parser.getAttributeName(2),
                parser.getAttributeValue(0), parser.getAttributeValue(1)));
    }
}
