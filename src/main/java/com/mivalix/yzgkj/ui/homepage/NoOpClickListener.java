/*
 * Dialog button listener whose onClick does nothing, so pressing that button runs no app code of
 * its own.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {
        private final SubSessionActivity activity;

        NoOpClickListener(SubSessionActivity controller) {
          this.activity = controller;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
      }
