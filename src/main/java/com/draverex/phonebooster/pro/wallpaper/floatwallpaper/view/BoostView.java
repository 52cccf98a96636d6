/*
 * Draws a floating boost badge: a black rounded pill with one or two words of white text beside a
 * stacked icon (back image, spinning fan, scaled logo), parked so that only part of the icon shows
 * at the right screen edge. The constructor works out every rectangle once from the screen size,
 * the icon size and FloatWallpaper.wallpaperTop; onDraw only reads them plus scrollOffset and
 * rotation. When the view turns visible, a one-shot animator moves scrollOffset from zero to
 * textExtraWidth so the pill slides in from the right, a repeating animator turns the fan, and the
 * listener's onComplete is posted 1.5 s later. Detaching cancels and clears both animators.
 */
package com.draverex.phonebooster.pro.wallpaper.floatwallpaper.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import com.draverex.phonebooster.pro.wallpaper.floatwallpaper.FloatWallpaper;
import com.atn.smart.cleanmaster.R;
import com.pelrivik.android.base.utils.DensityUtils;
import com.pelrivik.android.base.StatusBarUtil;


import java.util.ArrayList;
import java.util.List;

public final class BoostView extends View {
    /**
     * Order matters: index 0 is the back image, 1 the fan, 2 the logo, and onDraw reads them by
     * index in that order.
     */
    public final List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Leftward distance the content slides at full progress; the pill's extra width beyond the
     * part of the icon already on screen.
     */
    public final float textExtraWidth;
    public final int cornerRadius;
    /**
     * Scale for the logo bitmap only; the constructor sets it to 0.64 and nothing animates it.
     */
    public float iconScale = 1.0F;
    public final CompleteListener listener;
    public final int navigationBarHeight;
    public ValueAnimator slideAnimator;
    public final int statusBarHeight;
    public final float textSize;
    public ValueAnimator spinAnimator;
    /**
     * Leftward translation applied in onDraw, going from 0 to textExtraWidth during the slide.
     */
    public float scrollOffset;
    /**
     * Fan angle in degrees, 0 to 359, fed by the repeating animator.
     */
    public float rotation;


    public final int screenWidth;
    public final Paint paint;
    /**
     * Despite its name, this ends up holding the icon square; the text and background are placed
     * relative to it.
     */
    public final Rect textBounds = new Rect();
    public final String primaryText;
    public final String secondaryText;
    public final int screenHeight;
    public final RectF backgroundRect;
    public final Rect clipRect;

    /**
     * The context is cast to Activity for the bar heights, so any other Context type throws
     * ClassCastException.
     */
    public BoostView(Context context, CompleteListener completeListener) {
        super(context, null);

        Point point;
        listener = completeListener;
                point = new Point(); // 屏幕的長寬

        WindowManager windowManager;
        Object systemService;
        // If the window service is null on either branch, point stays at 0,0 and the screen size
        // is taken as zero.
        if (Build.VERSION.SDK_INT >= 30) {
            systemService = context.getSystemService("window");

            if (systemService != null) {
                windowManager = (WindowManager) systemService;
                android.view.WindowMetrics metrics = windowManager.getCurrentWindowMetrics();
                android.graphics.Rect windowBounds = metrics.getBounds();
                point.x = windowBounds.width();
                point.y = windowBounds.height();


            }
        } else {
            systemService = context.getSystemService("window");

            if (systemService != null) {
                android.view.Display display = ((android.view.WindowManager) systemService).getDefaultDisplay();
                display.getRealSize(point);

            }
        }

        // Each icon is scaled to the same 40 dp square, so width and height are interchangeable
        // below.
        int iconWidth = DensityUtils.dp2px(40.0F);
        List<Bitmap> srcBitmaps = new ArrayList<>();
        srcBitmaps.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_wallpaper_back), iconWidth, iconWidth, true));
        srcBitmaps.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_wallpaper_fan), iconWidth, iconWidth, true));
        srcBitmaps.add(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.logo_desktop), iconWidth, iconWidth, true));
        this.bitmaps.addAll(srcBitmaps);
        screenWidth = point.x;
        screenHeight = point.y;
        paint = new Paint(); //畫圖的筆
        paint.setAntiAlias(true); //抗鋸齒
        statusBarHeight = StatusBarUtil.getStatusBarHeight((Activity)context);
        navigationBarHeight = DensityUtils.getNavigationBarHeight((Activity) context);
        // Part of the icon that stays visible at the right screen edge
        float iconOverlap = (float)bitmaps.get(0).getWidth() * 2.0F / 3.0F;
        float anchorPointXStart = (float)screenWidth - iconOverlap;
        Rect bound = textBounds;
        // Example: screen width 1080 and a 120 px icon give an overlap of 80, so left is 1000 and
        // right 1120, leaving 40 px past the edge.
        bound.left = (int)anchorPointXStart;
        int anchorPointYStart = (int)((float)(screenHeight - statusBarHeight) * 0.6F - (float)(bitmaps.get(0).getHeight() / 2));
        textBounds.top = anchorPointYStart;
        textBounds.top = anchorPointYStart - navigationBarHeight;
        textBounds.right = textBounds.left + bitmaps.get(0).getWidth();
        textBounds.bottom = textBounds.top + bitmaps.get(0).getHeight();
        int totalHeight  = textBounds.height();

        // The vertical position comes from FloatWallpaper.wallpaperTop; the icon height is
        // preserved.
        textBounds.top = FloatWallpaper.wallpaperTop;
        textBounds.bottom = FloatWallpaper.wallpaperTop + totalHeight;

        anchorPointXStart = (float)textBounds.left;
        // Splitting on spaces keeps at most the first two words; a string with no space gives a
        // single line with secondaryText null.
        String[] parts = getResources().getString(R.string.Desktop_SpeedUp).split(" ");
        if (parts.length > 1) {
            this.primaryText = parts[0];
            this.secondaryText = parts[1];
        } else {
            this.primaryText = parts[0];
            this.secondaryText = null;
        }
        float preferredTextSize = (float)DensityUtils.dp2px(14.0F);
        // Keep the text no larger than half the icon width
        textSize = preferredTextSize > textBounds.width() / 2.0F - 2.0F ? textBounds.width() / 2.0F - 2.0F : preferredTextSize;
        paint.setColor(Color.WHITE);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT);
        String text = this.primaryText;


        // Width is the widest text line plus the icon width plus a 20 px gap, later raised to at
        // least 99 dp.
        float backgroundWidth = paint.measureText(text) + (float)bitmaps.get(0).getWidth() + (float) 20;
        if (secondaryText != null) {
            text = secondaryText;
            backgroundWidth = Math.max(backgroundWidth, paint.measureText(text) + (float)bitmaps.get(0).getWidth() + (float) 20);

        }

            int minBackgroundWidth = DensityUtils.dp2px(99.0F);
            backgroundWidth = Math.max(backgroundWidth, (float)minBackgroundWidth);
        // The background starts 5 px left of the icon and 5 px above and below it, and reaches 50
        // px past the text width on the right.
        backgroundRect = new RectF(
                anchorPointXStart - 5.0F,
                textBounds.top - 5.0f,
                anchorPointXStart + backgroundWidth + 50.0F,
                textBounds.bottom+ 5.0f
        );

        // Half the background height (icon height plus 10) makes both ends fully round; a 120 px
        // icon gives 65.
        cornerRadius = (textBounds.bottom - textBounds.top + 10) / 2;


        // After the full slide, the background's left edge lands at screenWidth - backgroundWidth
        // - 5 and its right edge at screenWidth + 50, so the whole pill shows and its right
        // rounded end stays off screen.
        this.textExtraWidth = backgroundWidth - iconOverlap;
        iconScale = (float)0.64;

        // The clip spans the icon square widened leftward by textExtraWidth, plus a 20 px margin
        // on every side, so the slid-in pill stays inside it.
        clipRect = new Rect(textBounds);
        clipRect.left = textBounds.left- (int)textExtraWidth;
        clipRect.top -= 20;
        clipRect.left -= 20;
        clipRect.right += 20;
        clipRect.bottom += 20;

    }

    public final List<Bitmap> getBitmap() {
        return bitmaps;
    }

    public final CompleteListener getBlock() {
        return listener;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Listeners are removed before cancel so the end callback cannot reset scrollOffset on a
        // detached view.
        if (this.slideAnimator != null) {
            this.slideAnimator.removeAllListeners();
            this.slideAnimator.removeAllUpdateListeners();
            this.slideAnimator.cancel();
        }

        if (this.spinAnimator != null) {
            this.spinAnimator.removeAllListeners();
            this.spinAnimator.removeAllUpdateListeners();
            this.spinAnimator.cancel();
        }

        // Clearing both fields lets the next visibility change build fresh animators.
        this.slideAnimator = null;
        this.spinAnimator = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (canvas != null) {
            // The clip is applied before the first save, so the later restores keep it for the
            // rest of this draw.
            canvas.clipRect(this.clipRect);
            canvas.save();
            canvas.translate(-this.scrollOffset, 0.0F);
            this.paint.setColor(Color.BLACK);
            canvas.drawRoundRect(backgroundRect, (float)this.cornerRadius, (float)this.cornerRadius, this.paint);
            this.paint.setColor(Color.WHITE);
            if (secondaryText != null) {
                // Two-line layout: with the icon top at 0, a 120 px icon and 42 px text, the
                // baselines fall at 42 and 102.
                canvas.drawText(primaryText, (float)textBounds.right + 10.0F, (float)textBounds.top + textSize, this.paint);
                canvas.drawText(secondaryText, (float)textBounds.right + 10.0F, (float)textBounds.centerY() + textSize, this.paint);
            } else {
                // Single line: the baseline sits at top + (height - textSize) / 2 + textSize; 120
                // px and 42 px give 81, centring the text band on the icon.
                canvas.drawText(primaryText,
                        (float)textBounds.right + 10.0F,
                        (float)textBounds.top + ((float)textBounds.height() - textSize) / (float)2 + textSize,
                        paint);
            }

            // Draw order puts the back image first, the fan rotated about the icon centre over it,
            // and the scaled logo on top.
            canvas.drawBitmap(this.getBitmap().get(0), (float)this.textBounds.left, (float)this.textBounds.top, this.paint);
            canvas.save();
            canvas.translate((float)this.textBounds.centerX(), (float)this.textBounds.centerY());
            canvas.rotate(this.rotation);
            canvas.drawBitmap(this.getBitmap().get(1), (float)-this.getBitmap().get(1).getWidth() / 2.0F, (float)-this.getBitmap().get(1).getHeight() / 2.0F, this.paint);
            canvas.restore();
            canvas.save();
            canvas.translate((float)this.textBounds.centerX(), (float)this.textBounds.centerY());
            canvas.scale(this.iconScale, this.iconScale);
            canvas.drawBitmap(this.getBitmap().get(2), (float)-this.getBitmap().get(2).getWidth() / 2.0F, (float)-this.getBitmap().get(2).getHeight() / 2.0F, this.paint);
            canvas.restore();
            // Undoes the scrollOffset translation saved before the background was drawn.
            canvas.restore();
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // 0 is VISIBLE; each animator is built only while its field is null, so repeated
        // visibility changes do not restart a running one.
        if (visibility == 0) {
            ValueAnimator animator;
            if (this.slideAnimator == null) {
                animator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
                animator.setRepeatCount(0);
                animator.setDuration((long)400);
                animator.setInterpolator(new LinearInterpolator());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Object animatedValue = animation.getAnimatedValue();
                        if (animatedValue != null) {
                            float progress = ((Float)animatedValue).floatValue();
                            // Example: with textExtraWidth 300, progress 0.5 gives an offset of
                            // 150.
                            BoostView.this.scrollOffset = progress * BoostView.this.textExtraWidth;
                            BoostView.this.postInvalidate();
                        }
                    }
                });
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Pins the offset exactly to the end value, whatever the last update frame
                        // delivered.
                        BoostView.this.scrollOffset = BoostView.this.textExtraWidth;
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                animator.start();
                this.slideAnimator = animator;
            }

            if (this.spinAnimator == null) {
                // With no target object this behaves as a plain value animator: -1 repeats
                // forever, one turn per 500 ms.
                animator = ObjectAnimator.ofInt(new int[]{0, 359});
                animator.setRepeatCount(-1);
                animator.setDuration((long)500);
                animator.setInterpolator(new LinearInterpolator());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        Object animatedValue = animation.getAnimatedValue();
                        if (animatedValue != null) {
                            BoostView.this.rotation = (float)((Integer)animatedValue).intValue();
                            BoostView.this.postInvalidate();
                        }
                    }
                });
                animator.start();
                this.spinAnimator = animator;
                // onComplete is posted only when the spin animator is created, 1.5 s after it
                // starts, while the fan keeps turning until detach.
                this.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BoostView.CompleteListener completeListener = BoostView.this.listener;
                        if (completeListener != null) {
                            completeListener.onComplete();
                        }

                    }
                }, 1500L);

            }
        }
    }

    /**
     * Invoked from the delayed runnable on the view's thread; a null listener is skipped.
     */
    public interface CompleteListener {
        void onComplete();
    }
}
