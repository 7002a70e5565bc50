/*
 * Builds one question fragment per supported question and installs a new QuestionPagerAdapter on
 * the activity; it runs on the thread started by loadQuestionPager. It replaces
 * controller.fragments first, because the adapter's getItem and getCount read that field at call
 * time.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

class SetupPagerRunnable implements Runnable {
    private final SubsessionHelper controller;

    SetupPagerRunnable(SubsessionHelper controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.fragments = new ArrayList<Fragment>();
        if (controller.questions != null && controller.questions.size() < 5
                && controller.questions.size() > 0) {
            // Pads to five like LoadDataRunnable but tolerates null entries: on a null it steps
            // back one and copies the previous item, so [A,null] becomes [A,null,A,A,A].
            int i = 0;
            while (controller.questions.size() < 5) {
                if (controller.questions.get(i) != null) {
                    controller.questions.add(controller.questions.get(i++));
                } else {
                    if (i > 0) i--;
                    controller.questions.add(controller.questions.get(i++));
                }

            }
        }
        // Null questions, null types and any type other than the three strings get no fragment, so
        // fragments can be shorter than questions and pager positions follow fragments.
        for (int i = 0; controller.questions != null && i < controller.questions.size(); i++) {
            if (controller.questions.get(i) != null && controller.questions.get(i).getType() != null) {
                if (controller.questions.get(i).getType()
                        .equals("SINGLE_CHOICE")) {
                    controller.fragments.add(SingleQuestionFragment
                            .newInstance(controller.questions.get(i)));
                } else if (controller.questions.get(i).getType()
                        .equals("JUDGE_CHOICE")) {
                    controller.fragments.add(JudgementQuestionFragment
                            .newInstance(controller.questions.get(i)));
                } else if (controller.questions.get(i).getType()
                        .equals("MULTI_CHOICE")) {
                    controller.fragments.add(MultiChoiceFragment
                            .newInstance(controller.questions.get(i)));
                }
            }
        }


        // The inner adapter is bound to this controller and reads its fragments list, which is
        // complete by this point.
        controller.activity.setViewPagerAdapter(controller.new QuestionPagerAdapter(controller.activity.getSupportFragmentManager()));
    }
}
