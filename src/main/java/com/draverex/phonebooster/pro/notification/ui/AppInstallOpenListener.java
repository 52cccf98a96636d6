package com.draverex.phonebooster.pro.notification.ui;

import android.content.Intent;
import android.view.View;

/**
 * The settings icon of the install reminder: opens the notification settings showing only the
 * install reminder row, and closes the popup.
 */
class AppInstallOpenListener implements android.view.View.OnClickListener {

    final AppInstallActivity activity;

    AppInstallOpenListener(AppInstallActivity appInstallActivity)
    {
        activity = appInstallActivity;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(activity, NotificationSettingActivity.class);
        intent.putExtra(NotificationSettingActivity.KEY_TYPE, NotificationSettingActivity.TYPE_INSTALL);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
