/*
 * Runs one step of the pull-to-refresh return animation per message. It shrinks whichever of
 * pullDownY or pullUpY is away from zero by a speed that grows with the pull distance. When the
 * finger is up in state 2 or 4, it pins the offset at refreshDist or loadMoreDist. It clamps
 * offsets that pass zero, resets the state to 0 unless it is 2 or 4, and cancels the shared timer
 * once motion ends.
 */
package com.mivalix.yzgkj.customview;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class RefreshMoveHandler extends Handler
{
  final PullToRefreshLayout layout;
  
  RefreshMoveHandler(PullToRefreshLayout layout)
  {
    this.layout = layout;
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    // Speed is 8 + 5 tan(π/2 × offset / height). Example: height 1000 and total offset 500 give
    // tan(π/4) = 1, so speed 13; offset 0 gives 8, and offsets near the full height grow sharply.
    layout.MOVE_SPEED = (float)(8.0D + 5.0D * Math.tan(1.5707963267948966D / layout.getMeasuredHeight() * (layout.pullDownY + Math.abs(layout.pullUpY))));
    if (!layout.isTouching)
    {
      if ((layout.state == 2) && (layout.pullDownY <= layout.refreshDist))
      {
        // Pins the pull-down at the refresh hold distance and cancels the timer so no further
        // ticks follow.
        layout.pullDownY = layout.refreshDist;
        layout.timer.cancel();
      }
      else if ((layout.state == 4) && (-layout.pullUpY <= layout.loadMoreDist))
      {
        // Same hold for pull-up; pullUpY is negative, so it is set to minus loadMoreDist.
        layout.pullUpY = (-layout.loadMoreDist);
        layout.timer.cancel();
      }
    }
    // Only one direction moves per tick, and pull-down takes priority when both are non-zero.
    if (layout.pullDownY > 0.0F) {
      layout.pullDownY -= layout.MOVE_SPEED;
    } else if (layout.pullUpY < 0.0F) {
    	layout.pullUpY += layout.MOVE_SPEED;
    }
    // The step overshot zero; this clamps it, clears the header animation and stops the timer.
    if (layout.pullDownY < 0.0F)
    {
      layout.pullDownY = 0.0F;
      layout.pullView.clearAnimation();
      if ((layout.state != 2) && (layout.state != 4)) {
        layout.changeState(0);
      }
      layout.timer.cancel();
      layout.requestLayout();
    }
    // Mirror of the check above for the pull-up footer, where overshoot means rising above zero.
    if (layout.pullUpY > 0.0F)
    {
    	layout.pullUpY = 0.0F;
      layout.pullUpView.clearAnimation();
      if ((layout.state != 2) && (layout.state != 4)) {
        layout.changeState(0);
      }
      layout.timer.cancel();
      layout.requestLayout();
    }
    Log.d("handle", "handle");
    layout.requestLayout();
    // Both offsets at rest means the animation is over, so the timer is stopped.
    if (layout.pullDownY + Math.abs(layout.pullUpY) == 0.0F) {
      layout.timer.cancel();
    }
  }
}
