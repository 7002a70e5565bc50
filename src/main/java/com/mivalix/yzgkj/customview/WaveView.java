/*
 * Draws a circle filled with a moving two-layer wave, with an optional border ring.
 * createWaveShader bakes one wave period into a bitmap the size of the view whenever the size
 * changes. onDraw then shifts and stretches that bitmap through the shader matrix using the ratio
 * properties, which WaveAnimator drives through their setters. The wave shows only after
 * setShowWave(true) and a layout size.
 */
package com.mivalix.yzgkj.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular view filled with a moving wave, drawn through a repeating bitmap shader.
 */
public class WaveView extends View {


    /**
     * Ratios are fractions of the view. Amplitude 0.05 and wave length 1.0 reproduce the baked
     * wave, a water level of 0.5 leaves it centered, and a shift of 1 moves it one full width.
     */
    private float amplitudeRatio = 0.05f;
    private float waveLengthRatio = 1.0f;
    private float waterLevelRatio = 0.5f;
    private float waveShiftRatio = 0.0f;
    private double waveFrequency;
    private BitmapShader waveShader;
    private Matrix matrix;
    private Paint wavePaint;
    private Paint borderPaint;
    private boolean showWave;
    /**
     * Pixel amplitude and center line used while baking; centerY is also the pivot for vertical
     * scaling in onDraw.
     */
    private float amplitude;
    private float centerY;

    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {

        matrix = new Matrix();
        wavePaint = new Paint();
    }

    public float getWaveShiftRatio() {
        return waveShiftRatio;
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        // Redraws only when the value changes. setWaveLengthRatio and setShowWave never redraw, so
        // their values appear on the next draw.
        if (this.waveShiftRatio != waveShiftRatio) {
            this.waveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }

    public float getWaterLevelRatio() {
        return waterLevelRatio;
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        if (this.waterLevelRatio != waterLevelRatio) {
            this.waterLevelRatio = waterLevelRatio;
            invalidate();
        }
    }

    public float getAmplitudeRatio() {
        return amplitudeRatio;
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        if (this.amplitudeRatio != amplitudeRatio) {
            this.amplitudeRatio = amplitudeRatio;
            invalidate();
        }
    }

    public float getWaveLengthRatio() {
        return waveLengthRatio;
    }

    public void setWaveLengthRatio(float waveLengthRatio) {
        this.waveLengthRatio = waveLengthRatio;


    }

    public boolean isShowWave() {
        return showWave;
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
    }

    public void setBorder(int width, int color) {
        if (borderPaint == null) {
            borderPaint = new Paint();
            borderPaint.setStyle(Paint.Style.STROKE);
        }

        borderPaint.setColor(color);
        borderPaint.setStrokeWidth(width);

        invalidate();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        createWaveShader();
    }

    // Draws two horizontally offset wave layers into a bitmap used as the shader
    private void createWaveShader() {
        // One full sine period spans the width, so the bitmap tiles seamlessly. A 400 x 400 view
        // gives amplitude 20 and centerY 200.
        waveFrequency = 2 * Math.PI / getWidth();
        amplitude = getHeight() * 0.05f;
        centerY = getHeight() * 0.5f;


        Bitmap shaderBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas shaderCanvas = new Canvas(shaderBitmap);
        int midX = getWidth() / 4;
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        Paint leftPaint = new Paint();
        leftPaint.setColor(Color.WHITE);
        leftPaint.setAlpha(40);
		
		Paint rightPaint = new Paint();
		rightPaint.setColor(Color.WHITE);
		rightPaint.setAlpha(60);
		
        for (int x = 0; x < viewWidth; x++) {
            // The second, more opaque layer is the same curve shifted a quarter width and wrapped;
            // with width 400, column 350 lands at 50.
            final int x2 = (x + midX) % viewWidth;
			
			final double pixelWaveY = amplitude * Math.sin(waveFrequency * x);
			
            // Each column is filled from the wave surface to the bottom; at x = 100 in the example
            // sin is 1, so the fill starts at y 220.
            shaderCanvas.drawLine(x, (int) (centerY  + pixelWaveY ), x, viewHeight, leftPaint);
			shaderCanvas.drawLine(x2, (int) (centerY  + pixelWaveY ), x2, viewHeight, rightPaint);
        }

        // REPEAT tiles the bitmap horizontally for the shift. CLAMP stretches its edge rows, so
        // moving the wave vertically extends the filled bottom or the empty top.
        waveShader = new BitmapShader(shaderBitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
        wavePaint.setShader(waveShader);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (this.showWave && waveShader != null) {

            if (wavePaint.getShader() == null) {
                wavePaint.setShader(waveShader);
            }
            // The vertical scale is amplitudeRatio over the baked 0.05, pivoted on centerY; 0.025
            // halves the wave height without moving the center line.
            matrix.setScale(waveLengthRatio / 1.0f
                    , amplitudeRatio / 0.05f
                    , 0
                    , centerY);

            // A higher water level moves the wave up: 0.8 on a 400-high view translates it by -120
            // px.
            matrix.postTranslate(waveShiftRatio * getWidth(),
                    (0.5f - waterLevelRatio) * getHeight());
            waveShader.setLocalMatrix(matrix);
            float borderWidth = borderPaint != null ? borderPaint.getStrokeWidth() : 0;
            float radius = getWidth() / 2f - borderWidth;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, wavePaint);
        } else {
            // When the wave is hidden or not yet baked, the shader is detached and only the border
            // is drawn. The branch above reattaches it.
            wavePaint.setShader(null);

        }

        if (borderPaint != null) {
            float borderWidth = borderPaint.getStrokeWidth();
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, (getWidth() - borderWidth) / 2f, borderPaint);
        }
    }

}
