package com.mivalix.yzgkj.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.network.WebServiceHelper;

import standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The satisfaction survey sends its score to the stand-in server's SOAP service. */
@RunWith(RobolectricTestRunner.class)
public class SatisficationEstimateActivityTest {
    private final StandInServer server = new StandInServer();
    private final String[] proxy = {System.getProperty("http.proxyHost"), System.getProperty("http.proxyPort")};
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
    }

    @After
    public void stopServer() {
        server.stop();
        String[] keys = {"http.proxyHost", "http.proxyPort"};
        for (int i = 0; i < keys.length; i++) {
            if (proxy[i] == null) System.clearProperty(keys[i]);
            else System.setProperty(keys[i], proxy[i]);
        }
    }

    @Test
    public void aChosenScoreReachesTheServerAndItsAnswerShows() throws Exception {
        SatisficationEstimateActivity activity = Robolectric.buildActivity(SatisficationEstimateActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        assertEquals(13, list.getCount());
        View eight = list.getChildAt(3);
        assertEquals("8 分", ((TextView) eight.findViewById(R.id.text)).getText().toString());

        list.performItemClick(eight, 3, 0);
        assertEquals(View.VISIBLE, eight.findViewById(R.id.indicator).getVisibility());
        list.performItemClick(list.getChildAt(12), 12, 0);

        for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(activity.isFinishing());
        assertEquals(context.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.npsGrades.size());
        assertTrue(server.npsGrades.get(0), server.npsGrades.get(0).contains("appGrade=8"));
    }

    @Test
    public void soapRoundTripAnswersTheServersFlag() {
        assertTrue(WebServiceHelper.submtiNpsToServer(context, 10));
        assertTrue(server.npsGrades.get(0).contains("appVersion=2.4.5"));
        assertTrue(server.npsGrades.get(0).contains("mobile=qhdfx1#"));
        server.stop();
        assertFalse(WebServiceHelper.submtiNpsToServer(context, 10));
    }
}
