package com.mivalix.yzgkj.ui.homepage;

import android.app.AlarmManager;
import android.content.Context;
import android.widget.CompoundButton;

import com.mivalix.yzgkj.bus.BusProvider;
import com.mivalix.yzgkj.bus.model.CourseNotify;
import com.tencent.android.tpush.XGPushManager;

/**
 * Stores the course tip flag (the live tab's key too) and swaps push tags, so the device carries
 * "courseTip" or "cancel" to match the flag; the alarm for AlarmReceiver goes off 20 minutes before
 * the live lesson the live tab stored under direct_time.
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
        AlarmManager alarmManager = (AlarmManager) fragment.context.getSystemService(Context.ALARM_SERVICE);
        if (isChecked) {
            fragment.preferences.saveBoolean("personal_course_tip", true);
            long lessonIn = PersonalSettingFragment.getTimeInterval(fragment.preferences.getString("direct_time", ""));
            // an unknown (unparsable) or past lesson time gives no alarm
            if (lessonIn > 0) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + lessonIn - 20 * 60 * 1000, fragment.alarmIntent);
            }
            // The opposite tag is removed in each branch so the two tags never coexist.
            XGPushManager.deleteTag(fragment.getActivity(), "cancel");
            XGPushManager.setTag(fragment.getActivity(), "courseTip");
            return;
        } else
        {
            fragment.preferences.saveBoolean("personal_course_tip", false);
            alarmManager.cancel(fragment.alarmIntent);
            XGPushManager.setTag(fragment.getActivity(), "cancel");
            XGPushManager.deleteTag(fragment.getActivity(), "courseTip");
            return;
        }
    }
}
