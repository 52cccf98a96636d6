/*
 * Dismisses the local notification through its animated dismissal when clicked; it keeps no state
 * beyond the activity reference.
 */
package com.draverex.phonebooster.pro.notification.ui;

import android.view.View;

class LocalNotificationCloseListener implements android.view.View.OnClickListener {

    final LocalNotificationActivity activity;

    @Override
    public void onClick(View view) {
        activity.dismissWithAnimation();
    }

    LocalNotificationCloseListener(LocalNotificationActivity localNotificationActivity) {
        activity = localNotificationActivity;
    }
}
