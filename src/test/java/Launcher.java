/*
 * Drives the app under Robolectric as one JUnit test. prepareDevice first seeds the phone: copied
 * files, a media index, a storage volume, installed apps with usage and storage stats, Settings
 * screens, granted permissions and listener access. run then builds the first intent and starts
 * it, and for each -Dclicks item it clicks, settles and prints. The stack of activity controllers
 * is the shared state: its top is the screen that click searches and print shows. settle advances
 * the looper and calls follow and runServices, so activity starts, finishes and service starts are
 * taken up only there.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

/**
 * The start: plays the phone's part for the app hosted by Robolectric. Run it with
 * {@code mvn -q test -Dtest=Launcher [-Dactivity=cls] [-Dextras=k=v,...] [-Dclicks=a,b,back]
 * [-Dwait=3] [-Dfiles=dir] [-Dapps=pkg,...] [-Dpick=file]}. It starts the manifest's launcher activity, clicks
 * each item (a view id name or a visible text) in the foreground activity or its latest dialog,
 * follows started activities, and prints the foreground screen after the start and each click.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = Launcher.StorageStatsByUid.class)
public class Launcher {
    /**
     * Controllers of the screens started so far, newest on top; the top is the foreground screen,
     * and follow pops the finished ones.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Application app;
    /**
     * Class names of the app's services guarded by the notification-listener bind permission,
     * gathered in prepareDevice and bound lazily by postNotification.
     */
    private final java.util.List<String> listenerClasses = new java.util.ArrayList<>();
    /**
     * Listener services already built and connected, by class name, so each is created and told
     * onListenerConnected once however many notify: items run.
     */
    private final java.util.Map<String, android.service.notification.NotificationListenerService> boundListeners = new java.util.HashMap<>();
    /**
     * Pre-incremented, so the first posted notification gets id 1.
     */
    private int posted; // notify: ids, one per posted notification

    /**
     * The device is prepared and the brand set before the first intent starts, so the first screen
     * already sees the files, apps and permissions.
     */
    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        if (System.getProperty("vsync", "").equals("paused")) {
            // frames only as simulated time passes: Robolectric's vsync advances the clock itself, so a
            // screen that animates without end (file recovery's scan) never lets the looper idle
            org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        }
        prepareDevice();
        // -Dbrand=huawei: the phone's maker (Build.BRAND and Build.MANUFACTURER)
        if (!System.getProperty("brand", "").isEmpty()) {
            // Brand and manufacturer get the same value, so code checking either field
            // (RomChecker.isMiui compares Build.MANUFACTURER) sees the chosen maker.
            org.robolectric.shadows.ShadowBuild.setBrand(System.getProperty("brand"));
            org.robolectric.shadows.ShadowBuild.setManufacturer(System.getProperty("brand"));
            if (System.getProperty("brand").equalsIgnoreCase("huawei")) { // its system manager's startup (auto-start) screen
                // Registers that component with the package manager, so it is reported as present
                // and an intent naming it resolves.
                shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.huawei.systemmanager",
                        "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
            }
        }
        String cls = System.getProperty("activity", "");
        Intent intent;
        // Without -Dactivity the manifest's launcher intent is used; with it, an explicit intent
        // for that class name in the app's own package.
        if (cls.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            intent = new Intent().setClassName(app, cls);
        }
        String link = System.getProperty("link", "");
        if (!link.isEmpty()) { // -Dlink=<uri>: the app is opened by a tapped link (ACTION_VIEW with that uri)
            // The intent's component is kept, so the same activity opens, now with ACTION_VIEW and
            // the uri and without the launcher category.
            intent.setAction(Intent.ACTION_VIEW).setData(android.net.Uri.parse(link)).removeCategory(Intent.CATEGORY_LAUNCHER);
        }
        // Each -Dextras item is key=value; putExtra reads the :int, :long and :bool key suffixes.
        for (String kv : split(System.getProperty("extras", ""))) {
            putExtra(intent, kv);
        }
        start(intent);
        settle();
        print("start");
        // Each item is acted on, then the looper settles before the screen is printed under that
        // item's name.
        for (String click : split(System.getProperty("clicks", ""))) {
            click(click);
            settle();
            print(click);
        }
    }

    /**
     * Runs once, before any activity starts; the external-storage root is shared by the copied
     * files, the media index, the storage volume and the -Dls listing.
     */
    private void prepareDevice() throws Exception {
        // the public folders (Download, Pictures, ...) are in external storage, as on a phone
        // (Robolectric keeps them in a separate folder otherwise)
        org.robolectric.shadows.ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        String files = System.getProperty("files", "");
        // The copy comes before the media scan, so the index sees those files.
        if (!files.isEmpty()) {
            copy(new File(files).toPath(), Environment.getExternalStorageDirectory().toPath());
        }
        // the phone's media store: its scanner has indexed the pictures, videos and music in external storage
        MediaStoreIndex media = new MediaStoreIndex();
        // Rows are added only here, so files the app writes later are not in the index.
        media.scan(Environment.getExternalStorageDirectory());
        // Registered under MediaStore's authority, so the app's queries to MediaStore URIs reach
        // MediaStoreIndex.query.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(android.provider.MediaStore.AUTHORITY, media);
        // the phone's primary storage volume (internal shared storage)
        android.os.storage.StorageVolume volume = new org.robolectric.shadows.StorageVolumeBuilder("emulated", Environment.getExternalStorageDirectory(),
                        "Internal shared storage", android.os.Process.myUserHandle(), Environment.MEDIA_MOUNTED)
                        .setIsPrimary(true).setIsEmulated(true).build();
        // The volume's UUID keys each app's storage stats below, so it must exist before the apps
        // loop.
        shadowOf(app.getSystemService(android.os.storage.StorageManager.class)).addStorageVolume(volume);

        // the battery's state, kept sticky by the system (40%, not charging): receivers get it when they register
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(android.os.BatteryManager.EXTRA_LEVEL, 40)
                .putExtra(android.os.BatteryManager.EXTRA_SCALE, 100));
        // Installed apps get uids from 10100 upward in list order.
        int uid = 10100;
        for (String entry : split(System.getProperty("apps", ""))) {
            // pkg[:PERM+PERM...]: the app's granted permissions (names without a dot are android.permission.*)
            long daysAgo = 0; // pkg@N: last used N days ago
            // The @N suffix is cut off first, so it must end the entry: com.x.chat:CAMERA@3 gives
            // daysAgo 3 and leaves com.x.chat:CAMERA.
            if (entry.contains("@")) {
                daysAgo = Long.parseLong(entry.substring(entry.indexOf('@') + 1));
                entry = entry.substring(0, entry.indexOf('@'));
            }
            String pkg = entry.split(":")[0];
            PackageInfo info = new PackageInfo();
            if (entry.contains(":")) {
                // Permissions are +-separated after the first colon: CAMERA+INTERNET becomes
                // android.permission.CAMERA and android.permission.INTERNET, each flagged granted.
                info.requestedPermissions = entry.substring(entry.indexOf(':') + 1).split("\\+");
                info.requestedPermissionsFlags = new int[info.requestedPermissions.length];
                for (int i = 0; i < info.requestedPermissions.length; i++) {
                    if (!info.requestedPermissions[i].contains(".")) {
                        info.requestedPermissions[i] = "android.permission." + info.requestedPermissions[i];
                    }
                    info.requestedPermissionsFlags[i] = PackageInfo.REQUESTED_PERMISSION_GRANTED;
                    // the platform's permission table knows android.permission.* (getPermissionInfo)
                    android.content.pm.PermissionInfo platform = new android.content.pm.PermissionInfo();
                    platform.name = info.requestedPermissions[i];
                    platform.packageName = "android";
                    // Each permission is also registered as owned by the platform, so a
                    // getPermissionInfo lookup for it finds an entry.
                    shadowOf(app.getPackageManager()).addPermissionInfo(platform);
                }
            }
            info.packageName = pkg;
            info.versionName = "1.0";
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            info.applicationInfo.name = pkg;
            // The label is the last dotted segment: com.x.chat shows as chat.
            info.applicationInfo.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
            // The apk lies in the app's cache dir, and the file is really created and sized, so a
            // length read on sourceDir gets 2 MB.
            info.applicationInfo.sourceDir = new File(app.getCacheDir(), pkg + ".apk").getPath();
            // Post-increment: the first app gets 10100 and the counter moves on to 10101.
            info.applicationInfo.uid = uid++;
            try (java.io.RandomAccessFile apk = new java.io.RandomAccessFile(info.applicationInfo.sourceDir, "rw")) {
                apk.setLength(2L << 20); // the installed app's apk (2 MB)
            }
            shadowOf(app.getPackageManager()).installPackage(info);
            // its storage: the 2 MB apk, plus data and cache growing with each app listed (1 MB, 2 MB, ...)
            android.app.usage.StorageStats stats = new android.app.usage.StorageStats();
            stats.codeBytes = 2L << 20;
            // The counter has already advanced, so the first app gets (10101 - 10100) << 20 = 1 MB
            // of data and the second 2 MB; cache is a fixed 512 KB.
            stats.dataBytes = (uid - 10100L) << 20;
            stats.cacheBytes = 512L << 10;
            // Stats are filed by volume UUID, package and the user of the app's uid, the same
            // parts StorageStatsByUid passes to queryStatsForPackage.
            shadowOf(app.getSystemService(android.app.usage.StorageStatsManager.class)).addStorageStats(
                    java.util.UUID.fromString(volume.getUuid()), pkg, android.os.UserHandle.getUserHandleForUid(info.applicationInfo.uid), stats);
            // Lets StorageStatsByUid map this uid back to its package.
            StorageStatsByUid.PACKAGES.put(info.applicationInfo.uid, pkg);
            // the user has just used it: it is running, with foreground time today
            long now = System.currentTimeMillis() - daysAgo * 86_400_000L;
            org.robolectric.shadows.ShadowUsageStatsManager usage = shadowOf(app.getSystemService(UsageStatsManager.class));
            // A resume event one minute before that time.
            usage.addEvent(pkg, now - 60_000L, UsageEvents.Event.ACTIVITY_RESUMED);
            // The same 9 minutes of foreground time (540,000 ms, inside a 10-minute window ending
            // a minute ago) is filed for both daily and yearly queries.
            for (int interval : new int[] {UsageStatsManager.INTERVAL_DAILY, UsageStatsManager.INTERVAL_YEARLY}) {
                usage.addUsageStats(interval, org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder
                        .newBuilder().setPackageName(pkg).setFirstTimeStamp(now - 600_000L).setLastTimeStamp(now - 60_000L)
                        .setLastTimeUsed(now - 60_000L).setTotalTimeInForeground(540_000L).build());
            }
        }
        // Maps the app's own uid to its package name, so uid-to-package lookups for itself
        // resolve.
        shadowOf(app.getPackageManager()).setPackagesForUid(android.os.Process.myUid(), app.getPackageName());
        // the phone's Settings app: the special-access screens the app opens for the user
        for (String action : new String[] {Settings.ACTION_USAGE_ACCESS_SETTINGS,
                Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS}) {
            // Each action gets its own component, named after the action string; no such class is
            // on the classpath, so activityClass returns null and start only prints the intent.
            ComponentName settings = new ComponentName("com.android.settings", "com.android.settings." + action);
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(settings);
            android.content.IntentFilter filter = new android.content.IntentFilter(action);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            // These two intents carry a package: uri, and a filter matches an intent with data
            // only if it declares that scheme.
            if (action.equals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS) || action.equals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)) {
                filter.addDataScheme("package");
            }
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(settings, filter);
        }
        // Marks the Settings package as a system app for code that checks ApplicationInfo.flags.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.android.settings")
                .applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        // what a user grants: the manifest's runtime permissions and the special accesses
        PackageInfo self = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS | PackageManager.GET_SERVICES);
        // GET_PERMISSIONS fills requestedPermissions and GET_SERVICES fills services; either is
        // null when the manifest declares none, hence the checks.
        if (self.requestedPermissions != null) {
            shadowOf(app).grantPermissions(self.requestedPermissions);
        }
        // Drawing over other apps is granted in every run.
        ShadowSettings.setCanDrawOverlays(true);
        // all files access (Environment.isExternalStorageManager reads the user's external dirs)
        org.robolectric.shadows.ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        AppOpsManager ops = app.getSystemService(AppOpsManager.class);
        boolean usage = !"false".equals(System.getProperty("usage")); // -Dusage=false: usage access not granted yet
        // Usage access is the app-op for the app's own uid and follows -Dusage; managing external
        // storage is allowed in every run.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, app.getApplicationInfo().uid,
                app.getPackageName(), usage ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.getApplicationInfo().uid,
                app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        StringBuilder listeners = new StringBuilder();
        if (self.services != null) {
            for (ServiceInfo s : self.services) {
                // Only services that require the notification-listener bind permission count; each
                // gets listener access and is recorded for postNotification.
                if ("android.permission.BIND_NOTIFICATION_LISTENER_SERVICE".equals(s.permission)) {
                    ComponentName name = new ComponentName(s.packageName, s.name);
                    shadowOf(app.getSystemService(android.app.NotificationManager.class))
                            .setNotificationListenerAccessGranted(name, true);
                    // Flattened names are joined with ':', e.g. pkg/pkg.Listener:pkg/pkg.Other.
                    listeners.append(listeners.length() > 0 ? ":" : "").append(name.flattenToString());
                    listenerClasses.add(s.name);
                }
            }
        }
        // Written once after the loop, so the setting lists all granted listeners together.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                listeners.toString());
    }

    /**
     * Pushes the controller so it becomes the foreground, then setup takes the activity through
     * create, start and resume.
     */
    private void start(Intent intent) {
        Class<? extends Activity> cls = activityClass(intent);
        // Intents that don't name one of the app's classes (another package, a Settings screen)
        // are printed and dropped, leaving the stack as it was.
        if (cls == null) {
            System.out.println("(not an activity of this app: " + intent + ")");
            return;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        stack.push(controller);
        controller.setup();
    }

    @SuppressWarnings("unchecked")
    private Class<? extends Activity> activityClass(Intent intent) {
        // Explicit intents name their class directly; implicit ones are resolved through the
        // package manager, which also holds the Settings filters added in prepareDevice.
        ComponentName component = intent.getComponent();
        if (component == null) {
            android.content.pm.ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null) {
                return null;
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        try {
            // Class.forName finds only classes on the test classpath, so a component from another
            // package ends as null here.
            return (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** Runs the main looper for -Dwait seconds of simulated time while background threads finish. */
    private void settle() throws InterruptedException {
        // -Dwait seconds become 100 ms steps: the default 3 gives 30 steps, and 0.25 gives
        // Math.round(2.5) = 3.
        long steps = Math.round(Double.parseDouble(System.getProperty("wait", "3")) * 10);
        for (long i = 0; i < steps; i++) {
            // Each step advances simulated time by 100 ms and runs what falls due; the 10 ms real
            // sleep gives background threads a chance to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            // Starts and finishes are followed after every step, so a screen started mid-wait
            // still gets the rest of the simulated time.
            follow();
            runServices();
        }
        // A final idle runs the tasks already due without moving the clock, then the stack is
        // brought up to date once more.
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }

    // -Dresults=true: a screen that closes hands its result to the screen that started it for one
    private final java.util.Map<Activity, Activity> resultTo = new java.util.HashMap<>();

    /** Starts what the app asked to start and drops the activities that finished. */
    private void follow() {
        Intent next;
        // Read once before the loop, so each start drained in this pass is credited to the screen
        // that was in front when the pass began.
        Activity caller = foreground(); // -Dresults: the screen in front made these starts
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // Its for-result queue is drained alongside, one entry per started intent, so both
            // queues stay in step; null when no screen is in front.
            org.robolectric.shadows.ShadowActivity.IntentForResult forResult = caller == null ? null
                    : shadowOf(caller).getNextStartedActivityForResult();
            // A picker intent answered by pick is not started.
            if (pick(next)) {
                continue;
            }
            start(next);
            // The link is kept only for a real startActivityForResult (requestCode >= 0) whose
            // intent matches this start, and only under -Dresults=true; foreground() is now the
            // newly pushed screen.
            if (forResult != null && forResult.requestCode >= 0 && forResult.intent.filterEquals(next)
                    && "true".equals(System.getProperty("results"))) {
                resultTo.put(foreground(), caller);
            }
        }
        // Screens are popped only from the top; one that finishes below the top stays until those
        // above it are gone.
        while (!stack.isEmpty() && stack.peek().get().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            // The popped screen goes through pause, stop and destroy before its result is read.
            done.pause().stop().destroy();
            Activity to = resultTo.remove(done.get()); // -Dresults
            if (to != null && !to.isDestroyed()) {
                // The result code and data set by the finished screen are delivered to the screen
                // that started it.
                shadowOf(to).receiveResult(done.get().getIntent(), shadowOf(done.get()).getResultCode(),
                        shadowOf(done.get()).getResultIntent());
            }
            if (!stack.isEmpty()) {
                // The new top comes back through restart and resume, as after the screen above it
                // closes.
                stack.peek().restart().resume();
            }
        }
    }

    /** -Dpick=<file>: the phone's picture picker (ACTION_PICK / GET_CONTENT) hands this file back. */
    private boolean pick(Intent intent) {
        // Answers only ACTION_PICK and ACTION_GET_CONTENT, and only while a screen is in front;
        // for any other intent it returns false and follow starts it.
        String file = System.getProperty("pick", "");
        if (file.isEmpty() || foreground() == null || !(Intent.ACTION_PICK.equals(intent.getAction())
                || Intent.ACTION_GET_CONTENT.equals(intent.getAction()))) {
            return false;
        }
        // The name is looked up under external storage first; when no such file is there, it is
        // used as given, e.g. an absolute host path.
        File picked = new File(Environment.getExternalStorageDirectory(), file);
        // The foreground screen receives RESULT_OK and a file: uri for the picker intent it sent.
        shadowOf(foreground()).receiveResult(intent, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picked.exists() ? picked : new File(file))));
        return true;
    }

    private Activity foreground() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    private Dialog dialog() {
        // Only the most recently created dialog counts, and only while it shows; an older dialog
        // still shown behind it is not found.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private void click(String item) {
        Dialog dialog = dialog();
        // Prefixed items (notify:, broadcast:, install:, tap:, type:) act on the phone or a field
        // instead of a click and return at once.
        if (item.startsWith("notify:")) {
            postNotification(item);
            return;
        }
        // broadcast:<action>: the phone sends that system broadcast (android.intent.action.SCREEN_ON, ...)
        if (item.startsWith("broadcast:")) {
            // The action is whatever follows the prefix, sent without extras.
            app.sendBroadcast(new Intent(item.substring("broadcast:".length())));
            return;
        }
        if (item.startsWith("install:")) { // install:pkg installs an app after the start (PACKAGE_ADDED)
            installLater(item.substring(8));
            return;
        }
        if (item.startsWith("tap:")) { // tap:N taps the app's notification N
            tapNotification(Integer.parseInt(item.substring(4)));
            return;
        }
        if (item.startsWith("type:")) { // type:<id name>:<text> types the text into that field
            // Limit 3 keeps colons in the text: type:query:a:b writes a:b into the field with id
            // name query.
            String[] p = item.split(":", 3);
            // Only the foreground activity is searched, not a dialog; a match that isn't a
            // TextView is left unchanged.
            View field = foreground() == null ? null : find(foreground().getWindow().getDecorView(), p[1], new int[] {1});
            if (field instanceof TextView) {
                ((TextView) field).setText(p[2]);
            }
            return;
        }
        // back goes to the showing dialog if there is one, else to the foreground activity.
        if (item.equals("back")) {
            if (dialog != null) {
                dialog.onBackPressed();
            } else if (foreground() != null) {
                foreground().onBackPressed();
            }
            return;
        }
        // id/N clicks its N-th child (a list cell without id or text, a tab)
        int child = item.matches(".+/\\d+") ? Integer.parseInt(item.substring(item.lastIndexOf('/') + 1)) : -1;
        // list/2 gives child 2 and item list; an item without a trailing /digits keeps child at -1
        // and is used whole.
        item = child >= 0 ? item.substring(0, item.lastIndexOf('/')) : item;
        View target = null;
        // "item#n": the n-th shown match of a text or id that shows more than once (e.g. a tab title)
        int[] nth = {1};
        // Read after the /N suffix is removed, so Tab#2/0 means child 0 of the second shown Tab.
        if (item.matches(".+#\\d+")) {
            nth[0] = Integer.parseInt(item.substring(item.lastIndexOf('#') + 1));
            item = item.substring(0, item.lastIndexOf('#'));
        }
        // The dialog is searched first; the same nth counter carries on into the activity search
        // when the dialog has fewer matches.
        if (dialog != null && dialog.getWindow() != null) {
            target = find(dialog.getWindow().getDecorView(), item, nth);
        }
        if (target == null && foreground() != null) {
            target = find(foreground().getWindow().getDecorView(), item, nth);
        }
        if (target == null) {
            System.out.println("(nothing to click: " + item + ")");
            return;
        }
        // With /N the match must be a ViewGroup, and N counts its children from 0.
        if (child >= 0) {
            while (((ViewGroup) target).getChildCount() == 1 && ((ViewGroup) target).getChildAt(0) instanceof ViewGroup
                    && !((ViewGroup) target).getChildAt(0).isClickable()) {
                target = ((ViewGroup) target).getChildAt(0); // through a lone wrapper to the cells
            }
            target = ((ViewGroup) target).getChildAt(child);
        }
        // A match that isn't clickable itself (a TextView inside a cell) passes the click to its
        // nearest clickable ancestor, or to the topmost view if none is clickable.
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
    }

    /**
     * notify:pkg:title:text — another app posts a notification: as the system does, it is shown (the listener's
     * active notifications) and handed to the app's notification listeners, bound on first use.
     */
    private void postNotification(String item) {
        // Limit 4 keeps colons in the text: notify:com.x.chat:Hi:at 9:30 gives title Hi and text
        // at 9:30; the text part is optional.
        String[] p = item.split(":", 4);
        android.app.Notification n = new android.app.Notification.Builder(app, "msg")
                .setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle(p[2])
                .setContentText(p.length > 3 ? p[3] : null).build();
        // One id per post, shared by every listener that receives it.
        int id = ++posted;
        for (String cls : listenerClasses) {
            // The first post builds, creates and connects each listener; later posts reuse it from
            // boundListeners.
            android.service.notification.NotificationListenerService service = boundListeners.computeIfAbsent(cls, c -> {
                try {
                    android.service.notification.NotificationListenerService s = (android.service.notification.NotificationListenerService)
                            Robolectric.buildService(Class.forName(c).asSubclass(android.app.Service.class)).create().get();
                    s.onListenerConnected();
                    return s;
                } catch (ClassNotFoundException e) {
                    // A listener class named in the manifest but missing at runtime ends the run.
                    throw new IllegalStateException(e);
                }
            });
            // as the system does: its own id and the time it was posted (StatusBarNotification.getPostTime, which the app stores)
            String key = shadowOf(service).addActiveNotification(new android.service.notification.StatusBarNotification(p[1], p[1],
                    id, null, 0, 0, 0, n, android.os.Process.myUserHandle(), System.currentTimeMillis()));
            // The notification is fetched back by the key the shadow gave it, so the listener gets
            // the same StatusBarNotification it later finds among its active ones.
            service.onNotificationPosted(service.getActiveNotifications(new String[] {key})[0]);
        }
    }

    /**
     * Searches depth-first, a parent before its children; a match by id entry name or by
     * case-insensitive trimmed text counts nth[0] down, and the match that brings it to zero is
     * returned. The count is an array so it carries across the recursive calls.
     */
    private View find(View view, String item, int[] nth) {
        // A hidden view hides its whole subtree from matching.
        if (!view.isShown()) {
            return null;
        }
        if ((item.equals(idName(view)) || view instanceof TextView
                && item.equalsIgnoreCase(String.valueOf(((TextView) view).getText()).trim())) && --nth[0] == 0) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), item, nth);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Per step it prints the foreground screen, the latest showing dialog, a showing popup, the
     * app's notifications, then the -Dls listings.
     */
    private void print(String after) {
        Activity activity = foreground();
        System.out.println("== after " + after + ": " + (activity == null ? "(no activity)" : activity.getClass().getName()));
        if (activity != null) {
            printTree(activity.getWindow().getDecorView(), "  ");
        }
        Dialog dialog = dialog();
        if (dialog != null && dialog.getWindow() != null) {
            System.out.println("  -- dialog " + dialog.getClass().getName());
            printTree(dialog.getWindow().getDecorView(), "    ");
        }
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow(); // a popup window over the screen
        if (popup != null && popup.isShowing() && popup.getContentView() != null) {
            System.out.println("  -- popup " + popup.getClass().getName());
            printTree(popup.getContentView(), "    ");
        }
        // the notifications the app has posted and not cancelled (id, channel, title, text): tap:N taps one
        for (android.service.notification.StatusBarNotification sbn
                : shadowOf(app.getSystemService(android.app.NotificationManager.class)).getActiveNotifications()) {
            android.app.Notification n = sbn.getNotification();
            String shown = "\"" + n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE, "") + "\"  \""
                    + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT, "") + "\"";
            // When there is no title extra but a custom RemoteViews is present, it is inflated to
            // read the texts it shows.
            if (n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) == null && n.contentView != null) {
                shown = texts(n.contentView.apply(app, null)).trim(); // a custom view: the texts it shows
            }
            // The printed id is the one tap:N takes.
            System.out.println("  [notification " + sbn.getId() + "] " + n.getChannelId() + "  " + shown);
        }
        // -Dls=DCIM/Camera,...: the files now in those folders of external storage
        for (String dir : split(System.getProperty("ls", ""))) {
            // A missing folder lists nothing instead of failing; files show their byte length,
            // folders a trailing slash.
            File[] found = new File(Environment.getExternalStorageDirectory(), dir).listFiles();
            StringBuilder names = new StringBuilder();
            for (File f : found == null ? new File[0] : found) {
                names.append(' ').append(f.getName()).append(f.isFile() ? "(" + f.length() + ")" : "/");
            }
            System.out.println("  [ls " + dir + "]" + names);
        }
    }

    /**
     * Prints a flat list: children keep the caller's indent, so nesting is not shown.
     */
    private void printTree(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        String id = idName(view);
        String text = view instanceof TextView ? String.valueOf(((TextView) view).getText()) : "";
        // Views with neither an id nor text (plain containers) get no line, yet their children are
        // still visited; line breaks in text become spaces.
        if (id != null || !text.isEmpty()) {
            System.out.println(indent + (id == null ? "-" : id) + "  " + view.getClass().getSimpleName()
                    + (text.isEmpty() ? "" : "  \"" + text.replace('\n', ' ') + "\""));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTree(group.getChildAt(i), indent);
            }
        }
    }

    /** The texts a view shows (a notification's custom view), each quoted. */
    private static String texts(View view) {
        // Only VISIBLE views count, and a group that isn't visible stops the descent; each
        // non-empty TextView adds a space and its quoted text.
        String text = view.getVisibility() != View.VISIBLE ? "" : view instanceof TextView
                && ((TextView) view).getText().length() > 0 ? " \"" + ((TextView) view).getText() + "\"" : "";
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            text += texts(((ViewGroup) view).getChildAt(i));
        }
        return text;
    }

    /**
     * Views without an id give null; an id with no resource entry throws, which also gives null.
     */
    private String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * An item with no '=' throws, since indexOf returns -1.
     */
    private static void putExtra(Intent intent, String kv) {
        int eq = kv.indexOf('=');
        String key = kv.substring(0, eq), value = kv.substring(eq + 1);
        if (key.endsWith(":int")) {
            // ':int' is 4 characters, ':long' and ':bool' are 5: count:int=5 puts int 5 under
            // count, and other keys get the value as a string.
            intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
        } else if (key.endsWith(":long")) {
            intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
        } else if (key.endsWith(":bool")) {
            intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
        } else {
            intent.putExtra(key, value);
        }
    }

    // install:pkg: the user installs an app (a 1 MB apk) and the system broadcasts PACKAGE_ADDED
    private void installLater(String pkg) {
        // Unlike the -Dapps apps, this one gets no uid, permissions, usage or storage stats, and a
        // 1 MB apk.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
        info.applicationInfo.sourceDir = new File(app.getCacheDir(), pkg + ".apk").getPath();
        try (java.io.RandomAccessFile apk = new java.io.RandomAccessFile(info.applicationInfo.sourceDir, "rw")) {
            apk.setLength(1L << 20);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        shadowOf(app.getPackageManager()).installPackage(info);
        // The broadcast carries a package: uri with the name; LauncherApps callbacks are told as
        // well.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.fromParts("package", pkg, null)));
        shadowOf(app.getSystemService(android.content.pm.LauncherApps.class)).notifyPackageAdded(pkg);
    }

    /** tap:N — the user taps the app's shown notification N (its content intent, else its full-screen one, is sent). */
    private void tapNotification(int id) {
        // Looks up the app's own posted notification by id; notifications from notify: items sit
        // in the listeners, not here.
        android.app.Notification n = shadowOf(app.getSystemService(android.app.NotificationManager.class)).getNotification(id);
        System.out.println(n == null ? "(no notification " + id + ")" : "(notification " + id + " tapped)");
        try {
            // The content intent wins, the full-screen one is used only without it, and with
            // neither (or no notification) nothing is sent.
            android.app.PendingIntent open = n == null ? null : n.contentIntent != null ? n.contentIntent : n.fullScreenIntent;
            if (open != null) {
                // An activity it starts is picked up by follow during the next settle.
                open.send();
            }
        } catch (android.app.PendingIntent.CanceledException e) {
            System.out.println("(notification " + id + ": " + e + ")");
        }
    }

    // -Dservices=true: the phone runs the services the app starts (each created once, every start delivered)
    private final java.util.Map<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services = new java.util.HashMap<>();

    /**
     * Drains the started-service queue only under -Dservices=true; each service class is built and
     * created once, and every start intent is delivered to it.
     */
    @SuppressWarnings("unchecked")
    private void runServices() {
        Intent next;
        while (Boolean.getBoolean("services") && (next = shadowOf(app).getNextStartedService()) != null) {
            // Services are keyed by class name; an intent without a component is keyed by its
            // string form, which Class.forName can't load, so it is only reported.
            String name = next.getComponent() == null ? String.valueOf(next) : next.getComponent().getClassName();
            try {
                org.robolectric.android.controller.ServiceController<? extends android.app.Service> service = services.get(name);
                if (service == null) {
                    service = Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(name), next).create();
                    services.put(name, service);
                }
                // The start id is the number of distinct services created so far, not a count per
                // service.
                service.withIntent(next).startCommand(0, services.size());
                System.out.println("(service started: " + name + " " + next.getAction() + ")");
            } catch (Throwable t) {
                System.out.println("(service not run: " + name + ": " + t + ")");
            }
        }
    }

    /** MediaStore's files table over external storage: images/video/audio URIs filter by media type. */
    static class MediaStoreIndex extends android.content.ContentProvider {
        /**
         * Lowercase file extension to MIME type; files whose extension isn't listed stay out of
         * the index.
         */
        private static final java.util.Map<String, String> MIME = new java.util.HashMap<>();
        static {
            String[] kinds = {"jpg=image/jpeg", "jpeg=image/jpeg", "png=image/png", "gif=image/gif", "webp=image/webp",
                "mp4=video/mp4", "3gp=video/3gpp", "mkv=video/x-matroska", "mp3=audio/mpeg", "m4a=audio/mp4", "wav=audio/x-wav"};
            for (String kind : kinds) {
                MIME.put(kind.substring(0, kind.indexOf('=')), kind.substring(kind.indexOf('=') + 1));
            }
        }
        /**
         * In-memory database (null path) that lives as long as the provider.
         */
        private final android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.create(null);

        /**
         * Must run once before any query; it creates the table, so a second call fails on the
         * existing table.
         */
        void scan(File root) throws IOException {
            db.execSQL("create table files (_id integer primary key, _data text, _display_name text, title text,"
                    + " mime_type text, media_type int, _size int, date_added int, date_modified int, datetaken int,"
                    + " width int, height int, duration int, bucket_display_name text)");
            // Walks the whole tree, folders included; folders and unknown extensions are skipped
            // below.
            try (Stream<Path> paths = Files.walk(root.toPath())) {
                for (Path p : (Iterable<Path>) paths::iterator) {
                    File f = p.toFile();
                    // Text after the last dot, lowercased: IMG_1.JPG gives jpg and so image/jpeg.
                    String ext = f.getName().substring(f.getName().lastIndexOf('.') + 1).toLowerCase();
                    String mime = MIME.get(ext);
                    if (!f.isFile() || mime == null) {
                        continue;
                    }
                    android.content.ContentValues row = new android.content.ContentValues();
                    row.put("_data", f.getPath());
                    row.put("_display_name", f.getName());
                    // The title is the name without the dot and extension: IMG_1.JPG gives IMG_1.
                    row.put("title", f.getName().substring(0, f.getName().length() - ext.length() - 1));
                    row.put("mime_type", mime);
                    // media_type uses MediaStore's file-column codes: 1 image, 2 audio, 3 video.
                    row.put("media_type", mime.startsWith("image/") ? 1 : mime.startsWith("audio/") ? 2 : mime.startsWith("video/") ? 3 : 0);
                    row.put("_size", f.length());
                    // date_added and date_modified are in seconds; datetaken stays in
                    // milliseconds.
                    row.put("date_added", f.lastModified() / 1000);
                    row.put("date_modified", f.lastModified() / 1000);
                    row.put("datetaken", f.lastModified());
                    // The bucket is the parent folder's name, e.g. Camera for
                    // DCIM/Camera/IMG_1.jpg.
                    row.put("bucket_display_name", f.getParentFile().getName());
                    android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
                    bounds.inJustDecodeBounds = true;
                    android.graphics.BitmapFactory.decodeFile(f.getPath(), bounds);
                    // A file that yields no picture bounds (video, audio) stores 0 instead of a
                    // negative size.
                    row.put("width", Math.max(bounds.outWidth, 0));
                    row.put("height", Math.max(bounds.outHeight, 0));
                    db.insert("files", null, row);
                }
            }
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // The URI path picks the type: .../images/... gives 1, audio 2, video 3, and any other
            // path -1, which matches all rows.
            String path = uri.getPath();
            int type = path.contains("/images/") ? 1 : path.contains("/audio/") ? 2 : path.contains("/video/") ? 3 : -1;
            java.util.List<String> all = new java.util.ArrayList<>();
            // The type is bound first as ?1; SQLite numbers each plain ? one above the largest
            // index so far, so the caller's placeholders start at 2 and line up with args.
            all.add(String.valueOf(type));
            if (args != null) {
                all.addAll(java.util.Arrays.asList(args));
            }
            String where = "(?1 = '-1' or media_type = ?1)" + (selection == null || selection.isEmpty() ? "" : " and (" + selection + ")");
            // Projection and sort order go straight to SQLite, so they must name columns of the
            // files table.
            return db.query("files", projection, where, all.toArray(new String[0]), null, null, order);
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // Inserts add nothing and return null; the index holds only what scan found.
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            // Deletes and updates ignore the uri and apply the caller's selection across all media
            // types.
            return db.delete("files", selection, args);
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return db.update("files", values, selection, args);
        }
    }

    /** Storage stats asked by app uid, as the phone answers them (Robolectric answers by package only). */
    @org.robolectric.annotation.Implements(android.app.usage.StorageStatsManager.class)
    public static class StorageStatsByUid extends org.robolectric.shadows.ShadowStorageStatsManager {
        /**
         * Filled by prepareDevice as apps install; static because Robolectric creates the shadow
         * instance itself.
         */
        static final java.util.Map<Integer, String> PACKAGES = new java.util.HashMap<>();

        @org.robolectric.annotation.Implementation
        protected android.app.usage.StorageStats queryStatsForUid(java.util.UUID uuid, int uid) throws IOException {
            try {
                return queryStatsForPackage(uuid, String.valueOf(PACKAGES.get(uid)), android.os.UserHandle.getUserHandleForUid(uid));
            } catch (PackageManager.NameNotFoundException e) {
                throw new IOException(e);
            }
        }
    }

    /**
     * An empty property gives no items instead of one empty item; inner empty items between commas
     * are kept.
     */
    private static String[] split(String list) {
        return list.isEmpty() ? new String[0] : list.split(",");
    }

    /**
     * Files.walk visits each folder before its contents, so parent folders exist before their
     * files are copied; existing files are overwritten.
     */
    private static void copy(Path from, Path to) throws IOException {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path p : (Iterable<Path>) paths::iterator) {
                Path dest = to.resolve(from.relativize(p).toString());
                if (Files.isDirectory(p)) {
                    Files.createDirectories(dest);
                } else {
                    Files.copy(p, dest, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
