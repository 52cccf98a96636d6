/*
 * ACRA report-sender factory whose sender does not upload reports but reacts to two kinds of crash
 * by repairing local storage. For a crash whose JSON mentions SQLiteCantOpenDatabaseException, it
 * saves the JSON to a log file and deletes the WorkManager database files. For a
 * ClassCastException raised in XmlUtils.readMapXml, it clears the default SharedPreferences.
 * getCrashLogPath and getCrashLog give the log's location and contents, so the saved report can be
 * read back.
 */
package com.android.skyunion.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import lib.stats.storage.StoragePath;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.acra.ReportField;
import org.acra.config.CoreConfiguration;
import org.acra.data.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;
import org.acra.sender.ReportSenderFactory;

public class CustomACRACrashSend implements ReportSenderFactory {
    /**
     * Reads the whole file in one read sized by available() and decodes it as UTF-8. Returns null
     * for an empty path, a missing file or any failure, and the stream is closed in every case.
     */
    public static String getCrashLog(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            byte[] buffer = new byte[fileInputStream.available()];
            fileInputStream.read(buffer);
            return new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        } finally {
            StoragePath.closeQuietly(fileInputStream);
        }
    }

    /**
     * Returns an empty string for a null context; otherwise it ensures the temp folder under the
     * app's files directory exists and returns the log.txt path inside it.
     */
    public static String getCrashLogPath(Context context) {
        if (context == null) {
            return "";
        }
        String dir = context.getFilesDir() + "/temp";
        StoragePath.makeDirs(dir);
        return dir + "/log.txt";
    }

    /**
     * True only when the stack trace names the Google Play services package and also contains the
     * message that results were already set; such crashes are skipped entirely by send.
     */
    private static boolean isGMSException(String stackTrace) {
        if (TextUtils.isEmpty(stackTrace)) {
            return false;
        }
        return stackTrace.contains("com.google.android.gms") && stackTrace.contains("Results have already been set");
    }

    class CrashLogSender implements ReportSender {
        CrashLogSender() {
        }

        @Override // org.acra.sender.ReportSender
        public void send(Context context, CrashReportData crashReportData) throws ReportSenderException {
            if (!CustomACRACrashSend.isGMSException(crashReportData.getString(ReportField.STACK_TRACE))) {
                try {
                    String json = crashReportData.toJSON();
                    // The JSON is prefixed with a newline and replaces any earlier log. The three
                    // deletions cover the database file and its shared-memory and write-ahead-log
                    // companions.
                    if (json.contains("SQLiteCantOpenDatabaseException")) {
                        writeCrashLog(context, "\n" + json);
                        StoragePath.deleteFile(context.getDatabasePath(context.getPackageName()) + "/androidx.work.workdb");
                        StoragePath.deleteFile(context.getDatabasePath(context.getPackageName()) + "/androidx.work.workdb-shm");
                        StoragePath.deleteFile(context.getDatabasePath(context.getPackageName()) + "/androidx.work.workdb-wal");
                    } else if (json.contains("ClassCastException") && json.contains("XmlUtils.readMapXml")) {
                        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                        if (defaultSharedPreferences != null) {
                            SharedPreferences.Editor edit = defaultSharedPreferences.edit();
                            if (edit != null) {
                                edit.clear();
                                // commit writes synchronously, so the cleared preferences are on
                                // disk before the sender returns.
                                edit.commit();
                            }
                        }
                    }
                } catch (Throwable t) {
                    // Any failure is only printed, so send never throws ReportSenderException
                    // despite declaring it.
                    t.printStackTrace();
                }
            }
        }

        private void writeCrashLog(Context context, String content) {
            if (context != null && !TextUtils.isEmpty(content)) {
                String crashLogPath = CustomACRACrashSend.getCrashLogPath(context);
                File file = new File(crashLogPath);
                FileOutputStream fileOutputStream = null;
                try {
                    // An existing log is deleted and recreated, so each call leaves only the
                    // latest content.
                    if (file.exists()) {
                        file.delete();
                        file.createNewFile();
                    }
                    fileOutputStream = new FileOutputStream(file);
                    fileOutputStream.write(content.getBytes());
                    fileOutputStream.flush();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Throwable t) {
                    t.printStackTrace();
                } finally {
                    StoragePath.closeQuietly(fileOutputStream);
                }
            }
        }
    }

    @Override // org.acra.sender.ReportSenderFactory
    public ReportSender create(Context context, CoreConfiguration coreConfiguration) {
        return new CrashLogSender();
    }
}
