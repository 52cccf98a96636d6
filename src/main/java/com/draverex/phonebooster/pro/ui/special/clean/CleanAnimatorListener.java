package com.draverex.phonebooster.pro.ui.special.clean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * End of the size count-down: the clean is finished here if the deletion is already done,
 * otherwise the deletion's completion finishes it.
 */
final class CleanAnimatorListener extends AnimatorListenerAdapter {
    private final CleanAnimationPresenter presenter;

    CleanAnimatorListener(CleanAnimationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        presenter.pendingCleanup = true;
        if (presenter.scanDone) {
            presenter.finishClean();
        }
    }
}
