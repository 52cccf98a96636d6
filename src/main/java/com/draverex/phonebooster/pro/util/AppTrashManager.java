package com.draverex.phonebooster.pro.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.draverex.phonebooster.pro.bean.Media;
import com.draverex.phonebooster.pro.constants.AppSpecialClean;
import com.draverex.phonebooster.pro.data.model.AppSpecialTrash;
import com.draverex.phonebooster.pro.data.model.AggregationGarbageModel;
import com.draverex.phonebooster.pro.data.model.SocialAppInfo;
import com.draverex.phonebooster.pro.ui.special.arrange.ArrangeHelper;
import com.pelrivik.android.base.BaseApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The useless files (garbage-library caches) of the special-clean apps (AppSpecialClean), one
 * AppSpecialTrash per app. getAppTrash scans again; getAppSpecialTrash reuses the last scan.
 */
public class AppTrashManager {
    private static final AppTrashManager INSTANCE = new AppTrashManager();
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

    /**
     * Scans the app's useless files now: the paths the garbage library (the special-clean caches
     * AggregationGarbageManager stores, as the deep clean's cache scan reads them) names for the
     * package, each file typed by its extension. The app's media folders stay out: the special
     * clean lists those by type. An unknown package gives an empty trash.
     */
    public AppSpecialTrash getAppTrash(String pkgName) {
        AppSpecialTrash trash = new AppSpecialTrash(pkgName, getAppName(pkgName));
        if (find(pkgName) != null) {
            for (AggregationGarbageModel model : AggregationGarbageManager.getInstance().getGarbageModels(pkgName)) {
                List<String> paths = ArrangeHelper.getPaths(model.getPath());
                if (paths == null) continue;
                for (String path : paths) collect(new File(path), trash);
            }
        }
        if (pkgName != null) trashes.put(pkgName, trash);
        return trash;
    }

    private static void collect(File file, AppSpecialTrash trash) {
        if (file.isFile()) {
            String path = file.getPath();
            int type = FileTypeUtil.isVideoFile(path) ? Media.TYPE_VIDEO : FileTypeUtil.isAudioFile(path) ? Media.TYPE_VOICE
                    : FileTypeUtil.isImageFile(path) ? Media.TYPE_IMAGE : Media.TYPE_DOC;
            Media media = new Media(path, file.getName(), file.lastModified(), file.length(), type);
            media.pkgName = trash.getPkgName();
            media.appName = trash.getAppName();
            media.mimeType = type;
            trash.getTrashList().add(media);
            return;
        }
        File[] children = file.listFiles();
        if (children == null) return;
        for (File child : children) collect(child, trash);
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
