/*
 * Shows a looping Lottie animation that guides the user through the auto-start permission. The
 * constructor inflates the layout and loads the animation and its images from assets. Playback
 * starts when the view is attached to a window. On detach, the view removes its listeners, cancels
 * the animation if it is running and clears Lottie's composition cache.
 */
package com.draverex.phonebooster.pro.ui.permission;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.atn.smart.cleanmaster.R;

public class OtherAutoStartGuideView extends FrameLayout {
    private LottieAnimationView animationView;

    public OtherAutoStartGuideView(Context context) {
        this(context, null);
    }

    public OtherAutoStartGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OtherAutoStartGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.view_other_auto_start_guide, this);
        animationView = findViewById(R.id.lottie_view);
        // Image assets referenced by the animation JSON are looked up in this assets folder.
        animationView.setImageAssetsFolder("auto_start_permission_images");
        animationView.setAnimation("auto_start_permission.json");
        // repeat forever
        animationView.setRepeatCount(-1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (null != animationView) {
            animationView.playAnimation();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Any failure during teardown is printed and swallowed, so detaching never throws from
        // here.
        try {
            if (null != animationView) {
                animationView.removeAllUpdateListeners();
                animationView.removeAllAnimatorListeners();
                if (animationView.isAnimating()) {
                    animationView.cancelAnimation();
                }
                // This clears Lottie's shared composition cache for every animation, not only this
                // one, so other Lottie views load their compositions again.
                LottieCompositionFactory.clearCache(getContext());
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
