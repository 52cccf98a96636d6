/*
 * Handles a click on the install notice by opening the splash screen with type 9, an install
 * source tag and the package info held by the install activity, then closing that activity.
 */
package com.draverex.phonebooster.pro.notification.ui;

import android.content.Intent;
import android.view.View;

class AppInstallClickListener implements android.view.View.OnClickListener {

    final AppInstallActivity activity;

    AppInstallClickListener(AppInstallActivity appInstallActivity)
    {
        activity = appInstallActivity;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent(activity, com.draverex.phonebooster.pro.notification.ui.NotifySplashActivity.class);
        intent.putExtra("type", 9);
        intent.putExtra("come_from", "install");
        // The package info is read from the activity at click time, so it must be set before the
        // user can click.
        intent.putExtra("install_pkg_info", activity.packageInfo);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
