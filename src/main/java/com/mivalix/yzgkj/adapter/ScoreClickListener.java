/*
 * Forwards a click on a row's score badge to openUnitTest, using the position captured when the
 * row was bound.
 */
package com.mivalix.yzgkj.adapter;

import android.view.View;

class	ScoreClickListener implements View.OnClickListener {
		
		final HomeListAdapter owner;
		final int	position;

		ScoreClickListener(HomeListAdapter aOwner, int aPosition) {
			this.owner = aOwner;
			this.position = aPosition;
		}
		
		@Override
		public void onClick(View v) {
			owner.openUnitTest(position);
		}
	}
