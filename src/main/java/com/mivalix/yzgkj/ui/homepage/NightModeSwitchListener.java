/*
 * Night mode switch. Turning it on stores the current brightness and whether automatic brightness
 * was on, then forces manual mode at level 60; turning it off restores both from preferences. The
 * level and the mode are read before anything changes, so the stored level is the one from before
 * night mode.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.widget.CompoundButton;

import com.mivalix.yzgkj.R;

class NightModeSwitchListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final PersonalSettingFragment fragment;

    NightModeSwitchListener(PersonalSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int brightness = fragment.getScreenBrightness();
        int brightnessMode = fragment.getScreenBrightnessMode();
        fragment.nightModeSwitch.setChecked(isChecked);
        int backgroundRes;
        if (isChecked)
            backgroundRes = R.drawable.me_btn_open;
        else
            backgroundRes = R.drawable.me_btn_close;
        fragment.nightModeSwitch.setBackgroundResource(backgroundRes);
        if (isChecked) {
            // Remember whether automatic brightness was on so it can be restored later
            if (brightnessMode == 1) {
                fragment.setScreenBrightnessMode(android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                fragment.preferences.saveInt("night_mode", 1);
            } else
            {
                fragment.preferences.saveInt("night_mode", 0);
            }
            // Keep the earlier level so it can be restored when night mode is turned off
            fragment.preferences.saveInt("night_mode_brightness", brightness);
            fragment.setScreenBrightness(60);
        } else
        {
            // A stored night_mode of 1 means automatic brightness was on when night mode started,
            // so it is switched back on.
            if (fragment.preferences.getInt("night_mode", 0) == 1)
                fragment.setScreenBrightnessMode(android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            // If no level was stored, the level read at the start of this call is kept, for
            // example 120 stays 120.
            fragment.setScreenBrightness(fragment.preferences.getInt("night_mode_brightness", brightness));
        }
    }
}
