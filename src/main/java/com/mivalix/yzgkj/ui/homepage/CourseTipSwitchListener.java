package com.mivalix.yzgkj.ui.homepage;

import android.widget.CompoundButton;

import com.mivalix.yzgkj.bus.BusProvider;
import com.mivalix.yzgkj.bus.model.CourseNotify;
import com.tencent.android.tpush.XGPushManager;

/**
 * Stores the course tip flag and swaps push tags, so the device carries "courseTip" or "cancel" to
 * match the flag.
 */
class CourseTipSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final PersonalSettingFragment fragment;

    CourseTipSwitchListener(PersonalSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The live-lesson tab shows the reminder's state on its button.
        BusProvider.getInstance().post(new CourseNotify(isChecked));
        if (isChecked) {
            fragment.preferences.saveBoolean("personal_course_tip", true);
            // The opposite tag is removed in each branch so the two tags never coexist.
            XGPushManager.deleteTag(fragment.getActivity(), "cancel");
            XGPushManager.setTag(fragment.getActivity(), "courseTip");
            return;
        } else
        {
            fragment.preferences.saveBoolean("personal_course_tip", false);
            XGPushManager.setTag(fragment.getActivity(), "cancel");
            XGPushManager.deleteTag(fragment.getActivity(), "courseTip");
            return;
        }
    }
}
