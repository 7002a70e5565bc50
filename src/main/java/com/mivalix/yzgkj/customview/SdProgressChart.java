/*
 * Draws a rounded horizontal progress bar in three layers: the background color, then the
 * foreground bitmap clipped to a rounded rectangle progress × width wide, then a centered
 * percentage label. The label is white over the filled part and grey over the rest. The view
 * always measures to the foreground drawable's intrinsic size, and the setters store values
 * without requesting a redraw.
 */
package com.mivalix.yzgkj.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.mivalix.yzgkj.R;

/**
 * Class of progress view for level1 audio.
 */
@SuppressWarnings("unused")
public class SdProgressChart extends View {

    private int mForeColor;
    private int mBgColor;
    private int mSecondForeColor;
    private float mProgress = 0.0f;
    private float mSecondaryProgress;
    /**
     * Must be non-null and a BitmapDrawable: onMeasure reads its intrinsic size and onDraw casts
     * it.
     */
    private Drawable mForeDrawable;
    private Paint mPaint;

    private int mHeight;
    private int mWidth;

    /**
     * Corner radius in pixels for both the background and the filled rounded rectangle.
     */
    private static final int PROGRESS_ROUND_RADIUS = 15;
    private static final float FONT_SIZE_HEIGHT_RATIO = 0.6f;

    public SdProgressChart(Context context, AttributeSet attr)
    {
        super(context, attr);
        TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.SdProgressChart);
        mForeColor = typedArray.getColor(0, 0xffff00ff);
        mBgColor = typedArray.getColor(1, 0xff00ff00);
        mSecondForeColor = typedArray.getColor(2, 0xffffff00);
        mForeDrawable = typedArray.getDrawable(3);
        typedArray.recycle();

        mPaint = new Paint();
    }

    /**
     * Expected as a fraction: 0.5 fills half the width and shows 50 in the label. The value is not
     * clamped, and nothing redraws until the next onDraw.
     */
    public void setProgress(float progress)
    {
        mProgress = progress;
    }

    public void setSecondaryProgress(float progress)
    {
        mSecondaryProgress = progress;
    }

    private void readDimensions()
    {
        mHeight = getHeight();
        mWidth = getWidth();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are overridden, so layout width and height have no effect on this
        // view's size.
        setMeasuredDimension(mForeDrawable.getIntrinsicWidth(),
                mForeDrawable.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        readDimensions();
        Log.d("CMM8", "mWidth = " + mWidth + ", mHeight = " + mHeight + ", mProgress = " + mProgress);
        float x = mProgress;
        // The percentage is truncated, not rounded: 0.456 gives 45 between the finish_start and
        // finish_end strings.
        String progDes = getContext().getResources().getString(R.string.finish_start)
                + (int)(x * 100) + getContext().getResources().getString(R.string.finish_end);
        //Draw the background
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mBgColor);
        mPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        RectF mBgRectF = new RectF(0, 0, mWidth, mHeight);
        canvas.drawRoundRect(mBgRectF, PROGRESS_ROUND_RADIUS, PROGRESS_ROUND_RADIUS, mPaint);

        // Bitmap.createBitmap throws on a zero width, so a tiny fill is skipped. With width 100
        // and progress 0.005, (int)(0.5) is 0.
        if (mProgress > 0f && (int)(mWidth * x) != 0/*rectf's width should be bigger than zero.*/)
        {
            //the foreground should be cover in the right side.
            Bitmap mForeDrawableBm = Bitmap.createBitmap((int)(mWidth * x), mHeight, Bitmap.Config.ARGB_8888);
            Canvas mBitmapCanvas = new Canvas(mForeDrawableBm);
            Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            bitmapPaint.setColor(Color.RED);
            RectF mForeRectF = new RectF(0, 0, mWidth * x, mHeight);
            mBitmapCanvas.drawRoundRect(mForeRectF, PROGRESS_ROUND_RADIUS, PROGRESS_ROUND_RADIUS, bitmapPaint);
            // SRC_IN keeps the foreground only inside the red rounded rectangle, so the filled
            // part takes that shape, including its rounded right end.
            bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            mBitmapCanvas.drawBitmap(((BitmapDrawable)mForeDrawable).getBitmap(), new Matrix(), bitmapPaint);
            mBitmapCanvas.save(Canvas.ALL_SAVE_FLAG);
            mBitmapCanvas.restore();
            canvas.drawBitmap(mForeDrawableBm, new Matrix(), mPaint);
        }

        float textSize = FONT_SIZE_HEIGHT_RATIO * mHeight;
        mPaint.setTextSize(textSize);
        mPaint.setColor(Color.RED);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);

        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float textHeight = fm.bottom - fm.top;
        float textDiff = (mHeight - textHeight) / 2f;
        // The baseline is the vertical padding left by the font's full height plus the text size,
        // which roughly centers the label vertically.
        float offsetY = textDiff + textSize;
        float x_start;
        // Centers the label horizontally: width 300 and a label 100 wide give x_start 100.
        x_start = (mWidth - mPaint.measureText(progDes)) / 2;
        String string1 = "";
        String string2 = "";

        float x_diff = 0;
        // There are three cases: the fill ends before the label (all grey), past the label's end
        // (all white), or inside it, in which case the label is split.
        if (mWidth * x <= x_start)
        {
            string2 = progDes;
        }
        else if (mWidth * x >= mPaint.measureText(progDes) + x_start)
        {
            string1 = progDes;
        }
        else
        {
            String[] strs = splitStringByLength(progDes, mPaint, mWidth * x - x_start);
            string1 = strs[0];
            string2 = strs[1];
            // The split prefix rarely ends exactly at the fill edge, so x_diff shifts the whole
            // label to put the color change on that edge. With x_start 100, fill edge 140 and a
            // white prefix 44 wide, x_diff is 4 and the white text spans 96 to 140.
            x_diff = mPaint.measureText(string1) + x_start - mWidth * x;
        }
        mPaint.setColor(getResources().getColor(R.color.sd_progress_white));
        canvas.drawText(string1, x_start - x_diff, offsetY, mPaint);

        mPaint.setColor(getResources().getColor(R.color.sd_progress_grey));
        // The grey part starts where the white part's measured width ends, so the two halves join
        // seamlessly.
        canvas.drawText(string2, x_start - x_diff + mPaint.measureText(string1), offsetY, mPaint);
    }

    /**
     * Scans prefixes of 0 to length − 1 characters and picks the one whose width is closest to
     * len. minVal starts at len, so a prefix must beat the empty prefix to count. With len 44 and
     * prefix widths 0, 15, 30, 45, it picks index 3. If nothing is closer, the split is "" plus
     * the whole string. The whole string is never the prefix.
     */
    private String[] splitStringByLength(String str, Paint paint, float len)
    {
        float minVal = len;
        int index = -1;
        int i;
        for (i = 0; i < str.length(); i++)
        {
            float temp = paint.measureText(str, 0, i);
            float ii = Math.abs(temp - len);
            if (ii < minVal)
            {
                minVal = ii;
                index = i;
            }
        }

        return index == -1 ? new String[]{"", str}
                : i == str.length() - 1 ? new String[]{str, ""} :
                new String[]{str.substring(0, index), str.substring(index, str.length())};
    }

}
