/*
 * Copies the warning checkbox state into the has_land_warn preference, so a checked box skips the
 * dialog on later openUnitTest calls. It relies on openUnitTest having already set
 * owner.preferences.
 */
package com.mivalix.yzgkj.adapter;

import android.widget.CompoundButton;

class LandWarnCheckListener implements CompoundButton.OnCheckedChangeListener {
	
		final HomeListAdapter owner;

		LandWarnCheckListener(HomeListAdapter aOwner) {
			this.owner = aOwner;
		}
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if(isChecked) {
				owner.preferences.saveBoolean("has_land_warn", true);
			}else {
				owner.preferences.saveBoolean("has_land_warn", false);
			}
		}
	}
