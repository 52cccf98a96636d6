/*
 * Closes the uninstall notice activity on click and does nothing else; the listener only holds the
 * activity it was built with.
 */
package com.draverex.phonebooster.pro.notification.ui;

import android.view.View;

class AppUninstallCloseListener implements android.view.View.OnClickListener {

    final AppUninstallActivity activity;

    AppUninstallCloseListener(AppUninstallActivity appUninstallActivity)
    {
        activity = appUninstallActivity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
