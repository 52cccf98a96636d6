/*
 * On click, opens the splash page with type 1 and the phone_boost tag, marked as coming from the
 * notice and carrying the notice id passed at construction.
 */
package com.draverex.phonebooster.pro.notification.ui;

import android.view.View;

class LocalNotificationPhoneBoostListener implements android.view.View.OnClickListener {

    final LocalNotificationActivity activity;
    final int noticeId;

    @Override
    public void onClick(View view) {
        activity.openSplashPageFrom(1, "phone_boost", "notice", noticeId);
    }

    LocalNotificationPhoneBoostListener(LocalNotificationActivity localNotificationActivity, int id) {
        activity = localNotificationActivity;
        noticeId = id;
    }
}
