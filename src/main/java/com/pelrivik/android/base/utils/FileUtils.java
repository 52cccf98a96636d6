package com.pelrivik.android.base.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Locale;

/**
 * File helpers: existence, copy, delete, size text, and objects kept as serialized files (a
 * relative name is kept in the app's files folder).
 */
public class FileUtils {
    /** Bytes moved per read when copying. */
    public static int bufferSize = 8192;

    public static File getFile(String path) {
        return TextUtils.isEmpty(path) ? null : new File(path);
    }

    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static boolean fileExists(String path) {
        return exists(path);
    }

    public static boolean isFileExists(String path) {
        return exists(path);
    }

    public static boolean copyFile(String srcPath, String dstPath) {
        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(dstPath)) {
            return false;
        }
        return copyFile(new File(srcPath), new File(dstPath));
    }

    /** Copies src over dst (making dst's folder); false when src is no file or the copy fails. */
    public static boolean copyFile(File src, File dst) {
        if (src == null || dst == null || !src.isFile()) {
            return false;
        }
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[bufferSize];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** Deletes a file, or a folder with everything in it; true when nothing is left. */
    public static boolean delete(String path) {
        return !TextUtils.isEmpty(path) && deleteDirectory(new File(path));
    }

    public static boolean deleteFile(String path) {
        return delete(path);
    }

    /** Deletes the object file name (see readObject). */
    public static boolean deleteFile(Context context, String name) {
        return deleteDirectory(objectFile(context, name));
    }

    public static boolean deleteDirectory(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteDirectory(child);
                }
            }
        }
        return file.delete() || !file.exists();
    }

    /** Size text with one decimal: "512 B", "1.5 KB", "20.0 MB", "1.2 GB". */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.ENGLISH, "%.1f %s", value, units[unit]);
    }

    // ---- serialized objects

    private static File objectFile(Context context, String name) {
        File file = new File(name);
        if (file.isAbsolute() || context == null) {
            return file;
        }
        return new File(context.getFilesDir(), name);
    }

    /** The object stored under name, or null when there is none or it cannot be read. */
    public static Object readObject(Context context, String name) {
        File file = objectFile(context, name);
        if (!file.isFile()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object readObjectFile(Context context, String name) {
        return readObject(context, name);
    }

    /** Stores the (Serializable) object under name; false when it could not be written. */
    public static boolean writeObject(Context context, String name, Object object) {
        if (!(object instanceof Serializable)) {
            return false;
        }
        File file = objectFile(context, name);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean saveObjectFile(Context context, String name, Object object) {
        return writeObject(context, name, object);
    }
}
