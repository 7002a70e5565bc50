/*
 * Forwards each click on a choice row to handleChoiceClick of the fragment that it was built with.
 */
package com.mivalix.yzgkj.customview;

import android.view.View;

class ChoiceClickListener implements View.OnClickListener {
    final UnitTestAnswerFragment fragment;

    ChoiceClickListener(UnitTestAnswerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.handleChoiceClick(view);
    }
}
