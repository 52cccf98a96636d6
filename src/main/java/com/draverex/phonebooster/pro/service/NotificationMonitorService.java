/*
 * Listens to notifications posted on the device and checks each one against two app lists stored
 * through DAO helpers: a "notification clean" list and an "information protection" list, each
 * enabled by a SharedPrefs switch. A notification from a listed app is cancelled from the status
 * bar. Its title, text, post time and large icon are then saved on an io thread, and its content
 * PendingIntent is kept in pendingIntents, keyed by the new row id. An ongoing summary
 * notification with the stored count and up to four app icons is then rebuilt. On the clean side,
 * a title or text containing a stored keyword is reposted under this app's own channel and not
 * stored. Subscriptions made in onCreate refresh the cached app-list observables and show or
 * cancel the summaries on request, and onDestroy disposes them together.
 */
package com.draverex.phonebooster.pro.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.UserHandle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.collection.ArrayMap;
import androidx.core.app.NotificationCompat;

import com.android.skyunion.statistics.DebugLogger;
import com.android.skyunion.statistics.EventQueue;
import com.android.skyunion.statistics.EventTracker;
import com.android.pelrivik.statistics.event.KeywordHitEvent;
import com.draverex.phonebooster.pro.command.CleanNotificationCommand;
import com.draverex.phonebooster.pro.command.HideNotificationEvent;
import com.draverex.phonebooster.pro.command.InfoRefreshEvent;
import com.draverex.phonebooster.pro.command.NotificationHintShownEvent;
import com.draverex.phonebooster.pro.command.NotificationDataChangedCommand;
import com.draverex.phonebooster.pro.command.NotificationIntentCommand;
import com.draverex.phonebooster.pro.data.local.helper.AllInterceptNotificationDaoHelper;
import com.draverex.phonebooster.pro.data.local.helper.InformationProtectionAppDaoHelper;
import com.draverex.phonebooster.pro.data.local.helper.InformationProtectionNotificationDaoHelper;
import com.draverex.phonebooster.pro.data.local.helper.NotInterceptNotIficationModelDaoHelper;
import com.draverex.phonebooster.pro.data.local.helper.NotificationCleanAppDaoHelper;
import com.draverex.phonebooster.pro.data.local.helper.NotificationCleanKeyDaoHelper;
import com.draverex.phonebooster.pro.data.local.helper.NotificationDaoHelper;
import com.draverex.phonebooster.pro.data.model.InformationProtectionApp;
import com.draverex.phonebooster.pro.data.model.InformationProtectionNotification;
import com.draverex.phonebooster.pro.data.model.NotInterceptNotificationModel;
import com.draverex.phonebooster.pro.data.model.NotificationCleanApp;
import com.draverex.phonebooster.pro.data.model.NotificationCleanKey;
import com.draverex.phonebooster.pro.data.model.NotificationInfo;
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver;
import com.draverex.phonebooster.pro.ui.SplashActivity;
import com.draverex.phonebooster.pro.ui.home.MainActivity;
import com.draverex.phonebooster.pro.ui.informationprotection.InformationProtectionNotificationListActivity;
import com.draverex.phonebooster.pro.ui.notificationmanage.NotificationListActivity;
import com.draverex.phonebooster.pro.util.InGameNotifier;
import com.draverex.phonebooster.pro.util.BoosterNotificationManager;
import com.draverex.phonebooster.pro.util.AppUtils;
import com.atn.smart.cleanmaster.R;
import com.pelrivik.android.base.AppEventBus;
import com.pelrivik.android.base.HandlerHelper;
import com.pelrivik.android.base.language.LanguageUtils;
import com.pelrivik.android.base.utils.L;
import com.pelrivik.android.base.utils.BitmapUtils;
import com.pelrivik.android.base.utils.PermissionsHelper;
import com.pelrivik.android.base.utils.SharedPrefs;

import ad.util.CommonUtils;
import com.pelrivik.android.base.utils.DensityUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;


@SuppressLint("WrongConstant")
public class NotificationMonitorService extends NotificationListenerService {

    /**
     * Cached query of the clean-list apps. onNotificationPosted builds it on first use, and
     * InfoRefreshEvent and NotificationHintShownEvent type 0 replace it, so later posts subscribe
     * to the rebuilt query.
     */
    private Observable<List<NotificationCleanApp>> cleanAppObservable;
    /**
     * Static, so saveBitmapToFile can read it without an instance. It stays empty until onCreate
     * fills it, and saveBitmapToFile returns an empty path while it is empty.
     */
    private static String iconCacheDir = "";

    /**
     * Posts and cancels the two summary notifications, and creates their channels on API 26 and
     * above.
     */
    private NotificationManager notificationManager;
    // Filled from the io threads that store matched notifications, so every access is synchronized.
    private Map<Long, PendingIntent> pendingIntents = Collections.synchronizedMap(new ArrayMap<>());
    private PackageManager packageManager;

    /**
     * Store for intercepted clean-list notifications. queryCount and distinctNewsPkg from it drive
     * the text and icons of the spam summary.
     */
    private NotificationDaoHelper notificationHelper;

    /**
     * Keywords checked against the title and text of every matched clean-list notification in
     * handleCleanAppMatch.
     */
    private NotificationCleanKeyDaoHelper cleanKeyHelper;
    private NotificationCleanAppDaoHelper cleanAppHelper;

    /**
     * Same caching rule as cleanAppObservable, but for the protection list. It is replaced on
     * InfoRefreshEvent and on NotificationHintShownEvent of any type other than 0.
     */
    private Observable<List<InformationProtectionApp>> protectionAppObservable;
    private InformationProtectionAppDaoHelper protectionAppHelper;
    /**
     * Store for intercepted protection-list notifications, read by showProtectionNotification and
     * refreshNotificationState.
     */
    private InformationProtectionNotificationDaoHelper protectionNotificationHelper;
    /**
     * Collects the five event-bus subscriptions made in onCreate so onDestroy can end them in one
     * call.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Records posts that matched no clean-list app, through recordInterceptedNotification when
     * handleCleanAppMatch returns 0.
     */
    private NotInterceptNotIficationModelDaoHelper notInterceptHelper;
    private AllInterceptNotificationDaoHelper allInterceptHelper;
    public static final int sentinelValue = 0;

    /**
     * Hands the framework a context wrapped by LanguageUtils.wrapContext, so the getString calls
     * used for channel names and summary texts resolve through the wrapped context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtils.wrapContext(newBase));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before anything else so the static saveBitmapToFile has a directory as soon as the
        // service exists.
        iconCacheDir = getFilesDir() + File.separator + "notification_icon";

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        packageManager = getPackageManager();
        // Helpers exist before any subscription lambda can fire. Each lambda still calls
        // initHelpers itself.
        initHelpers();
        // This subscription has no observeOn, so it runs on the thread that posts
        // InfoRefreshEvent. It swaps in a fresh clean-list query so the next notification sees the
        // current list.
        Disposable refreshEventSub = AppEventBus.getDefault().toFlowable(InfoRefreshEvent.class).subscribe(event -> {
            initHelpers();
            cleanAppObservable = cleanAppHelper.observableQueryNotifiedApp();
        }, MonitorErrorLogger.INSTANCE, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);

        // A second subscriber to the same InfoRefreshEvent that rebuilds the protection-list
        // query. Each event therefore refreshes both lists.
        Disposable protectionAppEventSub = AppEventBus.getDefault().toFlowable(InfoRefreshEvent.class).subscribe(event -> {
            initHelpers();
            protectionAppObservable =  protectionAppHelper.observableQueryNotifiedApp();
        }, MonitorErrorMessageLogger.INSTANCE, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);

        Disposable cleanEventSub = null;
        try {
            // Handled on the io scheduler because refreshNotificationState queries both DAO
            // helpers and builds notifications.
            cleanEventSub = AppEventBus.getDefault().toFlowable(CleanNotificationCommand.class)
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(this::refreshNotificationState, ErrorMessageAltLogger.INSTANCE, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // HideNotificationEvent type 0 cancels the spam summary and type 1 cancels the protection
        // summary. Any other type does nothing.
        Disposable hideEventSub = AppEventBus.getDefault().toFlowable(HideNotificationEvent.class)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(event -> {
                    switch (event.type) {
                        case 0:
                            cancelSpamNotification();
                            break;
                        case 1:
                            cancelProtectionNotification();
                            break;
                    }
                }, ErrorMessageLogger.INSTANCE, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);

        // Type 0 handles the clean side and every other type handles the protection side. The
        // switches have different defaults: with nothing stored, the clean summary is cancelled
        // and the protection summary is shown if messages exist.
        Disposable hintEventSub = AppEventBus.getDefault().toFlowable(NotificationHintShownEvent.class)
                .subscribe(event -> {
                    initHelpers();
                    if (event.type == 0) {
                        cleanAppObservable = cleanAppHelper.observableQueryNotifiedApp();
                        // Shows the spam summary only when the clean switch is on and the store
                        // reports messages (hasMsg). Otherwise it cancels it, so turning the
                        // switch off clears the bar entry.
                        if (SharedPrefs.getInstance().getBoolean("notification_clean_switch_on", false)
                                && notificationHelper.hasMsg()) {
                            showSpamNotification();
                        } else {
                            cancelSpamNotification();
                        }
                    } else {
                        protectionAppObservable =  protectionAppHelper.observableQueryNotifiedApp();
                        // The protection switch defaults to true here, so a user who never touched
                        // it still gets the protection summary whenever messages are stored.
                        if (SharedPrefs.getInstance().getBoolean("information_protection_switch_on", true)
                                && protectionNotificationHelper.hasMsg()) {
                            showProtectionNotification();
                        } else {
                            cancelProtectionNotification();
                        }
                    }
                }, ThrowableMessageLogger.INSTANCE, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE);

        // All five subscriptions are registered together so one dispose in onDestroy stops event
        // delivery to this instance.
        disposables.add(refreshEventSub);
        disposables.add(protectionAppEventSub);
        disposables.add(cleanEventSub);
        disposables.add(hideEventSub);
        disposables.add(hintEventSub);
    }

    private void cancelSpamNotification() {
        // Removes the spam summary. The id equals 0x0f4243, the id showSpamNotification posts
        // under.
        notificationManager.cancel(1000003);
    }

    private void cancelProtectionNotification() {
        // Removes the protection summary. The id equals 0x0f4244, the id
        // showProtectionNotification posts under.
        notificationManager.cancel(1000004);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards the dispose so onDestroy does not throw if the field is null.
        if (disposables == null) return;
        disposables.dispose();
    }

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
    }

    @TargetApi(value = 24)
    @Override
    public void onListenerDisconnected() {
        // On API 24 and above this asks the system to bind the listener again after a disconnect,
        // so posts keep arriving. Below API 24 a disconnect is left as is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationListenerService.requestRebind(new ComponentName(this, NotificationMonitorService.class));
        }
    }

    /**
     * Creates each DAO helper only when its field is null. Calling it many times keeps the
     * existing instances, which is why nearly every handler calls it first instead of relying on
     * onCreate.
     */
    private void initHelpers() {
        if (cleanAppHelper == null) {
            cleanAppHelper = new NotificationCleanAppDaoHelper();
        }
        if (cleanKeyHelper == null) {
            cleanKeyHelper = new NotificationCleanKeyDaoHelper();
        }
        if (notificationHelper == null) {
            notificationHelper = new NotificationDaoHelper();
        }
        if (protectionAppHelper == null) {
            protectionAppHelper = new InformationProtectionAppDaoHelper();
        }
        if (protectionNotificationHelper == null) {
            protectionNotificationHelper = new InformationProtectionNotificationDaoHelper();
        }
        if (notInterceptHelper == null) {
            notInterceptHelper = new NotInterceptNotIficationModelDaoHelper();
        }
        if (allInterceptHelper == null) {
            allInterceptHelper = new AllInterceptNotificationDaoHelper();
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification note) {
        // The framework may deliver null. Nothing is done in that case.
        if (note == null) {
            return;
        }

        // Posts from the same package as the activity HandlerHelper reports on top are left alone.
        // When there is no top activity, or its package name is empty, the check passes.
        if (HandlerHelper.getInstance().getTopActivity() != null && CommonUtils.isNotEmpty(HandlerHelper.getInstance().getTopActivity().getPackageName()) && HandlerHelper.getInstance().getTopActivity().getPackageName().equals(note.getPackageName())) {
            return;
        }

        // Ongoing notifications, such as those of foreground services, are never cancelled or
        // stored.
        if ((note.getNotification().flags & Notification.FLAG_ONGOING_EVENT) != 0) {
            // Ignore ongoing notifications
            return;
        }

        try {
            shouldCleanNotifications();
            // The clean switch defaults to false, so clean-list interception runs only after it is
            // turned on.
            if (SharedPrefs.getInstance().getBoolean("notification_clean_switch_on", false)) {
                initHelpers();
                // The query is built once and reused. Each post subscribes to it again, and
                // recordInterceptedNotification receives the emitted list together with this post.
                if (cleanAppObservable == null) {
                    cleanAppObservable = cleanAppHelper.observableQueryNotifiedApp();
                }
                if (cleanAppObservable != null) {
                    try {
                        cleanAppObservable.subscribe(cleanApps -> recordInterceptedNotification(note, cleanApps), ThrowableLogger.INSTANCE);
                    } catch (OutOfMemoryError outOfMemoryError) {
                        outOfMemoryError.printStackTrace();
                    }
                }
            }
            SharedPrefs.getInstance().getBoolean("information_protection_switch_on", false);
            // The protection switch defaults to true, so protection matching runs until it is
            // switched off. A post matched by both lists is handled by both paths.
            if (SharedPrefs.getInstance().getBoolean("information_protection_switch_on", true)) {
                initHelpers();
                if (protectionAppObservable == null) {
                    protectionAppObservable = protectionAppHelper.observableQueryNotifiedApp();
                }
                if (protectionAppObservable != null) {
                    try {
                        // An OutOfMemoryError while copying or storing this post is printed inside
                        // the callback, so it does not reach the observable's error handler.
                        protectionAppObservable.subscribe(list -> {
                            try {
                                handleProtectionMatch(note, list);
                            } catch (OutOfMemoryError outOfMemoryError) {
                                outOfMemoryError.printStackTrace();
                            }
                        }, ThrowableLogger.INSTANCE);
                    } catch (OutOfMemoryError outOfMemoryError) {
                        outOfMemoryError.printStackTrace();
                    }
                }
            }
            if (PermissionsHelper.hasUsageAccess(getApplication())) {
                try {
                    AppUtils.getTopAppPackage(getApplication());
                } catch (OutOfMemoryError outOfMemoryError) {
                    outOfMemoryError.printStackTrace();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    // Looks up the top app when the switch is on, but never reports a match.
    private boolean shouldCleanNotifications() {
        initHelpers();
        if (!SharedPrefs.getInstance().getBoolean("game_accelerate_noti_clean_switch_on", false)) {
            return false;
        }
        String appPackage = AppUtils.getTopAppPackage(getApplication());
        return false;
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification note) {
    }

    @Override
    public void onInterruptionFilterChanged(int interruptionFilter) {
        super.onInterruptionFilterChanged(interruptionFilter);
    }

    @Override
    public void onNotificationRankingUpdate(RankingMap rankingMap) {
        try {
            super.onNotificationRankingUpdate(rankingMap);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onListenerHintsChanged(int hints) {
        super.onListenerHintsChanged(hints);
    }

    @Override
    public void onNotificationChannelModified(String pkg, UserHandle user, NotificationChannel channel, int modificationType) {
        super.onNotificationChannelModified(pkg, user, channel, modificationType);
    }

    @Override
    public void onNotificationChannelGroupModified(String pkg, UserHandle user, NotificationChannelGroup group, int modificationType) {
        super.onNotificationChannelGroupModified(pkg, user, group, modificationType);
    }

    /**
     * Runs on the io scheduler for each CleanNotificationCommand. Each summary is handled on its
     * own, shown when its store has new messages (hasNewMsg) and cancelled otherwise. For example,
     * with new spam but no new protection messages, the spam summary is rebuilt and the protection
     * one removed.
     */
    public void refreshNotificationState(CleanNotificationCommand event) {
        initHelpers();
        if (notificationHelper.hasNewMsg()) {
            showSpamNotification();
        } else {
            cancelSpamNotification();
        }
        if (protectionNotificationHelper.hasNewMsg()) {
            showProtectionNotification();
        } else {
            cancelProtectionNotification();
        }
    }

    Runnable placeholderTask = () -> {
    };
    /**
     * Static, so it is shared by every instance. refreshThrottled moves it forward only when more
     * than 5000 ms have passed: with 10000 stored, a call at 14000 leaves it unchanged and a call
     * at 15001 sets it.
     */
    private static long lastRefreshTime = 0;
    Runnable refreshTask = this::refreshThrottled;

    public void refreshThrottled() {
        long now = System.currentTimeMillis();
        if (now - lastRefreshTime > 5000) {
            lastRefreshTime = System.currentTimeMillis();
        }
    }

    /**
     * Four icon slots in notification_layout. The array length caps how many app icons a summary
     * shows and decides when iv_more appears.
     */
    private int[] spamImageIds = {R.id.note_img1, R.id.note_img2, R.id.note_img3, R.id.note_img4};

    /**
     * Same view ids as spamImageIds, because the protection summary inflates the same
     * notification_layout.
     */
    private int[] protectionImageIds = {R.id.note_img1, R.id.note_img2, R.id.note_img3, R.id.note_img4};

    /**
     * True only when the package contains "mms" or "messaging" and the notification has no sort
     * key. For example, "com.android.mms" with a null sort key gives true, and the callers then
     * drop the post without storing it.
     */
    private boolean isMessagingNotification(StatusBarNotification sbn, String pkg) {
        if (!pkg.contains("mms") && !pkg.contains("messaging")) {
            return false;
        }
        boolean localNotification = sbn.getNotification().getSortKey() == null;
        return localNotification;
    }

    /**
     * True only when the package contains "special" and the sort key is non-empty and not "1". For
     * example, sort key "2" gives true, while "1" or null gives false.
     */
    private boolean isSpecialNotification(StatusBarNotification sbn, String pkg) {
        if (pkg.contains("special")) {
            String sortKey = sbn.getNotification().getSortKey();
            if (!TextUtils.isEmpty(sortKey) && !sortKey.equals("1")) {
                return true;
            }
        }
        return false;
    }

    // Returns 0 if no app matched, 1 if the notification was stored,
    // or 2 if it was removed without being stored.
    private int handleCleanAppMatch(StatusBarNotification sbn, List<NotificationCleanApp> notificationCleanApps) {
        // The group string is a second way to match. An app matches when its package equals either
        // the poster's package or the group. The first app in list order wins: with list [A, B], a
        // post from B whose group is "A" matches A with isDirect false.
        String groupKey = sbn.getNotification().getGroup();
        NotificationCleanApp targetApp = null;
        boolean isDirect = false;

        for (NotificationCleanApp app : notificationCleanApps) {
            if (app.getPackageName().equals(sbn.getPackageName())) {
                isDirect = true;
                targetApp = app;
                break;
            } else if (app.getPackageName().equals(groupKey)) {
                isDirect = false;
                targetApp = app;
                break;
            }
        }
        // No listed app matched. The caller then records the post as not intercepted.
        if (targetApp == null) return 0;

        String appName = targetApp.getAppName();
        // Cancelled before the empty-content check, so a matched post with neither title nor text
        // is still removed, and it returns 2.
        cancelNotification(sbn.getKey());

        // Objects.toString with a null default keeps a missing extra as null, so the empty checks
        // below treat it as absent.
        String title = java.util.Objects.toString(sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE), null);
        String text = java.util.Objects.toString(sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT), null);

        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) {
            return 2;
        }

        // The post time is used as the uid passed to insertLocalApp.
        final long uid = sbn.getPostTime();

        boolean keywordFired = false;
        // Only the first key found in the title or text counts. The loop breaks after it, so one
        // post triggers at most one repost and one KeywordHitEvent.
        List<NotificationCleanKey> allKeys = cleanKeyHelper.loadAll();
        if (allKeys != null) {
            Bundle extras = sbn.getNotification().extras;
            String titleExtra = java.util.Objects.toString(extras.getCharSequence(Notification.EXTRA_TITLE), null);
            String textExtra = java.util.Objects.toString(extras.getCharSequence(Notification.EXTRA_TEXT), null);
            for (NotificationCleanKey ack : allKeys) {
                if (matchesKey(titleExtra, ack) || matchesKey(textExtra, ack)) {
                    // Keyword match: show the notification again under the app's own channel
                    try {
                        // The repost needs notification permission, and it happens only when
                        // InGameNotifier.isNotifyEligible returns false for the chosen id.
                        if (BoosterNotificationManager.INSTANCE.hasNotificationPermission()) {
                            // Starts from the original notification's id. If that id is in
                            // RESERVED_NOTIFICATION_IDS it is raised by 10000: an id of 5 in that
                            // list would be reposted as 10005.
                            int notifyId = sbn.getId();
                            for (int blocked : com.draverex.phonebooster.pro.constants.AppConstants.RESERVED_NOTIFICATION_IDS) {
                                if (notifyId == blocked) {
                                    notifyId += 10000;
                                    break;
                                }
                            }
                            if (!InGameNotifier.INSTANCE.isNotifyEligible(notifyId)) {
                                Bundle contentExtras = sbn.getNotification().extras;
                                String keyTitle = java.util.Objects.toString(contentExtras.getCharSequence(Notification.EXTRA_TITLE), null);
                                String keyText = java.util.Objects.toString(contentExtras.getCharSequence(Notification.EXTRA_TEXT), null);
                                // The original large icon becomes the main image. If it is null,
                                // the bell drawable is used.
                                Bitmap appIcon = sbn.getNotification().largeIcon;
                                String pkg = sbn.getPackageName();
                                long time = sbn.getPostTime();
                                Bitmap pkgIcon = null;
                                Drawable drawable = loadAppIcon(packageManager, pkg);
                                if (drawable != null) {
                                    Bitmap bmp = BitmapUtils.drawableToBitmap(drawable);
                                    if (bmp != null && !bmp.isRecycled()) {
                                        try {
                                            // Makes a same-sized copy of the app icon, drawn
                                            // through a BitmapShader into a rectangle with 2dp
                                            // rounded corners. Any failure is swallowed, and if no
                                            // copy was created the slot is hidden below.
                                            int w = bmp.getWidth();
                                            int h = bmp.getHeight();
                                            pkgIcon = Bitmap.createBitmap(w, h, bmp.getConfig());
                                            Canvas canvas = new Canvas(pkgIcon);
                                            Paint paint = new Paint();
                                            paint.setShader(new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                                            paint.setAntiAlias(true);
                                            canvas.drawRoundRect(new RectF(0f, 0f, (float) bmp.getWidth(), (float) bmp.getHeight()), DensityUtils.dpToPx(2f), DensityUtils.dpToPx(2f), paint);
                                        } catch (Throwable ignored) {
                                        }
                                    }
                                }
                                try {
                                    EventTracker.trackAllEvents();
                                    String pkgName = getPackageName();
                                    RemoteViews view = new RemoteViews(pkgName, R.layout.notification_key_layout);
                                    if (appIcon == null) {
                                        view.setImageViewResource(R.id.note_spam_icon, R.drawable.ic_notification_clean_guide_bell_logo);
                                    } else {
                                        view.setImageViewBitmap(R.id.note_spam_icon, appIcon);
                                    }
                                    view.setTextViewText(R.id.note_spam_label, keyTitle);
                                    view.setTextViewText(R.id.note_content, keyText);
                                    // Shows the original post time as HH:mm in the count field.
                                    view.setTextViewText(R.id.note_spam_count, CommonUtils.formatDateWithPattern(time, "HH:mm"));
                                    if (pkgIcon != null) {
                                        view.setViewVisibility(R.id.note_img1, View.VISIBLE);
                                        view.setImageViewBitmap(R.id.note_img1, pkgIcon);
                                    } else {
                                        view.setViewVisibility(R.id.note_img1, View.INVISIBLE);
                                    }
                                    // On API 26 and above the channel is created on every repost.
                                    // Creating a channel whose id already exists only updates its
                                    // name and description, and setSound(null, null) keeps it
                                    // silent.
                                    String channelId = "channel_id_notification_key_notification";
                                    String channelName = getString(R.string.Notification_Catalog_Important);
                                    String channelDesc = getString(R.string.Notification_Catalog_Important_Describe);
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                        NotificationChannel channel = new NotificationChannel(
                                                channelId,
                                                channelName,
                                                NotificationManager.IMPORTANCE_DEFAULT
                                        );
                                        channel.setDescription(channelDesc);
                                        channel.setSound(null, null);
                                        channel.setShowBadge(true);
                                        notificationManager.createNotificationChannel(channel);
                                    }
                                    // Reuses the original content intent, so tapping the repost
                                    // acts like tapping the cancelled notification. Auto-cancel
                                    // removes it after the tap.
                                    NotificationCompat.Builder nb = new NotificationCompat.Builder(this, channelId)
                                            .setSmallIcon(R.drawable.icon_key_notification)
                                            .setAutoCancel(true)
                                            .setSound(null)
                                            .setContent(view)
                                            .setContentIntent(sbn.getNotification().contentIntent)
                                            .setOngoing(false);
                                    // On API 31 and above the same RemoteViews is also used as the
                                    // expanded layout.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                        nb.setCustomBigContentView(view);
                                    }
                                    try {
                                        Notification notification = nb.build();
                                        notificationManager.notify(notifyId, notification);
                                    } catch (Throwable throwable) {
                                        throwable.printStackTrace();
                                    }
                                } catch (Throwable throwable) {
                                    throwable.printStackTrace();
                                }
                            }
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    // write cleanKeyEvent
                    EventQueue.track(new KeywordHitEvent(ack.getKey()));
                    keywordFired = true;
                    break;
                }
            }
        }

        // A keyword hit ends handling with 2, so the post is not stored in the spam list.
        if (keywordFired) {
            return 2;
        }

        // Read before the async step so the lambda keeps the values of this post.
        PendingIntent pendingIntent = sbn.getNotification().contentIntent;
        Bitmap icon = sbn.getNotification().largeIcon;
        // This is the matched app's package in both cases: the poster when matched directly,
        // otherwise the group string that matched.
        String pkg = isDirect ? sbn.getPackageName() : groupKey;

        // Special and messaging posts are already cancelled above, so returning 2 here removes
        // them without storing.
        if (isSpecialNotification(sbn, pkg)) {
            // Special notifications
            return 2;
        }
        if (isMessagingNotification(sbn, pkg)) {
            return 2;
        }

        try {
            // On the io scheduler the large icon goes through BitmapMapper, and the row is stored.
            // After a successful insert, the newest row id (queryNewInfo(false)) is mapped to the
            // original content intent and listeners get NotificationDataChangedCommand. The
            // summary is rebuilt whether or not the insert succeeded.
            Observable.just(1)
                    .map(new BitmapMapper(icon))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(bitmap -> {
                        if (notificationHelper.insertLocalApp(pkg, appName, title, text, uid, bitmap)) {
                            NotificationInfo info = notificationHelper.queryNewInfo(false);
                            if (info != null) {
                                pendingIntents.put(info.getId(), pendingIntent);
                            }
                            AppEventBus.getDefault().post(new NotificationDataChangedCommand());
                        }
                        showSpamNotification();
                    }, MonitorErrorIgnorer.INSTANCE, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
        }

        // Returns 1 as soon as storage is scheduled, before the io work finishes.
        return 1;
    }

    /**
     * Uses the same match rule as handleCleanAppMatch: the poster's package first, then the group
     * string, and the first app in list order wins. There is no keyword step and no result code.
     * Posts that match nothing are left as they are.
     */
    private void handleProtectionMatch(StatusBarNotification sbn, List<InformationProtectionApp> notificationCleanApps) {
        String groupKey = sbn.getNotification().getGroup();
        InformationProtectionApp targetApp = null;
        boolean isDirect = false;
        for (InformationProtectionApp app : notificationCleanApps) {
            if (app.getPackageName().equals(sbn.getPackageName())) {
                targetApp = app;
                isDirect = true;
                break;
            }
            if (app.getPackageName().equals(groupKey)) {
                targetApp = app;
                break;
            }
        }
        if (targetApp == null) {
            return;
        }
        // The post is cancelled as soon as an app matches. Every early return below happens after
        // this, so those posts are dropped without being stored.
        cancelNotification(sbn.getKey());

        if ((sbn.getNotification().flags & Notification.FLAG_ONGOING_EVENT) != 0) {
            return;
        }
        String title = java.util.Objects.toString(sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE), null);
        String text = java.util.Objects.toString(sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT), null);

        // Filter empty notifications
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(text)) {
            // A post with neither title nor text is removed but not stored.
            return;
        }

        PendingIntent pendingIntent = sbn.getNotification().contentIntent;
        Bitmap icon = sbn.getNotification().largeIcon;
        String pkg = isDirect ? sbn.getPackageName() : groupKey;
        final long uid = sbn.getPostTime();
        // Copied into an effectively final local so the async lambda can read the app name.
        InformationProtectionApp app = targetApp;
        if (isSpecialNotification(sbn, pkg)) {
            // Special notifications
            return;
        }
        if (isMessagingNotification(sbn, pkg)) {
            return;
        }

        try {
            // Mirrors the clean path: on the io thread the icon is converted, the row is stored,
            // its id is linked to the content intent, listeners are told, and the protection
            // summary is rebuilt.
            Observable.just(1)
                    .map(new BitmapMapper(icon))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(bitmap -> {
                        try {
                            InformationProtectionNotification notificationInfo = new InformationProtectionNotification(pkg, app.getAppName(), title, text, uid, bitmap);
                            if (protectionNotificationHelper.insertLocalApp(notificationInfo)) {
                                InformationProtectionNotification info = protectionNotificationHelper.queryNewInfo(false);
                                if (info != null) {
                                    pendingIntents.put(info.getId(), pendingIntent);
                                }
                                AppEventBus.getDefault().post(new NotificationDataChangedCommand());
                            }
                            showProtectionNotification();
                        } catch (OutOfMemoryError outOfMemoryError) {
                            outOfMemoryError.printStackTrace();
                        }
                    }, ErrorSilencer.INSTANCE, Functions.EMPTY_ACTION, Functions.emptyConsumer());
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
        }
    }

    /**
     * Checks the icon cache in AppInstallReceiver first, then the PackageManager. Every fallback
     * returns null: an uninstalled package throws NameNotFoundException, which is caught and gives
     * null, as do missing applicationInfo and a failed drawable lookup.
     */
    public static Drawable loadAppIcon(PackageManager pm, String packageName) {
        Drawable appIconDrawable = null;
        try {
            appIconDrawable = AppInstallReceiver.getAppIcon(packageName);
            if (appIconDrawable != null) {
                return appIconDrawable;
            }
            PackageInfo pkgInfo = pm.getPackageInfo(packageName, 0);
            if (pkgInfo != null && pkgInfo.applicationInfo != null) {
                Resources resources = pm.getResourcesForApplication(packageName);
                if (resources == null) {
                    return appIconDrawable;
                }
                int iconId = pkgInfo.applicationInfo.icon;
                try {
                    // Loads the launcher icon resource id from the app's own Resources.
                    return resources.getDrawable(iconId);
                } catch (Throwable e) {
                    e.printStackTrace();
                    return appIconDrawable;
                }
            }
            return null;
        } catch (Throwable e2) {
            e2.printStackTrace();
            return appIconDrawable;
        }
    }

    /**
     * Needs notification permission and a non-zero stored count, and does nothing when
     * InGameNotifier reports id 1000004 as eligible. It also sets
     * information_protection_direct_open_list to true in SharedPrefs before building the summary.
     */
    private void showProtectionNotification() {
        try {
            if (!BoosterNotificationManager.INSTANCE.hasNotificationPermission()) return;
            long count = protectionNotificationHelper.queryCount();
            if (count == 0L) return;

            if (com.draverex.phonebooster.pro.util.InGameNotifier.INSTANCE.isNotifyEligible(1000004)) return;

            final boolean showStatusBarIcon = BoosterNotificationManager.INSTANCE.canShowNotification(1000004);

            EventTracker.trackAllEvents();
            SharedPrefs.getInstance().putBoolean("information_protection_direct_open_list", true);

            // Opens SplashActivity when CommonHelper says MainActivity is not running, otherwise
            // MainActivity. Mode 28 and from 3 are passed as extras, together with the list
            // screen's from-notification flag.
            Intent intent = new Intent(this,
                    com.draverex.phonebooster.pro.util.CommonHelper.isMainActivityNotRunning() ? SplashActivity.class : MainActivity.class);
            intent.putExtra("intent_param_mode", 28);
            intent.putExtra("intent_param_from", 3);
            intent.putExtra(InformationProtectionNotificationListActivity.EXTRA_FROM_NOTIFICATION, true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The request code is a random 0–999. Two builds that draw the same code share one
            // PendingIntent, whose extras FLAG_UPDATE_CURRENT replaces.
            PendingIntent openPendingIntent = PendingIntent.getActivity(this,
                    (int) (Math.random() * 1000), intent,
                    PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            RemoteViews rootView = new RemoteViews(getPackageName(), R.layout.notification_layout);
            // The stored count, turned into a string, fills the format argument of the title.
            String title = getString(R.string.InformationProtection_MessengeHideNumber, count + "");
            String buttonText = getString(R.string.Notificationbar_Cleanup);
            rootView.setTextViewText(R.id.note_spam_label, title);
            rootView.setTextViewText(R.id.note_spam_btn, buttonText);
            rootView.setImageViewResource(R.id.note_spam_icon, R.drawable.ic_message);
            rootView.setOnClickPendingIntent(R.id.note_spam_btn, openPendingIntent);

            int appCount = 0;
            // Every slot starts hidden, and only slots that receive an icon are made visible.
            for (int imgId : protectionImageIds) {
                rootView.setViewVisibility(imgId, View.INVISIBLE);
            }
            List<String> appPkgs = protectionNotificationHelper.distinctNewsPkg();
            // iv_more appears only when there are more distinct packages than slots: six packages
            // show it, four do not.
            rootView.setViewVisibility(R.id.iv_more, appPkgs.size() > protectionImageIds.length ? View.VISIBLE : View.INVISIBLE);
            // appCount moves forward only when an icon loads, so a package without one does not
            // use up a slot. For example, [p1 without icon, p2, p3, p4, p5] fills the four slots
            // with p2 to p5 and then stops.
            for (String pkg : appPkgs) {
                int imgId = protectionImageIds[appCount];
                Drawable drawable = loadAppIcon(packageManager, pkg);
                if (drawable != null) {
                    rootView.setViewVisibility(imgId, View.VISIBLE);
                    Bitmap bitmap = null;
                    Bitmap srcBitmap = BitmapUtils.drawableToBitmap(drawable);
                    if (srcBitmap != null && !srcBitmap.isRecycled()) {
                        try {
                            int width = srcBitmap.getWidth();
                            int height = srcBitmap.getHeight();
                            bitmap = Bitmap.createBitmap(width, height, srcBitmap.getConfig());
                            Canvas canvas = new Canvas(bitmap);
                            Paint paint = new Paint();
                            BitmapShader bitmapShader = new BitmapShader(srcBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                            paint.setShader(bitmapShader);
                            paint.setAntiAlias(true);
                            float rx = DensityUtils.dpToPx(2f);
                            float ry = DensityUtils.dpToPx(2f);
                            RectF rect = new RectF(0f, 0f, (float) srcBitmap.getWidth(), (float) srcBitmap.getHeight());
                            canvas.drawRoundRect(rect, rx, ry, paint);
                        } catch (Throwable ignored) {
                        }
                    }
                    if (bitmap != null) {
                        rootView.setImageViewBitmap(imgId, bitmap);
                    }
                    appCount++;
                }
                if (appCount >= protectionImageIds.length) {
                    break;
                }
            }

            // A channel separate from the clean summary's, so each can be managed on its own in
            // system settings.
            String channelId = "channel_id_notification_info_protection";
            String channelName = getString(R.string.Notification_Catalog_Important);
            String channelDesc = getString(R.string.Notification_Catalog_Important_Describe);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(
                        channelId,
                        channelName,
                        NotificationManager.IMPORTANCE_DEFAULT
                );
                channel.setDescription(channelDesc);
                channel.setSound(null, null);
                channel.setShowBadge(true);
                notificationManager.createNotificationChannel(channel);
            }
            // Ongoing and not auto-cancelled, so the summary stays until
            // cancelProtectionNotification removes id 1000004.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.ic_information_protection_bar_logo)
                    .setAutoCancel(false)
                    .setDefaults(8)
                    .setContent(rootView)
                    .setContentIntent(openPendingIntent)
                    .setOngoing(true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                builder.setCustomBigContentView(rootView);
            }
            Notification notification;
            try {
                notification = builder.build();
                // 0x0f4244 equals 1000004, the id checked by InGameNotifier and
                // BoosterNotificationManager above and cancelled by cancelProtectionNotification.
                notificationManager.notify(0x0f4244, notification);
                if (showStatusBarIcon && showStatusBarIcon) {
                    try {
                        // Removing refreshTask before posting it again keeps at most one pending
                        // run, scheduled after a delay from AppUtils.getRandomDelay.
                        HandlerHelper.getHandler().removeCallbacks(refreshTask);
                        HandlerHelper.postDelayed(refreshTask, AppUtils.getRandomDelay());
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Sent as a sticky event carrying pendingIntents, so a subscriber that registers later
            // still receives the latest map of row ids to original content intents.
            AppEventBus.getDefault().postSticky(new NotificationIntentCommand(pendingIntents));
        } catch (Throwable e) {
            e.printStackTrace();
            // Failures are also logged at ERROR level through DebugLogger.logThrottled.
            DebugLogger.logThrottled(Log.ERROR, "BoosterApplication", "createInformationProtectionNotification1:" + L.getExceptionLog(e));
        }
    }

    /**
     * An OutOfMemoryError inside handleCleanAppMatch leaves result at 0, so that post is recorded
     * as not intercepted, just like a post that matched no app.
     */
    public void recordInterceptedNotification(StatusBarNotification statusBarNotification, List<NotificationCleanApp> list) {
        int result = 0;
        try {
            result = handleCleanAppMatch(statusBarNotification, list);
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
        }
        if (result == 0) {
            // The helper is created here as well in case initHelpers has not run yet.
            if (notInterceptHelper == null) {
                notInterceptHelper = new com.draverex.phonebooster.pro.data.local.helper.NotInterceptNotIficationModelDaoHelper();
            }
            notInterceptHelper.insert(new NotInterceptNotificationModel(statusBarNotification.getPackageName(), statusBarNotification.getPostTime()));
            statusBarNotification.getPackageName();
            statusBarNotification.getPostTime();
        }
    }

    private boolean matchesKey(String notificationText, NotificationCleanKey key) {
        // Case-sensitive substring test. A null or empty title or text never matches.
        return !TextUtils.isEmpty(notificationText) && notificationText.contains(key.getKey());
    }

    /**
     * Needs notification permission and a non-zero stored count, and does nothing when
     * InGameNotifier reports id 1000003 as eligible. The count goes in its own text field, not in
     * the title.
     */
    private void showSpamNotification() {
        try {
            if (!BoosterNotificationManager.INSTANCE.hasNotificationPermission()) return;
            long count = notificationHelper.queryCount();
            if (count == 0L) return;
            if (com.draverex.phonebooster.pro.util.InGameNotifier.INSTANCE.isNotifyEligible(1000003)) return;

            final boolean showStatusBarIcon = BoosterNotificationManager.INSTANCE.canShowNotification(1000003);

            EventTracker.trackAllEvents();
            // Opens the notification list through SplashActivity or MainActivity with mode 27. The
            // random 0–999 request code and FLAG_UPDATE_CURRENT behave as in the protection
            // summary.
            Intent intent = new Intent(this, com.draverex.phonebooster.pro.util.CommonHelper.isMainActivityNotRunning() ? SplashActivity.class : MainActivity.class);
            intent.putExtra("intent_param_mode", 27);
            intent.putExtra("intent_param_from", 3);
            intent.putExtra(NotificationListActivity.EXTRA_FROM_NOTIFICATION, true);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent openPendingIntent = PendingIntent.getActivity(this,
                    (int) (Math.random() * 1000), intent,
                    PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

            RemoteViews rootView = new RemoteViews(getPackageName(), R.layout.notification_layout);
            String title = getString(R.string.Notificationbar_Spamnotification);
            String countText = String.valueOf(count);
            String cleanupText = getString(R.string.Notificationbar_Cleanup);
            rootView.setTextViewText(R.id.note_spam_label, title);
            rootView.setTextViewText(R.id.note_spam_count, countText);
            rootView.setTextViewText(R.id.note_spam_btn, cleanupText);

            int appCount = 0;
            // Slots start hidden, and only packages whose icon loads take one, in the order
            // distinctNewsPkg returns them.
            for (int imgId : spamImageIds) {
                rootView.setViewVisibility(imgId, View.INVISIBLE);
            }
            List<String> appPkgs = notificationHelper.distinctNewsPkg();
            // For example, five distinct packages show iv_more, while three leave it hidden.
            rootView.setViewVisibility(R.id.iv_more, appPkgs.size() > spamImageIds.length ? View.VISIBLE : View.INVISIBLE);
            for (String pkg : appPkgs) {
                Bitmap bitmap = null;
                int imgId = spamImageIds[appCount];
                Drawable drawable = loadAppIcon(packageManager, pkg);
                if (drawable != null) {
                    rootView.setViewVisibility(imgId, View.VISIBLE);
                    Bitmap srcBitmap = BitmapUtils.drawableToBitmap(drawable);
                    if (srcBitmap != null && !srcBitmap.isRecycled()) {
                        try {
                            int width = srcBitmap.getWidth();
                            int height = srcBitmap.getHeight();
                            bitmap = Bitmap.createBitmap(width, height, srcBitmap.getConfig());
                            Canvas canvas = new Canvas(bitmap);
                            Paint paint = new Paint();
                            BitmapShader bitmapShader = new BitmapShader(srcBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                            paint.setShader(bitmapShader);
                            paint.setAntiAlias(true);
                            float rx = DensityUtils.dpToPx(2f);
                            float ry = DensityUtils.dpToPx(2f);
                            RectF rect = new RectF(0f, 0f, (float) srcBitmap.getWidth(), (float) srcBitmap.getHeight());
                            canvas.drawRoundRect(rect, rx, ry, paint);
                        } catch (Throwable ignored) {
                        }
                    }
                    if (bitmap != null) {
                        rootView.setImageViewBitmap(imgId, bitmap);
                    }
                    appCount++;
                }
                if (appCount >= spamImageIds.length) {
                    break;
                }
            }
            // The button and the whole notification open the same screen.
            rootView.setOnClickPendingIntent(R.id.note_spam_btn, openPendingIntent);

            String channelId = "channel_id_notification_clean";
            String channelName = getString(R.string.Notification_Catalog_Important);
            String channelDesc = getString(R.string.Notification_Catalog_Important_Describe);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(
                        channelId,
                        channelName,
                        NotificationManager.IMPORTANCE_DEFAULT
                );
                channel.setDescription(channelDesc);
                channel.setSound(null, null);
                channel.setShowBadge(true);
                notificationManager.createNotificationChannel(channel);
            }
            // Ongoing and not auto-cancelled, so it stays until cancelSpamNotification removes id
            // 1000003.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId)
                    .setSmallIcon(R.drawable.ic_notification_clean_bar_logo)
                    .setAutoCancel(false)
                    .setDefaults(8)
                    .setContent(rootView)
                    .setContentIntent(openPendingIntent)
                    .setOngoing(true);
            Notification notification;
            try {
                notification = builder.build();
                // 0x0f4243 equals 1000003, the id checked above and cancelled by
                // cancelSpamNotification.
                notificationManager.notify(0x0f4243, notification);
                if (showStatusBarIcon && showStatusBarIcon) {
                    try {
                        HandlerHelper.getHandler().removeCallbacks(placeholderTask);
                        HandlerHelper.postDelayed(placeholderTask, AppUtils.getRandomDelay());
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
            // Publishes the same map as the protection summary, so either summary updates the
            // sticky event.
            AppEventBus.getDefault().postSticky(new NotificationIntentCommand(pendingIntents));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG named after the current millisecond and returns its
     * path. It returns "" for a null or recycled bitmap, an unset directory, or any write failure.
     * Two saves in the same millisecond write to the same path.
     */
    public static String saveBitmapToFile(Bitmap bitmap) {
        String filePath = "";
        FileOutputStream fos;
        if (bitmap == null || bitmap.isRecycled()) {
            return filePath;
        }
        if (TextUtils.isEmpty(iconCacheDir)) {
            return filePath;
        }
        File cacheDir = new File(iconCacheDir);
        // Creates the icon directory when it is missing. If it neither exists nor can be created,
        // nothing is written.
        if (!(cacheDir.exists() || cacheDir.mkdirs())) {
            return filePath;
        }
        try {
            filePath = iconCacheDir + File.separator + System.currentTimeMillis() + ".jpg";
            fos = new FileOutputStream(new File(filePath));
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }

        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception ex) {
            ex.printStackTrace();
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception not) {
                    not.printStackTrace();
                }
            }
            return "";
        }
        return filePath;
    }
}
