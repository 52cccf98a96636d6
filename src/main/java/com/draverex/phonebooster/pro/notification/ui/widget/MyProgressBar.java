/*
 * Draws a ProgressBar with its whole-number percentage centred on top in white text. setProgress
 * recomputes the label before passing the value on, and onDraw measures and paints the most recent
 * label, so the text follows each progress change.
 */
package com.draverex.phonebooster.pro.notification.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.text.TextUtilsCompat;

import com.draverex.phonebooster.pro.util.CommonHelper;

import java.text.DecimalFormat;
import java.util.Locale;

public class MyProgressBar extends ProgressBar {
    String text;
    Paint paint;

    public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public MyProgressBar(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
    }

    private void setText(int progress) {
        try {
            DecimalFormat df = new DecimalFormat("0");
            // Integer division truncates, so progress 37 of max 50 gives 3700 / 50 = 74, while 1
            // of 3 gives 33; a max of 0 throws, which is caught, and the previous text is kept.
            int i = (progress * 100) / getMax();
            // Right-to-left locales put the percent sign first
            if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == 1) {
                this.text = "%" + df.format(i);
            } else {
                this.text = df.format(i) + "%";
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = new Rect();
        this.paint.getTextBounds(this.text, 0, this.text.length(), rect);
        this.paint.setTextSize(CommonHelper.systemDp2px(18));
        // Subtracting the centre of the text bounds from the centre of the view places the middle
        // of the label at the middle of the bar.
        canvas.drawText(this.text, (getWidth() / 2) - rect.centerX(), (getHeight() / 2) - rect.centerY(), this.paint);
    }

    @Override
    public synchronized void setProgress(int progress) {
        // The label is updated before super.setProgress, which can trigger a redraw, so the next
        // onDraw paints the new value.
        setText(progress);
        super.setProgress(progress);
    }
}
