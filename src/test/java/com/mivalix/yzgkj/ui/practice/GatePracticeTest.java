/*
 * Robolectric tests cover gate practice on the shipped gate database: the lesson grid, the answer
 * sheet pager and its submit page, the result screen with its star rating, the parsing pages, and
 * the wrong-answer and favourites books. Screens are chained by taking the intent each one
 * started, via next(), and starting that intent's target with start(). Data written by one screen
 * is read back by a later one in the same test, or checked directly through the DAOs: stars,
 * levels, lesson and chapter statuses, wrong answers, favourites. idle() advances the main looper
 * clock by 300 ms, so delayed work such as turning a page after an answer has run before the next
 * check.
 */
package com.mivalix.yzgkj.ui.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.db.SdYZGKJDBHelper;
import com.mivalix.yzgkj.db.dao.GatePracticeDao;
import com.mivalix.yzgkj.db.dao.QuestionDao;
import com.mivalix.yzgkj.db.dao.SubsessionDao;
import com.mivalix.yzgkj.db.dao.ChapterDao;
import com.mivalix.yzgkj.domain.Chapter;
import com.mivalix.yzgkj.domain.GatePractice;
import com.mivalix.yzgkj.domain.Question;
import com.mivalix.yzgkj.domain.Subsession;
import com.mivalix.yzgkj.ui.practice.answersheet.AnswerSheetActivity;
import com.mivalix.yzgkj.ui.practice.answersheet.AnswerSheetViewPagerFragmentActivity;
import com.mivalix.yzgkj.ui.practice.answersheet.DetailedParsingPageActivity;
import com.mivalix.yzgkj.ui.practice.answersheet.HomeDetailedGatesActivity;
import com.mivalix.yzgkj.ui.practice.answersheet.HomeParsingResultActivity;
import com.mivalix.yzgkj.ui.practice.answersheet.SubmitPageActivity;
import com.mivalix.yzgkj.ui.practice.history.BookLevel1Activity;
import com.mivalix.yzgkj.ui.practice.history.BookLevel2Activity;
import com.mivalix.yzgkj.util.Constant;
import com.mivalix.yzgkj.util.Utils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The gate practice on the shipped gate database, from the lesson grid to the books. */
@RunWith(RobolectricTestRunner.class)
public class GatePracticeTest {

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Runs tasks posted with delays of up to 300 ms, such as the sheet moving to the next page
        // after a question is answered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity) {
        // Consumes the intent, so a second call returns the next one started or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void clickRow(Activity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.listview);
        // Builds the row from the adapter instead of reading a child of the list, so the click
        // works whether or not the list has laid out that row; 0 is passed as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
    }

    /** Answers the 10 questions of lesson 1 on the answer sheet, the first {@code wrong} of them wrongly, and submits. */
    private static Intent answerLesson1(Intent sheet, int wrong) {
        AnswerSheetViewPagerFragmentActivity activity = start(AnswerSheetViewPagerFragmentActivity.class, sheet);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.a_viewpager);
        // Used only to match the shown question text against stored questions.
        ArrayList<Question> all = new QuestionDao(activity).findQuestionList(1);
        String[] letters = {"A", "B", "C", "D"};
        int[] choices = {R.id.a_choice_1, R.id.a_choice_2, R.id.a_choice_3, R.id.a_choice_4};
        for (int page = 0; page < 10; page++) {
            // The sheet must have moved to this page by itself after the previous answer.
            assertEquals(page, pager.getCurrentItem());
            View view = ((Fragment) pager.getAdapter().instantiateItem(pager, page)).getView();
            String shown = text(view, R.id.a_question);
            Question question = null;
            // The shown text ends with the stored description. The last match wins, and no match
            // leaves null and fails on the next line.
            for (Question q : all) {
                if (shown.endsWith(q.getQuestionDesc())) question = q;
            }
            boolean multi = question.getQuestionType(activity) == Constant.TYPE_MULTI;
            // The first `wrong` pages are answered wrongly: "AB" on a multi-choice question,
            // otherwise whichever of "A" or "B" differs from the reference. Later pages tap every
            // letter of the reference.
            String answer = page >= wrong ? question.getRefAnswer() : multi ? "AB" : question.getRefAnswer().equals("B") ? "A" : "B";
            for (int i = 0; i < 4; i++) {
                if (answer.contains(letters[i])) view.findViewById(choices[i]).performClick();
            }
            // A single-choice question is answered by its tap; a multi-choice one needs its own
            // submit button.
            if (multi) {
                view.findViewById(R.id.a_submit).performClick();
            }
            idle();
        }
        // Page 10, after the ten questions, is the card whose submit button ends the lesson.
        View card = ((Fragment) pager.getAdapter().instantiateItem(pager, 10)).getView();
        card.findViewById(R.id.h_submit).performClick();
        return next(activity);
    }

    @Test
    public void gatePracticeStoresStarsAndWrongAnswersThatTheWrongBookLists() {
        HomeDetailedGatesActivity gates = start(HomeDetailedGatesActivity.class, new Intent().putExtra("chapter_index_id", 1));
        View header = gates.getSupportActionBar().getCustomView();
        assertEquals("总论", text(header, R.id.head_title));
        // Nothing has been practised yet: 0 stars out of 15 for the chapter's lessons.
        assertEquals("0/15", text(header, R.id.star_num));
        AdapterView<?> grid = (AdapterView<?>) gates.findViewById(R.id.level2_grid);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("会计的概念与目标", text(grid.getChildAt(0), R.id.module_name));
        // The locked lesson starts nothing, so the next intent taken below is the one from lesson
        // 1.
        grid.performItemClick(grid.getChildAt(1), 1, 1); // locked: nothing opens
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent sheet = next(gates);
        assertEquals(1, sheet.getIntExtra("subsession_id", -1));

        // 3 wrong of 10 gives 7 right, which the rating table in starRating turns into 2 stars.
        Intent result = answerLesson1(sheet, 3);
        HomeParsingResultActivity done = start(HomeParsingResultActivity.class, result);
        assertEquals("7/10", text(done.findViewById(R.id.root), R.id.conclusion_title));
        assertEquals(2, (int) ((RatingBar) done.findViewById(R.id.rating)).getRating());
        SubsessionDao subsessions = new SubsessionDao(done);
        // The stored level is correct / total: 7 / 10.
        assertEquals(0.7f, subsessions.getSubsessionCorrentlevel(1), 0.001f);
        assertEquals(2, (int) subsessions.findSubsessionListByChapterID(1).get(1).getStatus()); // next lesson unlocked
        GatePractice record = new GatePracticeDao(done).getWrongQuestionCountBySubsession(1);
        assertEquals(3, (int) record.getWrong());
        // The record keeps the question ids in the order they were submitted.
        assertEquals(result.getIntegerArrayListExtra("extra_parsing_questions_index"),
                record.extractQuestionNums(record.getqIndexIDAndReferenceAnswer()));

        done.findViewById(R.id.parse_all).performClick();
        DetailedParsingPageActivity parsing = start(DetailedParsingPageActivity.class, next(done));
        ViewPager pages = (ViewPager) parsing.findViewById(R.id.a_viewpager);
        assertEquals(10, pages.getAdapter().getCount());
        View first = ((Fragment) pages.getAdapter().instantiateItem(pages, 0)).getView();
        // The first stored question is the one on the first parsing page.
        Question q0 = new QuestionDao(parsing).findQuestionByIndexID(record.extractQuestionNums(record.getqIndexIDAndReferenceAnswer())).get(0);
        assertEquals(q0.getParsing(), text(first, R.id.detail));
        assertTrue(text(first, R.id.conclusion).endsWith("正确答案：" + q0.getRefAnswer()));

        gates = start(HomeDetailedGatesActivity.class, new Intent().putExtra("chapter_index_id", 1));
        // Reopening the grid reads the 2 stars just stored.
        assertEquals("2/15", text(gates.getSupportActionBar().getCustomView(), R.id.star_num));

        BookLevel1Activity book = start(BookLevel1Activity.class,
                new Intent().putExtra("key_book_type", 2).putExtra("home_course_index_id", 0));
        ListView chapters = (ListView) book.findViewById(R.id.listview);
        // Row 0 sums the whole book and each later row is a chapter, so one chapter here holds
        // wrong answers.
        assertEquals(2, chapters.getAdapter().getCount());
        assertEquals("共做错了3道题", text(chapters.getAdapter().getView(0, null, chapters), R.id.module_name));
        assertEquals("3题", text(chapters.getAdapter().getView(1, null, chapters), R.id.ques_num));
        clickRow(book, 1);
        BookLevel2Activity lessons = start(BookLevel2Activity.class, next(book));
        ListView rows = (ListView) lessons.findViewById(R.id.listview);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("第一节 会计的概念与目标", text(rows.getAdapter().getView(0, null, rows), R.id.module_name));
        clickRow(lessons, 0);
        Intent wrongOnes = next(lessons); // the 3 answered wrongly first
        // Pages 0 to 2 were answered wrongly, so the first three stored answers are the ones the
        // wrong book sends.
        assertEquals(record.extractSubmitAnswers(record.getqIndexIDAndReferenceAnswer()).subList(0, 3),
                wrongOnes.getStringArrayListExtra("extra_parsing_questions_answer_submit"));
        parsing = start(DetailedParsingPageActivity.class, wrongOnes);
        assertEquals(3, ((ViewPager) parsing.findViewById(R.id.a_viewpager)).getAdapter().getCount());
    }

    @Test
    public void afterARotationTheAnswerSheetTakesTapsAndSubmitsTheQuestionsItShows() {
        ActivityController<AnswerSheetViewPagerFragmentActivity> controller = Robolectric.buildActivity(AnswerSheetViewPagerFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AnswerSheetViewPagerFragmentActivity.class)
                        .putExtra("chapter_index_id", 1).putExtra("subsession_id", 1)).setup();
        idle();
        // recreate() destroys the activity and builds a new one, as a rotation does; the rest of
        // the test runs on the new instance.
        AnswerSheetViewPagerFragmentActivity sheet = controller.recreate().get();
        idle();
        ViewPager pager = (ViewPager) sheet.findViewById(R.id.a_viewpager);
        // Records the first two questions shown after recreation, to check they are the ones
        // submitted.
        String[] shown = new String[2];
        for (int page = 0; page < 2; page++) {
            shown[page] = text(((Fragment) pager.getAdapter().instantiateItem(pager, page)).getView(), R.id.a_question);
        }
        ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView().findViewById(R.id.a_choice_1).performClick();
        idle();
        // Jumps straight to the submit card on page 10, leaving nine questions unanswered.
        pager.setCurrentItem(10, false);
        idle();
        ((Fragment) pager.getAdapter().instantiateItem(pager, 10)).getView().findViewById(R.id.h_submit).performClick();
        // With questions left unanswered, submit asks for confirmation first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent result = next(sheet);
        assertEquals("A", result.getStringArrayListExtra("extra_parsing_questions_answer_submit").get(0));
        ArrayList<Question> submitted = new QuestionDao(sheet).findQuestionByIndexID(result.getIntegerArrayListExtra("extra_parsing_questions_index"));
        for (int page = 0; page < 2; page++) {
            // The shown text is passed as the failure message, so a mismatch names the question on
            // screen.
            assertTrue(shown[page], shown[page].endsWith(submitted.get(page).getQuestionDesc()));
        }
    }

    @Test
    public void afterARotationTheParsingPageTurns() {
        Intent answers = new Intent(RuntimeEnvironment.getApplication(), DetailedParsingPageActivity.class)
                .putIntegerArrayListExtra("extra_parsing_questions_index", new ArrayList<Integer>(Arrays.asList(1, 2, 3)))
                .putStringArrayListExtra("extra_parsing_questions_answer_submit", new ArrayList<String>(Arrays.asList("A", "B", "C")));
        // Recreated before the first page turn, so the turn is handled by the new instance.
        DetailedParsingPageActivity parsing = Robolectric.buildActivity(DetailedParsingPageActivity.class, answers).setup().recreate().get();
        idle();
        ViewPager pages = (ViewPager) parsing.findViewById(R.id.a_viewpager);
        pages.setCurrentItem(1, false);
        idle();
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void tapOnTheTimerPausesIt() {
        AnswerSheetViewPagerFragmentActivity sheet = start(AnswerSheetViewPagerFragmentActivity.class,
                new Intent().putExtra("chapter_index_id", 1).putExtra("subsession_id", 1));
        View timer = sheet.getSupportActionBar().getCustomView().findViewById(R.id.head_timer);
        // Lets 5 seconds of looper time pass before pausing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        timer.performClick(); // pauses at 5 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        timer.performClick(); // goes on from 5 s
        // The 60 seconds spent paused are not counted.
        assertEquals("00:05", text(timer, R.id.head_timer_text));
    }

    /** The extras AnswerSheetViewPagerFragmentActivity.submitResult passes, for lesson 1's questions 1..10. */
    private static HomeParsingResultActivity submitLesson1(String... answers) {
        ArrayList<Integer> ids = new ArrayList<Integer>();
        // Question index ids 1 to 10; each answer is matched with the id at the same position.
        for (int i = 1; i <= 10; i++) ids.add(i);
        return start(HomeParsingResultActivity.class, new Intent().putExtra("subsession_id", 1)
                .putExtra("extra_question_count_in_sheet", 10).putIntegerArrayListExtra("extra_parsing_questions_index", ids)
                .putStringArrayListExtra("extra_parsing_questions_answer_submit", new ArrayList<String>(Arrays.asList(answers))));
    }

    @Test
    public void favouriteFromTheAnswerSheetIsListedByTheFavouritesBookAndRemovedOnItsParsingPage() {
        // Submits lesson 1 first, so the favourited question has a stored answer, "C", for the
        // favourites book to show.
        submitLesson1("C", "C", "C", "C", "C", "C", "C", "C", "C", "C");
        AnswerSheetViewPagerFragmentActivity sheet = start(AnswerSheetViewPagerFragmentActivity.class,
                new Intent().putExtra("chapter_index_id", 1).putExtra("subsession_id", 1));
        // Favourites the question the sheet shows, its first page.
        sheet.getSupportActionBar().getCustomView().findViewById(R.id.head_right_3).performClick();

        BookLevel1Activity book = start(BookLevel1Activity.class,
                new Intent().putExtra("key_book_type", 1).putExtra("home_course_index_id", 0));
        ListView chapters = (ListView) book.findViewById(R.id.listview);
        // Row 0 sums the whole book and row 1 is the chapter opened next.
        assertEquals("共收藏了1道题", text(chapters.getAdapter().getView(0, null, chapters), R.id.module_name));
        clickRow(book, 1);
        BookLevel2Activity lessons = start(BookLevel2Activity.class, next(book));
        ListView rows = (ListView) lessons.findViewById(R.id.listview);
        assertEquals("第一节 会计的概念与目标", text(rows.getAdapter().getView(0, null, rows), R.id.module_name));
        assertEquals("1题", text(rows.getAdapter().getView(0, null, rows), R.id.ques_num));
        clickRow(lessons, 0);
        Intent favourites = next(lessons);
        ArrayList<Integer> ids = favourites.getIntegerArrayListExtra("extra_parsing_questions_index");
        assertEquals(1, ids.size());
        assertEquals(Arrays.asList("C"), favourites.getStringArrayListExtra("extra_parsing_questions_answer_submit"));

        DetailedParsingPageActivity parsing = start(DetailedParsingPageActivity.class, favourites);
        // The same header button on the parsing page removes the favourite.
        parsing.getSupportActionBar().getCustomView().findViewById(R.id.head_right_3).performClick();
        assertEquals(0, (int) new QuestionDao(parsing).findQuestionByIndexID(ids).get(0).getFavourite());
        assertEquals(1, shadowOf(parsing).getResultCode());
        // Delivering the parsing page's result code 1 makes the lesson list reload, and the lesson
        // with no favourites left drops out.
        shadowOf(lessons).receiveResult(favourites, 1, null);
        assertEquals(0, rows.getAdapter().getCount());
    }

    @Test
    public void favouritesBookListsACourseThatHasAChapterWithoutLessons() {
        SQLiteDatabase db = new SdYZGKJDBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // desc is quoted because it is an SQL keyword. The new chapter 4 belongs to course 0 but
        // has no lessons.
        db.execSQL("insert into chapter (index_id, parent_id, \"desc\") values (4, 0, '第三章 会计凭证')");
        db.execSQL("update question set favourite = 1 where index_id = 1");
        // Closed before the activity opens its own connection, so the rows are committed.
        db.close();
        BookLevel1Activity book = start(BookLevel1Activity.class,
                new Intent().putExtra("key_book_type", 1).putExtra("home_course_index_id", 0));
        ListView chapters = (ListView) book.findViewById(R.id.listview);
        // Still the summary row plus one chapter: the chapter without lessons is not listed, and
        // listing the course does not fail on it.
        assertEquals(2, chapters.getAdapter().getCount());
        assertEquals("共收藏了1道题", text(chapters.getAdapter().getView(0, null, chapters), R.id.module_name));
    }

    @Test
    public void starRating() {
        HomeParsingResultActivity result = new HomeParsingResultActivity();
        int[] stars = new int[11];
        for (int correct = 0; correct <= 10; correct++) stars[correct] = result.rating(10, correct);
        // Up to 5 correct gives no star; each correct answer from 6 to 10 adds one, so 7 gives 2
        // and 10 gives 5.
        assertEquals("[0, 0, 0, 0, 0, 0, 1, 2, 3, 4, 5]", Arrays.toString(stars));
        // the lesson grid and the chapter's star count read the stored level (correct / total as a float)
        Subsession lesson = new Subsession();
        Utils utils = new Utils();
        for (int correct = 0; correct <= 10; correct++) {
            // 7 correct is stored as 0.7f, and both star helpers turn it back into the same 2
            // stars.
            assertEquals(stars[correct], (int) lesson.getStarNum(correct / 10f));
            assertEquals(stars[correct], (int) utils.getStarNum(correct / 10f));
        }
    }

    @Test
    public void storedPracticeRecordKeepsTheBestLevel() {
        // Nine answers match the reference and the tenth is blank, giving 9/10.
        HomeParsingResultActivity first = submitLesson1("A", "B", "B", "ABCD", "ABC", "B", "A", "A", "B", "");
        assertEquals("9/10", text(first.findViewById(R.id.root), R.id.conclusion_title));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // the pass medal
        GatePractice record = new GatePracticeDao(first).getWrongQuestionCountBySubsession(1);
        assertEquals(0, (int) record.getWrong()); // a blank answer is not counted wrong
        // The record stores each question as "id@answer#", in order. The blank answer of question
        // 10 leaves "10@#".
        assertTrue(record.getqIndexIDAndReferenceAnswer().startsWith("1@A#2@B#"));
        assertTrue(record.getqIndexIDAndReferenceAnswer().endsWith("#10@#"));
        SubsessionDao subsessions = new SubsessionDao(first);
        assertEquals(3, (int) subsessions.findSubsessionListByChapterID(1).get(0).getStatus());
        assertEquals(2, (int) subsessions.findSubsessionListByChapterID(1).get(1).getStatus());
        Chapter chapter = new ChapterDao(first).findChapterListByNum(0).get(0);
        assertEquals(2, (int) chapter.getChapterStatus());
        // One of the chapter's three lessons is done, so progress is 1/3.
        assertEquals(1 / 3f, chapter.getChapterProgress(), 0.001f);

        // Five answers are now wrong, 5 correct, so the rating is 0. The wrong count follows this
        // latest try, but the level stays at the earlier 0.9 and the stars at 4.
        HomeParsingResultActivity retry = submitLesson1("A", "B", "B", "ABCD", "ABC", "A", "B", "B", "A", "B");
        assertEquals(0, (int) ((RatingBar) retry.findViewById(R.id.rating)).getRating());
        assertEquals(5, (int) new GatePracticeDao(retry).getWrongQuestionCountBySubsession(1).getWrong());
        assertEquals(0.9f, subsessions.getSubsessionCorrentlevel(1), 0.001f);
        assertEquals(4, (int) new GatePracticeDao(retry).getStarCount(1));
    }

    @Test
    public void aLevelMovedFromTheOldDatabaseUnlocksTheNextLessonUpToTheLast() {
        SubsessionDao subsessions = new SubsessionDao(RuntimeEnvironment.getApplication());
        HashMap<Integer, Float> old = new HashMap<>();
        old.put(2, 0.8f); // lessons 1 to 3 make chapter 1
        subsessions.updateSubsessionIsStatusAndLevelFromOldDB(old);
        // Lesson 2 takes the status of a finished lesson, and lesson 3, the chapter's last, is
        // unlocked as after a real submit.
        assertEquals(3, (int) subsessions.findSubsessionListByChapterID(1).get(1).getStatus());
        assertEquals(2, (int) subsessions.findSubsessionListByChapterID(1).get(2).getStatus());
    }

    @Test
    public void submitPageSubmitsOrJumps() {
        // Questions 0 and 2 of 3 are finished, so question 1 is still open.
        Intent card = new Intent().putIntegerArrayListExtra("extra_finished_list", new ArrayList<Integer>(Arrays.asList(0, 2)))
                .putExtra("extra_question_count_in_sheet", 3);
        SubmitPageActivity page = start(SubmitPageActivity.class, card);
        assertEquals(View.VISIBLE, page.findViewById(R.id.a_item3).getVisibility());
        // Only as many items are shown as the sheet has questions: three visible, the fourth gone.
        assertEquals(View.GONE, page.findViewById(R.id.a_item4).getVisibility());
        page.findViewById(R.id.a_item2).performClick();
        assertEquals(2, shadowOf(page).getResultCode());
        // Tapping the second item returns result code 2 and asks the sheet to jump to position 1.
        assertEquals(1, shadowOf(page).getResultIntent().getIntExtra("extra_jump_to", -1));

        // A fresh page is opened because the first one has already set its result.
        page = start(SubmitPageActivity.class, card);
        page.findViewById(R.id.h_submit).performClick(); // one question unanswered: asks first
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming returns result code 1 to the sheet and closes the card.
        assertEquals(1, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void answerSheetShowsTheQuestionOfItsTypeAndItsExplanationWhenAnswered() {
        ArrayList<Question> questions = new QuestionDao(RuntimeEnvironment.getApplication()).findQuestionList(1);
        // Used as a multi-choice question, whose third choice has the text checked below.
        Question question = questions.get(3);
        AnswerSheetActivity sheet = start(AnswerSheetActivity.class, new Intent()
                .putExtra(Constant.KEY_EXTRA_QUESTION_TYPE, Constant.TYPE_MULTI).putExtra(Constant.KEY_EXTRA_QUESTION, question)
                .putExtra(Constant.KEY_AS_ANSWER_QUESTON_HEAD, ""));
        assertEquals(question.getQuestionDesc(), text(sheet.findViewById(R.id.p_answersheet), R.id.a_question));
        assertEquals("会计分期", text(sheet.findViewById(R.id.a_choice_3), R.id.a_item_text));
        sheet.findViewById(R.id.a_choice_1).performClick();
        sheet.findViewById(R.id.a_choice_3).performClick();
        // A multi-choice answer is only judged after its submit button, which is then removed.
        sheet.findViewById(R.id.p_submit_if_any).findViewById(R.id.a_submit).performClick();
        idle();
        // Tapping A then C is reported as "AC", in tap order.
        assertEquals("你的答案：AC，正确答案：" + question.getRefAnswer(), text(sheet.findViewById(R.id.p_parsing), R.id.conclusion));
        assertEquals(null, sheet.findViewById(R.id.a_submit));

        Question single = questions.get(0); // one answer: a tap shows the explanation
        sheet = start(AnswerSheetActivity.class, new Intent().putExtra(Constant.KEY_EXTRA_QUESTION, single)
                .putExtra(Constant.KEY_EXTRA_QUESTION_TYPE, single.getQuestionType(sheet)).putExtra(Constant.KEY_AS_ANSWER_QUESTON_HEAD, ""));
        sheet.findViewById(R.id.a_choice_2).performClick();
        idle();
        assertEquals("你的答案：B，正确答案：" + single.getRefAnswer(), text(sheet.findViewById(R.id.p_parsing), R.id.conclusion));
        assertEquals(single.getParsing(), text(sheet.findViewById(R.id.p_parsing), R.id.detail));
    }
}
