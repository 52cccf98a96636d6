/*
 * On click, closes the uninstall notice and then opens the splash screen with type 12, a notice
 * source tag, the click time in milliseconds and, when present, the package name.
 */
package com.draverex.phonebooster.pro.notification.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class AppUninstallNoticeListener implements android.view.View.OnClickListener {

    final AppUninstallActivity activity;

    AppUninstallNoticeListener(AppUninstallActivity appUninstallActivity)
    {
        activity = appUninstallActivity;
    }

    public void onClick(View view)
    {
        // Finishing comes before the try, so the notice closes even if building or starting the
        // intent throws.
        activity.finish();
        try
        {
            Intent intent = new Intent(activity, com.draverex.phonebooster.pro.notification.ui.NotifySplashActivity.class);
            intent.putExtra("type", 12);
            intent.putExtra("come_from", "notice");
            intent.putExtra("come_start_time", System.currentTimeMillis());
            // A null or empty package name is left out, so the extra is then absent instead of
            // empty.
            if (!TextUtils.isEmpty(activity.pkgName))
            {
                intent.putExtra("pkgName", activity.pkgName);
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
        catch (Throwable e)
        {
            e.printStackTrace();
        }
    }
}
