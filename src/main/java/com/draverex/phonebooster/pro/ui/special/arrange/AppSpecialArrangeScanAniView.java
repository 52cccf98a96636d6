/*
 * Plays a scanning animation with a percentage readout, then slides it away once progress reaches
 * 100. Attaching to a window records the start time, starts an icon loop that cycles through four
 * file-type images, and starts a ticker that shows one to three dots. Detaching releases all of
 * these. setProgress shows the percentage and, at 100, waits until the minimum display time has
 * passed, notifies the OnCompleteListener2 and plays the slide-and-fade exit. The attached,
 * released and completed flags gate the posted runnables, so the loops stop after detach or
 * completion.
 */
package com.draverex.phonebooster.pro.ui.special.arrange;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.pelrivik.baseui.widget.TrashScanView;
import com.atn.smart.cleanmaster.R;
import com.pelrivik.android.base.HandlerHelper;

import com.pelrivik.android.base.utils.DensityUtils;

public class AppSpecialArrangeScanAniView extends LinearLayout {
    private TrashScanView scanView;
    private View mainLayout;
    private TextView infoText;
    private TextView loadingText;
    private ImageView iconView;
    public ViewGroup percentLayout;
    private ObjectAnimator slideFadeAnimator;
    private AnimatorSet iconAnimatorSet;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; posted callbacks check it and do
     * nothing while it is false.
     */
    private boolean attached = false;
    /**
     * Index 0 to 3 of the icon shown; it advances after each icon cycle and wraps from 3 back to
     * 0.
     */
    private int frameIndex;
    /**
     * Wall-clock time of the latest attach, which setProgress uses to enforce the minimum display
     * time.
     */
    private long attachedAtMillis;
    /**
     * Number of dots the ticker writes next, cycling 1, 2, 3, 1.
     */
    private int dotCount;
    /**
     * Set by the first setProgress call with 100 or more and never cleared in this class, so
     * completion is scheduled at most once per view instance.
     */
    private boolean completed;
    private OnCompleteListener2 completeListener;
    /**
     * Set when animations are released or the completion step runs, which stops the icon loop from
     * restarting; each attach clears it again.
     */
    private boolean released;
    public TextView percentText;
    private Runnable dotsTicker;
    /**
     * Downward distance in pixels that the icon travels while fading, taken from 210 dp.
     */
    private int travelDistance;

    /**
     * The exit animator is null until playFadeOut runs, so before completion only the scan view
     * and the icon set are paused.
     */
    public void pauseAnimations() {
        if (null != slideFadeAnimator
                && (slideFadeAnimator.isStarted() || slideFadeAnimator.isRunning())) {
            slideFadeAnimator.pause();
        }

        if (null != scanView) {
            scanView.pauseAnimations();
        }

        if (null != iconAnimatorSet) {
            if (iconAnimatorSet.isRunning()) {
                iconAnimatorSet.pause();
            }
        }
    }

    /**
     * Marks the view released, removes listeners from the exit and icon animations and cancels
     * them, releases the scan view and removes the dot ticker from the handler;
     * onDetachedFromWindow calls it.
     */
    public void releaseAnimations() {
        released = true;

        try {
            if (null != slideFadeAnimator) {
                slideFadeAnimator.removeAllListeners();
                slideFadeAnimator.removeAllUpdateListeners();
                slideFadeAnimator.cancel();
            }

            if (null != iconAnimatorSet) {
                iconAnimatorSet.removeAllListeners();
                if (iconAnimatorSet.isRunning()) {
                    iconAnimatorSet.cancel();
                }
            }

            if (null != scanView) {
                scanView.releaseAnimations();
            }

            HandlerHelper.getHandler().removeCallbacks(dotsTicker);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the icon animation only on the first call and reuses it on every later call. The icon
     * scales in from 0 to 1 over 300 ms, then moves down by travelDistance while fading out. Each
     * call restarts the same set, and the alpha end listener below calls this method again to keep
     * the loop going.
     */
    public void startIconAnimation() {
        if (null == iconAnimatorSet && null != iconView) {
            final Animator scaleXAnimator = ObjectAnimator.ofFloat(iconView, View.SCALE_X, 0.f, 1.f);
            scaleXAnimator.setInterpolator(new LinearInterpolator());
            scaleXAnimator.setDuration(300);

            final ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(iconView, View.SCALE_Y, 0.f, 1.f);
            scaleYAnimator.setInterpolator(new LinearInterpolator());
            scaleYAnimator.setDuration(300);

            final ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(iconView, "translationY", 0.f, travelDistance);
            final ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(iconView, "alpha", 1.f, 0.f);
            // When the fade ends, the next cycle is posted instead of run inline, so the set
            // restarts outside its own end callback.
            alphaAnimator.addListener(new Animator.AnimatorListener() {
                @Override public void onAnimationStart(Animator animation) {}
                @Override public void onAnimationEnd(Animator animation) {
                    HandlerHelper.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            // After detach or release the restart is skipped, which ends the loop.
                            if (attached && !released) {
                                // cycle through the file type icons
                                frameIndex++;
                                // frameIndex starts at 0, so the first pass shows the image the
                                // layout sets and the second pass shows the video icon.
                                if (frameIndex > 3) {
                                    frameIndex = 0;
                                }

                                if (null != iconView) {
                                    if (frameIndex == 0) {
                                        iconView.setImageResource(R.drawable.tool_image_cleaning);
                                    } else
                                        if (frameIndex == 1) {
                                        iconView.setImageResource(R.drawable.video_colour);
                                    } else
                                            if (frameIndex == 2) {
                                        iconView.setImageResource(R.drawable.ic_tool_folder);
                                    } else
                                                if (frameIndex == 3) {
                                        iconView.setImageResource(R.drawable.ic_music_colour);
                                    }
                                }

                                startIconAnimation();
                            }
                        }
                    });
                }
                @Override public void onAnimationCancel(Animator animation) {}
                @Override public void onAnimationRepeat(Animator animation) {}
            });

            final AnimatorSet alphaTranSet = new AnimatorSet();
            alphaTranSet.play(translationYAnimator).with(alphaAnimator);
            alphaTranSet.setInterpolator(new LinearInterpolator());
            // Setting the duration on the set gives both the move and the fade 800 ms, so they
            // finish together.
            alphaTranSet.setDuration(800);

            iconAnimatorSet = new AnimatorSet();
            // The scale-in runs first, and the move-and-fade starts only when it ends, so one full
            // cycle takes 1100 ms.
            iconAnimatorSet.play(scaleXAnimator).with(scaleYAnimator).before(alphaTranSet);
        }

        if (null != iconAnimatorSet) {
            iconAnimatorSet.start();
        }
    }

    /**
     * The exit and icon animations are resumed only if they are paused; the scan view is always
     * asked to resume.
     */
    public void resumeAnimations() {
        if (null != slideFadeAnimator
                && slideFadeAnimator.isPaused()) {
            slideFadeAnimator.resume();
        }

        if (null != scanView) {
            scanView.resumeAnimations();
        }

        if (null != iconAnimatorSet) {
            if (iconAnimatorSet.isPaused()) {
                iconAnimatorSet.resume();
            }
        }
    }

    /**
     * Ignored once completed or while detached. Values below 100 are shown as given; a value of
     * 100 or more is shown as 100 and schedules the completion step.
     */
    public void setProgress(int value) {
        if (completed || !attached) {
            return;
        }

        int progress = value;
        if (progress >= 100) {
            completed = true;
            // keep the scan animation on screen for at least three seconds
            long offset = System.currentTimeMillis() - attachedAtMillis;
            long delayMillis = 3000L;
            // Example: progress reaches 100 at 1200 ms after attach, so the delay is 1800 ms; at
            // 5000 ms after attach the delay is 0.
            if (offset >= 3000L) {
                delayMillis = 0L;
            } else {
                delayMillis = 3000L - offset;
            }

            HandlerHelper.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Detaching during the wait cancels completion: the listener is not called and
                    // the exit animation does not play.
                    if (!attached) {
                        return;
                    }

                    if (null != completeListener) {
                        completeListener.onComplete();
                    }

                    // Marking the view released before the exit starts stops the icon loop from
                    // beginning another cycle.
                    AppSpecialArrangeScanAniView.this.markStopped();
                    AppSpecialArrangeScanAniView.this.playFadeOut();
                }
            }, delayMillis);
            progress = 100;
        }

        percentText.setText(String.valueOf(progress));
    }

    private void markStopped() {
        released = true;
    }

    public void setOnCompleteListener(OnCompleteListener2 listener) {
        completeListener = listener;
    }

    private void playFadeOut() {
        // Moves the main layout up by one full screen height while fading it to transparent over
        // 1000 ms.
        final PropertyValuesHolder y = PropertyValuesHolder.ofFloat("translationY", 0.f, -DensityUtils.getScreenHeight());
        final PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.f, 0.f);

        slideFadeAnimator = ObjectAnimator.ofPropertyValuesHolder(mainLayout, y, alpha);
        slideFadeAnimator.addListener(new ScanFadeOutListener(this));
        slideFadeAnimator.setInterpolator(new LinearInterpolator());
        slideFadeAnimator.setDuration(1000);
        slideFadeAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        attachedAtMillis = System.currentTimeMillis();
        // Reattaching clears released so the icon loop and the ticker can run again; completed
        // keeps its value.
        released = false;
        startIconAnimation();
        HandlerHelper.getHandler().post(dotsTicker);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        // attached is cleared before the release, so any callback already posted sees the view as
        // detached.
        releaseAnimations();
    }

    public AppSpecialArrangeScanAniView(Context context) {
        this(context, null);
    }

    public AppSpecialArrangeScanAniView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppSpecialArrangeScanAniView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attached = false;
        completed = false;
        released = false;
        dotCount = 1;
        // Writes dotCount dots, advances the count through 1, 2, 3 and back to 1, and reposts
        // itself every 400 ms.
        dotsTicker = new Runnable() {
            @Override
            public void run() {
                final StringBuilder text = new StringBuilder();
                for (int index = 0; index < dotCount; index++) {
                    text.append(".");
                }

                if (null != loadingText) {
                    loadingText.setText(text.toString());
                }

                dotCount++;
                if (dotCount > 3) {
                    dotCount = 1;
                }

                HandlerHelper.postDelayed(dotsTicker, 400);
            }
        };
        // Converted from dp to pixels so the drop distance looks the same at every screen density.
        travelDistance = DensityUtils.dp2px(210.0f);
        LayoutInflater.from(getContext()).inflate(R.layout.view_app_special_arrange_scan_ani, this);
        scanView = (TrashScanView) findViewById(R.id.trashScanView);
        mainLayout = findViewById(R.id.layout_ani_main);
        percentText = (TextView) findViewById(R.id.percent);
        percentLayout = (ViewGroup) findViewById(R.id.vg_percent);
        iconView = (ImageView) findViewById(R.id.iv_file);
        infoText = (TextView) findViewById(R.id.tv_info);
        infoText.setText(getContext().getString(R.string.Arrangement_Content));
        loadingText = (TextView) findViewById(R.id.tv_loading);
    }

    /**
     * Called when the delayed completion step runs, just before the view marks itself stopped and
     * plays its exit.
     */
    public interface OnCompleteListener2 {
        void onComplete();
    }

}
