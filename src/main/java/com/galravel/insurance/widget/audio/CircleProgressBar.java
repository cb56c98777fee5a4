/*
 * Square view that draws a countdown ring: a full background circle, an arc starting at the top
 * for the elapsed part, and the progress number in white at the center. Ring width and both colors
 * come from styled attributes in the constructor and can be changed later by setters. Each setter
 * invalidates the view so onDraw repaints with the shared progressPaint. onDraw takes the center
 * and radius from the width, which onMeasure sets equal to the height.
 */
package com.galravel.insurance.widget.audio;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.galravel.insurance.AttributeIdSets;

/*
 * 圆形进度条
 */
public class CircleProgressBar extends View
{
    // 颜色
    private int[] colorArray;
    private Paint progressPaint;
    private Paint textPaint;
    // 线圈宽度
    private int circleWidth;
    // 圆弧角度
    private float sweepAngle;

    // 最大进度
    private int maxProgress = 60;
    // 当前进度
    private int progress = 60;
    // 默认圆环的颜色
    private int firstColor;
    // 当前圆环颜色
    private int secondColor;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Only attributes present in the XML are visited, so a field whose attribute is absent
        // keeps its default of 0; the case values are indices into AttributeIdSets.attrSet126.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, AttributeIdSets.attrSet126, defStyleAttr, 0);
        int n = ta.getIndexCount();

        for (int i = 0; i < n; i++) {
            int attr = ta.getIndex(i);
            switch (attr) {
                //进度条宽度
                case 1:
                    circleWidth = ta
                            .getDimensionPixelSize(attr, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics()));
                    break;
                //进度条底色
                case 2:
                    firstColor = ta.getColor(attr, Color.LTGRAY);
                    break;
                //进度条进度颜色
                case 3:
                    secondColor = ta.getColor(attr, Color.BLUE);
                    break;
            }
        }
        // The TypedArray has to be recycled once its values are read; nothing reads it after this
        // line.
        ta.recycle();
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        // Stroke width is set once from the attribute value here; setCircleWidth changes it later.
        progressPaint.setStrokeWidth(circleWidth);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);

        colorArray = new int[]{Color.parseColor("#27B197"), Color.parseColor("#00A6D5")};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Uses the width only, relying on onMeasure to make the view square. The radius is pulled
        // in by half the stroke so the ring stays inside the bounds, e.g. width 200 and stroke 12
        // give center 100 and radius 94.
        int center = getWidth() / 2;
        int radius = center - circleWidth / 2;

        drawProgressArc(canvas, center, radius);//画圆弧
        drawProgressText(canvas, center, radius);//画计时文字
    }

    /**
     * 画圆弧
     */
    private void drawProgressArc(Canvas canvas, int center, int radius) {
        //设置为空进行弧形绘制
        progressPaint.setShader(null);
        // The background circle is drawn first so the progress arc paints over it.
        progressPaint.setColor(firstColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(center, center, radius, progressPaint);

        //指定进度绘制圆弧
        RectF oval = new RectF(center - radius, center - radius, center + radius, center + radius);//确定内切的正方形
        progressPaint.setColor(secondColor);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        // The sweep grows as progress falls: with maxProgress 60, progress 45 gives (60 - 45) *
        // 360 / 60 = 90 degrees, and progress 60 gives 0, an empty arc.
        sweepAngle = (maxProgress - progress) * 360.0f / maxProgress * 1.0f;
        // A start angle of -90 places the arc's start at the top, and a positive sweep runs
        // clockwise.
        canvas.drawArc(oval, -90, sweepAngle, false, progressPaint); //根据进度画圆弧
    }

    /**
     * 画复述文字（倒计时）
     */
    private void drawProgressText(Canvas canvas, int center, int radius) {
        String countDownTimer = progress + "’";
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(spToPx(25));
        textPaint.setStrokeWidth(0);
        Rect bounds = new Rect();
        textPaint.getTextBounds(countDownTimer, 0, countDownTimer.length(), bounds);
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Centers the font's full top-to-bottom height on the center: for example top -30 and
        // bottom 8 give center + 19 - 8 = center + 11.
        int baseLine = center + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        canvas.drawText(countDownTimer, center, baseLine, textPaint);
    }

    /**
     * sp转像素
     */
    protected int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the smaller of the two spec sizes for both dimensions, whatever the spec modes
        // are, so the view always measures square.
        int measureModeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureModeHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(Math.min(measureModeWidth, measureModeHeight), Math.min(measureModeWidth, measureModeHeight));
    }

    /**
     * 设置进度条（环）的宽度
     *
     * @param circleWidth dp
     */
    public void setCircleWidth(int circleWidth) {
        // The argument is in dp and is converted to pixels, e.g. 6 on a density-2.0 screen gives
        // 12px.
        this.circleWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, circleWidth, getResources().getDisplayMetrics());
        progressPaint.setStrokeWidth(this.circleWidth);
        invalidate();
    }

    /**
     * 设置第一个颜色
     */
    public void setFirstColor(int firstColor) {
        this.firstColor = firstColor;
        // This paint color is overwritten in drawProgressArc, which reads firstColor and
        // secondColor at draw time.
        progressPaint.setColor(firstColor);
        invalidate();
    }

    /**
     * 设置第二个颜色
     */
    public void setSecondColor(int secondColor) {
        this.secondColor = secondColor;
        // As with setFirstColor, the stored field is what drawing uses, not this paint color.
        progressPaint.setColor(secondColor);
        invalidate();
    }

    /**
     * 设置进度条的颜色
     */
    public void setColorArray(int[] colors) {
        this.colorArray = colors;
        invalidate();
    }

    /**
     * 传入当前的进度值
     */
    public void setProgress(int progress) {
        // Clamps the value to 0..100 before storing it and redrawing; the centered text shows the
        // stored value.
        if (progress < 0)
            progress = 0;

        if (progress > 100)
            progress = 100;

        this.progress = progress;
        invalidate();
    }
}
