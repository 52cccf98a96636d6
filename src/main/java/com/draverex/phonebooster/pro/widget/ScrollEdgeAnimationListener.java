/*
 * Animation listener that, when an animation ends, tells a BounceScrollView edge callback whether
 * the stored position is zero or below.
 */
package com.draverex.phonebooster.pro.widget;

import android.view.animation.Animation;

class ScrollEdgeAnimationListener implements Animation.AnimationListener {
    final BounceScrollView.ScrollEdgeCallback listener;
    final int position;

    ScrollEdgeAnimationListener(BounceScrollView bounceScrollView, BounceScrollView.ScrollEdgeCallback scrollEdgeCallback, int i) {
        this.listener = scrollEdgeCallback;
        this.position = i;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Start and repeat events are ignored, and a null callback turns the end event into a no-op.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (this.listener != null) {
            this.listener.onScrollEdge(this.position <= 0);
        }
    }
}
