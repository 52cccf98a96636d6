/*
 * Handles Firebase push: getting the registration token, sending it to the server, and turning
 * incoming data messages into notifications. A token flows from fetchToken or FCMService into
 * uploadToken. After the server confirms, TokenSaveConsumer records it as sent, and
 * ErrorLogConsumer receives any failure. Incoming messages branch on function_module. Normal
 * pushes with msg_type "1" and visible feedback pushes both post a notification whose tap goes to
 * PushNotificationClickReceiver or the main entry activity. Hidden feedback pushes only add to a
 * stored badge count. All notifications share id 1000000, so each new one replaces the one shown
 * before.
 */
package com.draverex.phonebooster.pro.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.draverex.phonebooster.pro.util.CommonHelper;
import com.android.pelrivik.statistics.event.RecommendPushEvent;
import com.draverex.phonebooster.pro.data.DataRepository;
import com.draverex.phonebooster.pro.data.model.SetTokenModel;
import com.draverex.phonebooster.pro.ui.SplashActivity;
import com.draverex.phonebooster.pro.ui.home.MainActivity;
import com.draverex.phonebooster.pro.util.BoosterNotificationManager;
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper;
import com.atn.smart.cleanmaster.R;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.RemoteMessage;
import com.syvitia.libs.statistics.StatisticsAgent;
import com.pelrivik.android.base.HandlerHelper;
import com.pelrivik.android.base.common.UserCache;
import com.pelrivik.android.base.common.UserModel;
import com.pelrivik.android.base.utils.SharedPrefs;
import ad.util.CommonUtils;
import common.log.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class PushManager {
    private static final String TAG = "d";
    public static final int SUCCESS_CODE = 0;
    private static PushManager instance = new PushManager();

    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    private boolean checkPlayServices(Context context) {
        try {
            // Zero is ConnectionResult.SUCCESS. Any other status, or an exception while checking,
            // counts as Play services being unavailable.
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void fetchToken() {
        // Without Google Play services no token is requested at all.
        if (!checkPlayServices(HandlerHelper.getInstance().getContext())) {
            checkPlayServices(HandlerHelper.getInstance().getContext());
            return;
        }
        try {
            // The instance ID is fetched asynchronously, and the token is handled only in the
            // completion listener.
            FirebaseInstanceId.getInstance(FirebaseApp.getInstance()).getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                @Override // com.google.android.gms.tasks.OnCompleteListener
                public void onComplete(@NonNull Task<InstanceIdResult> task) {
                    try {
                        // A failed task or a null result is logged under the tag, and nothing is
                        // uploaded.
                        if (!task.isSuccessful() || task.getResult() == null) {
                            Logger.log(PushManager.TAG, "FCM get token error:" + task.getException());
                            return;
                        }
                        PushManager.this.uploadToken(task.getResult().getToken());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    void handleMessage(Context context, RemoteMessage remoteMessage) {
        if (remoteMessage != null) {
            Map<String, String> map = null;
            try {
                // If reading the data fails, map stays null and the whole message is ignored.
                map = remoteMessage.getData();
                remoteMessage.getData().toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (map != null) {
                String functionModule = map.get("function_module");
                // A message with a missing or empty function_module is ignored. Modules other than
                // NORMAL_PUSH and FEEDBACK_NOTIFICATION are ignored too.
                if (CommonUtils.isNotEmpty(functionModule)) {
                    boolean showPush = false;
                    if (!functionModule.equals("NORMAL_PUSH")) {
                        if (functionModule.equals("FEEDBACK_NOTIFICATION") && !map.isEmpty()) {
                            String visible = map.get("visible");
                            String moduleName = map.get("function_module");
                            // Only visible exactly "1" posts a notification. Any other value,
                            // including a missing one, goes to the badge path instead.
                            if ("1".equals(visible)) {
                                String title = map.get("title");
                                String content = map.get("content");
                                String questionId = map.get("question_id");
                                try {
                                    if (BoosterNotificationManager.INSTANCE.hasNotificationPermission()) {
                                        NotificationManagerCompat from = NotificationManagerCompat.from(context);
                                        Intent intent = new Intent(context, PushNotificationClickReceiver.class);
                                        intent.putExtra("function_module", moduleName);
                                        intent.putExtra("extra_question_id", questionId);
                                        intent.setAction("com.draverex.phonebooster.pro.action.PushNotificationClick");
                                        intent.setPackage(context.getPackageName());
                                        // Request code 1000000 together with FLAG_UPDATE_CURRENT
                                        // means a later feedback push rewrites the extras of the
                                        // existing PendingIntent. A tap always carries the newest
                                        // question id.
                                        PendingIntent broadcast = PendingIntent.getBroadcast(context, 1000000, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                                        NotificationCompat.Builder createImportantBuilder = BoosterNotificationManager.INSTANCE.createImportantBuilder(context, null);
                                        createImportantBuilder.setSmallIcon(R.drawable.ic_stat_name).setContentTitle(title).setAutoCancel(true).setContentText(content).setTicker(content).setContentIntent(broadcast);
                                        if (from != null) {
                                            try {
                                                // This uses the same id 1000000 as showNotification,
                                                // so a feedback notification and a normal push
                                                // notification replace each other.
                                                from.notify(1000000, createImportantBuilder.build());
                                            } catch (Throwable th) {
                                                th.printStackTrace();
                                            }
                                        }
                                    }
                                } catch (Throwable th2) {
                                    th2.printStackTrace();
                                }
                            } else {
                                // Hidden feedback pushes only raise the unread badge count
                                String badge = map.get("badge");
                                // The badge value is parsed with a default of 1 and added to the
                                // stored count. Example: a stored count of 2 and a badge of "3"
                                // store 5.
                                int addedBadge = PermissionSettingsHelper.INSTANCE.parseIntOrDefault(map.get("badge"), 1);
                                int storedBadge = SharedPrefs.getInstance().getInt("feedback_notification_badge", 0);
                                SharedPrefs.getInstance().putInt("feedback_notification_badge", storedBadge + addedBadge);
                            }
                        }
                    } else if (!map.isEmpty()) {
                        String msgType = map.get("msg_type");
                        // A normal push is shown only when msg_type is exactly "1". Any other
                        // value drops the message silently.
                        if (!TextUtils.isEmpty(msgType) && msgType.equals("1")) {
                            showPush = true;
                        }
                        if (showPush) {
                            String title = map.get("title");
                            String content = map.get("content");
                            String moduleName = map.get("function_module");
                            String redirectType = map.get("redirect_type");
                            String redirectPage = map.get("redirect_page");
                            String redirectUrl = map.get("redirect_url");
                            String taskId = map.get("task_id");
                            String runlogId = map.get("runlog_id");
                            String copywriterId = map.get("copywriter_id");
                            showNotification(context, title, content, moduleName, redirectType, redirectPage, redirectUrl, taskId, runlogId, copywriterId);
                        }
                    } else {
                        RemoteMessage.Notification notification = remoteMessage.getNotification();
                        if (notification != null) {
                            String title = notification.getTitle();
                            String body = notification.getBody();
                            if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(body)) {
                                showNotification(context, title, body, null, null, null, null, null, null, null);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The token is sent only when it is non-empty and differs from key_fcm_token. That key holds
     * the last token the server confirmed.
     */
    public void uploadToken(String token) {
        if (!TextUtils.isEmpty(token)) {
            String savedToken = SharedPrefs.getInstance().getString("key_fcm_token", "");
            if (!savedToken.equals(token)) {
                UserModel user = UserCache.getUser();
                // Without a cached user that has a non-empty snid, nothing is sent or stored. A
                // later call with the same token will try again.
                if (user != null && !TextUtils.isEmpty(user.snid)) {
                    SetTokenModel setTokenModel = new SetTokenModel();
                    setTokenModel.platform = 1;
                    setTokenModel.token = token;
                    // push_token is written before the request, whatever its outcome.
                    // key_fcm_token is written only by TokenSaveConsumer on success, so a failed
                    // upload is retried when a token next arrives.
                    SharedPrefs.getInstance().putString("push_token", token);
                    // The request runs on the IO scheduler and its result is handled on the main
                    // thread. Success goes to TokenSaveConsumer and errors go to ErrorLogConsumer.
                    DataRepository.getInstance().setPushToken(setTokenModel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TokenSaveConsumer(token), ErrorLogConsumer.INSTANCE, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                }
            }
        }
    }

    private void showNotification(Context context, String title, String content, String functionModule, String redirectType, String redirectPage, String redirectUrl, String taskId, String runlogId, String copywriterId) {
        try {
            // Without notification permission nothing is posted and no statistics event is
            // tracked.
            if (BoosterNotificationManager.INSTANCE.hasNotificationPermission()) {
                NotificationManagerCompat from = NotificationManagerCompat.from(context);
                BoosterNotificationManager.INSTANCE.canShowNotification(1000000);
                PendingIntent pendingIntent = null;
                // With no redirect_type, a tap opens the entry activity directly, with from 3 and
                // mode -1. With a redirect_type, the tap is sent to PushNotificationClickReceiver
                // with the routing and tracking ids, and with notification type 7001.
                if (TextUtils.isEmpty(redirectType)) {
                    Intent intent = new Intent(context, CommonHelper.isMainActivityNotRunning() ? SplashActivity.class : MainActivity.class);
                    intent.putExtra("intent_param_from", 3);
                    intent.putExtra("intent_param_mode", -1);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    pendingIntent = PendingIntent.getActivity(context, 1000000, intent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    Intent clickIntent = new Intent(context, PushNotificationClickReceiver.class);
                    clickIntent.putExtra("function_module", functionModule);
                    clickIntent.putExtra("extra_redirect_type", redirectType);
                    clickIntent.putExtra("extra_redirect_page", redirectPage);
                    clickIntent.putExtra("extra_redirect_url", redirectUrl);
                    clickIntent.putExtra("extra_task_id", taskId);
                    clickIntent.putExtra("extra_runlog_id", runlogId);
                    clickIntent.putExtra("extra_copywriter_id", copywriterId);
                    clickIntent.putExtra("extra_notification_type", 7001);
                    clickIntent.setAction("com.draverex.phonebooster.pro.action.PushNotificationClick");
                    clickIntent.setPackage(context.getPackageName());
                    // The broadcast is mutable and uses FLAG_UPDATE_CURRENT, so the latest push's
                    // extras replace any from an earlier notification with the same request code.
                    pendingIntent = PendingIntent.getBroadcast(context, 1000000, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                }
                NotificationCompat.Builder createImportantBuilder = BoosterNotificationManager.INSTANCE.createImportantBuilder(context, null);
                createImportantBuilder.setSmallIcon(R.drawable.ic_stat_name).setContentTitle(title).setAutoCancel(true).setContentText(content).setTicker(content).setContentIntent(pendingIntent);
                if (from != null) {
                    try {
                        // Reusing id 1000000 replaces any notification already shown. The
                        // RecommendPushEvent with code 1 is tracked only after notify succeeds.
                        from.notify(1000000, createImportantBuilder.build());
                        RecommendPushEvent recommendPushEvent = new RecommendPushEvent(copywriterId, 1);
                        StatisticsAgent.getInstance().track(recommendPushEvent);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
        } catch (Throwable th2) {
            th2.printStackTrace();
        }
    }
}
