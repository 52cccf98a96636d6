/*
 * Walks, by recursion, one of four fixed storage folders chosen by mimeType and records each
 * visible regular file as a Media with its size, time, path, name and origin details. Build it,
 * call scan, then read getResults. Results build up across calls, since the list is never cleared.
 */
package com.draverex.phonebooster.pro.ui.depthclean.scan;

import com.draverex.phonebooster.pro.bean.Media;
import com.draverex.phonebooster.pro.constants.AppConstants;
import com.draverex.phonebooster.pro.util.CleanUtils;
import com.draverex.phonebooster.pro.util.CommonHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileScanner {

    private List<File> directories = new ArrayList<>();
    private List<Media> results;
    private int mimeType;

    public FileScanner(String root, int mimeType) {
        this.directories.add(new File(root));
        this.mimeType = mimeType;
        this.results = new ArrayList<>();
    }

    private void scanFolder(File directory, int mimeType) {
        File[] files = directory.listFiles();
        // Null when the entry can't be listed, and nothing is added from it.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Dot-named files are skipped, and dot-named folders are not entered.
            if (CommonHelper.startsWith(file.getName(), ".")) continue;

            if (file.isDirectory()) {
                scanFolder(file, mimeType);
            } else {
                Media media = new Media();
                media.mimeType = mimeType;
                media.size = file.length();
                media.time = file.lastModified();
                media.path = file.getPath();
                media.name = file.getName();
                try {
                    String[] strArr = CleanUtils.getOriginInfo(file);
                    media.originPath = strArr[0];
                    media.pkgName = strArr[1];
                    media.appName = strArr[2];
                } catch (Exception e) {
                    media.originPath = "";
                    e.printStackTrace();
                }
                results.add(media);
            }
        }
    }

    public List<Media> getResults() {
        return results;
    }

    public void scan() {
        String path;
        // 1 is images, 2 is videos and 4 is audio; every other value, including 3, scans the
        // document folder.
        switch(mimeType) {
            case 1: path = AppConstants.IMAGE_DIR; break;
            case 2: path = AppConstants.VIDEO_DIR; break;
            case 4: path = AppConstants.AUDIO_DIR; break;
            default: path = AppConstants.DOCUMENT_DIR;
        }
        File file = new File(path);
        if (file.exists()) {
            scanFolder(file, mimeType);
        }
    }

}
