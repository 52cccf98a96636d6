/*
 * Each update reads the whole report from shared preferences, changes one field and writes the
 * whole report back, so no copy is cached between calls. setTotalSize replaces its field, while
 * the other updates add to theirs.
 */
package com.draverex.phonebooster.pro.data;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelrivik.android.base.utils.SharedPrefs;

/**
 * Reads and updates the usage report kept under "use_report_content" (snake_case JSON, the form
 * the callers write back).
 */
public final class CacheWhiteListHelper {
    public static final String KEY_REPORT = "use_report_content";

    private CacheWhiteListHelper() {
    }

    /**
     * A new Gson is built on every call. Its snake_case policy turns specialCleanSize into
     * special_clean_size, so reading and writing must both use this builder.
     */
    private static Gson gson() {
        return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    }

    /** The stored report, or a new empty one when none is stored or it cannot be read. */
    public static CleanReport getReport() {
        String json = SharedPrefs.getInstance().getString(KEY_REPORT, null);
        if (json != null && !json.isEmpty()) {
            try {
                // fromJson can return null, for example for the text null. That case and any parse
                // error fall through to a new report with every total at 0.
                CleanReport report = gson().fromJson(json, CleanReport.class);
                if (report != null) {
                    return report;
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return new CleanReport();
    }

    public static CleanReport getUseReport() {
        return getReport();
    }

    private static void save(CleanReport report) {
        // If serialization throws, json stays null and null is what gets passed to putString.
        String json = null;
        try {
            json = gson().toJson(report);
        } catch (Throwable ignored) {
        }
        SharedPrefs.getInstance().putString(KEY_REPORT, json);
    }

    public static void setTotalSize(long totalSize) {
        CleanReport report = getReport();
        // Replaces the stored value instead of adding to it.
        report.totalSize = totalSize;
        save(report);
    }

    public static void setUninstallSize(long size) {
        CleanReport report = getReport();
        // Adds to the stored total: calls with 500 and then 300 raise uninstallSize by 800.
        report.uninstallSize += size;
        save(report);
    }

    public static void saveSize(long size) {
        // Forwards to addCleanedSize, so both names add to specialCleanSize.
        addCleanedSize(size);
    }

    public static void addCleanedSize(long size) {
        CleanReport report = getReport();
        report.specialCleanSize += size;
        save(report);
    }

    public static void saveReleasedMemory(long bytes) {
        CleanReport report = getReport();
        report.releasedMemory += bytes;
        save(report);
    }
}
