/*
 * Drives SubSessionActivity from a lesson circle through to its graded result. setUp copies the
 * database, mounts storage, builds a bare host activity and reads chapter 0's lessons.
 * openFirstLesson lays those lessons into a MyCircleGroup, taps the first circle, checks the
 * intent it starts, registers the first video with ShadowMediaPlayer, builds the page, confirms
 * the mobile-network dialog and waits for the pager and list adapters. page selects a question
 * page and returns its fragment's view, and text reads a TextView. The tests cover playback, the
 * video list, grading of each question type, login gating, grading each question once, and the
 * no-network notice.
 */
package com.mivalix.yzgkj.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInRule.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.customview.LoginPromptDialog;
import com.mivalix.yzgkj.customview.MyCircleGroup;
import com.mivalix.yzgkj.dao.SubsessionDao;
import com.mivalix.yzgkj.model.SubsessionInfo;
import com.mivalix.yzgkj.util.AppPreferences;
import com.mivalix.yzgkj.util.DBUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

import standin.StandInRule;

/** The lesson page: opened from a lesson circle, its video and video list, its questions graded. */
@RunWith(RobolectricTestRunner.class)
public class SubSessionActivityTest {
    @Rule
    public final StandInRule standIn = new StandInRule();
    /**
     * The media URL is built from this id the same way the player builds it.
     */
    static final String FIRST_VIDEO = "A4740CB7DB9B86979C33DC5901307461";
    Activity host;
    /**
     * Chapter 0's lessons from the copied database. Tapping the first circle opens subsession 1.
     */
    List<SubsessionInfo> lessons;

    @Before
    public void setUp() {
        new DBUtil().copyDBFile(RuntimeEnvironment.getApplication());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The bare activity only hosts MyCircleGroup and records the intent that the tap starts.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        lessons = new SubsessionDao(host).findSubsessionListByChapterID(0);
    }

    /** Taps the first lesson circle of chapter 0 (course 0) and starts the page it asks for. */
    SubSessionActivity openFirstLesson() throws InterruptedException {
        MyCircleGroup group = new MyCircleGroup(host);
        group.setDataList(lessons, 0, "会计基础");
        group.findViewById(R.id.iv_circle_six_one).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SubSessionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, ((SubsessionInfo) intent.getSerializableExtra("subsession")).getSubsession_id());
        assertEquals(0, intent.getIntExtra("courseID", -1));
        assertEquals("会计基础", intent.getStringExtra("chapterName"));

        // Registered before the page is built so setDataSource finds media info: a 60,000 ms
        // duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(DWMediaPlayer.VIDEO_URL + FIRST_VIDEO + ".mp4"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        SubSessionActivity page = Robolectric.buildActivity(SubSessionActivity.class, intent).setup().get();
        // on a mobile network the page asks first
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The pager and list adapters are set later, not during setup, so the test waits until
        // both are present.
        waitFor(() -> page.viewPager.getAdapter() != null && page.subsessionList.getAdapter() != null);
        return page;
    }

    /** Shows question page i and returns its view. */
    static View page(SubSessionActivity page, int i) {
        // Passing false skips the scroll animation, so the page becomes current at once.
        page.viewPager.setCurrentItem(i, false);
        // Idling lets the pager create and attach the page before its view is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentStatePagerAdapter) page.viewPager.getAdapter()).getItem(i).getView();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void login() {
        // Sets the has_login preference that grading checks, without logging in to the server.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).saveBoolean("has_login", true);
    }

    @Test
    public void aLessonCircleOpensThePageThatPlaysListsAndGradesTheLesson() throws Exception {
        standIn.logIn("13800000020");
        SubSessionActivity page = openFirstLesson();

        assertEquals("会计的概念与特征", page.topTitleText.getText().toString());
        assertEquals(DataSource.toDataSource(DWMediaPlayer.VIDEO_URL + FIRST_VIDEO + ".mp4"),
                shadowOf(page.player).getDataSource());
        assertTrue(page.player.isPlaying());
        // the course's video list: 8 chapter headers and their 22 lessons
        page.findViewById(R.id.ll_sub_page_download).performClick();
        ListView list = page.subsessionList;
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(30, list.getAdapter().getCount());
        // Row 0 is the first chapter's header, and row 1 is its first lesson.
        assertEquals("第一章 总论", text(list.getAdapter().getView(0, null, list), R.id.tv_sub_vedio_context_Item));
        assertEquals("会计的概念与特征", text(list.getAdapter().getView(1, null, list), R.id.sub_video_title_item));
        // Tapping the backdrop hides the list again.
        page.findViewById(R.id.activity_subsession_view_bcg).performClick();
        assertEquals(View.GONE, list.getVisibility());

        // the lesson's three questions, padded to five
        page.findViewById(R.id.start_test).performClick();
        // 400 ms of simulated time lets the start panel's animation finish before its visibility
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, page.startQuestionPanel.getVisibility());
        // The three questions padded to five repeat their types in order, so page i has type i mod
        // 3, which matches subjectId.
        String[] kinds = { "单选题", "多选题", "判断题", "单选题", "多选题" };
        assertEquals(5, page.viewPager.getAdapter().getCount());
        for (int i = 4; i >= 0; i--) {
            assertTrue(text(page(page, i), subjectId(i)).startsWith(kinds[i]));
        }

        View single = page(page, 0);
        single.findViewById(R.id.fragment_single_question_rl_choiceB).performClick();
        single.findViewById(R.id.fragment_single_question_btn_submit).performClick();
        // B is correct for the first question, so the right count becomes 1 and the panel shows x
        // 1.
        assertEquals(1, page.getRightCount());
        assertEquals("x 1", text(single, R.id.fragment_single_question_tv_result_rightcount));
        assertEquals(View.VISIBLE, single.findViewById(R.id.fragment_single_question_rl_analysis).getVisibility());
        assertEquals("正确答案：B，你的回答正确！", text(single, R.id.user_right_answer));

        View multi = page(page, 1);
        multi.findViewById(R.id.fragment_multi_question_rl_choiceA).performClick();
        multi.findViewById(R.id.fragment_multi_question_rl_choiceB).performClick();
        multi.findViewById(R.id.fragment_multi_question_btn_submit).performClick();
        // A and B without C is wrong, because the correct answer is ABC.
        assertEquals(1, page.getWrongCount());
        assertEquals("x 1", text(multi, R.id.fragment_multi_question_tv_result_wrongcount));
        assertEquals(View.VISIBLE, multi.findViewById(R.id.fragment_multi_question_rl_analysis).getVisibility());
        assertTrue(text(multi, R.id.fragment_multi_question_tv_analysis).startsWith("解析："));
        assertEquals("正确答案：ABC，你的回答：AB", text(multi, R.id.user_right_answer));

        // The judgement answer A and the single answer B are both correct. That gives 3 right and
        // 1 wrong, and page 4 stays unanswered.
        page(page, 2).findViewById(R.id.fragment_judgement_question_rl_choiceA).performClick();
        page(page, 2).findViewById(R.id.fragment_judgement_question_btn).performClick();
        page(page, 3).findViewById(R.id.fragment_single_question_rl_choiceB).performClick();
        page(page, 3).findViewById(R.id.fragment_single_question_btn_submit).performClick();

        // a pass marks the lesson learned, unlocks the next and uploads the lessons to learn
        page.findViewById(R.id.ll_sub_page_score).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0f, page.resultPanel.getTranslationY(), 0f);
        assertEquals("恭喜过关！", text(page.resultPanel, R.id.subsession_result_tv_result));
        assertEquals("共5题，答对3题，答错1题", text(page.resultPanel, R.id.subsession_result_tv_count));
        // The rate counts unanswered questions: 3 right out of 5 is 0.6, or 60%.
        assertEquals("正确率：60%", text(page.resultPanel, R.id.subsession_result_tv_percent));
        assertEquals(2, new SubsessionDao(page).selectNextStatus(1));
        assertEquals(1, new SubsessionDao(page).selectNextStatus(2));
        // Polls the server account for up to 50 × 100 ms = 5 s until the upload arrives.
        for (int i = 0; i < 50 && standIn.account().getString("subState").isEmpty(); i++) Thread.sleep(100);
        assertEquals("23#2", standIn.account().getString("subState"));

        // share the result, then go on to the next lesson
        page.findViewById(R.id.subsession_result_btn_share).performClick();
        assertEquals("com.mivalix.yzgkj.share.ShareActivity_duoduo",
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.subsession_result_btn_next_session).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        // The next lesson, subsession 2, is started and this page finishes.
        assertEquals(2, ((SubsessionInfo) next.getSerializableExtra("subsession")).getSubsession_id());
        assertTrue(page.isFinishing());
    }

    /**
     * Maps page i to its subject view id by i mod 3, so pages 3 and 4 reuse the single-choice and
     * multi-choice layouts.
     */
    static int subjectId(int i) {
        return new int[] { R.id.fragment_single_question_tv_subject, R.id.fragment_multi_question_tv_subject,
                R.id.fragment_judgement_question_tv_subject }[i % 3];
    }

    @Test
    public void gradesEachQuestionTypeOnlyForALoggedInUser() throws Exception {
        SubSessionActivity page = openFirstLesson();
        View single = page(page, 0);
        single.findViewById(R.id.fragment_single_question_rl_choiceC).performClick();
        single.findViewById(R.id.fragment_single_question_btn_submit).performClick();
        // Without has_login, submitting shows LoginPromptDialog and grades nothing, so the wrong
        // count stays 0.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginPromptDialog);
        assertEquals(0, page.getWrongCount());

        login();
        // The same choice, C, is submitted again after logging in, and this time it is graded.
        single.findViewById(R.id.fragment_single_question_btn_submit).performClick();
        assertEquals("正确答案：B，你的回答：C", text(single, R.id.user_right_answer));
        View multi = page(page, 1);
        for (int id : new int[] { R.id.fragment_multi_question_rl_choiceA, R.id.fragment_multi_question_rl_choiceB,
                R.id.fragment_multi_question_rl_choiceC }) {
            multi.findViewById(id).performClick();
        }
        multi.findViewById(R.id.fragment_multi_question_btn_submit).performClick();
        assertEquals("正确答案：ABC，你的回答正确！", text(multi, R.id.user_right_answer));
        // Choosing all of A, B and C is correct.
        assertEquals("x 1", text(multi, R.id.fragment_multi_question_tv_result_rightcount));
        View judge = page(page, 2);
        judge.findViewById(R.id.fragment_judgement_question_rl_choiceB).performClick();
        judge.findViewById(R.id.fragment_judgement_question_btn).performClick();
        assertEquals("正确答案：A，你的回答：B", text(judge, R.id.user_right_answer));
        // a multi-choice answer needs every right option and no other: A,C,D of A,B,C is wrong
        View multiAgain = page(page, 4);
        for (int id : new int[] { R.id.fragment_multi_question_rl_choiceA, R.id.fragment_multi_question_rl_choiceC,
                R.id.fragment_multi_question_rl_choiceD }) {
            multiAgain.findViewById(id).performClick();
        }
        multiAgain.findViewById(R.id.fragment_multi_question_btn_submit).performClick();
        assertEquals("正确答案：ABC，你的回答：ACD", text(multiAgain, R.id.user_right_answer));
        // Only the first multi-choice answer is right. The single, judgement and second
        // multi-choice answers are wrong, giving 1 right and 3 wrong.
        assertEquals(1, page.getRightCount());
        assertEquals(3, page.getWrongCount());
    }

    @Test
    public void aSecondSubmitTapOrARevisitedPageGradesEachQuestionOnce() throws Exception {
        SubSessionActivity page = openFirstLesson();
        login();
        // Each row holds one question's option taps, ending with its submit button, so the last id
        // in each row is the submit.
        int[][] taps = {
                { R.id.fragment_single_question_rl_choiceC, R.id.fragment_single_question_btn_submit },
                { R.id.fragment_multi_question_rl_choiceA, R.id.fragment_multi_question_rl_choiceB, R.id.fragment_multi_question_btn_submit },
                { R.id.fragment_judgement_question_rl_choiceB, R.id.fragment_judgement_question_btn } };
        for (int i = 0; i < 3; i++) {
            View question = page(page, i);
            for (int id : taps[i]) question.findViewById(id).performClick();
            // tapped again while the result animation runs
            question.findViewById(taps[i][taps[i].length - 1]).performClick();
        }
        // Three questions give three wrong answers, so a repeated submit adds nothing.
        assertEquals(3, page.getWrongCount());
        // the pager drops the judgement page and builds it again from its saved state
        page(page, 4);
        // The rebuilt judgement page still shows its analysis, so its answered state survives
        // being rebuilt.
        assertEquals(View.VISIBLE, page(page, 2).findViewById(R.id.fragment_judgement_question_rl_analysis).getVisibility());
    }

    @Test
    public void withoutNetworkTheNoticeOffersTheSettingsOrHidesTheVideo() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network, the page shows the settings notice instead of the mobile-network
        // question.
        shadowOf(manager).setActiveNetworkInfo(null);
        MyCircleGroup group = new MyCircleGroup(host);
        group.setDataList(lessons, 0, "会计基础");
        group.findViewById(R.id.iv_circle_six_one).performClick();
        SubSessionActivity page = Robolectric.buildActivity(SubSessionActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("网络不可用，如果观看视频，请先设置网络！", shadowOf(notice).getMessage().toString());
        // The positive button opens the wireless settings screen.
        notice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(page).getNextStartedActivity().getAction());
        // The negative button hides the video area and changes the toggle's text to 打开视频.
        notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, page.findViewById(R.id.media_play_rl_main).getVisibility());
        assertEquals("打开视频", page.openVideoCheck.getText().toString());
    }
}
