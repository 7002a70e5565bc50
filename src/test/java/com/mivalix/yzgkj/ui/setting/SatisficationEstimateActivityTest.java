/*
 * Tests the satisfaction survey screen, whose 13-row ListView lets a score be picked and then
 * submitted, and the WebServiceHelper SOAP call behind it. The first test picks the row at
 * position 3 and then taps position 12, after which the screen submits, closes and the server
 * holds the grade. The second calls the helper directly, then stops the server so the same call
 * returns false.
 */
package com.mivalix.yzgkj.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.StandInRule.waitFor;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.network.WebServiceHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInRule;

/** The satisfaction survey sends its score to the stand-in server's SOAP service. */
@RunWith(RobolectricTestRunner.class)
public class SatisficationEstimateActivityTest {
    @Rule
    public final StandInRule standIn = new StandInRule();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aChosenScoreReachesTheServerAndItsAnswerShows() throws Exception {
        SatisficationEstimateActivity activity = Robolectric.buildActivity(SatisficationEstimateActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listview);
        list.measure(0, 0);
        // 2000 pixels tall gives all 13 rows a view, so each child index matches its list
        // position.
        list.layout(0, 0, 480, 2000);
        assertEquals(13, list.getCount());
        // Position 3 holds the score 8.
        View eight = list.getChildAt(3);
        assertEquals("8 分", ((TextView) eight.findViewById(R.id.text)).getText().toString());

        list.performItemClick(eight, 3, 0);
        // The chosen row shows its indicator before anything is sent.
        assertEquals(View.VISIBLE, eight.findViewById(R.id.indicator).getVisibility());
        list.performItemClick(list.getChildAt(12), 12, 0);

        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(context.getString(R.string.submit_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1, standIn.server.npsGrades.size());
        // The recorded request doubles as the failure message, so a missing grade prints what was
        // sent.
        assertTrue(standIn.server.npsGrades.get(0), standIn.server.npsGrades.get(0).contains("appGrade=8"));
    }

    @Test
    public void soapRoundTripAnswersTheServersFlag() {
        // The call runs on the test thread and returns the flag from the server's answer.
        assertTrue(WebServiceHelper.submtiNpsToServer(context, 10));
        assertTrue(standIn.server.npsGrades.get(0).contains("appVersion=2.4.5"));
        assertTrue(standIn.server.npsGrades.get(0).contains("mobile=qhdfx1#"));
        // With the server stopped, the same call returns false rather than throwing.
        standIn.server.stop();
        assertFalse(WebServiceHelper.submtiNpsToServer(context, 10));
    }
}
