/*
 * On any message, sets the layout's state to 5 and hides it, whatever the message's what or
 * contents.
 */
package com.mivalix.yzgkj.customview;

import android.os.Handler;
import android.os.Message;

class LoadDoneHandler extends Handler
{
  final PullToRefreshLayout layout;
  
  LoadDoneHandler(PullToRefreshLayout layout)
  {
    this.layout = layout;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    layout.changeState(5);
    layout.hide();
  }
}
