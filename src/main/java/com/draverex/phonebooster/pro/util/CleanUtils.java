package com.draverex.phonebooster.pro.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.draverex.phonebooster.pro.constants.AppConstants;
import com.draverex.phonebooster.pro.data.model.AdTotalTrash;
import com.draverex.phonebooster.pro.data.model.AdTrash;
import com.draverex.phonebooster.pro.data.model.ApkInfo;
import com.draverex.phonebooster.pro.data.model.ApkTrash;
import com.draverex.phonebooster.pro.data.model.AppCache;
import com.draverex.phonebooster.pro.data.model.DCIMThumbnails;
import com.draverex.phonebooster.pro.data.model.LargeFileBean;
import com.draverex.phonebooster.pro.data.model.LargeFiles;
import com.draverex.phonebooster.pro.data.model.UninstallResidual;
import com.draverex.phonebooster.pro.data.model.UselessApk;
import com.pelrivik.android.base.BaseApp;
import com.pelrivik.android.base.model.AppInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

/**
 * The clean engine: sizes of files and folders, deletion, the trash-name path codec, the origin
 * record of collected files, RAM usage (from /proc/meminfo) and the junk scan state.
 */
public class CleanUtils {
    /** Processes a RAM clean never stops. */
    public static final String[] PROTECTED_PROCESSES = {
            "system", "com.android.systemui", "com.android.phone", "android.process.acore",
            "android.process.media", "com.android.launcher", "com.google.android.gms",
            "com.google.android.inputmethod.latin", "com.android.inputmethod.latin"
    };
    /** Per-folder record of where collected files came from (hidden, so scans skip it). */
    static final String ORIGIN_FILE = ".origin_info";

    public static final int SCAN_STATE_IDLE = 0;
    public static final int SCAN_STATE_SCANNING = 1;
    public static final int SCAN_STATE_COMPLETED = 2;
    public static final int SCAN_STATE_INTERRUPTED = 3;

    private static volatile CleanUtils instance;

    private volatile int scanState = SCAN_STATE_IDLE;
    private volatile boolean stopped;
    private long scanStartTime;
    private String sdcardPath;
    private long cleanedSize;
    private long lastCleanTime;
    private boolean systemCacheCleaned = true;
    private boolean storageReadable;

    public static CleanUtils getInstance() {
        if (instance == null) {
            synchronized (CleanUtils.class) {
                if (instance == null) instance = new CleanUtils();
            }
        }
        return instance;
    }

    // ── path codec for trash file names ("mode" + SPLITE_HOLDER + encodePath(path)) ──

    /** Makes an absolute path usable as one file name: no separators, reversible by decodePath. */
    public static String encodePath(String path) {
        if (path == null) return "";
        try {
            return URLEncoder.encode(path, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return path.replace("/", "%2F");
        }
    }

    public static String decodePath(String encoded) {
        if (encoded == null) return "";
        try {
            return URLDecoder.decode(encoded, "UTF-8");
        } catch (Exception e) {
            return encoded.replace("%2F", "/");
        }
    }

    /** The original path stored in the encoded part of a trash file name. */
    public static String toFilePath(String encoded) {
        return decodePath(encoded);
    }

    /** Log files are merged into one entry in the junk list. */
    public static boolean isLogFile(String path) {
        if (TextUtils.isEmpty(path)) return false;
        String lower = path.toLowerCase(Locale.US);
        return lower.endsWith(".log") || lower.endsWith(".log.txt") || lower.contains("/log/") || lower.contains("/logs/");
    }

    // ── listing ──

    /** The plain files directly in a folder (hidden ones too); empty when missing. */
    public static ArrayList<File> listFiles(String dir) {
        ArrayList<File> list = new ArrayList<>();
        if (TextUtils.isEmpty(dir)) return list;
        File[] files = new File(dir).listFiles();
        if (files == null) return list;
        for (File f : files) {
            if (f.isFile()) list.add(f);
        }
        return list;
    }

    /** Every non-empty file under a folder, recursively, skipping hidden entries. */
    public static ArrayList<File> getFiles(String dir) {
        ArrayList<File> list = new ArrayList<>();
        if (!TextUtils.isEmpty(dir)) collect(new File(dir), list, false);
        return list;
    }

    /** Every file under a folder, recursively, hidden ones included (the trash folder). */
    public static ArrayList<File> getFileList(String dir) {
        ArrayList<File> list = new ArrayList<>();
        if (!TextUtils.isEmpty(dir)) collect(new File(dir), list, true);
        return list;
    }

    private static void collect(File dir, List<File> out, boolean withHidden) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (!withHidden && f.getName().startsWith(".")) continue;
            if (f.isDirectory()) {
                collect(f, out, withHidden);
            } else if (withHidden || f.length() > 0) {
                if (!ORIGIN_FILE.equals(f.getName())) out.add(f);
            }
        }
    }

    // ── copy / move with origin record ──

    public static boolean copyFile(File src, File dest, String pkgName, String appName) throws IOException {
        if (src == null || dest == null || !src.isFile()) return false;
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        }
        dest.setLastModified(src.lastModified());
        saveOriginInfo(dest, src.getAbsolutePath(), pkgName, appName);
        return true;
    }

    /** Renames when possible, else copies and deletes the source. */
    public static boolean moveFile(File src, File dest, String pkgName, String appName) throws IOException {
        if (src == null || dest == null || !src.isFile()) return false;
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        String origin = src.getAbsolutePath();
        if (src.renameTo(dest)) {
            saveOriginInfo(dest, origin, pkgName, appName);
            return true;
        }
        if (copyFile(src, dest, pkgName, appName)) {
            src.delete();
            return true;
        }
        return false;
    }

    /** {originPath, pkgName, appName} of a collected file; "" where unknown. */
    public static String[] getOriginInfo(File file) throws IOException {
        Properties props = loadOrigins(file.getParentFile());
        String value = props.getProperty(file.getName());
        String[] info = {"", "", ""};
        if (value != null) {
            String[] parts = value.split("\n", -1);
            for (int i = 0; i < parts.length && i < 3; i++) info[i] = parts[i];
        }
        return info;
    }

    private static synchronized void saveOriginInfo(File dest, String origin, String pkgName, String appName) throws IOException {
        File dir = dest.getParentFile();
        if (dir == null) return;
        Properties props = loadOrigins(dir);
        props.setProperty(dest.getName(), origin + "\n" + (pkgName == null ? "" : pkgName) + "\n" + (appName == null ? "" : appName));
        try (OutputStream out = new FileOutputStream(new File(dir, ORIGIN_FILE))) {
            props.store(out, null);
        }
    }

    private static Properties loadOrigins(File dir) throws IOException {
        Properties props = new Properties();
        File f = dir == null ? null : new File(dir, ORIGIN_FILE);
        if (f != null && f.isFile()) {
            try (InputStream in = new FileInputStream(f)) {
                props.load(in);
            }
        }
        return props;
    }

    // ── sizes ──

    /** A file's length, or the sum of everything under a folder; 0 when missing. */
    public long getFileSize(File file) {
        if (file == null || !file.exists()) return 0L;
        if (file.isFile()) return file.length();
        long size = 0L;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) size += getFileSize(f);
        }
        return size;
    }

    public long getFileSize(String path) {
        if (TextUtils.isEmpty(path)) return 0L;
        return getFileSize(new File(path));
    }

    public long getFilesSize(Collection<? extends File> files) {
        long size = 0L;
        if (files == null) return size;
        for (File f : files) size += getFileSize(f);
        return size;
    }

    public long calculateSize(Collection<? extends File> files) {
        return getFilesSize(files);
    }

    public long getTotalSize(Collection<? extends File> files) {
        return getFilesSize(files);
    }

    // ── deletion ──

    /** Deletes a file or a whole folder; true when nothing is left. */
    public boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) return false;
        return deleteRecursively(new File(path));
    }

    private boolean deleteRecursively(File file) {
        if (!file.exists()) return true;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) deleteRecursively(f);
            }
        }
        return file.delete() || !file.exists();
    }

    /** Cleans a junk path: a file is deleted, a folder is emptied and removed. */
    public boolean cleanPath(String path) {
        return deleteFile(path);
    }

    /** Empties a cache path: a folder keeps itself but loses its content. */
    public boolean clearFile(String path) {
        if (TextUtils.isEmpty(path)) return false;
        File file = new File(path);
        if (!file.isDirectory()) return deleteRecursively(file);
        boolean ok = true;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) ok &= deleteRecursively(f);
        }
        return ok;
    }

    /** Deletes trash files older than the retention period; returns how many went. */
    public int deleteExpiredFiles(int retentionDays) {
        String trashDir = getTrashDir();
        if (trashDir == null) return 0;
        long limit = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(retentionDays);
        int count = 0;
        for (File f : getFileList(trashDir)) {
            if (f.lastModified() < limit && f.delete()) count++;
        }
        return count;
    }

    public int cleanExpiredFiles(int retentionDays) {
        return deleteExpiredFiles(retentionDays);
    }

    /** The app's trash folder on external storage. */
    private String getTrashDir() {
        String root = sdcardPath;
        if (root == null) {
            File ext = android.os.Environment.getExternalStorageDirectory();
            root = ext == null ? null : ext.getAbsolutePath();
        }
        return root == null ? null : root + "/CleanerMaster/Trash";
    }

    // ── RAM ──

    /** Used RAM in percent (0..100), read from /proc/meminfo. */
    public int getMemoryUsage(boolean refresh) {
        long[] mem = readMemInfo();
        if (mem[0] <= 0) return 0;
        return (int) Math.round((mem[0] - mem[1]) * 100.0 / mem[0]);
    }

    /** RAM in percent as a number text, e.g. "63": used when used is true, else free (the boost scan parses it as a float). */
    public String getMemoryUsage(boolean refresh, boolean used) {
        return String.valueOf(getMemoryPercent(refresh, used));
    }

    public int getMemoryPercent(boolean refresh, boolean used) {
        int usage = getMemoryUsage(refresh);
        return used ? usage : 100 - usage;
    }

    /** {total, available} in kB; {0, 0} when /proc/meminfo can't be read. */
    static long[] readMemInfo() {
        long total = 0, available = -1, free = 0, cached = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split("\\s+");
                if (parts.length < 2) continue;
                long value = Long.parseLong(parts[1]);
                switch (parts[0]) {
                    case "MemTotal:": total = value; break;
                    case "MemAvailable:": available = value; break;
                    case "MemFree:": free = value; break;
                    case "Cached:": cached = value; break;
                }
            }
        } catch (Exception e) {
            return new long[]{0, 0};
        }
        return new long[]{total, available >= 0 ? available : free + cached};
    }

    /** Stops the background processes of installed apps that aren't protected; returns how many. */
    public int cleanRam(Context context) {
        if (context == null) return 0;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return 0;
        PackageManager pm = context.getPackageManager();
        int count = 0;
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            String pkg = info.packageName;
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || pkg.equals(context.getPackageName()) || isProtected(pkg)) {
                continue;
            }
            try {
                am.killBackgroundProcesses(pkg);
                count++;
            } catch (SecurityException e) {
                break;
            }
        }
        lastCleanTime = System.currentTimeMillis();
        return count;
    }

    static boolean isProtected(String processName) {
        for (String p : PROTECTED_PROCESSES) {
            if (p.equals(processName)) return true;
        }
        return false;
    }

    // ── scan state ──

    public void startScan() {
        stopped = false;
    }

    public void stopScan() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void onScanStart() {
        stopped = false;
        scanStartTime = System.currentTimeMillis();
        scanState = SCAN_STATE_SCANNING;
    }

    public void onScanStop() {
        scanState = SCAN_STATE_COMPLETED;
    }

    public void onScanInterrupted() {
        stopped = true;
        scanState = SCAN_STATE_INTERRUPTED;
    }

    public void setScanState(int state) {
        scanState = state;
        if (state == SCAN_STATE_IDLE) scanStartTime = System.currentTimeMillis();
    }

    public boolean isScanCompleted() {
        return scanState == SCAN_STATE_COMPLETED;
    }

    /** Seconds since the scan started. */
    public int getScanProgress() {
        if (scanStartTime == 0L) return 0;
        return (int) ((System.currentTimeMillis() - scanStartTime) / 1000L);
    }

    public void setSdcardPath(String path) {
        sdcardPath = path;
    }

    public void initStorage(String path) {
        sdcardPath = path;
        refreshState();
    }

    /** Re-reads whether external storage can be listed (after the user came back from settings). */
    public void refreshState() {
        String root = sdcardPath;
        if (root == null) {
            File ext = android.os.Environment.getExternalStorageDirectory();
            root = ext == null ? null : ext.getAbsolutePath();
        }
        storageReadable = root != null && new File(root).listFiles() != null;
    }

    public void recheckPermissions() {
        refreshState();
    }

    public boolean isStorageReadable() {
        return storageReadable;
    }

    // ── clean results ──

    public void onCleaned(long size) {
        recordCleanedSize(size);
    }

    public void recordCleanedSize(long size) {
        if (size > 0) cleanedSize += size;
        lastCleanTime = System.currentTimeMillis();
    }

    public long getCleanedSize() {
        return cleanedSize;
    }

    public long getLastCleanTime() {
        return lastCleanTime;
    }

    public void onSystemCacheNotCleaned() {
        systemCacheCleaned = false;
    }

    /** A finished clean resets the scan state, so the next visit scans again. */
    public void onCleanResult() {
        scanState = SCAN_STATE_IDLE;
        systemCacheCleaned = true;
    }

    public boolean isSystemCacheCleaned() {
        return systemCacheCleaned;
    }

    // ── junk scans ──
    // The flag the scans take marks an interactive scan: it ends early, with what it has found,
    // once stopScan() was called. Background scans always run to the end.

    /** Ad SDK leftover folders on the shared storage: {SDK name, folder under the storage root}. */
    static final String[][] AD_FOLDERS = {
            {"Mintegral", "/.mobvista"}, {"Mintegral", "/mbridge"}, {"Pangle", "/.bytedance"},
            {"Pangle", "/ByteDownload"}, {"InMobi", "/.inmobi"}, {"AppLovin", "/applovin"},
            {"Tencent GDT", "/.gdt"}, {"Tencent Ads", "/tencent/ams"}, {"Baidu Ads", "/baidu/ad"},
            {"Ad cache", "/.adcache"}, {"Vungle", "/.vungle"}, {"Unity Ads", "/UnityAdsCache"}
    };
    /** Deepest folder level the apk walk goes below the storage root. */
    static final int APK_SCAN_DEPTH = 6;

    private boolean shouldStop(boolean interruptible) {
        return interruptible && stopped;
    }

    private static String storageRoot() {
        return AppConstants.STORAGE_ROOT;
    }

    private static Context appContext() {
        BaseApp app = BaseApp.getInstance();
        return app == null ? null : app.getContext();
    }

    /**
     * The cache folders of the listed apps that hold something, one item per app (selected) with
     * its cache files, and their total size. The map is the installed-app map (user and system lists); a null map
     * gives an empty result.
     */
    public AppCache scanAppCache(Map<String, List<AppInfo>> appMap, boolean interruptible) {
        AppCache cache = new AppCache();
        if (appMap == null) return cache;
        List<AppCache.TmpAppInfo> items = new ArrayList<>();
        long total = 0L;
        for (List<AppInfo> apps : appMap.values()) {
            if (apps == null) continue;
            for (AppInfo app : apps) {
                if (shouldStop(interruptible)) break;
                if (app == null) continue;
                Set<String> paths = new HashSet<>();
                if (app.getCachePathList() != null) paths.addAll(app.getCachePathList());
                if (!TextUtils.isEmpty(app.getCachePath())) paths.add(app.getCachePath());
                List<File> files = new ArrayList<>();
                for (String path : paths) collectFiles(new File(path), files);
                long size = 0L;
                AppCache.TmpAppInfo item = new AppCache.TmpAppInfo(app);
                for (File file : files) {
                    item.fileList.add(new AppCache.CacheFile(file.getPath(), file.length()));
                    size += file.length();
                }
                if (size > 0L) {
                    app.setCacheSize(size);
                    item.selected = true;
                    items.add(item);
                    total += size;
                }
            }
        }
        cache.setAppList(items);
        cache.setTotalSize(total);
        return cache;
    }

    /**
     * Folders under Android/data and Android/obb of the storage root whose package is neither in
     * the given app list (AppInfo items or package names) nor installed.
     */
    public UninstallResidual scanUninstallResidual(String root, List<?> apps, boolean interruptible) {
        UninstallResidual residual = new UninstallResidual();
        if (TextUtils.isEmpty(root)) return residual;
        Set<String> known = new HashSet<>();
        if (apps != null) {
            for (Object app : apps) {
                if (app instanceof AppInfo) known.add(((AppInfo) app).getPackageName());
                else if (app instanceof String) known.add((String) app);
            }
        }
        Context context = appContext();
        PackageManager pm = context == null ? null : context.getPackageManager();
        if (context != null) known.add(context.getPackageName());
        List<File> found = new ArrayList<>();
        long total = 0L;
        for (String area : new String[]{"/Android/data", "/Android/obb"}) {
            File[] dirs = new File(root + area).listFiles();
            if (dirs == null) continue;
            for (File dir : dirs) {
                if (shouldStop(interruptible)) break;
                String pkg = dir.getName();
                // Package folders only: "com.example.app", never hidden ones such as ".nomedia".
                if (!dir.isDirectory() || pkg.startsWith(".") || !pkg.contains(".") || known.contains(pkg)) continue;
                if (isInstalled(pm, pkg)) continue;
                long size = getFileSize(dir);
                found.add(dir);
                total += size;
            }
        }
        residual.setFileList(found);
        residual.setTotalSize(total);
        return residual;
    }

    public UninstallResidual getUninstallResidual(String root, List<?> apps, boolean interruptible) {
        return scanUninstallResidual(root, apps, interruptible);
    }

    private static boolean isInstalled(PackageManager pm, String pkg) {
        if (pm == null) return false;
        try {
            pm.getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The files ad SDKs left in their known folders, one AdTrash per folder that holds some. */
    public AdTotalTrash scanAdTotalTrash(boolean interruptible) {
        AdTotalTrash total = new AdTotalTrash();
        List<AdTrash> list = new ArrayList<>();
        for (String[] folder : AD_FOLDERS) {
            if (shouldStop(interruptible)) break;
            List<File> files = new ArrayList<>();
            collectFiles(new File(storageRoot() + folder[1]), files);
            if (files.isEmpty()) continue;
            AdTrash trash = new AdTrash();
            trash.setType(3); // the junk list's ad junk type (its rows, icon and selection)
            trash.setName(folder[0]);
            trash.setFileList(files);
            list.add(trash);
        }
        total.setAdList(list);
        return total;
    }

    public AdTotalTrash scanAdTrash(boolean interruptible) {
        return scanAdTotalTrash(interruptible);
    }

    private static void collectFiles(File file, List<File> out) {
        if (file == null || !file.exists()) return;
        if (file.isFile()) {
            out.add(file);
            return;
        }
        File[] children = file.listFiles();
        if (children == null) return;
        for (File child : children) collectFiles(child, out);
    }

    /** The gallery's thumbnail cache (DCIM/.thumbnails) and its size; no file when it is absent. */
    public DCIMThumbnails scanDcimThumbnails() {
        DCIMThumbnails thumbnails = new DCIMThumbnails();
        File dir = new File(storageRoot() + "/DCIM/.thumbnails");
        if (dir.exists()) {
            thumbnails.setFile(dir);
            thumbnails.setTotalSize(getFileSize(dir));
        }
        return thumbnails;
    }

    /**
     * Apk files on the storage that are no longer needed: their package is installed at the same
     * or a newer version, or the file is not a readable apk. Android/data and Android/obb (app
     * files) and hidden folders are skipped.
     */
    public UselessApk scanUselessApk(boolean interruptible) {
        UselessApk result = new UselessApk();
        List<File> apks = new ArrayList<>();
        findApks(new File(storageRoot()), 0, apks, interruptible);
        Context context = appContext();
        PackageManager pm = context == null ? null : context.getPackageManager();
        List<ApkInfo> useless = new ArrayList<>();
        for (File apk : apks) {
            if (shouldStop(interruptible)) break;
            ApkInfo info = pm == null ? null : getApkInfo(pm, apk);
            if (info == null) {
                info = new ApkInfo();
                info.setAppName(apk.getName());
                info.setPath(apk.getPath());
                info.setSize(apk.length());
                useless.add(info);
            } else if (info.isInstalled() && installedVersion(pm, info.getPackageName()) >= info.getVersionCode()) {
                useless.add(info);
            }
        }
        result.setApkList(useless);
        return result;
    }

    /**
     * Every apk file on the storage (same walk as scanUselessApk), installed or not, with its
     * package, label and version where the file can be read.
     */
    public ApkTrash scanApkTrash(boolean interruptible) {
        ApkTrash trash = new ApkTrash();
        List<File> apks = new ArrayList<>();
        findApks(new File(storageRoot()), 0, apks, interruptible);
        Context context = appContext();
        PackageManager pm = context == null ? null : context.getPackageManager();
        List<ApkInfo> list = new ArrayList<>();
        for (File apk : apks) {
            if (shouldStop(interruptible)) break;
            ApkInfo info = pm == null ? null : getApkInfo(pm, apk);
            if (info == null) {
                info = new ApkInfo();
                info.setAppName(apk.getName());
                info.setPath(apk.getPath());
                info.setSize(apk.length());
            }
            list.add(info);
        }
        trash.setFileList(list);
        return trash;
    }

    /** Files of at least this many bytes count as large. */
    static final long LARGE_FILE_MIN_SIZE = 10L * 1024 * 1024;

    /**
     * The files of LARGE_FILE_MIN_SIZE or more under the storage root (hidden folders and
     * Android/data, Android/obb skipped), by kind: video, audio, image, apk, other.
     */
    public LargeFiles scanLargeFiles(boolean interruptible) {
        LargeFiles result = new LargeFiles();
        List<File> files = new ArrayList<>();
        findLargeFiles(new File(storageRoot()), 0, files, interruptible);
        Context context = appContext();
        PackageManager pm = context == null ? null : context.getPackageManager();
        for (File file : files) {
            LargeFileBean bean = new LargeFileBean(file.getPath(), file.length());
            if (file.getName().toLowerCase(Locale.US).endsWith(".apk")) {
                bean.setApkInfo(pm == null ? null : getApkInfo(pm, file));
                result.getApkList().add(bean);
                continue;
            }
            switch (FileTypeUtils.getFileTypeCode(file.getPath())) {
                case 9: result.getVideoList().add(bean); break;
                case 10: result.getAudioList().add(bean); break;
                case 8: result.getImageList().add(bean); break;
                default: result.getOtherList().add(bean);
            }
        }
        return result;
    }

    /** The large files now on the storage (a new scan, so files deleted or added since count). */
    public LargeFiles getLargeFiles(boolean interruptible) {
        return scanLargeFiles(interruptible);
    }

    private void findLargeFiles(File dir, int depth, List<File> out, boolean interruptible) {
        if (shouldStop(interruptible)) return;
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            String name = child.getName();
            if (name.startsWith(".")) continue;
            if (child.isDirectory()) {
                if (depth == 1 && "Android".equals(dir.getName())
                        && ("data".equals(name) || "obb".equals(name))) continue;
                findLargeFiles(child, depth + 1, out, interruptible);
            } else if (child.length() >= LARGE_FILE_MIN_SIZE) {
                out.add(child);
            }
        }
    }

    private void findApks(File dir, int depth, List<File> out, boolean interruptible) {
        if (depth > APK_SCAN_DEPTH || shouldStop(interruptible)) return;
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            String name = child.getName();
            if (name.startsWith(".")) continue;
            if (child.isDirectory()) {
                if (depth == 1 && "Android".equals(dir.getName())
                        && ("data".equals(name) || "obb".equals(name))) continue;
                findApks(child, depth + 1, out, interruptible);
            } else if (name.toLowerCase(Locale.US).endsWith(".apk")) {
                out.add(child);
            }
        }
    }

    /**
     * Reads an apk file's package, label and version, and whether that package is installed.
     * Null when the file is not a readable apk.
     */
    @SuppressWarnings("deprecation")
    public static ApkInfo getApkInfo(PackageManager pm, File file) {
        if (pm == null || file == null || !file.isFile()) return null;
        PackageInfo pkg = pm.getPackageArchiveInfo(file.getPath(), 0);
        if (pkg == null || pkg.packageName == null) return null;
        ApkInfo info = new ApkInfo();
        info.setPackageName(pkg.packageName);
        info.setAppVersionName(pkg.versionName);
        info.setVersionCode(pkg.versionCode);
        info.setPath(file.getPath());
        info.setSize(file.length());
        String label = null;
        ApplicationInfo app = pkg.applicationInfo;
        if (app != null) {
            app.sourceDir = file.getPath();
            app.publicSourceDir = file.getPath();
            try {
                CharSequence l = pm.getApplicationLabel(app);
                label = l == null ? null : l.toString();
            } catch (RuntimeException ignored) {
            }
        }
        info.setAppName(TextUtils.isEmpty(label) ? file.getName() : label);
        info.setInstalled(installedVersion(pm, pkg.packageName) >= 0);
        return info;
    }

    /** The installed version code of a package, or -1 when it is not installed. */
    @SuppressWarnings("deprecation")
    private static int installedVersion(PackageManager pm, String pkg) {
        try {
            return pm.getPackageInfo(pkg, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
