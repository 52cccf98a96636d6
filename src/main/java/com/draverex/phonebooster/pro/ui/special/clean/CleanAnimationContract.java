/*
 * Actions a clean-result screen uses to drive CleanAnimationPresenter: load the intent's data,
 * then start, pause, resume, end or cancel the countdown.
 */
package com.draverex.phonebooster.pro.ui.special.clean;

import android.content.Intent;

public interface CleanAnimationContract {
    void endAnimation();

    void resumeAnimation();

    void pauseAnimation();

    void startAnimation();

    void loadIntent(Intent data);

    void setUpdatesEnabled(boolean enable);

    void cancelAnimation();
}
