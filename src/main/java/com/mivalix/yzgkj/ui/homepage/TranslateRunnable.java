/*
 * Moves the activity's resultPanel down by its own height; getHeight is 0 before layout, so the
 * panel only shifts once it has been measured.
 */
package com.mivalix.yzgkj.ui.homepage;

import com.nineoldandroids.view.ViewHelper;

class TranslateRunnable implements Runnable {
        private final SubSessionActivity activity;

        TranslateRunnable(SubSessionActivity activity) {
          this.activity = activity;
        }
        /**
         * 将结果布局向下平移其自身高度
         */
        @Override
        public void run() {
            ViewHelper.setTranslationY(activity.resultPanel, activity.resultPanel.getHeight());
          }
        }
