/*
 * Chooses the splash type by network state when clicked, 3 with a network and 0 without, both
 * tagged as from the notice and carrying the notice id fixed at construction.
 */
package com.draverex.phonebooster.pro.notification.ui;

import android.view.View;

import com.pelrivik.android.base.utils.Utils;

class LocalNotificationAdTapListener implements android.view.View.OnClickListener {

    final LocalNotificationActivity activity;
    final int noticeId;

    @Override
    public void onClick(View view) {
        if (Utils.isNetworkAvailable())
            activity.openSplashPage(3, "notice", noticeId);
        else
            activity.openSplashPage(0, "notice", noticeId);
    }

    LocalNotificationAdTapListener(LocalNotificationActivity localNotificationActivity, int id) {
        activity = localNotificationActivity;
        noticeId = id;
    }
}
