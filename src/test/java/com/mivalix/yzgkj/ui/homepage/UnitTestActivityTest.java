/*
 * Robolectric tests drive the chapter test screen UnitTestActivity through answering, submitting,
 * the result screen, the review of answers, sharing and redoing. Each test opens screens with
 * open(), which sets up the activity and drains the main looper. The next screen is taken from the
 * intent the previous one started, via started(), so extras arrive parcelled as on a device.
 * Answers are entered by tapping choice rows on ViewPager page fragments. All tests share the
 * static UnitTestActivity.mapUserAnswer, which is cleared before each one along with a fresh
 * database copy.
 */
package com.mivalix.yzgkj.ui.homepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.StandInRule.registerAccount;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.customview.CircleStatusView;
import com.mivalix.yzgkj.customview.LoginPromptDialog;
import com.mivalix.yzgkj.dao.QuestionDao;
import com.mivalix.yzgkj.model.Question;
import com.mivalix.yzgkj.service.CourseManager;
import com.mivalix.yzgkj.share.UnitTestShareActivity;
import com.mivalix.yzgkj.ui.practice.UnitTestSubmitResultActivity;
import com.mivalix.yzgkj.util.DBUtil;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import api.AccountApi;
import api.CryptoUtil;
import app.session.UserSession;
import standin.StandInRule;
import ui.WeiXueXiLoginActivity;

/** The chapter test of chapter 0 (21 questions) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnitTestActivityTest {
    /**
     * The logged-in test takes its account from registerAccount and collects AccountApi replies
     * through StandInRule.Answer.
     */
    @Rule
    public final StandInRule standIn = new StandInRule();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void copyDatabase() {
        // Runs before every test, so QuestionDao and CourseManager below read the database
        // prepared by DBUtil.copyDBFile rather than what an earlier test wrote.
        new DBUtil().copyDBFile(context);
        // The map is static and outlives each activity, so without this one test's answers would
        // break another's checks that it is empty or lacks a key.
        UnitTestActivity.mapUserAnswer.clear();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume. The looper is then drained
        // so posted work, such as adding the pager fragments, has run before any view is looked
        // up.
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The next screen started, its extras parcelled as Android sends them to it. */
    private Intent started(Class<?> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Checking the target class first makes a wrong screen fail here, not later as a missing
        // extra.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Writing the intent to a Parcel and reading it back at position 0 deserializes its extras
        // as the receiving screen would, so an extra that cannot be parcelled fails the test.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    private static Intent chapterTest(int chapterId) {
        // Integer.valueOf makes Java pick putExtra(String, Serializable) over the int overload, so
        // the chapter id is stored as a Serializable extra.
        return new Intent().putExtra("subsessionIds", Integer.valueOf(chapterId));
    }

    private static View page(UnitTestActivity activity, int position) {
        // FragmentPagerAdapter tags each fragment it adds "android:switcher:<pager
        // id>:<position>", so this finds the page for a position. It fails with a
        // NullPointerException if that page's fragment was never created.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.id_vp2 + ":" + position).getView();
    }

    /**
     * Indexed by letter - 'A', so 'A' maps to row a and 'D' to row d; any other letter throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final int[] CHOICES = {R.id.ll_unit_que_item_a, R.id.ll_unit_que_item_b,
            R.id.ll_unit_que_item_c, R.id.ll_unit_que_item_d};

    /** Taps the given letters of a question's choices, in the given order. */
    private static void choose(UnitTestActivity activity, int position, String letters) {
        for (char letter : letters.toCharArray()) {
            // Tapping a letter that is already chosen toggles it off, which the tests use to clear
            // or change answers.
            page(activity, position).findViewById(CHOICES[letter - 'A']).performClick();
        }
    }

    /** The right letters last first ("A,C" → "CA"), or one wrong letter. */
    private static String answer(Question question, boolean right) {
        // Reference "A,C" becomes "AC" and, reversed, "CA", so a multi-choice question is answered
        // in an order other than the stored one. The wrong answer is a single letter not in the
        // reference. For a multi-choice question one letter never makes the full answer.
        String reference = question.getReferenceAnswer().replace(",", "");
        if (right) return new StringBuilder(reference).reverse().toString();
        return reference.contains("A") ? "B" : "A";
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int state(UnitTestActivity activity, int position) {
        // The indicator has one CircleStatusView child per question, in question order.
        return ((CircleStatusView) activity.getNumIndicator().getChildAt(position)).getState();
    }

    @Test
    public void loggedInUserPassesUploadsReviewsAndShares() throws Exception {
        // Storing a user first makes submit upload the result instead of showing the login prompt
        // tested below.
        UserSession.insertUser(context, registerAccount("13800000007", "secret1"));

        UnitTestActivity test = open(UnitTestActivity.class, chapterTest(0));
        List<Question> shown = test.getQuestionList();
        assertEquals(20, shown.size());
        assertEquals(20, test.getNumIndicator().getChildCount());
        // 13 right; the first multi-choice question is picked and cleared, left unanswered
        int cleared = 0;
        while (!shown.get(cleared).getType().equals("MULTI_CHOICE")) cleared++;
        // n counts only the non-cleared questions, so the first 13 of them are right and the other
        // six wrong. The cleared question gets right[i] false: one wrong letter is tapped and then
        // the same letter again, which leaves nothing chosen.
        boolean[] right = new boolean[20];
        for (int i = 0, n = 0; i < 20; i++) {
            right[i] = i != cleared && n++ < 13;
            choose(test, i, answer(shown.get(i), right[i]));
            if (i == cleared) choose(test, i, answer(shown.get(i), false));
        }
        // Submit asks for confirmation; the positive button sends the answers and the test screen
        // finishes.
        test.findViewById(R.id.unit_test_page_subsession_answer).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(test.isFinishing());

        UnitTestSubmitResultActivity result = open(UnitTestSubmitResultActivity.class, started(UnitTestSubmitResultActivity.class));
        // 13 right of 20 at 5 points each gives 65.
        assertEquals("65", text(result, R.id.tv_unit_resule_score));
        assertEquals(result.getString(R.string.untit_text_submit_sucessfun), text(result, R.id.tv_unit_result_message));

        CourseManager courses = new CourseManager(context);
        StringBuilder lessons = new StringBuilder();
        // Joins the ongoing lesson ids with "#" to compare with what the server stored for the
        // account.
        for (Integer lesson : courses.getOnGongingSubSession()) lessons.append(lessons.length() > 0 ? "#" : "").append(lesson);
        String phone = CryptoUtil.encrypt("13800000007"), password = CryptoUtil.encrypt("secret1");
        JSONObject account = null;
        // Logs in up to 50 times, 100 ms apart, until the account shows a non-empty subState, so
        // the upload has time to arrive.
        for (int i = 0; i < 50 && (account == null || account.getString("subState").isEmpty()); i++, Thread.sleep(100)) {
            StandInRule.Answer<JSONObject> reply = new StandInRule.Answer<>();
            AccountApi.mobileLogin(context, phone, password, reply);
            account = ((JSONObject) reply.take()).getJSONArray("data").getJSONObject(0);
        }
        assertEquals(lessons.toString(), account.getString("subState"));
        assertEquals(courses.getChapterScore(), account.getString("dbState"));
        assertTrue(account.getString("dbState").startsWith("65#0#"));

        result.findViewById(R.id.unit_test_see_analytical).performClick();
        UnitTestActivity review = open(UnitTestActivity.class, started(UnitTestActivity.class));
        assertEquals(View.INVISIBLE, review.findViewById(R.id.unit_test_page_subsession_answer).getVisibility());
        for (int i = 0; i < 20; i++) {
            Question question = review.getQuestionList().get(i);
            assertEquals(shown.get(i).getIndexID(), question.getIndexID());
            // The cleared question was never answered and still shows as wrong in the review.
            assertEquals(right[i] ? CircleStatusView.STATE_RIGHT : CircleStatusView.STATE_WRONG, state(review, i));
            View page = page(review, i);
            assertEquals(View.VISIBLE, page.findViewById(R.id.ll_analytical_container).getVisibility());
            assertEquals(question.getParsingContent(),
                    ((TextView) page.findViewById(R.id.tv_unit_parsing_content)).getText().toString());
        }

        assertEquals(result.getString(R.string.unit_test_share_pk), text(result, R.id.tv_unit_test_share_redo));
        // Marks external storage as mounted so the share action can write its screenshot there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        result.findViewById(R.id.ll_unit_test_share_or_redo).performClick();
        File shot = new File(Environment.getExternalStorageDirectory(), "AndyDemo/ScreenImage/Screen_1.jpg");
        byte[] jpeg = Files.readAllBytes(shot.toPath());
        // Decoding the file shows it holds a real image, not just a file at that path.
        assertNotNull(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
        UnitTestShareActivity share = open(UnitTestShareActivity.class, started(UnitTestShareActivity.class));
        assertNotNull(((ImageView) share.findViewById(R.id.imageView1)).getDrawable());
        share.findViewById(R.id.share_activity_tv_back).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void multiChoiceLeftWithOneLetterIsNoLongerAnswered() {
        UnitTestActivity test = open(UnitTestActivity.class, chapterTest(0));
        int multi = 0;
        while (!test.getQuestionList().get(multi).getType().equals("MULTI_CHOICE")) multi++;
        // "AB" is a valid multi-choice answer, so it is recorded. Tapping B again leaves only A,
        // and a lone letter no longer counts as an answer.
        choose(test, multi, "AB");
        assertTrue(UnitTestActivity.mapUserAnswer.containsKey(multi));
        choose(test, multi, "B");
        assertEquals(CircleStatusView.STATE_NORMAL, state(test, multi));
        assertFalse(UnitTestActivity.mapUserAnswer.containsKey(multi));
    }

    @Test
    public void answersOutliveAStopAndGoWhenTheTestCloses() {
        // A controller is kept so the test can take the same activity through later lifecycle
        // steps.
        ActivityController<UnitTestActivity> controller = Robolectric.buildActivity(UnitTestActivity.class,
                chapterTest(0).setClass(context, UnitTestActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        List<Question> shown = controller.get().getQuestionList();
        int single = 0;
        while (shown.get(single).getType().equals("MULTI_CHOICE")) single++;
        choose(controller.get(), single, answer(shown.get(single), true));
        // The answer must survive going to the background and back.
        controller.pause().stop().restart().start().resume();
        assertTrue(UnitTestActivity.mapUserAnswer.containsKey(single));
        // The back control closes the test and empties the shared answer map.
        controller.get().findViewById(R.id.im_back_text).performClick();
        assertTrue(UnitTestActivity.mapUserAnswer.isEmpty());
    }

    @Test
    public void loggedOutSubmitShowsTheLoginPrompt() {
        UnitTestActivity test = open(UnitTestActivity.class, chapterTest(0));
        // No user is stored in this test, so submit cannot upload.
        choose(test, 0, "A");
        test.findViewById(R.id.unit_test_page_subsession_answer).performClick();
        // peek does not consume the intent. Null shows that nothing, not even the result screen,
        // was started on submit.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        LoginPromptDialog prompt = (LoginPromptDialog) ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());

        prompt.findViewById(R.id.bt_regist).performClick();
        Intent login = started(WeiXueXiLoginActivity.class);
        // the login screen goes on for this app's name only
        assertEquals(context.getString(R.string.app_name_yzgkj), login.getStringExtra("app"));
        assertTrue(test.isFinishing());
    }

    /** The first questions of chapter 0 in their stored order, with the given number answered right. */
    private UnitTestSubmitResultActivity result(int right) {
        // Questions come in stored order, not in the order UnitTestActivity shows them.
        ArrayList<Question> questions = new QuestionDao(context).findQuestionList(0);
        HashMap<Integer, List<String>> answers = new HashMap<>();
        for (int i = 0; i < 20; i++) {
            StringBuilder letters = new StringBuilder(answer(questions.get(i), i < right));
            // Inserts commas from the end so earlier indices stay valid: "CBA" becomes "CB,A" at c
            // = 2, then "C,B,A" at c = 1.
            for (int c = letters.length() - 1; c > 0; c--) letters.insert(c, ',');
            answers.put(i, new ArrayList<>(Arrays.asList(letters.toString())));
        }
        List<Map<Integer, List<String>>> data = new ArrayList<>();
        data.add(answers);
        // The cast picks putExtra(String, Serializable) for the list of answer maps, the shape
        // UnitTestSubmitResultActivity reads under "data".
        return open(UnitTestSubmitResultActivity.class, new Intent().putExtra("data", (Serializable) data)
                .putExtra("questionList", questions).putExtra("chapterId", 0));
    }

    @Test
    public void scoreCountsTheTwentyShownAndMultiChoiceInAnyOrder() {
        // 12 of 20 right, multi-choice answers among them given as "C,B,A": 60 passes
        UnitTestSubmitResultActivity result = result(12);
        // 12 × 5 = 60, which passes while 55 below fails, so the pass mark lies between them.
        assertEquals("60", text(result, R.id.tv_unit_resule_score));
        assertEquals(result.getString(R.string.unit_test_share_pk), text(result, R.id.tv_unit_test_share_redo));
    }

    @Test
    public void failedTestOffersARedoThatStartsAfresh() {
        // 11 right gives 11 × 5 = 55, a fail, so the result screen offers a redo instead of
        // sharing.
        UnitTestSubmitResultActivity result = result(11);
        assertEquals("55", text(result, R.id.tv_unit_resule_score));
        assertEquals(result.getString(R.string.untit_text_submit_failt), text(result, R.id.tv_unit_result_message));
        assertEquals(result.getString(R.string.unit_test_fail_redo), text(result, R.id.tv_unit_test_share_redo));

        // A stale answer is planted so the test can show that redo clears the map.
        UnitTestActivity.mapUserAnswer.put(0, Arrays.asList("A"));
        result.findViewById(R.id.ll_unit_test_share_or_redo).performClick();
        assertTrue(result.isFinishing());
        UnitTestActivity redo = open(UnitTestActivity.class, started(UnitTestActivity.class));
        assertTrue(UnitTestActivity.mapUserAnswer.isEmpty());
        assertEquals(20, redo.getQuestionList().size());
        for (int i = 0; i < 20; i++) {
            assertEquals(CircleStatusView.STATE_NORMAL, state(redo, i));
        }
        // The redone test opens in answering mode, not review mode.
        assertFalse(redo.isShowAnalyse);
    }
}
