/*
 * On click, opens the splash page with type 5 and the battery_saver tag, marked as coming from the
 * notice and carrying the notice id passed at construction.
 */
package com.draverex.phonebooster.pro.notification.ui;

import android.view.View;

class LocalNotificationBatterySaverListener implements android.view.View.OnClickListener {

    final LocalNotificationActivity activity;
    final int noticeId;

    @Override
    public void onClick(View view) {
        activity.openSplashPageFrom(5, "battery_saver", "notice", noticeId);
    }

    LocalNotificationBatterySaverListener(LocalNotificationActivity localNotificationActivity, int id) {
        activity = localNotificationActivity;
        noticeId = id;
    }
}
