// Stand-in for SimpleRatingBar 1.x (com.iarcuschin.simpleratingbar, not in a registry this build
// reaches): a row of five stars filled up to the rating; touching a star sets the rating (in steps
// of 1) and tells the OnRatingBarChangeListener.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRatingBar extends View {
    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private int numberOfStars = 5;
    private float rating;
    private OnRatingBarChangeListener listener;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attributes are ignored here, unlike the library, which reads its srb_ XML attributes
     * such as star count, rating and colours.
     */
    public SimpleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint.setColor(Color.parseColor("#FFC107"));
        fillPaint.setStyle(Paint.Style.FILL);
        borderPaint.setColor(Color.parseColor("#FFC107"));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f);
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        setRating(rating, false);
    }

    private void setRating(float value, boolean fromUser) {
        rating = Math.max(0f, Math.min(numberOfStars, value));
        invalidate();
        if (listener != null) {
            listener.onRatingChanged(this, rating, fromUser);
        }
    }

    public int getNumberOfStars() {
        return numberOfStars;
    }

    public void setNumberOfStars(int numberOfStars) {
        this.numberOfStars = Math.max(1, numberOfStars);
        invalidate();
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float cell = getWidth() / (float) numberOfStars;
            setRating((float) Math.ceil(Math.max(0f, event.getX()) / cell), true);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / (float) numberOfStars;
        float r = Math.min(cell, getHeight()) / 2f * 0.9f;
        for (int i = 0; i < numberOfStars; i++) {
            float cx = cell * i + cell / 2f;
            float cy = getHeight() / 2f;
            star.rewind();
            for (int k = 0; k < 10; k++) {
                double a = Math.PI / 5 * k - Math.PI / 2;
                float rr = k % 2 == 0 ? r : r * 0.45f;
                float x = cx + (float) (rr * Math.cos(a));
                float y = cy + (float) (rr * Math.sin(a));
                if (k == 0) {
                    star.moveTo(x, y);
                } else {
                    star.lineTo(x, y);
                }
            }
            star.close();
            float fill = Math.max(0f, Math.min(1f, rating - i));
            if (fill > 0f) {
                canvas.save();
                canvas.clipRect(cx - r, cy - r, cx - r + 2 * r * fill, cy + r);
                canvas.drawPath(star, fillPaint);
                canvas.restore();
            }
            canvas.drawPath(star, borderPaint);
        }
    }
}
