package com.draverex.phonebooster.pro.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.draverex.phonebooster.pro.bean.Media;
import com.draverex.phonebooster.pro.constants.AppSpecialClean;
import com.draverex.phonebooster.pro.data.model.AppSpecialTrash;
import com.draverex.phonebooster.pro.data.model.SocialAppInfo;
import com.pelrivik.android.base.BaseApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The media the special-clean apps (AppSpecialClean) keep in their storage folders, one
 * AppSpecialTrash per app. getAppTrash scans again; getAppSpecialTrash reuses the last scan.
 */
public class AppTrashManager {
    private static final AppTrashManager INSTANCE = new AppTrashManager();
    /** Media types by AppSpecialClean folder kind "1".."4". */
    private static final int[] TYPES = {Media.TYPE_IMAGE, Media.TYPE_VIDEO, Media.TYPE_DOC, Media.TYPE_VOICE};
    private final Map<String, AppSpecialTrash> trashes = new ConcurrentHashMap<>();

    public static AppTrashManager getInstance() {
        return INSTANCE;
    }

    private static AppSpecialClean find(String pkgName) {
        for (AppSpecialClean app : AppSpecialClean.values()) {
            if (app.getPkgName().equals(pkgName)) return app;
        }
        return null;
    }

    /** The app's display name, or "unknow" for a package the special clean does not know. */
    public String getAppName(String pkgName) {
        AppSpecialClean app = find(pkgName);
        return app == null ? "unknow" : app.getAppName();
    }

    /** Scans the app's folders now; an unknown package gives an empty trash. */
    public AppSpecialTrash getAppTrash(String pkgName) {
        AppSpecialTrash trash = new AppSpecialTrash(pkgName, getAppName(pkgName));
        AppSpecialClean app = find(pkgName);
        if (app != null) {
            for (int i = 0; i < TYPES.length; i++) {
                for (String dir : app.getPaths(String.valueOf(i + 1))) {
                    collect(new File(dir), TYPES[i], trash);
                }
            }
        }
        if (pkgName != null) trashes.put(pkgName, trash);
        return trash;
    }

    private static void collect(File file, int type, AppSpecialTrash trash) {
        if (file == null || !file.exists() || file.getName().startsWith(".")) return;
        if (file.isFile()) {
            Media media = new Media(file.getPath(), file.getName(), file.lastModified(), file.length(), type);
            media.pkgName = trash.getPkgName();
            media.appName = trash.getAppName();
            media.mimeType = type;
            trash.getTrashList().add(media);
            return;
        }
        File[] children = file.listFiles();
        if (children == null) return;
        for (File child : children) collect(child, type, trash);
    }

    /** The last scan's trash of the app, scanning when it was never scanned. */
    public AppSpecialTrash getAppSpecialTrash(String pkgName) {
        AppSpecialTrash trash = pkgName == null ? null : trashes.get(pkgName);
        return trash != null ? trash : getAppTrash(pkgName);
    }

    public SocialAppInfo getSocialAppInfo(String pkgName) {
        SocialAppInfo info = new SocialAppInfo(pkgName, getAppName(pkgName));
        info.setIconId(AppSpecialClean.getAppIconId(pkgName));
        info.setSize(getAppSpecialTrash(pkgName).getSize());
        return info;
    }

    /** The special-clean apps installed on the phone, in AppSpecialClean order. */
    public List<String> getInstalledPackageNames() {
        List<String> list = new ArrayList<>();
        BaseApp base = BaseApp.getInstance();
        Context context = base == null ? null : base.getContext();
        if (context == null) return list;
        PackageManager pm = context.getPackageManager();
        for (String pkg : AppSpecialClean.getAllPkgName()) {
            try {
                pm.getPackageInfo(pkg, 0);
                list.add(pkg);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        return list;
    }

    public List<String> getDefaultPackageNames() {
        return AppSpecialClean.getAllPkgName();
    }

    /** The given packages that the special clean knows, in their order. */
    public List<String> filterPackages(List<String> pkgNames) {
        List<String> list = new ArrayList<>();
        if (pkgNames == null) return list;
        for (String pkg : pkgNames) {
            if (find(pkg) != null && !list.contains(pkg)) list.add(pkg);
        }
        return list;
    }
}
