/*
 * Drives the three-way choice that GenderSaveClickListener later sends and stores. The checked
 * button gets the highlight text colour and the other two get the grey one. fragment.retryCount is
 * set to 1, 2 or 0 for radio_button1, radio_button2 and radio_button3.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mivalix.yzgkj.R;

class TabRadioListener implements android.widget.RadioGroup.OnCheckedChangeListener {
    final PersonalSettingFragment fragment;
    final RadioButton tabButton1;
    final RadioButton tabButton2;
    final RadioButton tabButton3;

    TabRadioListener(PersonalSettingFragment fragment, RadioButton rb1, RadioButton rb2, RadioButton rb3) {
        this.fragment = fragment;
        tabButton1 = rb1;
        tabButton2 = rb2;
        tabButton3 = rb3;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio_button1) {
            tabButton1.setTextColor(fragment.getResources().getColor(R.color.tab_text_color));
            tabButton2.setTextColor(fragment.getResources().getColor(R.color.download_gray_text_color));
            tabButton3.setTextColor(fragment.getResources().getColor(R.color.download_gray_text_color));
            // GenderSaveClickListener maps 1 to the man portrait, 2 to the woman portrait and 0 to
            // the unknown one.
            fragment.retryCount = 1;
        } else
        if (checkedId == R.id.radio_button2) {
            tabButton2.setTextColor(fragment.getResources().getColor(R.color.tab_text_color));
            tabButton1.setTextColor(fragment.getResources().getColor(R.color.download_gray_text_color));
            tabButton3.setTextColor(fragment.getResources().getColor(R.color.download_gray_text_color));
            fragment.retryCount = 2;
        } else
        if (checkedId == R.id.radio_button3) {
            tabButton3.setTextColor(fragment.getResources().getColor(R.color.tab_text_color));
            tabButton1.setTextColor(fragment.getResources().getColor(R.color.download_gray_text_color));
            tabButton2.setTextColor(fragment.getResources().getColor(R.color.download_gray_text_color));
            // A checked id that matches none of the three buttons changes neither the colours nor
            // retryCount.
            fragment.retryCount = 0;
            return;
        }
    }
}
