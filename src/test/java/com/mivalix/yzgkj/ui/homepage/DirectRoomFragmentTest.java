package com.mivalix.yzgkj.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInRule.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.util.AppPreferences;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInRule;

/**
 * The live-lesson tab against the stand-in server, whose lesson file each test writes. The clock's
 * zone is set so that it is about noon, so a lesson from half an hour ago to half an hour ahead is
 * live on one day.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectRoomFragmentTest {
    /**
     * One hour in milliseconds; lesson times are offsets from now in these units.
     */
    private static final long HOUR = 3600_000L;
    @Rule
    public final StandInRule standIn = new StandInRule();
    /**
     * Captured at construction, before start changes the default, so stop can put it back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Path data;
    private FragmentActivity activity;
    private View root;

    @Before
    public void start() throws Exception {
        // Whole hours since midnight UTC, 0 to 23; a zone offset of 12 minus that hour moves local
        // time into the noon hour. At 15:20 UTC the hour is 15, the zone is GMT-03:00 and local
        // time is 12:20. At 03:20 UTC the zone is GMT+09:00, again 12:20. %+03d always gives a
        // sign and two digits.
        long utcHour = System.currentTimeMillis() / HOUR % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - utcHour)));
        data = Files.createTempDirectory("lessons");
        // Copies the teacher image into the served directory; each lesson's teacherImg names this
        // file.
        Files.copy(Paths.get("stubs/server-data/teacher-wang.png"), data.resolve("teacher-wang.png"));
        standIn.serve(data);
    }

    @After
    public void stop() {
        TimeZone.setDefault(zone);
    }

    /**
     * Builds one lesson as JSON. Its date and start come from begin in the default zone, it ends
     * one hour later, and its content is the title plus 的要点. The formatters are created on each
     * call, so they use the zone set in start.
     */
    private static String lesson(long begin, String group, String teacher, String title, String liveId) {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US), time = new SimpleDateFormat("HH:mm:00", Locale.US);
        return String.format("{\"productId\":\"1\",\"groupName\":\"%s\",\"lessonDate\":\"%s\",\"beginTime\":\"%s\","
                        + "\"endTime\":\"%s\",\"lessonTitle\":\"%s\",\"lessonContent\":\"%s的要点\",\"teacherName\":\"%s\","
                        + "\"teacherImg\":\"/images/teacher-wang.png\",\"onLiveId\":\"%s\"}", group, day.format(new Date(begin)),
                time.format(new Date(begin)), time.format(new Date(begin + HOUR)), title, title, teacher, liveId);
    }

    private void writeLessons(String... lessons) throws Exception {
        // Overwrites the file, so a later call replaces what the next request is served.
        Files.write(data.resolve("public-lessons.json"), ("[" + String.join(",", lessons) + "]").getBytes(StandardCharsets.UTF_8));
    }

    private void openTab() {
        activity = Robolectric.setupActivity(FragmentActivity.class);
        DirectRoomFragment fragment = new DirectRoomFragment();
        // commitNow attaches the fragment synchronously, so its view exists when it is read.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        root = fragment.getView();
    }

    private String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private int rows() {
        ListView list = root.findViewById(R.id.direct_list);
        // The adapter holds one entry more than the lessons served: two lessons give a count of 3
        // and two rows. No adapter yet counts as nothing loaded.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - 1;
    }

    @Test
    public void listsTheLessonsAndOpensTheLiveOne() throws Exception {
        long now = System.currentTimeMillis();
        // The first lesson began half an hour ago and runs half an hour more, so it is live; the
        // second starts a day later.
        writeLessons(lesson(now - HOUR / 2, "会计基础", "王老师", "会计要素", "a1f3c5e7b9d2"),
                lesson(now + 24 * HOUR, "财经法规", "李老师", "会计法律制度", "b2e4d6f8a1c3"));
        openTab();
        // Waits for both rows and the teacher image to load before the header is checked.
        assertTrue(waitFor(500, 0, () -> rows() == 2 && ((ImageView) root.findViewById(R.id.iv_teacher_img)).getDrawable() != null));
        // Advances the main looper by a second so delayed UI updates run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(now));
        // Characters 5 to 7 of yyyy-MM-dd are the month, and from 8 on the day.
        assertEquals(today.substring(5, 7) + "月" + today.substring(8) + "日直播：会计基础", text(root, R.id.tv_direct_list_title));
        assertEquals("王老师：会计要素", text(root, R.id.tv_teacher_name));
        assertEquals("课程详情：会计要素的要点", text(root, R.id.expandable_text));
        assertTrue(text(root, R.id.tv_directing).startsWith("正在直播：" + today + "   "));
        ListView list = root.findViewById(R.id.direct_list);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("财经法规：会计法律制度", text(row, R.id.tv_course_title));
        assertEquals("李老师", text(row, R.id.tv_direct_text));

        root.findViewById(R.id.bt_direct).performClick();
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals(SimpleOnliveVideoActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("会计要素的要点", room.getStringExtra("directContent"));
        assertEquals("a1f3c5e7b9d2", room.getStringExtra("onLiveId"));
    }

    @Test
    public void pullingDownReloadsAndALaterLessonTakesAReminder() throws Exception {
        long now = System.currentTimeMillis();
        writeLessons(lesson(now - HOUR / 2, "会计基础", "王老师", "会计要素", "a1f3c5e7b9d2"));
        openTab();
        assertTrue(waitFor(500, 0, () -> rows() == 1));
        // Replaced while the tab is open and holding no live lesson, so only a reload can show
        // these lessons.
        writeLessons(lesson(now + 2 * HOUR, "电算化", "赵老师", "会计软件", "c3d5f7a9b1e4"),
                lesson(now + 24 * HOUR, "财经法规", "李老师", "会计法律制度", "b2e4d6f8a1c3"));

        View pull = root.findViewById(R.id.refresh_view);
        long t = SystemClock.uptimeMillis();
        // A press, a drag down 390 pixels and a release on the refresh view stand for pulling the
        // list down.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 400, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 400, 0));
        assertTrue(waitFor(500, 0, () -> rows() == 2));
        assertEquals("刷新成功", text(root, R.id.state_tv));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("赵老师：会计软件", text(root, R.id.tv_teacher_name));
        // With no live lesson, the header shows the lesson two hours ahead as the next one.
        assertTrue(text(root, R.id.tv_directing).startsWith("下一节课："));

        root.findViewById(R.id.bt_direct).performClick();
        // No activity opens; the tap stores the personal_course_tip preference and switches the
        // button to the subscribed drawable.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(AppPreferences.getInstance(activity).getBoolean("personal_course_tip", false));
        assertEquals(R.drawable.img_bt_direct_subscribed,
                shadowOf(root.findViewById(R.id.bt_direct).getBackground()).getCreatedFromResId());
    }

    @Test
    public void beforeAnyLessonHasLoadedTheButtonTakesAReminder() {
        // no lesson file: the list never loads
        openTab();
        // Even with nothing loaded, the button stores the reminder rather than opening a room.
        root.findViewById(R.id.bt_direct).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(AppPreferences.getInstance(activity).getBoolean("personal_course_tip", false));
    }
}
