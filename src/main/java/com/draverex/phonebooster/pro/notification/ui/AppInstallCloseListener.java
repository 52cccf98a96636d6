/*
 * Click listener that closes the install reminder popup by finishing the activity it was given.
 */
package com.draverex.phonebooster.pro.notification.ui;

import android.view.View;

class AppInstallCloseListener implements android.view.View.OnClickListener {

    final AppInstallActivity activity;

    AppInstallCloseListener(AppInstallActivity appInstallActivity)
    {
        activity = appInstallActivity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
