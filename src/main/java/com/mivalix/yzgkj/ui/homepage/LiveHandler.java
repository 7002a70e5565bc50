/*
 * Handles every message the same way, whatever its what value. It rebuilds the chat adapter for
 * currentChatUserId and, while the pager shows page 0, scrolls the public chat list to its bottom.
 */
package com.mivalix.yzgkj.ui.homepage;

import android.os.Handler;
import android.os.Message;

class LiveHandler extends Handler {
    final SimpleOnliveVideoActivity activity;

    LiveHandler(SimpleOnliveVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        activity.chatAdapter.init(activity.currentChatUserId);
        if (activity.viewPager.getCurrentItem() == 0)
            activity.chatFragment.setPublicListBottm();
    }
}
