/*
 * Builds a list of ActivityManager.RunningAppProcessInfo using one of four strategies chosen by
 * SDK level. From 26 up, every installed package that is not whitelisted is listed. On 22 and 23
 * the app processes are read from /proc and filtered by the whitelist. Below 22 the system's own
 * list is returned as is. On 24 and 25 one entry is made per distinct process found among the
 * running services. Importance is 100 (foreground) or 400 (background), and the package-manager
 * path is given importance 400 for every entry.
 */
package com.draverex.phonebooster.pro.provider;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.draverex.phonebooster.pro.service.KeepLiveService;
import com.draverex.phonebooster.pro.service.KeepService1;
import com.draverex.phonebooster.pro.util.WhiteList;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.pelrivik.android.base.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

@SuppressLint({})
public class RunningProcessLister {
    // Guards only the SDK 26+ branch, so concurrent callers on that path query the package manager
    // one at a time.
    private static final ReentrantLock processLock = new ReentrantLock();

    public static List<ActivityManager.RunningAppProcessInfo> listRunningProcesses(Context context) {
        ArrayList arrayList = new ArrayList();
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        int utilsState = Utils.c;
        if (Build.VERSION.SDK_INT >= 26) {
            // Android 8+: report every installed package that is not whitelisted
            processLock.lock();
            try {
                // Packages that are uninstalled but still kept with data are listed as well.
                List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(PackageManager.MATCH_UNINSTALLED_PACKAGES);
                for (PackageInfo packageInfo : installedPackages) {
                    if (!WhiteList.getPackageNames().contains(packageInfo.packageName)) {
                        // The uid is passed in the pid slot because no pid is known for an
                        // installed package. The uid field is then set separately.
                        ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo(packageInfo.packageName, packageInfo.applicationInfo.uid, null);
                        runningAppProcessInfo.uid = packageInfo.applicationInfo.uid;
                        runningAppProcessInfo.importance = 400;
                        arrayList.add(runningAppProcessInfo);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                processLock.unlock();
            }
            return arrayList;
        } else if (Build.VERSION.SDK_INT < 24) {
            if ((Build.VERSION.SDK_INT >= 22) == true) {
                // Android 5.1 - 6: read the app processes from /proc
                ArrayList arrayList2 = new ArrayList();
                for (File file : new File("/proc").listFiles()) {
                    if (file.isDirectory()) {
                        try {
                            // Directories whose names are not numbers throw NumberFormatException.
                            // Processes that are not app processes throw
                            // NotAndroidAppProcessException. Both, like read errors, are silently
                            // skipped.
                            arrayList2.add(new AndroidAppProcess(Integer.parseInt(file.getName())));
                        } catch (AndroidAppProcess.NotAndroidAppProcessException | IOException | NumberFormatException unused) {
                        }
                    }
                }
                Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    AndroidAppProcess androidAppProcess = (AndroidAppProcess) it.next();
                    // Only the part before ":" is matched against the whitelist, so a secondary
                    // process such as "com.example.app:remote" is checked as "com.example.app".
                    if (!WhiteList.getPackageNames().contains(androidAppProcess.name.split(":")[0])) {
                        ActivityManager.RunningAppProcessInfo runningAppProcessInfo2 = new ActivityManager.RunningAppProcessInfo(androidAppProcess.name, androidAppProcess.pid, null);
                        runningAppProcessInfo2.uid = androidAppProcess.uid;
                        runningAppProcessInfo2.importance = androidAppProcess.foreground ? 100 : 400;
                        arrayList.add(runningAppProcessInfo2);
                    }
                }
                return arrayList;
            }
            // On SDK levels below 22 the system list is returned directly, without any whitelist
            // filtering.
            return activityManager.getRunningAppProcesses();
        } else {
            // Android 7: derive the processes from the running services, skipping our own keep-alive services
            String lastProcess = "";
            HashSet<String> seenProcesses = new HashSet<>();
            // At most 1000 services are asked for. Services in the app's own KeepLiveService and
            // KeepService1 classes are skipped.
            for (ActivityManager.RunningServiceInfo runningServiceInfo : activityManager.getRunningServices(1000)) {
                String className = runningServiceInfo.service.getClassName();
                if (!className.equals(KeepLiveService.class.getName()) && !className.equals(KeepService1.class.getName())) {
                    ActivityManager.RunningAppProcessInfo runningAppProcessInfo3 = new ActivityManager.RunningAppProcessInfo(runningServiceInfo.process, runningServiceInfo.pid, null);
                    runningAppProcessInfo3.uid = runningServiceInfo.uid;
                    // A process is marked foreground when the service that creates its entry runs
                    // in the foreground.
                    runningAppProcessInfo3.importance = runningServiceInfo.foreground ? 100 : 400;
                    // A process is added only once, however its services are ordered.
                    if (!lastProcess.equals(runningServiceInfo.process) && seenProcesses.add(runningServiceInfo.process)) {
                        lastProcess = runningServiceInfo.process;
                        arrayList.add(runningAppProcessInfo3);
                    }
                }
            }
            return arrayList;
        }
    }
}
