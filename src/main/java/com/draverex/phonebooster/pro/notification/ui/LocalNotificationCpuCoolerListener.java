/*
 * On click, opens the splash page with type 11 and the cpu_cooler tag, marked as coming from the
 * notice and carrying the notice id passed at construction.
 */
package com.draverex.phonebooster.pro.notification.ui;

import android.view.View;

class LocalNotificationCpuCoolerListener implements android.view.View.OnClickListener {

    final LocalNotificationActivity activity;
    final int noticeId;

    @Override
    public void onClick(View view) {
        activity.openSplashPageFrom(11, "cpu_cooler", "notice", noticeId);
    }

    LocalNotificationCpuCoolerListener(LocalNotificationActivity localNotificationActivity, int id) {
        activity = localNotificationActivity;
        noticeId = id;
    }
}
