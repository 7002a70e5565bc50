/*
 * Draws a filled circle with a white label centred in it, coloured by a numeric status and, for
 * the normal status only, a focus flag. The constructor fixes the view's size to the given width
 * and height and derives all geometry from the smaller side, split into 40 units. onMeasure
 * reports those fixed dimensions, and onDraw hands off to drawStatus, which picks a fill colour,
 * draws the circle and then draws the label. setStatus and setFocusState store the new value and
 * invalidate, so the next draw shows it.
 */
package com.mivalix.yzgkj.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

public class CircleStatusView extends View {

	private String normalColor = "#53B381";
	private String normalFocusColor = "#ececec";
	private String rightColor = "#009979";
	private String rightFocusColor = "#ccebe4";
	private String wrongColor = "#ee7146";
	private String wrongFocusColor = "#fce3da";

	public static final int STATE_NORMAL = 0;// 普通状态
	public static final int STATE_NORMAL_FOCESE = 1;// 普通焦点状态
	public static final int STATE_RIGHT = 2;// 正确状态
	public static final int STATE_RIGHT_FOCUSE = 3;// 正确焦点状态
	public static final int STATE_WRONG = 4;// 错误状态
	public static final int STATE_WRONG_FOCUSE = 5;// 错误焦点状态

	private int status = 0;

	private int width;
	private int height;

	private int size;
	private float unit;
	private float radius;
	private float textSize;
	private float strokeWidth;
	private float left;
	private float top;
	private float right;
	private float bottom;
	private float centerX;
	private float centerY;

	private Paint textPaint;
	private Rect textBounds;
	private Paint circlePaint;
	private RectF circleRect;

	public String viewText;

	private boolean focused;

	public CircleStatusView(String text, Context context, int width, int height) {
		super(context);

		this.viewText = text;
		this.width = width;
		this.height = height;

		// The smaller side sets the scale so the circle fits both ways. Example: width 120, height
		// 80 gives size 80, unit 2, radius 20, textSize 22, strokeWidth 4, centre (60, 40) and box
		// 40..80 by 20..60.
		size = width >= height ? height : width;

		// Integer halves, so an odd width of 81 puts the centre at 40, not 40.5.
		int centerWidth = width / 2;
		int centerHeight = height / 2;

		// Dividing by 40.0f keeps the fraction; an int divisor would truncate sizes under 40 to a
		// unit of zero.
		unit = size / 40.0f;

		radius = unit * 10;
		textSize = unit * 11;

		strokeWidth = unit * 2;

		left = centerWidth - radius;
		top = centerHeight - radius;
		right = centerWidth + radius;
		bottom = centerHeight + radius;

		centerX = centerWidth;
		centerY = centerHeight;

		// Must run after the geometry above, because initPaints reads textSize and left, top,
		// right and bottom.
		initPaints();
	}

	private void initPaints() {
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(textSize);
		// With centred alignment, the x passed to drawText is the middle of the text, so drawing
		// at centerX centres the label on the circle.
		textPaint.setTextAlign(Paint.Align.CENTER);
		textBounds = new Rect();

		circlePaint = new Paint();
		circlePaint.setAntiAlias(true);
		circlePaint.setStyle(Paint.Style.FILL);
		circleRect = new RectF();
		circleRect.set(left, top, right, bottom);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Overrides whatever the parent's measure specs asked for with the constructor's fixed
		// width and height.
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawStatus(canvas);
	}

	/**
	 * 设置视图状态
	 * 
	 * @param state
	 *            新状态
	 */
	public void setStatus(int state) {
		// Any int is accepted; a value outside 0 to 5 matches no case in drawStatus, so nothing is
		// drawn.
		status = state;
		invalidate();
	}

	/**
	 * 获取当前状态
	 * 
	 * @return 当前状态
	 */
	public int getState() {
		return status;
	}

	/**
	 * 设置焦点状态
	 * 
	 * @param focus
	 *            true/false -->获取/不获取焦点
	 */
	public void setFocusState(boolean focus) {
		// Only the STATE_NORMAL branch of drawStatus reads this flag.
		focused = focus;
		invalidate();
	}

	private void drawStatus(Canvas canvas) {

		// The one circlePaint is shared by all branches, so each branch sets its colour before
		// drawing.
		switch (status) {
		case STATE_NORMAL:

			// Focused normal state uses a fixed colour literal rather than any of the colour
			// fields.
			if (focused) {
				circlePaint.setColor(Color.parseColor("#20804E"));
			} else {
				circlePaint.setColor(Color.parseColor(normalColor));
			}

			canvas.drawCircle(centerX, centerY, radius, circlePaint);
			drawText(viewText, canvas);
			break;

		// Each focus-named state draws with the same colour as its base state and does not read
		// the focused flag.
		case STATE_NORMAL_FOCESE:
			circlePaint.setColor(Color.parseColor(normalColor));
			canvas.drawCircle(centerX, centerY, radius, circlePaint);
			drawText(viewText, canvas);
			break;

		case STATE_RIGHT:
			circlePaint.setColor(Color.parseColor(rightColor));
			canvas.drawCircle(centerX, centerY, radius, circlePaint);
			drawText(viewText, canvas);
			break;

		case STATE_RIGHT_FOCUSE:
			circlePaint.setColor(Color.parseColor(rightColor));
			canvas.drawCircle(centerX, centerY, radius, circlePaint);
			drawText(viewText, canvas);
			break;
		case STATE_WRONG:
			circlePaint.setColor(Color.parseColor(wrongColor));
			canvas.drawCircle(centerX, centerY, radius, circlePaint);
			drawText(viewText, canvas);
			break;
		case STATE_WRONG_FOCUSE:
			circlePaint.setColor(Color.parseColor(wrongColor));
			canvas.drawCircle(centerX, centerY, radius, circlePaint);
			drawText(viewText, canvas);
			break;
		}

		if (focused) {
		}

	}

	private void drawText(String text, Canvas canvas) {
		// text must not be null, since its length is read here.
		textPaint.getTextBounds(text, 0, text.length(), textBounds);
		Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
		// Centres the font's top-to-bottom box in the measured height, then shifts down by -top to
		// get the baseline. Example: height 80, top -20, bottom 5 gives (80 - 5 - 20) / 2 = 27,
		// plus 20 is 47.
		int baseline = (getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2
				- fontMetrics.top;
		canvas.drawText(text, centerX, baseline, textPaint);
	}
}
