/*
 * On click, logs a push click, starts the deep-clean screen marked as launched from the push
 * activity, then dismisses the notification with its animation.
 */
package com.draverex.phonebooster.pro.notification.ui;

import android.content.Intent;
import android.view.View;

import com.draverex.phonebooster.pro.metrics.tracking.PushStats;
import com.draverex.phonebooster.pro.ui.depthclean.DepthCleanActivity;

class LocalNotificationDeepCleanListener implements android.view.View.OnClickListener {

    final LocalNotificationActivity activity;

    @Override
    public void onClick(View view) {
        PushStats.logPushClick("DeepScaned");

        try {
            Intent intent = new Intent(activity, DepthCleanActivity.class);
            intent.putExtra("intent_from", "from_push_activity");
            // Clear-top with single-top makes an existing deep-clean screen in the task receive
            // the intent instead of stacking another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Dismissal sits outside the try, so the notification closes even when the launch fails.
        activity.dismissWithAnimation();
    }

    LocalNotificationDeepCleanListener(LocalNotificationActivity localNotificationActivity) {
        activity = localNotificationActivity;
    }
}
