/*
 * Copies each animated value into the activity's progress bar while the charge animation runs.
 */
package com.draverex.phonebooster.pro.notification.ui;

import android.animation.ValueAnimator;

class BatteryChargeProgressListener implements android.animation.ValueAnimator.AnimatorUpdateListener {

    final BatteryChargeNotifyActivity activity;

    BatteryChargeProgressListener(BatteryChargeNotifyActivity batteryChargeNotifyActivity)
    {
        activity = batteryChargeNotifyActivity;
    }

    public void onAnimationUpdate(ValueAnimator animator)
    {
        try
        {
            // The value is parsed from its string form, so an integer animator passes through,
            // while a float such as 42.5 throws and that frame is skipped.
            activity.progressBar.setProgress(Integer.parseInt(animator.getAnimatedValue().toString()));
            return;
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
    }
}
