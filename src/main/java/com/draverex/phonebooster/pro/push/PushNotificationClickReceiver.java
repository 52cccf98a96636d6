package com.draverex.phonebooster.pro.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.draverex.phonebooster.pro.util.CommonHelper;
import com.android.skyunion.statistics.EventQueue;
import com.android.skyunion.statistics.EventTracker;
import com.android.pelrivik.statistics.event.PushOpenEvent;
import com.android.pelrivik.statistics.event.RecommendPushEvent;
import com.draverex.phonebooster.pro.ui.SplashActivity;
import com.draverex.phonebooster.pro.ui.browser.BrowserWebActivity;
import com.draverex.phonebooster.pro.ui.home.MainActivity;
import com.syvitia.libs.statistics.StatisticsAgent;
import com.pelrivik.android.base.common.UserCache;
import com.pelrivik.android.base.common.UserModel;
import ad.util.CommonUtils;

/**
 * Handles taps on push notifications built by PushManager: records the open, then routes by
 * function module and redirect type.
 */
public class PushNotificationClickReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        String stringExtra = intent.getStringExtra("function_module");
        String stringExtra2 = intent.getStringExtra("extra_redirect_type");
        String stringExtra3 = intent.getStringExtra("extra_redirect_page");
        String stringExtra4 = intent.getStringExtra("extra_redirect_url");
        String stringExtra5 = intent.getStringExtra("extra_task_id");
        String stringExtra6 = intent.getStringExtra("extra_runlog_id");
        String stringExtra7 = intent.getStringExtra("extra_copywriter_id");
        // The open event is recorded before any early return, so every tap is counted, feedback
        // taps included.
        EventQueue.track(new PushOpenEvent(stringExtra6, stringExtra5, stringExtra7));
        if ("FEEDBACK_NOTIFICATION".equals(stringExtra)) {
            Intent intent2 = new Intent(context, CommonHelper.isMainActivityNotRunning() ? SplashActivity.class : MainActivity.class);
            intent2.putExtra("extra_jump_page", "Feedback");
            intent2.putExtra("intent_param_mode", -1);
            intent2.putExtra("extra_question_id", intent.getStringExtra("extra_question_id"));
            // 335544320 is FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TOP; the new-task flag
            // is needed because a receiver has no activity task.
            intent2.addFlags(335544320);
            context.startActivity(intent2);
            return;
        }
        // Taps with no redirect type stop here, after the open event but before the recommend-push
        // event.
        if (CommonUtils.isEmpty(stringExtra2)) {
            return;
        }
        RecommendPushEvent recommendPushEvent = new RecommendPushEvent(stringExtra7, 2);
        StatisticsAgent.getInstance().track(recommendPushEvent);
        EventTracker.trackEventFor("fcm");
        UserModel user = UserCache.getUser();
        if (user != null && !TextUtils.isEmpty(user.snid)) {
            EventTracker.trackBasicEvents();
        }
        // Redirect type "1" opens an in-app page and "2" opens the URL in the browser screen; any
        // other value does nothing more.
        if (stringExtra2.equals("1")) {
            Intent intent3 = new Intent(context, CommonHelper.isMainActivityNotRunning() ? SplashActivity.class : MainActivity.class);
            intent3.putExtra("extra_jump_page", stringExtra3);
            intent3.putExtra("intent_param_mode", -1);
            intent3.addFlags(335544320);
            context.startActivity(intent3);
        } else if (stringExtra2.equals("2")) {
            BrowserWebActivity.startBrowserWebActivityTag(context, "", stringExtra4, true, false);
        }
    }
}
