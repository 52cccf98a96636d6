package com.pelrivik.android.base.coustom.view.recycler;

import android.content.Context;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * Holds one header or footer view of an HFRecyclerAdapter. It can be kept out of the list's
 * layout animation (setCanAniamte(false)).
 */
public class HFFrameLayout extends FrameLayout {
    private boolean canAnimate = true;

    public HFFrameLayout(Context context) {
        super(context);
    }

    public void setCanAniamte(boolean canAnimate) {
        this.canAnimate = canAnimate;
    }

    @Override
    public void setAnimation(Animation animation) {
        super.setAnimation(canAnimate ? animation : null);
    }
}
