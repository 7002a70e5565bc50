/*
 * Dialog button listener that ignores which button was pressed and calls initViewVideo on the
 * activity held by the given MobileNetworkNoticeRunnable.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.content.DialogInterface;

      class InitVideoClickListener implements DialogInterface.OnClickListener {
          private final MobileNetworkNoticeRunnable controller;

          InitVideoClickListener(MobileNetworkNoticeRunnable controller) {
            this.controller = controller;
          }

          @Override
          public void onClick(DialogInterface dialog, int which) {

            controller.activity.initViewVideo();
          }
        }
