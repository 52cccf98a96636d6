/*
 * The view is set to GONE rather than INVISIBLE, so it no longer takes layout space or touches. A
 * cancelled animator also calls onAnimationEnd, so the view is hidden then too.
 */
package com.draverex.phonebooster.pro.ui.special.arrange;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Hides the scan view once its layout has slid away. */
final class ScanFadeOutListener extends AnimatorListenerAdapter {
    private final AppSpecialArrangeScanAniView view;

    ScanFadeOutListener(AppSpecialArrangeScanAniView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
    }
}
