/*
 * Handles a click broadcast from an update notification: it first records analytics events, adding
 * the basic events only for a cached user with a non-empty snid, then routes by the
 * extra_update_type value. Type 1 opens the app with an upgrade-check flag, type 2 opens the store
 * page for this package, and type 3 opens the redirect URL. A type 3 request without a URL is
 * downgraded to type 1 before routing, so the URL read and the routing must stay in this order.
 */
package com.draverex.phonebooster.pro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.skyunion.statistics.EventTracker;
import com.draverex.phonebooster.pro.ui.SplashActivity;
import com.draverex.phonebooster.pro.ui.home.MainActivity;
import com.pelrivik.android.base.common.UserCache;
import com.pelrivik.android.base.common.UserModel;
import com.pelrivik.android.base.utils.ClickGuard;

public class UpdateNotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        EventTracker.trackEvent("Push_Update_Click");
        EventTracker.trackEventFor("update");
        UserModel user = UserCache.getUser();
        if (user != null && !TextUtils.isEmpty(user.snid)) {
            EventTracker.trackBasicEvents();
        }

        // 1: open the app to check for an upgrade, 2: open the store page, 3: open the redirect url
        int updateType = intent.getIntExtra("extra_update_type", 1);
        String url = null;
        // Example: type 3 with a null or empty bundle_key_redirect_url becomes type 1, so the app
        // opens instead of an empty link.
        if (updateType == 3) {
            url = intent.getStringExtra("bundle_key_redirect_url");
            if (TextUtils.isEmpty(url)) {
                updateType = 1;
            }
        }

        // Any type other than 1, 2 or 3 matches no branch, and the click then only records
        // analytics.
        if (updateType == 1) {
            try {
                // SplashActivity is chosen when CommonHelper reports MainActivity is not running,
                // otherwise MainActivity itself; any exception from building or starting the
                // intent is printed and swallowed.
                Intent i = new Intent(context, com.draverex.phonebooster.pro.util.CommonHelper.isMainActivityNotRunning() ? SplashActivity.class : MainActivity.class);
                i.putExtra("extra_check_upgrade", true);
                i.putExtra("intent_param_from", 3);
                // NEW_TASK is needed because a receiver's context is not an activity; CLEAR_TOP
                // removes activities above an existing instance of the target.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (updateType == 2) {
            ClickGuard.openMarket(context, context.getPackageName());
        } else if (updateType == 3) {
            ClickGuard.openUrl(context, url);
        }
    }
}
