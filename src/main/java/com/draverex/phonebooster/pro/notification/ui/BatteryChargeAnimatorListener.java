/*
 * Runs when the charge animation ends, swapping the activity's progress bar and loading animation
 * out for the result view, then showing a healthy-battery image and message. Only the end callback
 * does anything; the other three callbacks are empty.
 */
package com.draverex.phonebooster.pro.notification.ui;

import android.animation.Animator;
import android.view.View;

class BatteryChargeAnimatorListener implements android.animation.Animator.AnimatorListener {

    final BatteryChargeNotifyActivity activity;

    public void onAnimationCancel(Animator animator)
    {
    }

    public void onAnimationRepeat(Animator animator)
    {
    }

    public void onAnimationStart(Animator animator)
    {
    }

    BatteryChargeAnimatorListener(BatteryChargeNotifyActivity batteryChargeNotifyActivity)
    {
        activity = batteryChargeNotifyActivity;
    }

    public void onAnimationEnd(Animator animator)
    {
        activity.progressBar.setVisibility(View.GONE);
        activity.improverView.setVisibility(View.VISIBLE);
        activity.loadingView.setVisibility(View.GONE);
        activity.loadingView.cancelAnimation();
        // A failure while setting the image or text is printed and swallowed, so the visibility
        // changes above still stand.
        try
        {
            activity.imageView.setImageResource(com.atn.smart.cleanmaster.R.drawable.push_tool_battery_healthy);
            activity.textView.setText(activity.getString(com.atn.smart.cleanmaster.R.string.NewPush_BatteryPush1));
            return;
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
        }
    }
}
