/*
 * Covers the replay list screen: loading the replays, picking one, moving on when one ends, and
 * remembering the last one when the screen stops. Other tests vary the network, the flow-warning
 * preference and the maker, to check when the player is created and when a prompt must be answered
 * first. The video sits in its own window, counted through WindowManagerGlobal. So the tests also
 * check that pausing and resuming keep one such window and that leaving removes it. The main
 * looper is idled after each step so posted work has run before the asserts.
 */
package com.mivalix.yzgkj.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.gensee.view.GSVideoView;
import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.entity.CourseEntity;
import com.mivalix.yzgkj.net.SessionConfig;
import com.mivalix.yzgkj.util.AppPreferences;

import app.session.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CompletedCourseListActivityTest {

    /**
     * Builds a fresh row with no recycled view and no parent, so the state text reflects the
     * adapter's current selection.
     */
    private static String rowState(ListAdapter adapter, int position) {
        View row = adapter.getView(position, null, null);
        return ((TextView) row.findViewById(R.id.completed_course_state)).getText().toString();
    }

    @Test
    public void listsTheReplaysOfTheAssetAndPlaysTheFirst() {
        ActivityController<CompletedCourseListActivity> controller =
                Robolectric.buildActivity(CompletedCourseListActivity.class).setup();
        // Idles the main looper so work posted during setup has run before the list and player are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        CompletedCourseListActivity activity = controller.get();

        ListAdapter adapter = activity.courseListView.getAdapter();
        // Twenty replays; the first is the one named by SessionConfig.vodNumber, and it starts
        // playing.
        assertEquals(20, adapter.getCount());
        CourseEntity first = (CourseEntity) adapter.getItem(0);
        assertEquals(first.getCourseId(), SessionConfig.vodNumber);
        assertEquals(first.getCourseName(), activity.titleText.getText().toString());
        assertEquals("正在播放", rowState(adapter, 0));
        // A row that has not been played shows an empty state.
        assertEquals("", rowState(adapter, 3));
        assertNotNull(activity.player);
        assertEquals(View.GONE, activity.loadingImage.getVisibility());

        // a tap on a row plays that lesson
        adapter.getView(3, null, activity.courseListView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CourseEntity fourth = (CourseEntity) adapter.getItem(3);
        assertEquals(fourth.getCourseId(), CompletedCourseListActivity.playWebcastId);
        assertEquals(fourth.getCourseName(), activity.titleText.getText().toString());
        assertEquals("正在播放", rowState(adapter, 3));
        // The row that was playing switches to watched once another is picked.
        assertEquals("已观看", rowState(adapter, 0));
        assertNotNull(activity.player);

        // the end of the recording offers the lessons around it
        activity.onPlayStop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.nextLastLayout.getVisibility());
        activity.nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, activity.currentIndex);
        assertEquals(View.GONE, activity.nextLastLayout.getVisibility());

        // Stopping the screen saves the current replay's id under live_id_return, here the fifth
        // one, picked by next.
        controller.pause().stop();
        AppPreferences prefs = AppPreferences.getInstance(activity);
        assertEquals(((CourseEntity) adapter.getItem(4)).getCourseId(), prefs.getString("live_id_return", null));
    }

    @Test
    public void offWifiWithTheFlowWarningItWaitsForTheUser() {
        // With the flow warning on and no Wi-Fi set, the player is not created until the prompt is
        // answered.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).saveBoolean("has_flow_warn", true);
        CompletedCourseListActivity activity =
                Robolectric.buildActivity(CompletedCourseListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.player);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());

        // "don't remind me again" turns the warning off
        ((CheckBox) prompt.findViewById(R.id.remind_dialog_checkbox)).setChecked(true);
        assertFalse(AppPreferences.getInstance(activity).getBoolean("has_flow_warn", true));

        findButton(prompt, "继续观看").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        assertNotNull(activity.player);
    }

    @Test
    public void cancellingThePromptLeaves() {
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).saveBoolean("has_flow_warn", true);
        CompletedCourseListActivity activity =
                Robolectric.buildActivity(CompletedCourseListActivity.class).setup().get();
        // The prompt is read right after setup, without idling; choosing to cancel finishes the
        // screen.
        findButton(ShadowDialog.getLatestDialog(), "取消观看").performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onWifiTheVideoFloatsInOneWindow() {
        setWifi();
        ActivityController<CompletedCourseListActivity> controller =
                Robolectric.buildActivity(CompletedCourseListActivity.class).setup();
        // Two pause and resume cycles must still leave one video window, so resuming does not add
        // another.
        controller.pause().resume().pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, videoWindows());
        controller.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, videoWindows());
    }

    @Test
    public void aReplayFoundWhileAwayPlaysOnReturnAndTheTitleBarLeavesWithItsWindow() {
        // Paused before the looper is idled, so the replay is found while the screen is away; the
        // player is only created on the next resume.
        ActivityController<CompletedCourseListActivity> controller =
                Robolectric.buildActivity(CompletedCourseListActivity.class).create().start().resume().pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().player);
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(controller.get().player);

        assertEquals(1, videoWindows());
        // Tapping the title bar finishes the screen, and its video window goes with it.
        controller.get().findViewById(R.id.activity_rl_titile_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        assertEquals(0, videoWindows());
    }

    /**
     * Reads WindowManagerGlobal's private mViews list by reflection and counts the root views that
     * are GSVideoView instances, that is, the open video windows.
     */
    private static int videoWindows() {
        int videoWindows = 0;
        for (View view : ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews")) {
            if (view instanceof GSVideoView) {
                videoWindows++;
            }
        }
        return videoWindows;
    }

    /**
     * Makes a connected Wi-Fi network the active one, so the screen sees Wi-Fi rather than the
     * default network.
     */
    private static void setWifi() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void onWifiAXiaomiIsSentToAllowTheFloatingWindow() {
        // On a Xiaomi maker with Wi-Fi, a dialog asks for the floating-window permission and the
        // player waits. Its confirm button opens the app details settings and clears the
        // UserSession flag.
        ShadowBuild.setManufacturer("Xiaomi");
        setWifi();
        CompletedCourseListActivity activity =
                Robolectric.buildActivity(CompletedCourseListActivity.class).setup().get();
        assertNull(activity.player);

        ShadowDialog.getLatestDialog().findViewById(R.id.xiaomi_xuanfuchuang_click_true).performClick();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS",
                shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(UserSession.getGotoSetUpXiaoMi(activity));
    }

    /**
     * Finds a dialog button by its text in the dialog's decor view; with no match, get(0) throws
     * IndexOutOfBoundsException.
     */
    private static View findButton(Dialog dialog, String text) {
        ArrayList<View> found = new ArrayList<View>();
        dialog.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}
