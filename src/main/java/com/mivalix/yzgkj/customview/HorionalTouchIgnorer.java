/*
 * Touch listener that never consumes events; returning false lets the touched view handle each
 * event itself.
 */
package com.mivalix.yzgkj.customview;

import android.view.MotionEvent;
import android.view.View;

class HorionalTouchIgnorer implements View.OnTouchListener {

  final MyHorionalView view;

  HorionalTouchIgnorer(MyHorionalView view)
  {
    this.view = view;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    return false;
  }
}
