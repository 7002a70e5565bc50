/*
 * Draws one dashed line through the middle of the view, either across it or down it. The
 * constructor reads the dash length, gap, thickness, color and orientation from styled attributes
 * into a single stroke Paint with a DashPathEffect. onDraw switches the view to a software layer
 * and then draws the line with that paint.
 */
package com.mivalix.yzgkj.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.mivalix.yzgkj.R;

/** Draw a dashed line as a divider, horizontal or vertical. */
public class DividerView extends View {

  public static int ORIENTATION_HORIZONTAL = 0, ORIENTATION_VERTICAL = 1;
  private int orientation;
  private Paint dividerPaint;

  public DividerView(final Context context) {
    this(context, null);
  }

  public DividerView(final Context context, final AttributeSet attrs) {
    super(context, attrs);

    // Default values
    int dashSize = 5;
    int gapSize = 5;
    int dividerHeight = 3;
    int dividerColor = Color.BLACK;

    // Indices 0 to 4 of R.styleable.DividerView are the color, dash, gap, thickness and
    // orientation. Any missing attribute keeps the default above; those defaults are raw pixels,
    // not dp.
    final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DividerView, 0, 0);
    try {
      dashSize = a.getDimensionPixelSize(1, dashSize);
      gapSize = a.getDimensionPixelSize(2, gapSize);
      dividerHeight = a.getDimensionPixelSize(3, dividerHeight);
      dividerColor = a.getColor(0, Color.BLACK);
      orientation = a.getInt(4, ORIENTATION_HORIZONTAL);
    } finally {
      a.recycle();
    }

    dividerPaint = new Paint();
    dividerPaint.setAntiAlias(true);
    dividerPaint.setColor(dividerColor);
    dividerPaint.setStyle(Paint.Style.STROKE);
    dividerPaint.setStrokeWidth(dividerHeight);
    // Dash and gap lengths alternate along the line from phase 0, so 5 and 5 give equal dashes and
    // spaces.
    dividerPaint.setPathEffect(new DashPathEffect(new float[] { dashSize, gapSize }, 0));
  }

  @Override protected void onDraw(Canvas canvas) {
    disableHardwareRendering();
    // Any orientation value other than 0 is drawn vertically.
    if (orientation == ORIENTATION_HORIZONTAL) {
      float y = getHeight() * 0.5f;
      canvas.drawLine(0, y, getWidth(), y, dividerPaint);
    } else {
      float x = getWidth() * 0.5f;
      canvas.drawLine(x, 0, x, getHeight(), dividerPaint);
    }
  }

  /**
   * Switches to a software layer on API 11 and later; onDraw calls this on every draw.
   */
  public void disableHardwareRendering() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
  }
}
