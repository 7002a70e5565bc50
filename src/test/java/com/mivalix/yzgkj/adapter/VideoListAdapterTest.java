/*
 * Drives one row of the lesson page's video list against the shipped database and emulated
 * external storage. Tapping the row while logged out opens LoginPromptDialog. Once logged in, the
 * tap downloads the video, reveals a delete button and disables the row. Deleting removes the file
 * and sends the handler a message with what 54, and the handler refreshes the adapter. A second
 * test checks that a failed download re-enables its row.
 */
package com.mivalix.yzgkj.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInRule.waitFor;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import app.session.UserSession;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.customview.LoginPromptDialog;
import com.mivalix.yzgkj.dao.SubsessionDao;
import com.mivalix.yzgkj.model.KnowledgeNode;
import com.mivalix.yzgkj.model.SubsessionInfo;
import com.mivalix.yzgkj.service.CourseManager;
import com.mivalix.yzgkj.util.DBUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import standin.StandInRule;

/** The lesson page's video list downloads a lesson's video from its row and deletes it again. */
@RunWith(RobolectricTestRunner.class)
public class VideoListAdapterTest {
    /**
     * StandInRule supplies waitFor, which is used below.
     */
    @Rule
    public final StandInRule standIn = new StandInRule();

    @Test
    public void aRowDownloadsItsVideoOnceLoggedInAndItsIconDeletesIt() throws Exception {
        // Marks external storage as mounted so the video can be written there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new DBUtil().copyDBFile(activity);
        // as the lesson page loads it: course 0's chapters, each with its lessons
        ArrayList<KnowledgeNode> chapters = new CourseManager(activity).findChapterListByNum(0);
        // Lessons are keyed by each chapter's position in the list, not by its index ID.
        HashMap<Integer, ArrayList<SubsessionInfo>> lessons = new HashMap<Integer, ArrayList<SubsessionInfo>>();
        for (int i = 0; i < chapters.size(); i++) {
            lessons.put(i, new SubsessionDao(activity).findSubsessionListByChapterID(chapters.get(i).getIndexID()));
        }
        // One-element arrays let the anonymous handler update the count and reach the adapter,
        // which does not exist yet when the handler is written.
        final int[] refreshes = {0};
        final VideoListAdapter[] adapter = new VideoListAdapter[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                refreshes[0] += msg.what == 54 ? 1 : 0;
                adapter[0].notifyDataSetChanged();
            }
        };
        adapter[0] = new VideoListAdapter(chapters, lessons, handler, activity);
        ListView list = new ListView(activity);
        // The file this row's video must be downloaded to.
        File video = new File(Environment.getExternalStorageDirectory(), "yzgkj/A4740CB7DB9B86979C33DC5901307461.mp4");

        // Still logged out: the tap opens the login prompt and writes no file.
        adapter[0].getView(1, null, list).findViewById(R.id.sub_video_title_item).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginPromptDialog);
        assertFalse(video.exists());

        UserSession.saveLoginStatus(activity, true);
        adapter[0].getView(1, null, list).findViewById(R.id.sub_video_title_item).performClick();
        // Fresh views are fetched on each poll because getView rebuilds the row from the adapter's
        // current state.
        waitFor(() -> adapter[0].getView(1, null, list).findViewById(R.id.bt_sub_video_title_item).getVisibility() == View.VISIBLE);
        View row = adapter[0].getView(1, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.bt_sub_video_title_item).getVisibility());
        // While the video is on disk, the title stays disabled so it cannot be downloaded a second
        // time.
        assertFalse(row.findViewById(R.id.sub_video_title_item).isEnabled());
        assertTrue(video.length() > 0);

        row.findViewById(R.id.bt_sub_video_title_item).performClick();
        // Runs the main looper so the handler receives the message sent on delete.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(video.exists());
        assertTrue(refreshes[0] > 0);
        row = adapter[0].getView(1, null, list);
        // After deletion the row is back to its starting state: no progress bar and the title
        // enabled.
        assertEquals(View.GONE, row.findViewById(R.id.sub_video_title_pb).getVisibility());
        assertTrue(row.findViewById(R.id.sub_video_title_item).isEnabled());
    }

    @Test
    public void aFailedDownloadLeavesItsRowToTryAgain() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new DBUtil().copyDBFile(activity);
        // Logged in from the start, so the tap starts a download straight away.
        UserSession.saveLoginStatus(activity, true);
        ArrayList<KnowledgeNode> chapters = new CourseManager(activity).findChapterListByNum(0);
        HashMap<Integer, ArrayList<SubsessionInfo>> lessons = new HashMap<Integer, ArrayList<SubsessionInfo>>();
        for (int i = 0; i < chapters.size(); i++) {
            lessons.put(i, new SubsessionDao(activity).findSubsessionListByChapterID(chapters.get(i).getIndexID()));
        }
        // A bare handler ignores the adapter's messages; this test reads only the row's own state.
        VideoListAdapter adapter = new VideoListAdapter(chapters, lessons, new Handler(Looper.getMainLooper()), activity);
        ListView list = new ListView(activity);

        // lesson 4's video is not on the server: its download fails
        adapter.getView(4, null, list).findViewById(R.id.sub_video_title_item).performClick();
        assertTrue(waitFor(() -> adapter.getView(4, null, list).findViewById(R.id.sub_video_title_item).isEnabled()));
        assertEquals(View.GONE, adapter.getView(4, null, list).findViewById(R.id.sub_video_title_pb).getVisibility());
    }
}
