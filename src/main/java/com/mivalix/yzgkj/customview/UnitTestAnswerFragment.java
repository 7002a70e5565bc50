/*
 * Shows one unit-test question inside UnitTestActivity, reading that activity's question list and
 * answer map and writing the user's choices back into them. newInstance stores the question index
 * in the arguments, onAttach keeps the activity, and onCreate picks the question at that index.
 * onCreateView fills the choice rows and restores an earlier answer from mapUserAnswer. It then
 * either wires clicks or, when isShowAnalyse is set, marks right and wrong choices against the
 * reference answer. Each click goes through ChoiceClickListener to handleChoiceClick, which tracks
 * row states in selectedViews, writes the letters into submittedAnswers, updates the number
 * indicator and hands the answer to itemSubmitAnswer.
 */
package com.mivalix.yzgkj.customview;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.model.Question;
import com.mivalix.yzgkj.ui.homepage.UnitTestActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 答题界面每一题的state
 */

public class UnitTestAnswerFragment extends Fragment {
    /**
     * Key under which newInstance stores the question index and under which onCreate reads it
     * back.
     */
    public final static String BUNDLE_TITLE = "position";
    /**
     * Index of this question in the activity's question list, and its key in mapUserAnswer and the
     * number indicator; stays 0 when no arguments are set.
     */
    private int position = 0;
    private Question question = new Question();
    /**
     * Set in onAttach; onCreateView and every click path use it without a null check, so the
     * fragment must be attached to a UnitTestActivity.
     */
    private UnitTestActivity unitTestActivity;
    /**
     * 装的所有answer即所有选项
     * 该对象会传出去给UnitTestActivity使用
     */
    private List<String> submittedAnswers;
    /**
     * 题目类型
     */
    private String questionType;
    /**
     * Reused on each multi-choice click to join the selected letters with commas, e.g. "A,C"; it
     * is emptied before each rebuild.
     */
    private StringBuffer answerBuffer = new StringBuffer();
    /**
     * 按钮状态的背景
     */
    private int[] choiceBackgrounds = new int[]{
            R.drawable.unit_tv_black_style,
            R.color.transparent};
    /**
     * 当前选项的状态，即上面背景中的索引
     */
    private int selectedState = 0;
    /**
     * State per clicked choice row: 0 means selected and 1 means deselected, which is also the
     * index into choiceBackgrounds (0 the black style, 1 transparent). Single-choice questions
     * keep at most one entry, while multi-choice questions keep one for every row ever clicked.
     */
    Map<View, Integer> selectedViews = new HashMap<View, Integer>();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is any other activity.
        unitTestActivity = (UnitTestActivity) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            position = args.getInt(BUNDLE_TITLE, 0);
        }
        if (unitTestActivity != null) {
            // position must lie within the question list or get throws; submittedAnswers is only
            // created here, so it stays null when no activity is attached.
            question = unitTestActivity.getQuestionList().get(position);
            //清空
            submittedAnswers = new ArrayList<>();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.frg_unit_test_answer, container, false);
        //选项中的文字
        TextView tvChoiceA = (TextView) view.findViewById(R.id.tv_unit_test_que_choice_a);
        TextView tvChoiceB = (TextView) view.findViewById(R.id.tv_unit_test_que_choice_b);
        TextView tvChoiceC = (TextView) view.findViewById(R.id.tv_unit_test_que_choice_c);
        TextView tvChoiceD = (TextView) view.findViewById(R.id.tv_unit_test_que_choice_d);
        //选项的容器背景(可以整体点击)
        LinearLayout llChoicesA = (LinearLayout) view.findViewById(R.id.ll_unit_que_item_a);
        LinearLayout llChoicesB = (LinearLayout) view.findViewById(R.id.ll_unit_que_item_b);
        LinearLayout llChoicesC = (LinearLayout) view.findViewById(R.id.ll_unit_que_item_c);
        LinearLayout llChoicesD = (LinearLayout) view.findViewById(R.id.ll_unit_que_item_d);
        // Must be read here, before any click, since handleChoiceClick switches on it.
        questionType = question.getType();
        // Views from an earlier layout are no longer on screen.
        selectedViews.clear();
        /**
         * 修改选中后的view的背景
         */
        if (unitTestActivity.mapUserAnswer.containsKey(position)) {
            // For these types the stored list's first entry is a single letter, e.g. "B", which
            // letterToChoiceId turns into its row id; any exception from the lookup is caught and
            // printed.
            if (questionType.equals("JUDGE_CHOICE") ||
                    questionType.equals("SINGLE_CHOICE")) {
                try {
                    View selectedView = view.findViewById(
                            letterToChoiceId(unitTestActivity.mapUserAnswer.get(position).get(0)));
                    selectedView.setBackgroundResource(R.drawable.unit_tv_black_style);
                    selectedViews.put(selectedView, 0);
                    // With state 0 restored, a later click on this same row flips it to 1 and
                    // deselects it.
                    selectedState = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (questionType.equals("MULTI_CHOICE") ||
                    questionType.equals("UNCERTAIN_CHOICE")) {
                // Multi answers are stored as one comma-joined string such as "A,C"; letters sit
                // at even indices, so i=0 gives A and i=2 gives C, while the commas at odd indices
                // are skipped.
                String answer = unitTestActivity.mapUserAnswer.get(position).get(0);
                if (answer.length() > 0) {
                    for (int i = 0; i < answer.length(); i++) {
                        if (i % 2 == 0) {
                            View selectedView = view.findViewById(
                                    letterToChoiceId(answer.substring(i, i + 1)));
                            selectedView.setBackgroundResource(R.drawable.unit_tv_black_style);
                            // Restored rows start as selected, so the next click on one of them
                            // deselects it.
                            selectedViews.put(selectedView, 0);
                        }
                    }
                }
            }
        }
        tvChoiceA.setText(question.getChoiceA().trim());
        tvChoiceB.setText(question.getChoiceB().trim());
        // Judge questions have only two choices, so rows C and D are hidden instead of filled.
        if (!questionType.equals("JUDGE_CHOICE")) {
            tvChoiceC.setText(question.getChoiceC().trim());
            tvChoiceD.setText(question.getChoiceD().trim());
        } else {
            llChoicesC.setVisibility(View.GONE);
            llChoicesD.setVisibility(View.GONE);
        }
        /**点击相应的按钮，做出相应的操作*/
        if (!unitTestActivity.isShowAnalyse) {
            // All four rows share one listener, and the clicked row's id tells which choice was
            // hit; in analysis mode no listener is set, so clicks on the rows do nothing.
            llChoicesA.setOnClickListener(choiceClickListener);
            llChoicesB.setOnClickListener(choiceClickListener);
            llChoicesC.setOnClickListener(choiceClickListener);
            llChoicesD.setOnClickListener(choiceClickListener);
        } else {
            //当显示解析的时候，显示推荐答案,如果是错题则设置文字的颜色为白色
            view.findViewById(R.id.ll_analytical_container).setVisibility(View.VISIBLE);
            TextView tvAnaContent = (TextView) view.findViewById(R.id.tv_unit_parsing_content);
            tvAnaContent.setText(question.getParsingContent());
            //设置解析文字的颜色
            tvAnaContent.setTextColor(R.color.black);

            // Per-choice marker buttons, made visible only in analysis mode and given a right or
            // wrong background below.
            Button btnRightA = (Button) view.findViewById(R.id.bt_unit_question_judge_a);
            Button btnRightB = (Button) view.findViewById(R.id.bt_unit_question_judge_b);
            Button btnRightC = (Button) view.findViewById(R.id.bt_unit_question_judge_c);
            Button btnRightD = (Button) view.findViewById(R.id.bt_unit_question_judge_d);
            btnRightA.setVisibility(View.VISIBLE);
            btnRightB.setVisibility(View.VISIBLE);
            btnRightC.setVisibility(View.VISIBLE);
            btnRightD.setVisibility(View.VISIBLE);

            TextView tvShowChoiceA = (TextView) view.findViewById(R.id.unit_tv_question_choice_a);
            TextView tvShowChoiceB = (TextView) view.findViewById(R.id.unit_tv_question_choice_b);
            TextView tvShowChoiceC = (TextView) view.findViewById(R.id.unit_tv_question_choice_c);
            TextView tvShowChoiceD = (TextView) view.findViewById(R.id.unit_tv_question_choice_d);
            try {
                List<Question> questionList = unitTestActivity.getQuestionList();
                // The "answer" extra must be a list whose first map holds user answers by question
                // index; a missing extra or another type throws, and the outer catch leaves the
                // markers unset.
                List<Map<Integer, ArrayList<String>>> answers = (List<Map<Integer, ArrayList<String>>>) unitTestActivity.getIntent().getSerializableExtra("answer");
                Map<Integer, ArrayList<String>> map = answers.get(0);
                String userAnswer = "z";    //不能为空
                try {
                    // When nothing is stored for this position the lookup throws and userAnswer
                    // stays "z", which contains none of A to D, so only the reference letters get
                    // the right marker.
                    userAnswer = map.get(position).get(0);
                } catch (Exception e) {
                    //默认不处理
                }
                // Matching is by substring. For example, with reference "A,C" and user "A", A gets
                // the right marker and white text, C the right marker and black text, and B and D
                // stay untouched.
                String refAnswer = questionList.get(position).getReferenceAnswer();
                if (refAnswer.contains("A")) {
                    btnRightA.setBackgroundResource(R.drawable.answer_rightx);
                    if (!userAnswer.contains("A")) {
                        tvChoiceA.setTextColor(Color.BLACK);
                        tvShowChoiceA.setTextColor(Color.BLACK);
                    } else {
                        tvChoiceA.setTextColor(Color.WHITE);
                        tvShowChoiceA.setTextColor(Color.WHITE);
                    }
                } else {
                    // A choice the user picked that is not in the reference gets the wrong marker
                    // and white text.
                    if (userAnswer.contains("A")) {
                        btnRightA.setBackgroundResource(R.drawable.wrong);
                        tvChoiceA.setTextColor(Color.WHITE);
                        tvShowChoiceA.setTextColor(Color.WHITE);
                    }
                }

                if (refAnswer.contains("B")) {
                    btnRightB.setBackgroundResource(R.drawable.answer_rightx);
                    if (!userAnswer.contains("B")) {
                        tvChoiceB.setTextColor(Color.BLACK);
                        tvShowChoiceB.setTextColor(Color.BLACK);
                    } else {
                        tvChoiceB.setTextColor(Color.WHITE);
                        tvShowChoiceB.setTextColor(Color.WHITE);
                    }
                } else {
                    if (userAnswer.contains("B")) {
                        btnRightB.setBackgroundResource(R.drawable.wrong);
                        tvChoiceB.setTextColor(Color.WHITE);
                        tvShowChoiceB.setTextColor(Color.WHITE);
                    }
                }

                if (refAnswer.contains("C")) {
                    btnRightC.setBackgroundResource(R.drawable.answer_rightx);
                    if (!userAnswer.contains("C")) {
                        tvChoiceC.setTextColor(Color.BLACK);
                        tvShowChoiceC.setTextColor(Color.BLACK);
                    } else {
                        tvChoiceC.setTextColor(Color.WHITE);
                        tvShowChoiceC.setTextColor(Color.WHITE);
                    }
                } else {
                    if (userAnswer.contains("C")) {
                        btnRightC.setBackgroundResource(R.drawable.wrong);
                        tvChoiceC.setTextColor(Color.WHITE);
                        tvShowChoiceC.setTextColor(Color.WHITE);
                    }
                }

                // Rows C and D are evaluated even for judge questions, although they are hidden
                // there.
                if (refAnswer.contains("D")) {
                    btnRightD.setBackgroundResource(R.drawable.answer_rightx);
                    if (!userAnswer.contains("D")) {
                        tvChoiceD.setTextColor(Color.BLACK);
                        tvShowChoiceD.setTextColor(Color.BLACK);
                    } else {
                        tvChoiceD.setTextColor(Color.WHITE);
                        tvShowChoiceD.setTextColor(Color.WHITE);
                    }
                } else {
                    if (userAnswer.contains("D")) {
                        btnRightD.setBackgroundResource(R.drawable.wrong);
                        tvChoiceD.setTextColor(Color.WHITE);
                        tvShowChoiceD.setTextColor(Color.WHITE);
                    }
                }
            } catch (Exception e) {
                // A failure part-way leaves the earlier choices marked, and the view is still
                // returned.
                e.printStackTrace();
            }
        }
        return view;
    }

    /**
     * The index travels in the arguments bundle, which the framework keeps when it re-creates the
     * fragment, unlike constructor parameters.
     */
    public static UnitTestAnswerFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_TITLE, position);
        UnitTestAnswerFragment fragment = new UnitTestAnswerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 点击的监听
     */
    View.OnClickListener choiceClickListener = new ChoiceClickListener(this);

    /**
     * view is the clicked row container, and choiceIdToLetter maps its id to the letter.
     */
    void handleChoiceClick(View view) {
        // Types other than the four handled cases return here without touching the background.
        switch (this.questionType) {
            case "SINGLE_CHOICE":
            // Clicking the already selected row flips selectedState between 0 and 1. Clicking
            // another row first gives every earlier row the transparent background and grey text,
            // then clears the map and selects the new row.
            case "JUDGE_CHOICE":
                //若之前已经选中了，则做反转
                if (selectedViews.containsKey(view)) {
                    //已经选中了
                    selectedState = 1 - selectedState;
                    updateChoiceTextColor(selectedViews, view, Color.WHITE);
                } else {
                    //没有选中的先重置所有View
                    if (selectedViews.size() > 0) {
                        for (Map.Entry<View, Integer> entry : selectedViews.entrySet()) {
                            View preSelectedView = entry.getKey();
                            //将字体和背景色恢复
                            preSelectedView.setBackgroundResource(choiceBackgrounds[1]);
                            setChoiceTextColor(preSelectedView, Color.parseColor("#565656"));
                        }
                    }
                    //清空所有已选view
                    selectedViews.clear();
                    //不做反转
                    selectedState = 0;
                }
                selectedViews.put(view, selectedState);
                updateChoiceTextColor(selectedViews, view, Color.WHITE);
                //将最终的view的选中状态写入到答案列表中
                submittedAnswers.clear();
                // Example: click A gives state 0, so ["A"] is submitted and the indicator set to
                // 2; clicking A again gives state 1, so the indicator goes to 0 and the stored
                // answer is removed.
                if (selectedState < 1) {
                    String answer = choiceIdToLetter(view.getId());
                    submittedAnswers.add(answer);

                    // itemSubmitAnswer receives this same list object, which the clear() above
                    // empties before refilling on every click.
                    itemSubmitAnswer(submittedAnswers);
                    updateQuestionState(2);
                } else {
                    //选择为空，则设置当前状态为未答题
                    updateQuestionState(0);
                    //并移除map对象
                    unitTestActivity.mapUserAnswer.remove(position);
                }
                break;
            case "MULTI_CHOICE":
            case "UNCERTAIN_CHOICE":
                // A row becomes 1 only if it is currently selected (state 0); an unclicked or
                // deselected row becomes 0.
                if (selectedViews.containsKey(view) && selectedViews.get(view) < 1) {
                    selectedState = 1;
                } else {
                    selectedState = 0;
                }
                selectedViews.put(view, selectedState);
                updateChoiceTextColor(selectedViews, view, Color.WHITE);
                //将最终的view的选中状态写入到答案列表中
                answerBuffer.delete(0, answerBuffer.length());
                submittedAnswers.clear();
                // HashMap order follows neither click order nor letter order, so the letters may
                // be joined in any order, e.g. "C,A"; the result screen sorts them before comparing.
                for (Map.Entry<View, Integer> entry : selectedViews.entrySet()) {
                    View selectedView = entry.getKey();
                    int state = entry.getValue();
                    if (state < 1) {
                        //获取的是选项
                        String selectedChoice = choiceIdToLetter(selectedView.getId());
                        answerBuffer.append(selectedChoice).append(",");
                    }

                }
                // Any selection leaves at least one letter plus a comma, e.g. "A,", hence the
                // length check.
                if (answerBuffer.length() > 1) {
                    //首先去掉结尾的，
                    answerBuffer.deleteCharAt(answerBuffer.length() - 1);
                    submittedAnswers.add(answerBuffer.toString());
                    if (questionType.equals("MULTI_CHOICE")) {
                        // Once the trailing comma is gone, length 1 means a single letter such as
                        // "A", which does not count as a multi-choice answer; "A,C" has length 3
                        // and marks the question done.
                        if (answerBuffer.length() > 1) {
                            updateQuestionState(2);
                        } else {
                            //只选了一个选项时，若已有状态则恢复为未答题
                            if (unitTestActivity.getNumIndicator().getNumState(position) != 0) {
                                updateQuestionState(0);
                                //并移除map对象
                                unitTestActivity.mapUserAnswer.remove(position);
                            }
                        }
                    } else {
                        //不定项选择只要选中一个选项就可以修改状态为完成
                        updateQuestionState(2);
                        // The entry removed here is put back by itemSubmitAnswer below, since that
                        // check always passes for types other than MULTI_CHOICE.
                        unitTestActivity.mapUserAnswer.remove(position);
                    }
                    // Submits uncertain-choice answers of any length, and multi-choice answers
                    // only when they have two or more letters.
                    if (!questionType.equals("MULTI_CHOICE") || answerBuffer.length() > 1) {
                        itemSubmitAnswer(submittedAnswers);
                    }
                } else {
                    // Nothing selected: the question is marked unanswered and its answer removed.
                    updateQuestionState(0);
                    unitTestActivity.mapUserAnswer.remove(position);
                }
                break;
            default:
                return;
        }
        // The map holds this view by now in every handled case, so the background follows its
        // state: 0 the black style, 1 transparent.
        view.setBackgroundResource(choiceBackgrounds[selectedViews.get(view)]);
    }

    /**
     * 手动设置View中TextView的字体颜色
     */
    private void setChoiceTextColor(View textView, int color) {
        // Passing null makes updateChoiceTextColor use the given color instead of one looked up by
        // state.
        updateChoiceTextColor(null, textView, color);
    }

    /**
     * 更改View中TextView的状态，传入Map时按选中状态决定颜色
     */
    private void updateChoiceTextColor(
            Map<View, Integer> selectedViews, View view, int color) {
        //当被选中的情况下，进行处理
        if (selectedViews != null) {
            // With a map the color argument is ignored: state 0 gives white, 1 gives grey #565656
            // and anything else black. The view must already be in the map, since unboxing a
            // missing entry throws NullPointerException.
            if (selectedViews.get(view) == 0) {
                color = Color.WHITE;
            } else if (selectedViews.get(view) == 1) {
                color = Color.parseColor("#565656");
            } else {
                color = Color.BLACK;
            }
        }
        // Each row holds two text views, the choice text and a second label, and both are
        // recolored; ids outside the four rows change nothing.
        switch (view.getId()) {
            case R.id.ll_unit_que_item_a:
                ((TextView) view.findViewById(R.id.tv_unit_test_que_choice_a))
                        .setTextColor(color);

                ((TextView) view.findViewById(R.id.unit_tv_question_choice_a))
                        .setTextColor(color);
                break;
            case R.id.ll_unit_que_item_b:
                ((TextView) view.findViewById(R.id.tv_unit_test_que_choice_b))
                        .setTextColor(color);
                ((TextView) view.findViewById(R.id.unit_tv_question_choice_b))
                        .setTextColor(color);
                break;
            case R.id.ll_unit_que_item_c:
                ((TextView) view.findViewById(R.id.tv_unit_test_que_choice_c))
                        .setTextColor(color);
                ((TextView) view.findViewById(R.id.unit_tv_question_choice_c))
                        .setTextColor(color);
                break;
            case R.id.ll_unit_que_item_d:
                ((TextView) view.findViewById(R.id.tv_unit_test_que_choice_d))
                        .setTextColor(color);
                ((TextView) view.findViewById(R.id.unit_tv_question_choice_d))
                        .setTextColor(color);
                break;
        }
    }

    private void updateQuestionState(int state) {
        // Callers pass 2 when the question counts as answered and 0 when it goes back to
        // unanswered; setViewChosed is then called for this position.
        unitTestActivity.getNumIndicator().setNumState(position, state);
        //修改完成状态后，标记当前题目
        unitTestActivity.getNumIndicator().setViewChosed(position);
    }

    //选项容器的id转为选项字母
    private String choiceIdToLetter(int id) {
        // Ids other than the four row containers yield the empty string.
        String answerLetter = "";
        switch (id) {
            case R.id.ll_unit_que_item_a:
                answerLetter = "A";
                break;
            case R.id.ll_unit_que_item_b:
                answerLetter = "B";
                break;
            case R.id.ll_unit_que_item_c:
                answerLetter = "C";
                break;
            case R.id.ll_unit_que_item_d:
                answerLetter = "D";
                break;
        }
        return answerLetter;
    }

    private int letterToChoiceId(String letter) {
        // Any string other than A to D yields 0.
        int choiceId = 0;
        switch (letter) {
            case "A":
                choiceId = R.id.ll_unit_que_item_a;
                break;
            case "B":
                choiceId = R.id.ll_unit_que_item_b;
                break;
            case "C":
                choiceId = R.id.ll_unit_que_item_c;
                break;
            case "D":
                choiceId = R.id.ll_unit_que_item_d;
                break;
        }
        return choiceId;
    }

    /**
     * 被选中传出的结果
     */
    public void itemSubmitAnswer(List<String> answers) {
        // Stored under this question's index, replacing any earlier answer for it.
        unitTestActivity.mapUserAnswer.put(position, answers);
        if (unitTestActivity.mapUserAnswer.get(position).size() > 0) {
            // Message 10000 is sent only when the stored list is non-empty.
            unitTestActivity.getHandler().sendEmptyMessage(10000);//每次通知handler，及时处理
        }
        // The size is compared with ==, so message 10001 is sent on every submission made while
        // the map holds exactly 20 entries, including changes to an answer already given.
        if (unitTestActivity.mapUserAnswer.size() == 20) {
            //20题全部作答后通知
            unitTestActivity.getHandler().sendEmptyMessage(10001);
        }
    }
}
