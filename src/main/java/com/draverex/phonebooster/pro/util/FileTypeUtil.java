package com.draverex.phonebooster.pro.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Tells the kind of a file from its path. isImage/isVideo/isAudio go by the MIME type the
 * extension maps to; isImageFile/isVideoFile/isAudioFile go by the extension lists the app keeps
 * (FileTypeUtils codes). isMusic separates music from voice recordings among audio files.
 */
public class FileTypeUtil {
    /** Audio formats that recorders and messengers write voice notes in. */
    private static final Set<String> VOICE_EXTENSIONS = new HashSet<>(Arrays.asList("amr", "awb", "slk", "opus", "3ga", "aac"));
    /** Folders that hold voice notes and call recordings, compared in lower case. */
    private static final String[] VOICE_FOLDERS = {"voice notes", "voice", "record", "recordings", "callrecord", "sounds"};

    public static String getExtension(String path) {
        if (TextUtils.isEmpty(path)) return "";
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) return "";
        return name.substring(dot + 1).toLowerCase(Locale.US);
    }

    /** The MIME type of the path's extension, or null when unknown. */
    public static String getMimeType(String path) {
        String ext = getExtension(path);
        if (ext.isEmpty()) return null;
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mime == null) {
            switch (FileTypeUtils.getFileTypeCodeWithDoc(path)) {
                case 8: return "image/" + ext;
                case 9: return "video/" + ext;
                case 10: return "audio/" + ext;
                case 12: return "text/plain";
                default: return null;
            }
        }
        return mime;
    }

    public static boolean isImage(String path) {
        String mime = getMimeType(path);
        return mime != null && mime.startsWith("image/");
    }

    public static boolean isVideo(String path) {
        String mime = getMimeType(path);
        return mime != null && mime.startsWith("video/");
    }

    public static boolean isAudio(String path) {
        String mime = getMimeType(path);
        return mime != null && mime.startsWith("audio/");
    }

    public static boolean isImageFile(String path) {
        return FileTypeUtils.getFileTypeCode(path) == 8;
    }

    public static boolean isVideoFile(String path) {
        return FileTypeUtils.getFileTypeCode(path) == 9;
    }

    public static boolean isAudioFile(String path) {
        return FileTypeUtils.getFileTypeCode(path) == 10;
    }

    /** An audio file that is not a voice note: neither a voice format nor in a voice folder. */
    public static boolean isMusic(String path) {
        if (!isAudioFile(path) && !isAudio(path)) return false;
        if (VOICE_EXTENSIONS.contains(getExtension(path))) return false;
        File parent = new File(path).getParentFile();
        while (parent != null) {
            String name = parent.getName().toLowerCase(Locale.US);
            for (String folder : VOICE_FOLDERS) {
                if (name.endsWith(folder)) return false;
            }
            parent = parent.getParentFile();
        }
        return true;
    }

    /** Opens the file in an app that views its type; shows nothing when none can. */
    public static void openFile(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) return;
        File file = new File(path);
        if (!file.exists()) return;
        String mime = getMimeType(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
        } catch (IllegalArgumentException e) {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, mime == null ? "*/*" : mime);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
