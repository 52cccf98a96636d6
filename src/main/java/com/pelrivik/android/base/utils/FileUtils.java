package com.pelrivik.android.base.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * File helpers of the clean screens: copy (making the target's folders), delete files and folder
 * trees, and objects kept in the app's private files across a screen's re-creation (by file name).
 */
public final class FileUtils {
    /** Buffer of copyFile, in bytes. */
    public static int bufferSize = 8192;

    private FileUtils() {
    }

    /** The size as text, e.g. "12.5MB". */
    public static String formatFileSize(long size) {
        return FileSizeFormatter.formatFileSize(size).toString();
    }

    /** The file at path, null for an empty path. */
    public static File getFile(String path) {
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    public static boolean isFileExists(String path) {
        File file = getFile(path);
        return file != null && file.exists();
    }

    public static boolean exists(String path) {
        return isFileExists(path);
    }

    public static boolean fileExists(String path) {
        return isFileExists(path);
    }

    /** Deletes a file, or a folder with everything in it; true when nothing is left. */
    public static boolean delete(String path) {
        File file = getFile(path);
        if (file == null) {
            return false;
        }
        if (!file.exists()) {
            return true;
        }
        return file.isDirectory() ? deleteDirectory(file) : file.delete();
    }

    /** Deletes a plain file; false when it is missing, a folder or can't be removed. */
    public static boolean deleteFile(String path) {
        File file = getFile(path);
        return file != null && file.isFile() && file.delete();
    }

    /** Deletes a folder and everything in it; stops at the first entry that can't be removed. */
    public static boolean deleteDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                boolean ok = child.isDirectory() ? deleteDirectory(child) : child.delete();
                if (!ok) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    public static boolean copyFile(String srcPath, String destPath) {
        File src = getFile(srcPath);
        File dest = getFile(destPath);
        return src != null && dest != null && copyFile(src, dest);
    }

    /** Copies src to dest (replacing it), creating dest's folders; false when src is no file. */
    public static boolean copyFile(File src, File dest) {
        if (src == null || dest == null || !src.isFile()) {
            return false;
        }
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[bufferSize];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            dest.delete();
            return false;
        }
    }

    /** Serializes obj to the app's private file of that name; false for null or on failure. */
    public static boolean writeObject(Context context, String fileName, Object obj) {
        if (obj == null) {
            return false;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(fileName, Context.MODE_PRIVATE))) {
            out.writeObject(obj);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            context.deleteFile(fileName);
            return false;
        }
    }

    public static boolean saveObjectFile(Context context, String fileName, Object obj) {
        return writeObject(context, fileName, obj);
    }

    /** The object kept in the app's private file of that name, null when missing or unreadable. */
    public static Object readObject(Context context, String fileName) {
        if (!new File(context.getFilesDir(), fileName).exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(fileName))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object readObjectFile(Context context, String fileName) {
        return readObject(context, fileName);
    }

    /** Deletes the app's private file of that name. */
    public static boolean deleteFile(Context context, String fileName) {
        return context.deleteFile(fileName);
    }
}
