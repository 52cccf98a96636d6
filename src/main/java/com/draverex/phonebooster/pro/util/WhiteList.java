package com.draverex.phonebooster.pro.util;

import android.content.Context;

import com.pelrivik.android.base.BaseApp;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The system white list: packages that scans never list or stop (the system, phone, input,
 * launcher and store services, and this app), and the app stores whose installs count as safe.
 */
public class WhiteList {

    private static final Set<String> SYSTEM_PACKAGES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "android",
            "system",
            "com.android.systemui",
            "com.android.phone",
            "com.android.settings",
            "com.android.launcher",
            "com.android.launcher3",
            "com.google.android.apps.nexuslauncher",
            "com.android.providers.telephony",
            "com.android.providers.contacts",
            "com.android.providers.media",
            "com.android.providers.settings",
            "com.android.inputmethod.latin",
            "com.google.android.inputmethod.latin",
            "com.android.nfc",
            "com.android.bluetooth",
            "com.android.server.telecom",
            "com.android.incallui",
            "com.android.dialer",
            "com.android.mms",
            "com.android.keychain",
            "com.android.shell",
            "com.android.packageinstaller",
            "com.google.android.packageinstaller",
            "com.android.vending",
            "com.google.android.gms",
            "com.google.android.gsf",
            "com.android.defcontainer",
            "com.android.externalstorage",
            "com.miui.home",
            "com.miui.securitycenter",
            "com.huawei.android.launcher",
            "com.sec.android.app.launcher",
            "com.oppo.launcher",
            "com.bbk.launcher2"
    )));

    private static final Set<String> INSTALLER_PACKAGES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "com.android.vending",
            "com.google.android.packageinstaller",
            "com.android.packageinstaller",
            "com.google.android.feedback",
            "com.huawei.appmarket",
            "com.xiaomi.market",
            "com.xiaomi.mipicks",
            "com.sec.android.app.samsungapps",
            "com.oppo.market",
            "com.heytap.market",
            "com.bbk.appstore",
            "com.amazon.venezia"
    )));

    private static volatile Set<String> packages;

    /** The white-listed package names, this app's own package included. */
    public static Set<String> getPackageNames() {
        Set<String> set = packages;
        if (set == null) {
            HashSet<String> all = new HashSet<>(SYSTEM_PACKAGES);
            Context context = BaseApp.getInstance() != null ? BaseApp.getInstance().getContext() : null;
            if (context != null) {
                all.add(context.getPackageName());
            }
            set = Collections.unmodifiableSet(all);
            // Cached once the app's own package is known.
            if (context != null) {
                packages = set;
            }
        }
        return set;
    }

    public static Set<String> getPackages() {
        return getPackageNames();
    }

    /** App stores and system installers; an app installed by one of them is not a risk. */
    public static Set<String> getInstallerPackages() {
        return INSTALLER_PACKAGES;
    }
}
