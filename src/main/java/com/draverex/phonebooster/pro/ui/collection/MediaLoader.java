/*
 * Process-wide singleton that walks four fixed storage folders and files each regular file it
 * finds into an image, video, audio or document list of Media records. startScan swaps in empty
 * lists and runs the walk on an RxJava io thread. When the walk ends, a one-second delay passes
 * before ScanDoneConsumer posts a scan-request event. containsOrigin and addMedia reach the lists
 * through listByType, so they see whatever the latest walk has filled in.
 */
package com.draverex.phonebooster.pro.ui.collection;

import com.draverex.phonebooster.pro.bean.Media;
import com.draverex.phonebooster.pro.constants.AppConstants;
import com.draverex.phonebooster.pro.util.CleanUtils;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import ad.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Stack;
import java.util.concurrent.TimeUnit;

public class MediaLoader {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    private static volatile MediaLoader instance;
    private List<Media> documents;
    private List<Media> images;
    private List<Media> audios;
    private List<Media> videos;

    private MediaLoader() {
    }

    /**
     * Maps a mime type to its list: 1 is images, 2 is videos, 4 is audios, and every other value,
     * including 3, is documents.
     */
    private List<Media> listByType(int type) {
        if (type == 1) {
            return this.images;
        }
        if (type == 2) {
            return this.videos;
        }
        if (type != 4) {
            return this.documents;
        }
        return this.audios;
    }

    public static MediaLoader getInstance() {
        if (instance == null) {
            synchronized (MediaLoader.class) {
                if (instance == null) {
                    instance = new MediaLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Depth-first walk on an explicit stack, so children come off in reverse of their listing
     * order.
     */
    private void scanDirectory(String dirPath, int mimeType) {
        File file = new File(dirPath);
        if (file.exists()) {
            Stack stack = new Stack();
            stack.push(file);
            while (stack.size() > 0) {
                File file2 = (File) stack.pop();
                // Dot-named entries are skipped, and hidden folders are never opened.
                if (!com.draverex.phonebooster.pro.util.CommonHelper.startsWith(file2.getName(), ".")) {
                    String obbSuffix = ".obb";
                    if (file2.isDirectory()) {
                        File[] listFiles = file2.listFiles();
                        if (listFiles != null) {
                            for (File child : listFiles) {
                                stack.push(child);
                            }
                        }
                    } else {
                        String path = file2.getPath();
                        // Paths ending in .obb, in any letter case, are left out; for example,
                        // game.OBB is skipped.
                        if (!CommonUtils.isNotEmpty(path) || !path.toLowerCase().endsWith(obbSuffix)) {
                            Media media = new Media();
                            media.size = file2.length();
                            media.time = file2.lastModified();
                            media.path = file2.getPath();
                            media.name = file2.getName();
                            media.mimeType = mimeType;
                            try {
                                String[] info = CleanUtils.getOriginInfo(file2);
                                media.originPath = info[0];
                                media.pkgName = info[1];
                                media.appName = info[2];
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            int type = media.mimeType;
                            if (type == 1) {
                                this.images.add(media);
                            } else if (type == 2) {
                                this.videos.add(media);
                            } else if (type == 3) {
                                this.documents.add(media);
                            } else if (type == 4) {
                                this.audios.add(media);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Old results are dropped here, before the walk starts.
     */
    public void startScan() {
        this.images = new ArrayList();
        this.videos = new ArrayList();
        this.audios = new ArrayList();
        this.documents = new ArrayList();
        Observable source = Observable.just(Integer.valueOf(1)).map(this::scanStoragePaths);
        TimeUnit unit = TimeUnit.SECONDS;
        Scheduler scheduler = Schedulers.computation();
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        // subscribeOn puts the walk on an io thread, and delay then holds its result for one
        // second on the computation scheduler. Errors go to ErrorIgnoreConsumer and are lost.
        source.delay(1L, unit, scheduler).subscribeOn(Schedulers.io())
                .subscribe(new ScanDoneConsumer(this), ErrorIgnoreConsumer.INSTANCE, Functions.EMPTY_ACTION, Functions.emptyConsumer());
    }

    /**
     * True when some record in the list for media's type has an originPath equal to media.path;
     * false while that list is null.
     */
    public boolean containsOrigin(Media media) {
        List listByType = listByType(media.mimeType);
        if (listByType == null) {
            return false;
        }
        Iterator it = listByType.iterator();
        while (it.hasNext()) {
            String str = ((Media) it.next()).originPath;
            if (str != null && str.equals(media.path)) {
                return true;
            }
        }
        return false;
    }

    public Object scanStoragePaths(Integer num) {
        scanDirectory(AppConstants.IMAGE_DIR, 1);
        scanDirectory(AppConstants.VIDEO_DIR, 2);
        scanDirectory(AppConstants.AUDIO_DIR, 4);
        scanDirectory(AppConstants.DOCUMENT_DIR, 3);
        return Integer.valueOf(0);
    }

    /**
     * Only the first element's mimeType is read, so the list must be non-empty, and all its
     * entries go into that one list.
     */
    public void addMedia(List<Media> list) {
        listByType(list.get(0).mimeType).addAll(list);
    }
}
