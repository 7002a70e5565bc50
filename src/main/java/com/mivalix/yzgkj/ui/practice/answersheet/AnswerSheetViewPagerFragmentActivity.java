/*
 * Runs a practice answer sheet: it picks a batch of questions for a sub-session, shows one
 * question per ViewPager page plus a final answer-card page, records each page's chosen letters
 * and passes them to a submit or parsing screen. onCreate loads or restores questionList and the
 * adapter builds a fragment per page, caching it in mFragments. The click handlers later look
 * inside those cached fragments for checked choice views. mSubmitAnswers maps page index to chosen
 * letters, and the scroll listener, the answer-card submit path and submitResult all read it to
 * tell finished questions apart. The answer card sits at index questionList.size(), so comparisons
 * with getQuestionsNum() detect it.
 */
package com.mivalix.yzgkj.ui.practice.answersheet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toast;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.SdActionBarActivity;
import com.mivalix.yzgkj.SdSegment;
import com.mivalix.yzgkj.customview.SdAnswerAllQuestionsView;
import com.mivalix.yzgkj.customview.SdChoiceItemView;
import com.mivalix.yzgkj.customview.SdViewPager;
import com.mivalix.yzgkj.db.dao.QuestionDao;
import com.mivalix.yzgkj.domain.Question;
import com.mivalix.yzgkj.util.Constant;
import com.mivalix.yzgkj.util.Utils;
import com.tencent.stat.StatService;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Hosts the sheet on top of SdActionBarActivity and reacts to choice taps, header actions and
 * answer-card cells through one onClick path.
 */
public class AnswerSheetViewPagerFragmentActivity extends SdActionBarActivity {

    private ViewPagerAdapter mAdapter;
    private SdViewPager mViewPager;
    /**
     * Written as a side effect of isMaterial and read by getItem immediately afterwards for the
     * same question.
     */
    private String materialText;
    /**
     * Holds the value for the page most recently built by getItem, which is not necessarily the
     * page on screen.
     */
    private boolean mIsMaterial;
    /**
     * Touch-down coordinates recorded by the multi-choice tip's touch listener.
     */
    private float px, py;
    private ArrayList<Question> questionList;
    /**
     * Page index to fragment; filled both in getItem and instantiateItem so it tracks the instance
     * the pager actually attached.
     */
    private HashMap<Integer, Fragment> mFragments = new HashMap<Integer, Fragment>();
    /**
     * Page index to concatenated choice labels; a missing key or an empty string both count as
     * unanswered.
     */
    private HashMap<Integer, String> mSubmitAnswers = new HashMap<Integer, String>();
    /**
     * Filled by submitResult with one entry per question, in questionList order.
     */
    private ArrayList<String> mAnswersForParsing = new ArrayList<String>();
    /**
     * mQuestionType mirrors mIsMaterial for the last built page; mCurrentPage is the position from
     * the latest onPageScrolled call.
     */
    private int mQuestionType = -1, mCurrentPage = -1;
    /**
     * Position seen by the previous onPageScrolled call, used to detect leaving the answer card.
     */
    protected int mLastPage = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewpager_answersheet);

        QuestionDao queDao = new QuestionDao(this);
        // getExtras() must be non-null here; getInt returns 0 when the key is absent.
        Integer subsessionIDListNum = getIntent().getExtras().getInt("subsession_id");

        // 随机抽取某个子专项的习题
        if (savedInstanceState != null && savedInstanceState.getSerializable("saved_question_list") != null) {
            // Restoring the saved list keeps the same questions after recreation instead of
            // drawing a new random set.
            questionList = (ArrayList<Question>) savedInstanceState.getSerializable("saved_question_list");
        } else {
            // Passes the sub-session's whole question list and Constant.GATE_QUESTION_COUNT to
            // Utils.getRandom; the cast to ArrayList lets onSaveInstanceState store it as a
            // Serializable.
            questionList = (ArrayList<Question>) Utils.getRandom(queDao.findQuestionList(subsessionIDListNum), Constant.GATE_QUESTION_COUNT);
        }

        // The header is customized before the pager exists, so the favourite button is present
        // when the first scroll callback looks for it.
        setupActionBar();
        setupViewPager();
    }

    private void setupViewPager() {
        mAdapter = new ViewPagerAdapter(getSupportFragmentManager());

        mViewPager = (SdViewPager) findViewById(R.id.a_viewpager);
        mViewPager.setAdapter(mAdapter);
        mViewPager.setScrollable(true);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(final int position, float arg1, int arg2) {
                Log.d(Constant.TAG, "onPageScrolled, " + position + ", " + arg1 + ", " + arg2);
                mCurrentPage = position;
                // With 10 questions the answer card is page 10, one past the last question.
                if (position == getQuestionsNum()) {
                    ArrayList<Integer> finished_list = new ArrayList<Integer>();
                    // A question counts as finished only when its stored answer is non-null and
                    // non-empty, e.g. {0:"A", 2:""} yields [0].
                    for (int i = 0; i < getQuestionsNum(); i++) {
                        if (mSubmitAnswers.get(i) == null ? false : (!mSubmitAnswers.get(i).equals(""))) {
                            finished_list.add(i);
                        }
                    }
                    // Found by ID among the pager's children, so this relies on the answer-card
                    // fragment's view being attached at this point.
                    SdAnswerAllQuestionsView all_views = ((SdAnswerAllQuestionsView) (mViewPager.findViewById(R.id.frg_all_answer_questions).findViewById(R.id.all_answer_questions)));
                    // Every cell is first reset to the undone style and the finished ones are then
                    // restyled, so a cell whose answer was cleared loses its highlight.
                    all_views.setAllChildBackground(R.drawable.shape_undo_indicator);
                    all_views.setAllChildTextColor(R.color.answersheet_item_indicator);
                    all_views.setChildBackground(finished_list, R.drawable.shape_do_indicator);
                    all_views.setChildTextColor(finished_list, R.color.white);

                    // On the card the header switches to the submit layout with only the return
                    // action registered.
                    setActionBarActionsResArray(new int[]{R.id.head_return});
                    customizeActionBar(R.layout.head_submit_question);
                } else {
                    // Rebuilds the three-icon header only on the scroll that leaves the card, not
                    // on every scroll frame.
                    if (mLastPage == getQuestionsNum() && mCurrentPage != getQuestionsNum()) {
                        setupActionBar();
                    }

                    // Null when the current header layout has no head_right_3, as on the submit
                    // header.
                    ImageButton favourite_btn = (ImageButton) mActionBar.getCustomView().findViewById(R.id.head_right_3);

                    // position is below the question count in this branch, so the lookup is in
                    // range.
                    Question question = questionList.get(position);

                    if (favourite_btn == null) {
                        return;
                    } else {
                        // Syncs the favourite icon with the question's stored flag each time the
                        // page scrolls into place.
                        favourite_btn.setImageResource(question.favouriteBoolean ? R.drawable.selector_topic_favourite_checked : R.drawable.selector_topic_favourite_unchecked);
                    }

                    // 多选题 
                    final SharedPreferences mSetting = getSharedPreferences("share_pref_name", MODE_PRIVATE);
                    // Defaults to true, so the multi-choice tip is shown until the flag is written
                    // as false below.
                    final boolean first_usage = mSetting.getBoolean("first_usage_multi", true);
                    // The tip applies when the question's type text contains the localized
                    // multi-choice string.
                    if ((question.getQuestionType().contains(getResources().getString(R.string.type_multi)) || getResources().getString(R.string.type_multi).equals(question.getQuestionType())) && first_usage) {
                        final View tip = AnswerSheetViewPagerFragmentActivity.this.findViewById(R.id.tip2);
                        tip.setVisibility(View.VISIBLE);
                        // Returning true consumes every touch, so taps on the tip never reach the
                        // question beneath it.
                        tip.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                switch (event.getAction()) {
                                    case MotionEvent.ACTION_DOWN:
                                        px = event.getX();
                                        py = event.getY();
                                        break;
                                    case MotionEvent.ACTION_UP:
                                    case MotionEvent.ACTION_CANCEL:

                                        float dx = event.getX() - px;
                                        float dy = event.getY() - py;
                                        // Any release or cancel dismisses the tip and stores the
                                        // flag as false, so later multi-choice pages skip it.
                                        tip.setVisibility(View.INVISIBLE);
                                        SharedPreferences.Editor editor = mSetting.edit();
                                        editor.putBoolean("first_usage_multi", false);
                                        editor.commit();
                                        // position is always below getCount() here, so the modulo
                                        // leaves it unchanged (e.g. 3 % 11 = 3) and the pager
                                        // settles back on the same page.
                                        mViewPager.setCurrentItem(position % mAdapter.getCount());
                                        break;
                                }
                                return true;
                            }
                        });
                    }
                }
                // Updated at the end of the callback so the next call can compare the old page
                // with the new one.
                mLastPage = mCurrentPage;

            }

            @Override
            public void onPageSelected(int arg0) {
            }
        });
    }

    /**
     * Registers return, submit (head_right_2) and favourite (head_right_3) as action IDs before
     * inflating the three-icon header.
     */
    private void setupActionBar() {
        setActionBarActionsResArray(new int[]{R.id.head_return, R.id.head_right_2, R.id.head_right_3});
        customizeActionBar(R.layout.head_basic_three_right_icons_textclock);
    }

    /**
     * A material ID of -1 means the question has no material; any other ID loads that material's
     * text into materialText and returns true.
     */
    public boolean isMaterial(Integer materiaID) {
        boolean Material = true;

        if (materiaID == -1) {
            Material = false;
        } else {
            materialText = new QuestionDao(this).getMaterialMess(materiaID);
        }
        return Material;
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; every click then goes through the testing-mode
        // handler.
        super.onClick(view);
        Log.d(Constant.TAG, "onClick view ID = " + mViewPager.getCurrentItem() + ", mIsMaterial = " + mIsMaterial + " mQuestionType = " + mQuestionType);
        handleClickEventsForTestingMode(view);
    }

    //只考虑直接有关联的兄弟选项 父布局下的 兄弟选项
    private void updateOtherChoiceItems(SdChoiceItemView choiceItem, int curQueType) {
        // Siblings are taken from the clicked item's direct parent, so choice views nested
        // elsewhere are not affected.
        ViewGroup frame = (ViewGroup) choiceItem.getParent();
        boolean selec = choiceItem.getSelected();
        ArrayList<View> listSelected = new ArrayList<View>();

        for (int i = 0; i < frame.getChildCount(); i++) {
            View item = frame.getChildAt(i);
            if (item instanceof SdChoiceItemView) {
                if (selec && item != choiceItem && ((SdChoiceItemView) item).getSelected() && curQueType != Constant.TYPE_MULTI) {
                    ((SdChoiceItemView) item).updateIconStatus();
                }
            }
        }
    }

    private void handleClickEventsForTestingMode(final View view) {
        // Captured as final so the delayed runnables advance from the page that was clicked, even
        // if the pager moves in between.
        final int cur = mViewPager.getCurrentItem();

        // 点击了每个选项
        if (view instanceof SdChoiceItemView) {
            Log.d(Constant.TAG, "view clicked");

            // The last adapter page is the answer card, so choice taps there are ignored.
            if (cur == mViewPager.getAdapter().getCount() - 1) {
                return;
            }
            ((SdChoiceItemView) view).updateIconStatus();
            updateOtherChoiceItems((SdChoiceItemView) view, getQuestionType(cur));
            String submitAnswerString = getAnswerSubmit(cur);
            mSubmitAnswers.put(cur, submitAnswerString);
            boolean activie = false;
            // A multi-choice answer needs at least two letters to enable submit ("AC" enables it,
            // "A" does not); other types need one.
            if (getQuestionType(cur) == Constant.TYPE_MULTI) {        // 多选题
                if (submitAnswerString.length() >= 2) {
                    activie = true;
                }
            } else {
                // 单选题 和 判断题
                if (submitAnswerString.length() >= 1) {
                    activie = true;
                }
            }
            // The submit button lives in the current page's cached fragment; pages without it are
            // skipped.
            View submit_view = mFragments.get(cur).getView().findViewById(R.id.a_submit);
            if (submit_view != null) {
                submit_view.setBackgroundResource(activie ? R.color.sd_green : R.color.gate_lock);
            }

            // Non-multi questions advance automatically once something is selected; the 200 ms
            // delay leaves the new check mark visible before the page moves.
            if ((getQuestionType(cur) != Constant.TYPE_MULTI)
                    && (!submitAnswerString.equals(""))) {
                // 单选题 和 判断题 做完一题就跳到下一题
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mViewPager.setCurrentItem(cur + 1);
                    }
                }, 200);
            }
        }

        // Choice items also reach this switch; their IDs fall to default, where
        // handleSubmitCardEvents ignores anything that is not a card cell.
        switch (view.getId()) {
            case R.id.a_submit:
                String submitAnswerString = getAnswerSubmit(cur);
                mSubmitAnswers.put(cur, submitAnswerString);
                boolean able_to_switch_view = false;
                // Uses the same thresholds as the button colour above, since length > 1 is the
                // same as length >= 2.
                if ((submitAnswerString.length() > 1) && (getQuestionType(cur) == Constant.TYPE_MULTI)) {
                    able_to_switch_view = true;
                } else if ((submitAnswerString.length() > 0) && (getQuestionType(cur) != Constant.TYPE_MULTI)) {
                    // Jump to next page 
                    able_to_switch_view = true;
                }
                if (able_to_switch_view) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            mViewPager.setCurrentItem(cur + 1);
                        }
                    }, 200);
                }
                break;
            // 交卷
            case R.id.head_right_2:
                // Opens the submit summary with the finished indices and the question count;
                // request code 1 is what onActivityResult handles.
                Intent intent = new Intent(this, SubmitPageActivity.class);
                ArrayList<Integer> finished_list = new ArrayList<Integer>();
                for (int i = 0; i < getQuestionsNum(); i++) {
                    if (mSubmitAnswers.get(i) == null ? false : (!mSubmitAnswers.get(i).equals(""))) {
                        finished_list.add(i);
                    }
                }
                intent.putIntegerArrayListExtra("extra_finished_list", finished_list);
                intent.putExtra("extra_question_count_in_sheet", getQuestionsNum());
                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);

                break;
            // 收藏
            case R.id.head_right_3:
                // Favouriting is skipped on the answer card, which has no question.
                if (cur != mViewPager.getAdapter().getCount() - 1) {
                    Question question = questionList.get(cur);
                    question.favouriteBoolean = !question.favouriteBoolean;
                    ((ImageButton) view).setImageResource(question.favouriteBoolean ? R.drawable.selector_topic_favourite_checked : R.drawable.selector_topic_favourite_unchecked);

                    QuestionDao queDao = new QuestionDao(this);
                    // The new flag is saved under the question's index ID so it outlives this
                    // sheet.
                    queDao.setQuestionFavourite(question.favouriteBoolean, question.getIndexID());

                    Toast.makeText(getApplicationContext(), question.favouriteBoolean ? R.string.favor_success : R.string.cancel_favor, 200).show();
                }
                break;

            // 交卷
            case R.id.h_submit:
                // Counts finished questions the same way the scroll listener and submit summary
                // do.
                ArrayList<Integer> finished_list1 = new ArrayList<Integer>();
                for (int i = 0; i < getQuestionsNum(); i++) {
                    if (mSubmitAnswers.get(i) == null ? false : (!mSubmitAnswers.get(i).equals(""))) {
                        finished_list1.add(i);
                    }
                }
                Log.d(Constant.TAG, "done = " + finished_list1.size() + " , total = " + getQuestionsNum());

                // 如果填写的数据少于总数据的话，要给用户一次反悔的机会
                if (finished_list1.size() < getQuestionsNum()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(R.string.not_finished_waring_text)
                            .setCancelable(false)
                            .setPositiveButton(R.string.yes_text, new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    submitResult();
                                }
                            })
                            .setNegativeButton(R.string.no_text, new DialogInterface.OnClickListener() {
                                public void onClick(final DialogInterface dialog, final int id) {
                                    // Just return
                                    dialog.cancel();
                                }
                            });
                    final AlertDialog alert = builder.create();
                    alert.show();

                } else {
                    // 此时已经把所有题都做完了
                    submitResult();
                }

                break;

            default:
                // Answer-card cells carry IDs a_item1 to a_item10 and are resolved to pages there.
                handleSubmitCardEvents(view.getId());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        Log.d(Constant.TAG, "onActivityResult, resultCode = " + resultCode + ", requestCode = " + requestCode);
        // Request code 1 comes from the head_right_2 submit summary: result 1 submits, result 2
        // jumps to the page in "extra_jump_to", which requires data to be non-null.
        switch (requestCode) {
            case 1:
                if (resultCode == 1) {
                    Log.d(Constant.TAG, "submit for result...");
                    submitResult();
                } else if (resultCode == 2) {
                    // 交卷_回顾
                    int jumpIDFromSubmitPage = data.getExtras().getInt("extra_jump_to");
                    Log.d(Constant.TAG, "answersheet view pager jump to = " + jumpIDFromSubmitPage);
                    mViewPager.setCurrentItem(jumpIDFromSubmitPage);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds two parallel lists in questionList order, answers and index IDs, so entry i of each
     * refers to the same question; e.g. {0:"B", 2:"AD"} over 3 questions gives ["B", "", "AD"].
     */
    private void submitResult() {
        Log.d(Constant.TAG, "AS submit result and jump to parsing result page");
        Intent intent = new Intent(this, HomeParsingResultActivity.class);

        for (int i = 0; i < getQuestionsNum(); i++) {
            if (mSubmitAnswers.get(i) == null ? false : (!mSubmitAnswers.get(i).equals(""))) {
                mAnswersForParsing.add(mSubmitAnswers.get(i));
            } else {
                mAnswersForParsing.add("");
            }
        }

        ArrayList<Integer> AnswerQuestionListIndexID = new ArrayList<Integer>();
        for (int i = 0; i < questionList.size(); i++) {
            AnswerQuestionListIndexID.add(questionList.get(i).getIndexID());
        }

        // Forwards this activity's own extras, such as subsession_id, along with the results.
        intent.putExtras(getIntent());
        intent.putExtra("extra_question_count_in_sheet", getQuestionsNum());
        intent.putIntegerArrayListExtra("extra_parsing_questions_index", AnswerQuestionListIndexID);
        // 所有答案
        intent.putStringArrayListExtra("extra_parsing_questions_answer_submit", mAnswersForParsing);
        startActivity(intent);
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        // Finishing removes the sheet, so back from the results screen does not return to it.
        finish();
    }

    /**
     * Checks up to four choice views by ID in the page's fragment and appends the matching label
     * from R.array.choice_items for each selected one, e.g. choices 1 and 3 give label[0] +
     * label[2]; IDs missing from a layout are skipped.
     */
    private String getAnswerSubmit(int num) {
        String submitAnswerString = "";
        int[] choiceItemID = new int[]{
            R.id.a_choice_1, R.id.a_choice_2, R.id.a_choice_3, R.id.a_choice_4};
        String[] choiceItemIndication = getResources().getStringArray(R.array.choice_items);

        for (int i = 0; i < choiceItemID.length; i++) {
            if ((mFragments.get(num).getView().findViewById(choiceItemID[i]) == null) ? false : ((SdChoiceItemView) mFragments.get(num).getView().findViewById(choiceItemID[i])).getSelected()) {
                submitAnswerString += choiceItemIndication[i];
            }
        }
        return submitAnswerString;
    }

    private int getQuestionType(int num) {
        // Question resolves its numeric type against a Context, and this result is compared with
        // Constant.TYPE_MULTI.
        return questionList.get(num).getQuestionType(getBaseContext());
    }

    /**
     * Maps cells a_item1 to a_item10 onto pages 0 to 9 (a_item4 goes to page 3), restoring the
     * three-icon header before leaving the card; only these ten cells are recognized.
     */
    private void handleSubmitCardEvents(int id) {
        int[] item_id = new int[]{
            R.id.a_item1, R.id.a_item2, R.id.a_item3, R.id.a_item4, R.id.a_item5,
            R.id.a_item6, R.id.a_item7, R.id.a_item8, R.id.a_item9, R.id.a_item10};

        Log.d(Constant.TAG, "handle Submit Card Events.");

        for (int i = 0; i < item_id.length; i++) {
            if (item_id[i] == id) {
                Log.d(Constant.TAG, "id = " + id);
                setupActionBar();
                mViewPager.setCurrentItem(i);
                break;
            }
        }
    }

    /**
     * Counts questions only; the pager has one extra page for the answer card.
     */
    private int getQuestionsNum() {
        return questionList.size();
    }

    @Override
    public void onBackPressed() {
        // On the answer card with at least one question before it, back returns to the last
        // question; everywhere else it asks for confirmation before leaving.
        if (mCurrentPage == getQuestionsNum() && mCurrentPage >= 1) {
            //到顾问题
            mViewPager.setCurrentItem(mCurrentPage - 1);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.no_submit_tip)
                    .setCancelable(false)
                    .setPositiveButton(R.string.goon_exit, new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            // Exit app
                            AnswerSheetViewPagerFragmentActivity.super.onBackPressed();
                        }
                    })
                    .setNegativeButton(R.string.cancel_exit, new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            // Just return
                            dialog.cancel();
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Pages 0 to n-1 are questions and page n is the answer card, which gives getCount() = n + 1.
     */
    public class ViewPagerAdapter extends FragmentStatePagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment ret = null;

            Log.d(Constant.TAG, "View pager Position = " + position);

            Fragment fragment = mFragments.get(position);
            if (fragment != null) {
                // Refreshes the stored answer in the cached fragment's arguments with the latest
                // selection for that page.
                fragment.getArguments().putString(Constant.KEY_AS_ANSWER_SUBMIT, mSubmitAnswers.get(position));
                ret = fragment;
            }

            // a fresh fragment is built for every page in range, replacing any cached one
            Bundle bundle = new Bundle();

            if (position < getQuestionsNum()) {
                Question question = questionList.get(position);

                // isMaterial fills materialText, which the next line reads for this same question.
                mIsMaterial = isMaterial(question.getMaterialID());
                if (mIsMaterial) {
                    bundle.putString(Constant.KEY_AS_MATERIAL_TEXT, materialText);
                }

                mQuestionType = question.getQuestionType(getBaseContext());

                bundle.putSerializable(Constant.KEY_EXTRA_QUESTION, question);
                bundle.putBoolean(Constant.KEY_EXTRA_IS_MATERIAL, mIsMaterial);
                bundle.putInt(Constant.KEY_EXTRA_QUESTION_TYPE, mQuestionType);
                bundle.putBoolean(Constant.KEY_EXTRA_QUESTION_IS_PARSING_MODE, false);
                bundle.putString(Constant.KEY_AS_ANSWER_SUBMIT, mSubmitAnswers.get(position));
                // Builds the page heading as HTML, e.g. position 2 of 10 gives "3/10 (type)" in
                // bold blue.
                bundle.putString(Constant.KEY_AS_ANSWER_QUESTON_HEAD, "<font color=\"#2a6db0\"><b>" + (position + 1) + "/" + getQuestionsNum() + " (" + question.getQuestionType() + ")</b></font> ");

                // Material questions use a layout with room for the material text; others use the
                // plain sheet layout.
                fragment = SdSegment.getSegment(mIsMaterial ? R.layout.fragment_answersheet_material_question
                        : R.layout.fragment_answersheet, bundle);
                mFragments.put(position, fragment);
                ret = fragment;
            } else if (position == getQuestionsNum()) {
                // The answer card gets only the question count, which it needs to lay out its
                // cells.
                bundle.putInt("extra_question_count_in_sheet", getQuestionsNum());

                fragment = SdSegment.getSegment(R.layout.segment_submit_card, bundle);
                mFragments.put(position, fragment);
                ret = fragment;
            }
            return ret;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentStatePagerAdapter can return a fragment restored from saved state without
            // calling getItem, so recording it here keeps mFragments pointing at the attached
            // instance.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragments.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return questionList.size() + 1;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets onCreate reuse the same question list after the activity is recreated.
        outState.putSerializable("saved_question_list", questionList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the resume to the Tencent statistics service, paired with onPause below.
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the statistics session started in onResume.
        StatService.onPause(this);
    }
}
