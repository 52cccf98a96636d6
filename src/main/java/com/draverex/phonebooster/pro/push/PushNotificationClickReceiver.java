/*
 * Handles taps on push notifications. Every tap first records a PushOpenEvent. A feedback tap
 * opens the Feedback page with its question id. Other taps need a redirect_type: after extra
 * statistics, "1" opens the in-app page named by redirect_page and "2" opens redirect_url in
 * BrowserWebActivity. A missing or empty redirect_type, or any other value, records only the open
 * event.
 */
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

public class PushNotificationClickReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        String functionModule = intent.getStringExtra("function_module");
        String redirectType = intent.getStringExtra("extra_redirect_type");
        String redirectPage = intent.getStringExtra("extra_redirect_page");
        String redirectUrl = intent.getStringExtra("extra_redirect_url");
        String taskId = intent.getStringExtra("extra_task_id");
        String runlogId = intent.getStringExtra("extra_runlog_id");
        String copywriterId = intent.getStringExtra("extra_copywriter_id");
        // Tracked before any branch, including feedback taps. Their intents carry no task, runlog
        // or copywriter ids, so those values are null.
        EventQueue.track(new PushOpenEvent(runlogId, taskId, copywriterId));
        if ("FEEDBACK_NOTIFICATION".equals(functionModule)) {
            // The question id is passed through so the Feedback page can show the question that
            // came with the push.
            Intent feedbackIntent = new Intent(context, CommonHelper.isMainActivityNotRunning() ? SplashActivity.class : MainActivity.class);
            feedbackIntent.putExtra("extra_jump_page", "Feedback");
            feedbackIntent.putExtra("intent_param_mode", -1);
            feedbackIntent.putExtra("extra_question_id", intent.getStringExtra("extra_question_id"));
            // The new-task flag is needed because a receiver has no activity task.
            feedbackIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(feedbackIntent);
            return;
        }
        if (CommonUtils.isEmpty(redirectType)) {
            return;
        }
        // Code 2 marks a click, matching code 1 tracked when the notification was shown.
        RecommendPushEvent recommendPushEvent = new RecommendPushEvent(copywriterId, 2);
        StatisticsAgent.getInstance().track(recommendPushEvent);
        EventTracker.trackEventFor("fcm");
        UserModel user = UserCache.getUser();
        // Basic events are tracked only for a cached user with a non-empty snid.
        if (user != null && !TextUtils.isEmpty(user.snid)) {
            EventTracker.trackBasicEvents();
        }
        if (redirectType.equals("1")) {
            Intent pageIntent = new Intent(context, CommonHelper.isMainActivityNotRunning() ? SplashActivity.class : MainActivity.class);
            pageIntent.putExtra("extra_jump_page", redirectPage);
            pageIntent.putExtra("intent_param_mode", -1);
            // Starting with CLEAR_TOP brings an existing instance of the target activity forward
            // instead of stacking a new one on top of it.
            pageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(pageIntent);
        } else if (redirectType.equals("2")) {
            BrowserWebActivity.startBrowserWebActivityTag(context, "", redirectUrl, true, false);
        }
    }
}
