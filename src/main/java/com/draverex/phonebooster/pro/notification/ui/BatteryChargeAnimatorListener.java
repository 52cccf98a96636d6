package com.draverex.phonebooster.pro.notification.ui;

import android.animation.Animator;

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
        activity.progressBar.setVisibility(8);
        activity.improverView.setVisibility(0);
        activity.loadingView.setVisibility(8);
        activity.loadingView.cancelAnimation();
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
