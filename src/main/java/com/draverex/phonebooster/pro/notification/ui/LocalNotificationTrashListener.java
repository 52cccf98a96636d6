/*
 * On click, reads the package name and trash size from the activity's launch intent and opens the
 * splash page with type 15 when the size is above zero, else type 16.
 */
package com.draverex.phonebooster.pro.notification.ui;

import android.view.View;

class LocalNotificationTrashListener implements android.view.View.OnClickListener {

    final LocalNotificationActivity activity;
    final int noticeId;

    @Override
    public void onClick(View view) {
        String s = activity.getIntent().getStringExtra("packageName");
        // A missing trashSize extra defaults to 0 and so takes the type 16 branch.
        if (activity.getIntent().getLongExtra("trashSize", 0) > 0)
            activity.openSplashPageFrom(15, s, "notice", noticeId);
        else
            activity.openSplashPageFrom(16, s, "notice", noticeId);
    }

    LocalNotificationTrashListener(LocalNotificationActivity localNotificationActivity, int id) {
        activity = localNotificationActivity;
        noticeId = id;
    }
}
