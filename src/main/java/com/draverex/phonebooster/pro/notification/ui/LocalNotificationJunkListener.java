/*
 * Logs a push click, opens the trash list screen built by its companion factory with -1 and 1014,
 * and then dismisses the notification with its animation.
 */
package com.draverex.phonebooster.pro.notification.ui;

import android.content.Intent;
import android.view.View;

import com.draverex.phonebooster.pro.metrics.tracking.PushStats;
import com.draverex.phonebooster.pro.ui.clean.TrashListActivity;

class LocalNotificationJunkListener implements android.view.View.OnClickListener {

    final LocalNotificationActivity activity;

    @Override
    public void onClick(View view) {
        PushStats.logPushClick("JunkFile_Scaned");

        try {
            Intent intent = TrashListActivity.Companion.createIntent(activity, -1, 1014);
            // These flags reuse an existing trash list screen in the task; a launch error is
            // printed, and dismissal still follows.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        activity.dismissWithAnimation();
    }

    LocalNotificationJunkListener(LocalNotificationActivity localNotificationActivity) {
        activity = localNotificationActivity;
    }
}
