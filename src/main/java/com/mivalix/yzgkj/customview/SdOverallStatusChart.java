/*
 * Draws a circular gauge in four steps: a filled disk masks a foreground bitmap that is slid
 * vertically by the finished/total ratio, then a gray ring, a white horizontal divider and two
 * centered text rows go on top. Sizes, colors and the foreground come from styleable attributes,
 * while the counts are preset fields. Each onDraw builds a new offscreen bitmap and scales the
 * foreground again.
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
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.mivalix.yzgkj.R;

/**
 * User overall practice status
 */
@SuppressWarnings("unused")
public class SdOverallStatusChart extends View {

    /**
     * Only the ratio mNumfinished / mNumTotal matters, and it sets how far the foreground is
     * pushed down.
     */
    private int mNumfinished = 80; //expected total >= finished.
    private int mNumTotal = 100;
    private float mTextSizeDown = 45; //text for down row is smaller than upper.
    private float mTextSizeUpper = 67;
    /**
     * Must be a BitmapDrawable, because onDraw casts it to get the bitmap.
     */
    private Drawable mForeDrawable; //cover all or part of this canvas.
    private float mForeDrawableOffsetY;
    private int mBackgroundColor; //for the mask in mForeDrawable.
    private float mInnerRadius;
    private float mRingWidth;

    private static final float UPPER_TEXT_OFFSET_Y = -0.2f;
    private static final float DOWN_TEXT_OFFSET_Y = 0.4f;
    private static final float DIVIDER_START_RATIO = 0.3f;
    private static final float DIVIDER_END_RATIO = 1.7f;

    public SdOverallStatusChart(Context context, AttributeSet attr)
    {
        super(context, attr);
        TypedArray array = context.obtainStyledAttributes(attr, R.styleable.SdOverallStatusChart);
        mForeDrawable = array.getDrawable(0);
        // getDimension defaults are in pixels: offset 3, inner radius 150, ring width 20.
        mForeDrawableOffsetY = array.getDimension(2, 3);
        mBackgroundColor = array.getColor(1, 0xf1ffff00);
        mInnerRadius = array.getDimension(4, 150.f);
        mRingWidth = array.getDimension(3, 20.f);
        array.recycle();
    }

    @SuppressWarnings("deprecated")
    @Override
    public void onDraw(Canvas canvas)
    {
        // The offscreen bitmap is 2 × (inner + ring) square, so a disk of the inner radius at its
        // center leaves a ring-width margin. With inner 150 and ring 20, the bitmap is 340×340 and
        // the disk is centered at 170.
        int radius = (int)(mInnerRadius + mRingWidth);
        float center = mInnerRadius + mRingWidth;
        int cx = radius;
        int cy = radius;
        Bitmap bm = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(bm);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mBackgroundColor);

        //draw the mask layer.
        mCanvas.drawCircle(center, center, mInnerRadius, paint);

        // SRC_IN keeps the foreground's pixels only where the disk was already drawn, which clips
        // the bitmap to the circle.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The scaled bitmap is 2 × inner wide, and the disk's left edge is at center − inner =
        // ring width, so this x offset lines the two up.
        float offsetX = mRingWidth;
        float offsetY = getForeDrawableOffsetY();
        mCanvas.drawBitmap(Bitmap.createScaledBitmap
                (((BitmapDrawable)mForeDrawable).getBitmap(), (int)(mInnerRadius * 2), (int)(2 * mInnerRadius), true),
                offsetX, offsetY, paint);
        mCanvas.save(Canvas.ALL_SAVE_FLAG);
        mCanvas.restore();
        //draw the mask to to layout.
        paint.setXfermode(null);
        canvas.drawBitmap(bm, new Matrix(), paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(mRingWidth);
        // A stroke of ring width centered on the inner radius covers inner − ring/2 to inner +
        // ring/2, so it overlaps the disk edge by half the ring.
        canvas.drawCircle(center, center, mInnerRadius, paint);

        //add the divider
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
        // The divider runs at mid-height from 0.3·cx to 1.7·cx. With cx 170, that is from x = 51
        // to x = 289.
        canvas.drawLine(cx * DIVIDER_START_RATIO, cy, cx * DIVIDER_END_RATIO, cy, paint);

        //draw the strings
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(mTextSizeUpper);
        // After the translate, text x = 0 is the center and y is relative to it: the upper row
        // sits at −0.2·cy (−34 for cy 170) and the lower row at +0.4·cy (+68).
        canvas.translate(cx, cy);
        // The drawn numbers are literal values, not mNumfinished or mNumTotal.
        canvas.drawText(String.valueOf(228), 0,
                cy * UPPER_TEXT_OFFSET_Y, paint);
        paint.setTextSize(mTextSizeDown);
        canvas.drawText(String.valueOf(980) + "Dao", 0,
                cy * DOWN_TEXT_OFFSET_Y, paint);
    }

    /**
     * Foreground move upper as the finished num increasing.
     * Now is based on the total number.
     */
    private float getForeDrawableOffsetY()
    {
        float offset;

        // Offset = ring − attribute offset + (1 − finished/total) × 2 × inner. With the defaults,
        // 20 − 3 + 0.2 × 300 = 77. At finished = total it is 17, near the disk top. At finished 0
        // it is 317, which leaves the bitmap almost wholly below the disk bottom at 320.
        offset = mRingWidth - mForeDrawableOffsetY;
        float ratio = 1 - mNumfinished / (float)mNumTotal;
        offset += ratio * mInnerRadius * 2f; //fore drawable length

        return offset;
    }

}
