/*
 * Click handling for the unit-test result screen, reading the state that
 * UnitTestSubmitResultActivity fills in during onCreate. The analysis button reopens
 * UnitTestActivity in review mode with the answers, questions, per-question states and chapter id.
 * The share-or-redo row either saves a screenshot and opens the share screen after a pass, or
 * restarts the test after a fail. The back label defers to onBackPressed.
 */
package com.mivalix.yzgkj.ui.practice;

import android.content.Intent;
import android.view.View;

import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.share.UnitTestShareActivity;
import com.mivalix.yzgkj.ui.homepage.UnitTestActivity;

import java.io.Serializable;

class UnitTestResultClickListener implements View.OnClickListener {

    private final UnitTestSubmitResultActivity activity;

    UnitTestResultClickListener(UnitTestSubmitResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.unit_test_see_analytical:
                // 查看解析
                Intent iAnalytical = new Intent(activity, UnitTestActivity.class);
                iAnalytical.putExtra("answer", (Serializable) activity.answerList);
                iAnalytical.putExtra("questionList", (Serializable) activity.questionList);
                iAnalytical.putExtra("isShowAnalyse", true);
                iAnalytical.putExtra("resultStates", activity.resultStates);
                iAnalytical.putExtra("subsessionIds", activity.chapterId);
                activity.startActivity(iAnalytical);
                break;
            case R.id.ll_unit_test_share_or_redo:
                if (activity.passed) {
                    // The screenshot is written before the share screen starts, so it captures
                    // this result page rather than the next screen.
                    activity.saveScreenshot();
                    Intent iShare = new Intent(activity, UnitTestShareActivity.class);
                    activity.startActivity(iShare);
                } else {
                    Intent i = new Intent(activity, UnitTestActivity.class);

                    // 清空上次答题记录
                    UnitTestActivity.mapUserAnswer.clear();
                    i.putExtra("subsessionIds", activity.chapterId);
                    activity.startActivity(i);
                    // Finishing here keeps the old result off the back stack once the retry has
                    // started.
                    activity.finish();
                }
                break;
            case R.id.tv_unit_resule_back:
                activity.onBackPressed();
                break;
            default:
                break;
        }
    }
}
