/*
 * Keeps the nickname field's clear button and underline in step with whether the field is empty;
 * only onTextChanged acts, the other two callbacks exist because TextWatcher requires them.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.mivalix.yzgkj.R;

/** Shows the clear button and the green underline while the nickname field holds text. */
class NickNameTextWatcher implements TextWatcher {
    final ModifyNameActivity activity;

    NickNameTextWatcher(ModifyNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checks the whole current text rather than the change, so typing, pasting, deleting
        // everything or setText all end in the right state.
        if (s.length() > 0) {
            activity.clearText.setVisibility(View.VISIBLE);
            activity.inputNameLine.setBackgroundResource(R.drawable.shape_input_phone_border_dark_green);
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the field does not shift as
            // text comes and goes.
            activity.clearText.setVisibility(View.INVISIBLE);
            activity.inputNameLine.setBackgroundResource(R.drawable.shape_input_phone_border_gray);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
