/*
 * Lays out three TextViews as a left, center and right slot over a drawn colored header, and
 * rotates them between the slots when the user swipes or taps a side slot. Touches reach
 * onTouchEvent or the per-child listeners, which call slideToPrevious or slideToNext. Each slide
 * animates the views with nineoldandroids, recolors the header from colorList and loads the course
 * progress for the view moving to the center. It then notifies the OnPageSelectListener and
 * reassigns firstView, secondView and thirdView from the shared counter model. isRapidClick limits
 * touch-driven switches to one per 600 ms.
 */
package com.mivalix.yzgkj.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.mivalix.yzgkj.R;
import com.mivalix.yzgkj.model.CourseInfo;
import com.mivalix.yzgkj.service.CourseManager;
import com.mivalix.yzgkj.util.DeviceUtils;

import java.util.List;

@SuppressLint("NewApi")
public class MyHorionalView extends RelativeLayout {

	/**
	 * View ids given to the three TextViews; currentResId % 10 turns them into 0, 1 or 2, which
	 * setProgress passes on as a course id.
	 */
	public static final int CENTERVIEWID = 11;
	public static final int LEFTVIEWID = 10;
	public static final int RIGHTVIEWID = 12;
	
	/**
	 * Views currently in the left, center and right slot, in that order; they are recomputed from
	 * model after every slide.
	 */
	private View firstView, secondView, thirdView;
	
	/**
	 * Fixed order by id (left, center, right); model % 3 picks which entry sits in the left slot.
	 */
	private View[] pageViews;
	
	private OnPageSelectListener pageSelectListener;
	
	private TextView leftView, rightView, centerView;

	private RelativeLayout.LayoutParams leftParams, rightParams, centerParams;

	/**
	 * 3^10 = 59049 is divisible by 3, so model % 3 starts at 0 and the slots start in pageViews
	 * order. slideToNext subtracts 2 per call, and a negative model would give a negative
	 * remainder and an invalid pageViews index, so the large start leaves room for many forward
	 * slides.
	 */
	public int model = (int) Math.ceil(Math.pow(3, 10));
	
	/**
	 * Only touchDownX carries state from ACTION_DOWN to ACTION_UP; the other two are recomputed on
	 * each release.
	 */
	private float touchDownX, touchY, deltaX;
	
	/**
	 * Time of the last accepted switch, written by isRapidClick.
	 */
	private long lastSwitchTime;
	/**
	 * Id of the view in the center slot; it starts as the center view, which initially occupies
	 * that slot.
	 */
	private int currentResId = CENTERVIEWID;

	/**
	 * Field initializers run after the RelativeLayout constructor returns, so getContext() already
	 * holds the constructor's context here.
	 */
	private float sideMargin = DeviceUtils.dip2px(getContext(), 25);
	
	/**
	 * Extra shift subtracted from the centered X: offsetLarge when the moving view has
	 * RIGHTVIEWID, offsetSmall for the others.
	 */
	private float offsetLarge = DeviceUtils.dip2px(getContext(), 10);
	private float offsetSmall = DeviceUtils.dip2px(getContext(), 2.5f);
	
	/**
	 * Side views sit at topMargin and the centered view at centerTopMargin; slides animate Y
	 * between the two.
	 */
	private float topMargin = DeviceUtils.dip2px(getContext(), 38);
	private float centerTopMargin = DeviceUtils.dip2px(getContext(), 40);
	
	// 右过图片和背景图片的距离
	private float rightEdgeMargin = DeviceUtils.dip2px(getContext(), 85);

	private Paint paint;
	private AnimatorSet animatorSet;
	private AnimatorSet compatAnimatorSet;

	private int roundColor = Color.parseColor("#02997A"), roundProgressColor = Color.parseColor("#FCCE02");
	private float roundWidth;
	public int progress;
	private int max = 100;

	private List<CourseInfo> pageItems;
	
	public static final int STROKE = 0;
	public static final int FILL = 1;
	
	public static final int DIRECTION_LEFT = 0;
	public static final int DIRECTION_RIGHT = 1;
	
	/**
	 * Header colors; each slide picks colorList[model % 3] using model before it is updated.
	 */
	public static String[] colorList = new String[]{"#009B3D", "#02997A", "#008999"};

	public MyHorionalView(Context context, AttributeSet attrs) {
		// Passes -1 as defStyle to the three-argument constructor.
		this(context, attrs, -1);
	}

	public MyHorionalView(Context context, List<CourseInfo> pageItems) {
		super(context);
		this.pageItems = pageItems;
		initViews(context);
	}

	public MyHorionalView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public void setOnPageSelectedListener(OnPageSelectListener listener) {
		pageSelectListener = listener;
	}
	
	private void initViews(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		
		setBackgroundColor(Color.TRANSPARENT);
		// ViewGroups skip onDraw by default; without this the header shapes in onDraw would not be
		// drawn.
		setWillNotDraw(false);
		paint = new Paint();
		paint.setAntiAlias(true);
		
		pageViews = new View[3];
		
		leftView = (TextView) inflater.inflate(R.layout.kjjc, null);
		rightView = (TextView) inflater.inflate(R.layout.kjdsh, null);
		centerView = (TextView) inflater.inflate(R.layout.cjfg, null);
		
		// Returning true on ACTION_DOWN makes this child take the gesture, so it also receives
		// ACTION_UP and the parent's onTouchEvent does not see it.
		leftView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					return true;

				case MotionEvent.ACTION_UP:
					// leftView can occupy any slot: a release near the left slot slides back, a
					// release while it sits in the right slot slides forward, and one in the
					// center does nothing. Because of short-circuiting, isRapidClick runs only
					// after the slot test passes.
					if (v == firstView && event.getX() < leftView.getWidth() + sideMargin && !isRapidClick()) {
						slideToPrevious();
					} else if (v == thirdView && !isRapidClick()) {
						slideToNext();
					}
				}
				return false;
			}
		});
		
		rightView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					return true;

				case MotionEvent.ACTION_UP:
					// Adds the child's X to turn the view-local touch position into parent
					// coordinates, so it can be compared with the right slot span from getWidth()
					// minus thirdView width minus sideMargin up to getWidth().
					float eventX = event.getX() + v.getX();
					if (eventX > getWidth() - thirdView.getWidth() - sideMargin && eventX < getWidth() && !isRapidClick()) {
						slideToNext();
					}
				}
				return false;
			}
		});
		
		// Consumes ACTION_DOWN so touches on the center view never reach the parent; its ACTION_UP
		// triggers no slide.
		centerView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					return true;
				}
				return false;
			}
		});
		
		leftView.setId(LEFTVIEWID);
		rightView.setId(RIGHTVIEWID);
		centerView.setId(CENTERVIEWID);

		// This order must match the initial slot assignment below, since model % 3 = 0 maps index
		// 0 to the left slot.
		pageViews[0] = leftView;
		pageViews[1] = centerView;
		pageViews[2] = rightView;

		firstView = leftView;
		secondView = centerView;
		thirdView = rightView;

		leftParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		rightParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		centerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		// Initial slot layout only; the slide animations later move views by setting X and Y
		// directly rather than changing these params.
		leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		leftParams.leftMargin = (int) sideMargin;
		leftParams.topMargin = (int) topMargin;
		
		rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightParams.rightMargin = (int) sideMargin;
		rightParams.topMargin = (int) topMargin;
		
		centerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		centerParams.topMargin = (int) centerTopMargin;
		
		addView(leftView, leftParams);
		addView(rightView, rightParams);
		// Center is added last, so it is drawn above the side views where they overlap during a
		// slide.
		addView(centerView, centerParams);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Only the down position is kept; the swipe distance is measured against it on
			// ACTION_UP.
			touchDownX = event.getX();
			return true;

		case MotionEvent.ACTION_UP:
			// 点击左右控件的处理方式
			float eventX = event.getX();
			float eventY = event.getY();
			// A rapid second release is still consumed. Any non-rapid release stamps the time
			// here, even one that ends up switching nothing.
			if (isRapidClick()) {
				return true;
			}
			// 得到X偏移量
			deltaX = event.getX() - touchDownX;
			touchY = event.getY();
			
			// 左右滑动时，需进行边界计算
			if (Math.abs(deltaX) > 35 && touchY < DeviceUtils.dip2px(getContext(), 95)) {
				// 从左向右滑动
				if (deltaX > 0) {
					slideToPrevious();
					// 从右向左滑动
				} else {
					slideToNext();
				}
			} else if (eventX > sideMargin && eventX < sideMargin + firstView.getWidth() && eventY < DeviceUtils.dip2px(getContext(), 75)) {
				// 点击左图标
				slideToPrevious();
			} else if (eventX > getWidth() - thirdView.getWidth() - sideMargin && eventX < getWidth() && eventY < DeviceUtils.dip2px(getContext(), 75)) {
				// 点击右图标
				slideToNext();
			} else {
				// Releases outside all three cases are not consumed.
				return false;
			}
			return true;

		default:
			// Other actions such as ACTION_MOVE go to RelativeLayout's default handling.
			return super.onTouchEvent(event);
		}
	}
	
	/**
	 * Returns true when called within 600 ms of the last recorded time; otherwise records now and
	 * returns false, so each non-rapid call counts as a switch even if the caller then does
	 * nothing.
	 */
	private boolean isRapidClick() {
		long currentClickTime = System.currentTimeMillis();
		if (currentClickTime - lastSwitchTime < 600) {
			return true;
		}
		lastSwitchTime = currentClickTime;
		return false;
	}
	
	/**
	 * Rotates the views one slot to the right: the left view moves to the center and grows to
	 * 1.2x, and the center view moves to the right slot at 1x. The right view jumps off screen to
	 * the left and slides into the left slot.
	 */
	private void slideToPrevious() {
		
		if (DeviceUtils.isHoneycomb()) {
			// 使用动画
			animatorSet = new AnimatorSet();
			ObjectAnimator first1, first2, first3, first4, second1, second2, second3, second4, third1;
			
			if (firstView.getId() == RIGHTVIEWID) {
				// Start X 0 is absolute, not the view's current position. The centered X is screen
				// width / 2 - sideMargin - offset; with a 1080 px width, sideMargin 75 px and
				// offsetSmall 7.5 px it ends at 457.5.
				first1 = ObjectAnimator.ofFloat(firstView, "X", new float[]{0, DeviceUtils.getScreenWH(getContext())[0] / 2 - sideMargin - offsetLarge});
			} else {
				first1 = ObjectAnimator.ofFloat(firstView, "X", new float[]{0, DeviceUtils.getScreenWH(getContext())[0] / 2 - sideMargin - offsetSmall});
			}
			first2 = ObjectAnimator.ofFloat(firstView, "Y", new float[]{topMargin, centerTopMargin});
			// A single value animates from the current property value to 1.2.
			first3 = ObjectAnimator.ofFloat(firstView, "ScaleX", new float[]{1.2f});
			first4 = ObjectAnimator.ofFloat(firstView, "ScaleY", new float[]{1.2f});

			if (secondView.getId() == RIGHTVIEWID) {
				second1 = ObjectAnimator.ofFloat(secondView, "X", new float[]{DeviceUtils.getScreenWH(getContext())[0] / 2 - sideMargin - offsetLarge, DeviceUtils.getScreenWH(getContext())[0] - rightEdgeMargin});
			} else {
				second1 = ObjectAnimator.ofFloat(secondView, "X", new float[]{DeviceUtils.getScreenWH(getContext())[0] / 2 - sideMargin - offsetSmall, DeviceUtils.getScreenWH(getContext())[0] - rightEdgeMargin});
			}
			second2 = ObjectAnimator.ofFloat(secondView, "Y", new float[]{centerTopMargin, topMargin});
			second3 = ObjectAnimator.ofFloat(secondView, "ScaleX", new float[]{1f});
			second4 = ObjectAnimator.ofFloat(secondView, "ScaleY", new float[]{1f});
			// Starting at minus the screen width places the view fully off the left edge before it
			// slides in to sideMargin.
			third1 = ObjectAnimator.ofFloat(thirdView, "X", new float[]{-DeviceUtils.getScreenWH(getContext())[0], sideMargin});
			animatorSet.play(first1).with(first2).with(first3).with(first4).with(second1).with(second2).with(second3).with(second4).with(third1);
			animatorSet.start();
		} else {
			// The branch taken when DeviceUtils.isHoneycomb() is false plays only the X and Y
			// animators; the scale animators are built but not added to the set.
			compatAnimatorSet = new AnimatorSet();
			ObjectAnimator first1, first2, first3, first4, second1, second2, second3, second4, third1;
			
			if (firstView.getId() == RIGHTVIEWID) {
				first1 = ObjectAnimator.ofFloat(firstView, "X", new float[]{0, DeviceUtils.getScreenWH(getContext())[0] / 2 - sideMargin - offsetLarge});
			} else {
				first1 = ObjectAnimator.ofFloat(firstView, "X", new float[]{0, DeviceUtils.getScreenWH(getContext())[0] / 2 - sideMargin - offsetSmall});
			}
			first2 = ObjectAnimator.ofFloat(firstView, "Y", new float[]{topMargin, centerTopMargin});
			first3 = ObjectAnimator.ofFloat(firstView, "ScaleX", new float[]{1.2f});
			first4 = ObjectAnimator.ofFloat(firstView, "ScaleY", new float[]{1.2f});

			if (secondView.getId() == RIGHTVIEWID) {
				second1 = ObjectAnimator.ofFloat(secondView, "X", new float[]{DeviceUtils.getScreenWH(getContext())[0] / 2 - sideMargin - offsetLarge, DeviceUtils.getScreenWH(getContext())[0] - rightEdgeMargin});
			} else {
				second1 = ObjectAnimator.ofFloat(secondView, "X", new float[]{DeviceUtils.getScreenWH(getContext())[0] / 2 - 50 - offsetSmall, DeviceUtils.getScreenWH(getContext())[0] - rightEdgeMargin});
			}
			second2 = ObjectAnimator.ofFloat(secondView, "Y", new float[]{centerTopMargin, topMargin});
			second3 = ObjectAnimator.ofFloat(secondView, "ScaleX", new float[]{1f});
			second4 = ObjectAnimator.ofFloat(secondView, "ScaleY", new float[]{1f});
			third1 = ObjectAnimator.ofFloat(thirdView, "X", new float[]{-DeviceUtils.getScreenWH(getContext())[0], sideMargin});
			compatAnimatorSet.play(first1).with(first2).with(second1).with(second2).with(third1);
			compatAnimatorSet.start();
		}
		
		setRoundColor(Color.parseColor(colorList[model % 3]));
		// firstView is the view now moving to the center, so its id becomes the current page.
		currentResId = firstView.getId();
		
		if (pageSelectListener != null) {
			// The progress load runs here only when a listener is set, unlike in slideToNext.
			pageSelectListener.onPageSelect(currentResId, DIRECTION_RIGHT);
			Log.i("XXXX", "currentResId:" + currentResId);
			this.setProgress(currentResId % 10);
		}
		
		// Adding 2 mod 3 equals subtracting 1, shifting each view one slot right. From model % 3 =
		// 0 (left, center, right) it becomes 2, giving firstView = right view, secondView = left
		// view and thirdView = center view, matching where the animation placed them.
		model += 2;
		firstView = pageViews[model % 3];
		secondView = pageViews[(model + 1) % 3];
		thirdView = pageViews[(model + 2) % 3];
	}
	
	/**
	 * Mirror of slideToPrevious: the right view moves to the center and grows to 1.2x, and the
	 * center view moves to the left slot at 1x. The left view jumps past the right edge and slides
	 * into the right slot.
	 */
	private void slideToNext() {
		
		if (DeviceUtils.isHoneycomb()) {
			animatorSet = new AnimatorSet();
			ObjectAnimator first1, second1, second2, second3, second4, third1, third2, third3, third4;
			
			first1 = ObjectAnimator.ofFloat(firstView, "X", new float[]{DeviceUtils.getScreenWH(getContext())[0] + offsetSmall, DeviceUtils.getScreenWH(getContext())[0] - rightEdgeMargin});

			if (secondView.getId() == RIGHTVIEWID) {
				second1 = ObjectAnimator.ofFloat(secondView, "X", new float[]{DeviceUtils.getScreenWH(getContext())[0] / 2 - sideMargin - offsetLarge, sideMargin});
			} else {
				second1 = ObjectAnimator.ofFloat(secondView, "X", new float[]{DeviceUtils.getScreenWH(getContext())[0] / 2 - sideMargin - offsetSmall, sideMargin});
			}
			second2 = ObjectAnimator.ofFloat(secondView, "Y", new float[]{centerTopMargin, topMargin});
			second3 = ObjectAnimator.ofFloat(secondView, "ScaleX", new float[]{1f});
			second4 = ObjectAnimator.ofFloat(secondView, "ScaleY", new float[]{1f});

			// The two-value form forces the scale to start at 1 rather than at the current value.
			third1 = ObjectAnimator.ofFloat(thirdView, "ScaleX", new float[]{1f, 1.2f});
			third2 = ObjectAnimator.ofFloat(thirdView, "ScaleY", new float[]{1f, 1.2f});
			
			if (thirdView.getId() == RIGHTVIEWID) {
				third3 = ObjectAnimator.ofFloat(thirdView, "X", new float[]{DeviceUtils.getScreenWH(getContext())[0] - rightEdgeMargin, DeviceUtils.getScreenWH(getContext())[0] / 2 - sideMargin - offsetLarge});
			} else {
				third3 = ObjectAnimator.ofFloat(thirdView, "X", new float[]{DeviceUtils.getScreenWH(getContext())[0] - rightEdgeMargin, DeviceUtils.getScreenWH(getContext())[0] / 2 - sideMargin - offsetSmall});
			}
			third4 = ObjectAnimator.ofFloat(thirdView, "Y", new float[]{topMargin, centerTopMargin});
			animatorSet.play(first1).with(second1).with(second2).with(second3).with(second4).with(third1).with(third2).with(third3).with(third4);
			animatorSet.start();
		} else {
			// This branch animates only X and Y; third1 and third2 are reassigned from scale to X
			// and Y animators before being played.
			compatAnimatorSet = new AnimatorSet();

			ObjectAnimator first1, second1, second2, second3, second4, third1, third2;
			
			first1 = ObjectAnimator.ofFloat(firstView, "X", new float[]{DeviceUtils.getScreenWH(getContext())[0] + offsetSmall, DeviceUtils.getScreenWH(getContext())[0] - rightEdgeMargin});

			if (secondView.getId() == RIGHTVIEWID) {
				second1 = ObjectAnimator.ofFloat(secondView, "X", new float[]{DeviceUtils.getScreenWH(getContext())[0] / 2 - sideMargin - offsetLarge, sideMargin});
			} else {
				second1 = ObjectAnimator.ofFloat(secondView, "X", new float[]{DeviceUtils.getScreenWH(getContext())[0] / 2 - sideMargin - offsetSmall, sideMargin});
			}
			second2 = ObjectAnimator.ofFloat(secondView, "Y", new float[]{centerTopMargin, topMargin});
			second3 = ObjectAnimator.ofFloat(secondView, "ScaleX", new float[]{1f});
			second4 = ObjectAnimator.ofFloat(secondView, "ScaleY", new float[]{1f});

			third1 = ObjectAnimator.ofFloat(thirdView, "ScaleX", new float[]{1f, 1.2f});
			third2 = ObjectAnimator.ofFloat(thirdView, "ScaleY", new float[]{1f, 1.2f});
			
			if (thirdView.getId() == RIGHTVIEWID) {
				third1 = ObjectAnimator.ofFloat(thirdView, "X", new float[]{DeviceUtils.getScreenWH(getContext())[0] - rightEdgeMargin, DeviceUtils.getScreenWH(getContext())[0] / 2 - sideMargin - offsetLarge});
			} else {
				third1 = ObjectAnimator.ofFloat(thirdView, "X", new float[]{DeviceUtils.getScreenWH(getContext())[0] - rightEdgeMargin, DeviceUtils.getScreenWH(getContext())[0] / 2 - sideMargin - offsetSmall});
			}
			third2 = ObjectAnimator.ofFloat(thirdView, "Y", new float[]{topMargin, centerTopMargin});
			compatAnimatorSet.play(first1).with(second1).with(second2).with(third1).with(third2);
			compatAnimatorSet.start();
		}
		
		// thirdView is moving to the center, so its id becomes current before the slot rotation
		// below.
		currentResId = thirdView.getId();
		setRoundColor(Color.parseColor(colorList[model % 3]));
		Log.i("XXXX", "currentResId:" + currentResId);
		// Runs whether or not a listener is set; the course id is currentResId % 10, e.g. 12 gives
		// 2.
		this.setProgress(currentResId % 10);
		
		if (pageSelectListener != null) {
			pageSelectListener.onPageSelect(currentResId, DIRECTION_LEFT);
		}

		// Subtracting 2 mod 3 adds 1: from model % 3 = 0 it becomes 1, giving firstView = center
		// view, secondView = right view and thirdView = left view.
		model -= 2;
		firstView = pageViews[model % 3];
		secondView = pageViews[(model + 1) % 3];
		thirdView = pageViews[(model + 2) % 3];
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		canvas.drawColor(Color.TRANSPARENT);
		paint.setColor(roundColor);
		paint.setStyle(Style.FILL_AND_STROKE);
		float rectEndY = DeviceUtils.dip2px(getContext(), 125);
		canvas.drawRect(0, 0, DeviceUtils.getScreenWH(getContext())[0], rectEndY, paint);
		
		float roundWidth = DeviceUtils.dip2px(getContext(), 5);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(lightenColor(roundColor, 10));
		paint.setStyle(Style.STROKE);
		paint.setAntiAlias(true);
		
		float circleCenterY = DeviceUtils.dip2px(getContext(), 72.5f);
		float circleStartY = DeviceUtils.dip2px(getContext(), 50);
		
		paint.setColor(roundColor);
		paint.setStyle(Style.FILL);
		
		// 画圆形
		float circleRadius = DeviceUtils.dip2px(getContext(), 47.5f);
		canvas.drawCircle(DeviceUtils.getScreenWH(getContext())[0] / 2, circleCenterY, circleRadius, paint);
		
		paint.setColor(roundColor);
		paint.setStyle(Style.FILL);
		
		// 画下方椭圆
		float width = DeviceUtils.dip2px(getContext(), 100);
		float height = DeviceUtils.dip2px(getContext(), 143);
		// RectF定义了椭圆的范围
		RectF rectF = new RectF(DeviceUtils.getScreenWH(getContext())[0] / 2 - 100, 120, DeviceUtils.getScreenWH(getContext())[0] / 2 + 100, 270);
		canvas.drawOval(rectF, paint);
	}
	
	/**
	 * 使color变亮
	 */
	private int lightenColor(int color, int rate) {
		return Color.argb(200, Math.min(255, Color.red(color) + rate), Math.min(255, Color.green(color) + rate),
				Math.min(255, Color.blue(color) + rate));
	}
	
	public int getProgress() {
		return progress;
	}
	
	/**
	 * postInvalidate schedules onDraw from any thread, so the header repaints in the new color.
	 */
	public synchronized void setRoundColor(int roundColor) {
		this.roundColor = roundColor;
		// 重新绘制
		postInvalidate();
	}

	public void setRoundProgressColor(int roundProgressColor) {
		this.roundProgressColor = roundProgressColor;
	}

	public void setRoundWidth(float roundWidth) {
		this.roundWidth = roundWidth;
	}
	
	/**
	 * max caps the values read through setProgress and getProgress(int); a negative max is
	 * rejected.
	 */
	public synchronized void setMax(int max) {
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}
	
	/**
	 * Takes a course id, not a progress value: it asks a new CourseManager for that course's
	 * progress, throws on a negative result, caps it at max (default 100) and stores it.
	 */
	public synchronized void setProgress(int courseId) {
		int progress = new CourseManager(getContext()).getCourseProgress(courseId);
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > max) {
			progress = max;
		}
		
		if (progress <= max) {
			Log.i("myprogress", progress + "");
			this.progress = progress;
			postInvalidate();
		}
	}
	
	/**
	 * Same lookup and capping as setProgress, but only returns the value and leaves the progress
	 * field unchanged.
	 */
	public synchronized int getProgress(int courseId) {
		int progress = new CourseManager(getContext()).getCourseProgress(courseId);
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > max) {
			progress = max;
		}
		
		if (progress <= max) {
			Log.i("fanhui", progress + "");
			return progress;
		}
		return 0;
	}
	
	/**
	 * Does nothing if resId is already centered. The left slot's id slides back, and any other id
	 * slides forward, including one not used by these views. isRapidClick does not apply here.
	 */
	public void scrollTo(int resId) {
		if (resId != currentResId) {
			if (resId == firstView.getId()) {
				slideToPrevious();
			} else {
				slideToNext();
			}
		}
	}
	
	/**
	 * Receives the id now moving to the center, with DIRECTION_RIGHT from slideToPrevious or
	 * DIRECTION_LEFT from slideToNext.
	 */
	public interface OnPageSelectListener {
		public void onPageSelect(int resId, int dir);
	}

}
