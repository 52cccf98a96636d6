/*
 * Holds constant tables and no logic: pairs that map an extension to its MIME type, and four lists
 * that sort extensions into image, video, audio and text. Every entry is lowercase and has no
 * leading dot, so an exact string comparison matches only an extension given in that form. No
 * extension in the four lists also appears in MIME_TYPES.
 */
package com.pelrivik.android.base.common;

/**
 * File extensions by kind and the MIME type of the common ones, used to pick the viewer of a file.
 */
public class FileTypes {
    /** {extension, MIME type} pairs, looked up first. */
    public static final String[][] MIME_TYPES = {
            {"apk", "application/vnd.android.package-archive"},
            {"pdf", "application/pdf"},
            {"zip", "application/zip"},
            {"rar", "application/x-rar-compressed"},
            {"7z", "application/x-7z-compressed"},
            {"doc", "application/msword"},
            {"docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {"xls", "application/vnd.ms-excel"},
            {"xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
            {"ppt", "application/vnd.ms-powerpoint"},
            {"pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
            {"html", "text/html"},
            {"htm", "text/html"},
            {"xml", "text/xml"},
    };
    /**
     * Each extension appears in at most one of these four lists, so a match names a single kind.
     */
    public static final String[] IMAGE_EXTENSIONS = {"jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif"};
    public static final String[] VIDEO_EXTENSIONS = {"mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rmvb", "webm", "m4v", "ts"};
    public static final String[] AUDIO_EXTENSIONS = {"mp3", "wav", "aac", "amr", "ogg", "flac", "m4a", "wma", "mid", "opus"};
    /**
     * json and md are treated as text here, while xml, html and htm have MIME pairs above instead
     * of a place in this list.
     */
    public static final String[] TEXT_EXTENSIONS = {"txt", "log", "csv", "json", "ini", "conf", "md"};
}
