/*
 * Draws a ring over the image: a full circle in the normal color and, on top of it, an arc in the
 * progress color whose length the caller sets. onSizeChanged derives the radius, center and arc
 * bounds from the view size, and onDraw uses them, so drawing relies on a size having been
 * assigned first. Colors are resource IDs resolved through ContextCompat.
 */
package com.draverex.phonebooster.pro.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.atn.smart.cleanmaster.R;
import com.pelrivik.android.base.utils.ImageLoader;

/**
 * 自定义的一个环形进度条
 */

public class ProgressCircle extends AppCompatImageView{
    private int defaultColor= R.color.progress_circle_color_normal;
    /**
     * Both hold color resource IDs, not color values; init resolves them into the paints, and
     * setProgressColor resolves the progress one again.
     */
    private int progressColor=R.color.progress_circle_color;
    /**
     * 进度条的大小，默认为正圆形，以控件的最短边为直径
     */
    private int mDiameter;
    /**
     * 环形进度条的宽度
     */
    private int mStrokeWidth = ImageLoader.dpToPx(3.0F);

    /**
     * 半径
     */
    private int mRadius;

    /**
     * 圆心X坐标
     */
    private int mCenterX;

    /**
     * 圆心Y坐标
     */
    private int mCenterY;
    /**
     * 非选区画笔
     */
    private Paint mNormalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 选中画笔
     */
    private Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);


    /**
     * 环形进度条的矩形区域
     */
    private RectF drawArc;

    /**
     * 开始角度
     */
    private float mStartAngle = -270;

    /**
     * 当前进度所对应的角度
     */
    private float mSweepAngle = 0;


    public ProgressCircle(Context context) {
        super(context);
        init(null);
    }

    public ProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ProgressCircle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Both paints stroke outlines of the same width; only the progress arc gets round caps.
     */
    private void init(AttributeSet attrs) {


        mNormalPaint.setColor(ContextCompat.getColor(getContext(),defaultColor));               //设置未选中圆弧颜色并加粗
        mNormalPaint.setStrokeWidth(mStrokeWidth);
        mNormalPaint.setStyle(Paint.Style.STROKE);

        mProgressPaint.setColor(ContextCompat.getColor(getContext(),progressColor));
        mProgressPaint.setStrokeWidth(mStrokeWidth);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);                              //设置圆弧线头

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);



        // A start angle of -270 points the same way as 90, so with angles running clockwise from
        // three o'clock the arc begins at the bottom of the ring.
        canvas.drawCircle(mCenterX,mCenterY,mRadius, mNormalPaint);
        canvas.drawArc(drawArc, mStartAngle,mSweepAngle, false, mProgressPaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);


        // Uses the shorter side as the diameter and insets the radius by half the stroke so the
        // stroke stays inside the view. The center sits at half the diameter on both axes, so in a
        // non-square view the ring hugs the top-left corner. For example, a 200×300 view with a 6
        // px stroke gives radius 97 and center (100,100).
        mDiameter = w < h ? w : h;
        mRadius = mDiameter / 2 - mStrokeWidth / 2;
        mCenterX = mDiameter / 2;
        mCenterY =mDiameter / 2;
        drawArc=new RectF(mCenterX-mRadius,mCenterY-mRadius,mCenterX+mRadius,mCenterY+mRadius);
    }

    /**
     * progress is a sweep in degrees, not a fraction: 360 fills the ring and 90 fills a quarter.
     * postInvalidate lets this be called from any thread.
     */
    public void setProgress(float progress){
          mSweepAngle = progress;
          postInvalidate();                              //重新绘制
    }

    /**
     * color is a resource ID, not a packed color value.
     */
    public void setProgressColor(int color){
        progressColor=color;
        mProgressPaint.setColor(ContextCompat.getColor(getContext(),progressColor));
        postInvalidate();
    }
}
