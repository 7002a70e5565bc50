/*
 * Draws a round image button: a filled circle under the image plus a translucent ring around it
 * that can pulse outward. Each constructor calls initView, which builds both paints, reads the
 * stroke width and sets a default color. onSizeChanged then fixes the center and radii that onDraw
 * uses. setColor or setColors pick the fill and derive a lighter ring color. setAnimate starts or
 * stops an ObjectAnimator that writes animationProgress, whose setter redraws the view; the
 * animator is canceled when the view or its window stops being visible.
 */
package com.mivalix.yzgkj.customview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.mivalix.yzgkj.R;

public class CircleButton extends ImageView {
  /**
   * Fill colors chosen by setColors; seven entries, indexed 0 to 6.
   */
  private static final String[] colorPalette = {
      "#50bd72", "#ffd850", "#ee7146", "#5d8fd1", "#786b5f", "#5daab1",
      "#b17d5d"
  };
  private int color = Color.parseColor("#DDCC57");

  private Paint fillPaint;
  private Paint ringPaint;
  private int pressedColor;
  private int outerRadius;

  private int strokeWidth;
  private int ringRadius;
  private int centerX;
  private int centerY;


  private ObjectAnimator animator;
  /**
   * Extra ring radius in pixels, moved between 0 and strokeWidth by the animator through
   * setAnimationProgress.
   */
  private float animationProgress;

  /**
   * When true, onDraw sizes the ring from animationProgress; when false, it draws the ring fully
   * expanded.
   */
  boolean animating = false;

  /**
   * Set by the first setAnimate(true); after that, setAnimate only flips the animating flag and
   * leaves the animator running.
   */
  private boolean animationStarted = false;

  public CircleButton(Context context) {
    super(context);
    initView(context, null);
  }

  public CircleButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context, attrs);
  }

  public CircleButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context, attrs);
  }

  protected void onVisibilityChanged(View changedView, int visibility) {
    super.onVisibilityChanged(changedView, visibility);

    if (visibility != View.VISIBLE) {
      if(animator != null) {
        animator.cancel();
      }
    }
  }

  protected void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);

    if (visibility != View.VISIBLE) {
      if(animator != null) {
        animator.cancel();
      }
    }
  }

  public void setAnimate(boolean animate) {
    animating = animate;

    if(!animationStarted) {
      if(animating) {
        showPressedRing();
        animationStarted = true;
      } else {
        shrinkRing();
      }
    }
  }

  /**
   * Order matters: the ring first, the fill circle over its inner part, then the ImageView content
   * on top. With strokeWidth 6 and outerRadius 40 (ringRadius 31, fill radius 34), the ring stroke
   * spans 28 to 34 at progress 0, hidden under the fill, and 34 to 40 at progress 6 or when not
   * animating.
   */
  @Override protected void onDraw(Canvas canvas) {
    if(animating) {
      canvas.drawCircle(centerX, centerY, ringRadius + animationProgress, ringPaint);
    } else {
      canvas.drawCircle(centerX, centerY, ringRadius + strokeWidth, ringPaint);
    }
    canvas.drawCircle(centerX, centerY, outerRadius - strokeWidth, fillPaint);

    super.onDraw(canvas);
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);

    centerX = w / 2;
    centerY = h / 2;
    // The circle fits the smaller side: a 100x80 view gives outerRadius 40, and strokeWidth 6
    // gives ringRadius 40 - 6 - 3 = 31.
    outerRadius = Math.min(w, h) / 2;
    ringRadius = outerRadius - strokeWidth - (strokeWidth / 2);
  }

  public float getAnimationProgress() {
    return animationProgress;
  }

  /**
   * The animator finds this setter by the property name "animationProgress", so renaming it stops
   * the animation.
   */
  public void setAnimationProgress(float animationProgress) {
    this.animationProgress = animationProgress;
    invalidate();
  }

  /**
   * Maps position to a palette index as |position - 7|, with 7 folded to 0: position 3 gives 4,
   * and both 0 and 7 give 0. Positions outside 0 to 14 give an index past the seven entries.
   */
  public void setColors(int position) {
    int p = Math.abs(position - 7);
    if (p == 7) {
      p = 0;
    }
    int color = Color.parseColor(colorPalette[p]);
    setColor(color);
  }

  public void setPressedColor(int color) {
    pressedColor = color;
    ringPaint.setColor(pressedColor);
    // Alpha must be set after setColor, because Paint.setColor replaces the alpha as well; 75 of
    // 255 keeps the ring translucent.
    ringPaint.setAlpha(75);
    invalidate();
  }

  public void setColor(int color) {
    this.color = color;
    // The ring color is the fill lightened by 10 per channel; for example, #D4D4D4 becomes
    // #DEDEDE.
    pressedColor = lighten(this.color, 10);

    fillPaint.setColor(this.color);
    ringPaint.setColor(pressedColor);
    ringPaint.setAlpha(75);
    invalidate();
  }

  private void shrinkRing() {
    if(animator != null) {
      animator.cancel();
    }
    animator.setFloatValues(strokeWidth, 0);
    animator.start();
  }

  public void showPressedRing() {
    if(animator != null) {
      animator.cancel();
    }
    // Pulses forever, reversing each 500 ms leg between the current progress and strokeWidth,
    // until canceled.
    animator.setRepeatCount(ObjectAnimator.INFINITE);
    animator.setRepeatMode(ObjectAnimator.REVERSE);
    animator.setFloatValues(animationProgress, strokeWidth);
    animator.start();
  }

  private void initView(Context context, AttributeSet attrs) {
    setFocusable(true);
    setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    setClickable(true);

    fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    fillPaint.setStyle(Paint.Style.FILL);

    ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    ringPaint.setStyle(Paint.Style.STROKE);

     // default
    strokeWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());

    if (attrs != null) {
      // Index 1 of R.styleable.CircleButton overrides the 6 dp default stroke width.
      TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CircleButton);

      int defaultColor = 0xFF000000;
      int strokeColor = attributes.getColor(0, defaultColor);
      strokeWidth = (int) attributes.getDimension(1, strokeWidth);

      attributes.recycle();
    }

    // Must run after both paints exist, since setColor writes to them.
    setColor(Color.parseColor("#D4D4D4"));


    // Set after the attribute read so that a styled stroke width reaches the ring paint.
    ringPaint.setStrokeWidth(strokeWidth);

    int animationTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

    animator = ObjectAnimator.ofFloat(this, "animationProgress", 0, 0);
    animator.setDuration(500);
  }

  /**
   * Adds fraction to red, green and blue, capping each at 255, and keeps alpha unchanged.
   */
  private int lighten(int color, int fraction) {
    return Color.argb(Math.min(255, Color.alpha(color)),
        Math.min(255, Color.red(color) + fraction),
        Math.min(255, Color.green(color) + fraction),
        Math.min(255, Color.blue(color) + fraction));
  }
}
