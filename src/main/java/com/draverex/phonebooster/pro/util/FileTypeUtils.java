/*
 * Turns a file path into a numeric type code based on its extension: 8 for image, 9 for video, 10
 * for audio, 12 for document (only in getFileTypeCodeWithDoc) and 6 for anything else. Extensions
 * are looked up in lowercase in a static table, and an .mp4 file under one of the known music
 * folders counts as audio.
 */
package com.draverex.phonebooster.pro.util;

import android.text.TextUtils;

import com.draverex.phonebooster.pro.constants.AppConstants;

import java.util.HashMap;

public class FileTypeUtils {
    private final static HashMap<String, String> extensionToType = new HashMap<>();
    /**
     * Folders whose .mp4 files are treated as audio; a path matches by plain string prefix.
     */
    private static String[] musicPaths = new String[] {
            AppConstants.STORAGE_ROOT + "/Android/data/com.instagram.android/files/music",
            AppConstants.STORAGE_ROOT + "/Music/Instagram"
    };
    static {
        // init image ext
        extensionToType.put("jpg", "image");
        extensionToType.put("jpeg", "image");
        extensionToType.put("png", "image");
        extensionToType.put("webp", "image");
        extensionToType.put("gif", "image");
        extensionToType.put("bmp", "image");

        // init audio ext
        extensionToType.put("mp3", "audio");
        extensionToType.put("m4a", "audio");
        extensionToType.put("wav", "audio");
        extensionToType.put("amr", "audio");
        extensionToType.put("awb", "audio");
        extensionToType.put("wma", "audio");
        extensionToType.put("ogg", "audio");
        extensionToType.put("flac", "audio");
        extensionToType.put("opus", "audio");
        extensionToType.put("slk", "audio");

        // init video ext
        extensionToType.put("mp4", "video");
        extensionToType.put("m4v", "video");
        extensionToType.put("mov", "video");
        extensionToType.put("3gpp", "video");
        extensionToType.put("3gpp2", "video");
        extensionToType.put("wmv", "video");
        extensionToType.put("avi", "video");
        extensionToType.put("mkv", "video");
        extensionToType.put("flv", "video");
        extensionToType.put("rm", "video");
        extensionToType.put("rmvb", "video");
        extensionToType.put("asf", "video");
        extensionToType.put("asx", "video");
        extensionToType.put("vob", "video");

        // init doc ext
        extensionToType.put("txt", "doc");
        extensionToType.put("doc", "doc");
        extensionToType.put("docx", "doc");
        extensionToType.put("xls", "doc");
        extensionToType.put("xlsx", "doc");
        extensionToType.put("csv", "doc");
        extensionToType.put("ppt", "doc");
        extensionToType.put("pptx", "doc");
        extensionToType.put("pdf", "doc");
        extensionToType.put("psd", "doc");
        extensionToType.put("ai", "doc");
    }

    /**
     * Returns the text after the last dot, or null for an empty path, no dot or a trailing dot.
     * The dot is searched for in the whole path, so "dir.v2/file" yields "v2/file", which matches
     * no type.
     */
    private static String getExtension(String path) {
        String extension = null;
        // The loop body runs once; break serves as an early exit.
        for (;;) {
            if (TextUtils.isEmpty(path)) break;

            int lastIndex = path.lastIndexOf('.');
            if (lastIndex > -1 && lastIndex < path.length() - 1) {
                extension = path.substring(lastIndex + 1);
            }
            break;
        }
        return extension;
    }

    public static int getFileTypeCode(String path) {
        String extension = getExtension(path);
        String type = null;
        if (extension != null) {
            // This check is case-sensitive, so "song.MP4" in a music folder is still classed as
            // video (9).
            if ("mp4".equals(extension)) {
                if (isMusicPath(path)) return 10;
            }
            // Example: "photo.JPG" gives "JPG", which is looked up as "jpg", so the result is 8.
            type = extensionToType.get(extension.toLowerCase());
        }

        if (!TextUtils.isEmpty(type)) {
            // Document extensions fall through to 6 here.
            if (type.contains("video")) return 9;
            else if (type.contains("image")) return 8;
            else if (type.contains("audio")) return 10;
        }
        return 6;
    }

    /**
     * Same as getFileTypeCode, except that document extensions return 12 instead of 6.
     */
    public static int getFileTypeCodeWithDoc(String path) {
        String extension = getExtension(path);
        String type = null;
        if (extension != null) {
            if ("mp4".equals(extension)) {
                if (isMusicPath(path)) return 10;
            }
            type = extensionToType.get(extension.toLowerCase());
        }

        if (!TextUtils.isEmpty(type)) {
            if (type.contains("video")) return 9;
            else if (type.contains("image")) return 8;
            else if (type.contains("audio")) return 10;
            else if (type.contains("doc")) return 12;
        }

        return 6;
    }

    private static boolean isMusicPath(String path) {
        if (TextUtils.isEmpty(path)) return false;
        for (String parent : musicPaths) {
            if (path.startsWith(parent)) return true;
        }
        return false;
    }

}
