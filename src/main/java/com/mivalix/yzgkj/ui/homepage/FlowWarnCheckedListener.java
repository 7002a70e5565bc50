/*
 * Mirrors the new state of the flow-warning switch into the switch's background drawable and the
 * "has_flow_warn" preference. initViews reads that preference back to restore the switch the next
 * time the screen is built.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.widget.CompoundButton;

import com.mivalix.yzgkj.R;

/**
 * 流量检测状态监听
 */
class FlowWarnCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PersonalSettingFragment fragment;

    FlowWarnCheckedListener(PersonalSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.flowWarnSwitch.setChecked(isChecked);
        // The open and closed images are swapped by hand on every change, so the drawable always
        // matches isChecked.
        fragment.flowWarnSwitch.setBackgroundResource(isChecked ? R.drawable.me_btn_open : R.drawable.me_btn_close);

        if (isChecked) {
            fragment.preferences.saveBoolean("has_flow_warn", true);
        } else {
            fragment.preferences.saveBoolean("has_flow_warn", false);
        }
    }
}
