// Stand-in for the Kaspersky Mobile SDK on-demand scanner (KavSdk; the app calls it through its
// obfuscated facade i.h.a.a.a_2; no registry serves the SDK). It does the scanning the app asks
// of it with local rules instead of Kaspersky's bases:
// - a local threat list: assets "kav/bases.txt" and, as the SDK's updatable bases, the file
//   "kav/bases.txt" under the external storage root and under the bases folder given to i(...).
//   Lines: "pkg <package> <verdict>" or "sha256 <hex> <verdict>"; '#' starts a comment;
// - the EICAR anti-virus test signature in a scanned file;
// - with heuristics on (d(true)): an installed, non-system app that requests SEND_SMS together
//   with READ_SMS or RECEIVE_SMS and RECEIVE_BOOT_COMPLETED (the pattern of SMS trojans).
// Members (obfuscated names as called): i(context, basesDir) init, d(on) heuristics, m(apk) scan an
// app's package file, q(file) scan a file, h(verdictId) verdict name, l() release.
// A scan answers 0 when clean, else a verdict id (> 0) for h(...).
package i.h.a.a;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class a_2 {
    static final String BASES = "kav/bases.txt";
    static final String EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";
    static final String EICAR_VERDICT = "EICAR-Test-File";
    static final String SMS_VERDICT = "HEUR:Trojan-SMS.AndroidOS.Agent.gen";
    private static final long MAX_READ = 8L * 1024 * 1024;

    private Context context;
    private boolean heuristics;
    private final Map<String, String> packageThreats = new HashMap<>();
    private final Map<String, String> hashThreats = new HashMap<>();
    private final List<String> verdicts = new ArrayList<>();

    /** Initialises the scanner: reads the threat list from the app's assets and the bases folders. */
    public void i(Context ctx, File basesDir) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        packageThreats.clear();
        hashThreats.clear();
        try (InputStream in = context.getAssets().open(BASES)) {
            readBases(in);
        } catch (Exception ignored) {
            // no bundled bases
        }
        for (File dir : Arrays.asList(basesDir, Environment.getExternalStorageDirectory())) {
            File f = dir == null ? null : new File(dir, BASES);
            if (f != null && f.isFile()) {
                try (InputStream in = new FileInputStream(f)) {
                    readBases(in);
                } catch (Exception ignored) {
                    // unreadable bases file
                }
            }
        }
    }

    /** Turns heuristic (behaviour pattern) detection on or off. */
    public void d(boolean on) {
        heuristics = on;
    }

    /** Scans an installed app's package file. */
    public int m(File apk) {
        if (apk == null || context == null) return 0;
        PackageInfo info = ownerOf(apk);
        if (info != null) {
            String v = packageThreats.get(info.packageName);
            if (v != null) return verdict(v);
            if (heuristics && smsTrojanPattern(info)) return verdict(SMS_VERDICT);
        }
        return apk.isFile() ? scanContent(apk) : 0;
    }

    /** Scans a file: its hash against the list, the EICAR signature, and a package file's owner. */
    public int q(File file) {
        if (file == null || context == null || !file.isFile()) return 0;
        int r = scanContent(file);
        if (r == 0 && file.getName().toLowerCase().endsWith(".apk")) {
            PackageInfo info = context.getPackageManager()
                    .getPackageArchiveInfo(file.getPath(), PackageManager.GET_PERMISSIONS);
            if (info != null && packageThreats.containsKey(info.packageName)) {
                r = verdict(packageThreats.get(info.packageName));
            }
        }
        return r;
    }

    /** The verdict (threat) name of a scan result, or null for 0 or an unknown id. */
    public String h(int id) {
        return id > 0 && id <= verdicts.size() ? verdicts.get(id - 1) : null;
    }

    /** Releases the scanner. */
    public void l() {
        packageThreats.clear();
        hashThreats.clear();
        verdicts.clear();
        context = null;
    }

    private void readBases(InputStream in) throws Exception {
        BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        String line;
        while ((line = r.readLine()) != null) {
            int hash = line.indexOf('#');
            String[] p = (hash >= 0 ? line.substring(0, hash) : line).trim().split("\\s+", 3);
            if (p.length < 3) continue;
            if ("pkg".equals(p[0])) packageThreats.put(p[1], p[2]);
            else if ("sha256".equals(p[0])) hashThreats.put(p[1].toLowerCase(), p[2]);
        }
    }

    private int verdict(String name) {
        int i = verdicts.indexOf(name);
        if (i < 0) {
            verdicts.add(name);
            i = verdicts.size() - 1;
        }
        return i + 1;
    }

    private PackageInfo ownerOf(File apk) {
        PackageManager pm = context.getPackageManager();
        for (PackageInfo p : pm.getInstalledPackages(PackageManager.GET_PERMISSIONS)) {
            if (p.applicationInfo != null && apk.getPath().equals(p.applicationInfo.sourceDir)) return p;
        }
        return apk.isFile() ? pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_PERMISSIONS) : null;
    }

    private static boolean smsTrojanPattern(PackageInfo p) {
        if (p.requestedPermissions == null) return false;
        if (p.applicationInfo != null && (p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) return false;
        List<String> req = Arrays.asList(p.requestedPermissions);
        return req.contains("android.permission.SEND_SMS")
                && (req.contains("android.permission.READ_SMS") || req.contains("android.permission.RECEIVE_SMS"))
                && req.contains("android.permission.RECEIVE_BOOT_COMPLETED");
    }

    private int scanContent(File f) {
        if (f.length() > MAX_READ) return 0;
        try (InputStream in = new FileInputStream(f)) {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] all = new byte[(int) f.length()];
            int n = 0;
            int k;
            while (n < all.length && (k = in.read(all, n, all.length - n)) > 0) n += k;
            md.update(all, 0, n);
            StringBuilder hex = new StringBuilder();
            for (byte b : md.digest()) hex.append(String.format("%02x", b));
            String v = hashThreats.get(hex.toString());
            if (v != null) return verdict(v);
            if (new String(all, 0, Math.min(n, 128), "ISO-8859-1").startsWith(EICAR)) return verdict(EICAR_VERDICT);
        } catch (Exception ignored) {
            // unreadable file: clean
        }
        return 0;
    }
}
