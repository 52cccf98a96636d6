/*
 * Walks directory trees depth-first, skipping hidden entries and one excluded directory, and sorts
 * each non-empty file into one of five categories by its file type code. Each category keeps a
 * list and a running byte total that scanPaths adds to and removeMedia subtracts from. Results
 * build up across calls, because nothing here resets them. Files the MediaLoader already reports
 * as collected are left out of every list.
 */
package com.draverex.phonebooster.pro.ui.depthclean.downloadclear;

import android.text.TextUtils;

import com.draverex.phonebooster.pro.bean.Media;
import com.draverex.phonebooster.pro.constants.AppConstants;
import com.draverex.phonebooster.pro.ui.collection.MediaLoader;
import com.draverex.phonebooster.pro.util.CleanUtils;
import com.draverex.phonebooster.pro.util.CommonHelper;
import com.draverex.phonebooster.pro.util.FileTypeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

public class DownloadFileScanner {
    /**
     * The category numbers come from the type-code mapping in scanPaths. getAllMedia concatenates
     * the lists in the declared order 1, 2, 4, 3, 5.
     */
    private List<Media> category1Files = new ArrayList<>();
    private List<Media> category2Files = new ArrayList<>();
    private List<Media> category4Files = new ArrayList<>();
    private List<Media> category3Files = new ArrayList<>();
    private List<Media> category5Files = new ArrayList<>();

    /**
     * Each total moves in step with its list: it grows as scanPaths adds a file and shrinks by
     * what removeMatching removes.
     */
    private long category1Size;
    private long category2Size;
    private long category4Size;
    private long category3Size;
    private long category5Size;
    /**
     * Directories whose absolute path equals an entry here are not descended into, and the match
     * is exact string equality.
     */
    private static String[] excludedDirs;

    /**
     * Removes every entry whose path equals the target's and returns the sum of their sizes. For
     * example, two entries of 100 bytes with the same path return 200. Each entry's path must be
     * non-null.
     */
    private long removeMatching(Media target, List<Media> list) {
        long removed = 0;
        Iterator<Media> iterator = list.iterator();
        while (iterator.hasNext()) {
            Media item = iterator.next();
            if (item.path.equals(target.path)) {
                removed += item.size;
                iterator.remove();
            }
        }
        return removed;
    }

    public List<Media> getAllMedia() {
        ArrayList<Media> all = new ArrayList<>();
        all.addAll(this.category1Files);
        all.addAll(this.category2Files);
        all.addAll(this.category4Files);
        all.addAll(this.category3Files);
        all.addAll(this.category5Files);
        return all;
    }

    /**
     * Returns the live list itself, or null for any type outside 1 to 5.
     */
    public List<Media> getMediaByType(int type) {
        if (type == 1) {
            return this.category1Files;
        }
        if (type == 2) {
            return this.category2Files;
        }
        if (type == 3) {
            return this.category3Files;
        }
        if (type == 4) {
            return this.category4Files;
        }
        if (type == 5) {
            return this.category5Files;
        }
        return null;
    }

    /**
     * Includes only categories 1, 2 and 4, so categories 3 and 5 are never offered here.
     */
    public List<Media> getSelectableMedia() {
        ArrayList<Media> selectable = new ArrayList<>();
        selectable.addAll(this.category1Files);
        selectable.addAll(this.category2Files);
        selectable.addAll(this.category4Files);
        return selectable;
    }

    public long getTotalSize() {
        return this.category1Size + this.category2Size + this.category4Size + this.category3Size + this.category5Size;
    }

    /**
     * The target's own category is not consulted, so all five lists are searched, and each total
     * drops by exactly what its list lost.
     */
    public void removeMedia(Media target) {
        this.category1Size -= removeMatching(target, this.category1Files);
        this.category2Size -= removeMatching(target, this.category2Files);
        this.category4Size -= removeMatching(target, this.category4Files);
        this.category3Size -= removeMatching(target, this.category3Files);
        this.category5Size -= removeMatching(target, this.category5Files);
    }

    /**
     * An explicit Stack replaces recursion, so deep trees cannot overflow the call stack. Roots
     * that do not exist are skipped. Every added item takes the given appName and gets a null
     * pkgName.
     */
    public void scanPaths(String[] paths, final String pkgName, final String appName) {
        int category;
        if (paths.length > 0) {
            for (String path : paths) {
                File root = new File(path);
                if (root.exists()) {
                    final Stack stack = new Stack();
                    stack.add(root);
                    while (stack.size() > 0) {
                        File current = (File) stack.pop();
                        // The dot-name check also applies to directories and roots, so a hidden
                        // directory's whole subtree is skipped.
                        if (!CommonHelper.startsWith(current.getName(), ".") && current.exists()) {
                            if (current.isDirectory()) {
                                String absPath = current.getAbsolutePath();
                                // Directories without a path are skipped as well as excluded ones
                                boolean ignored = true;
                                if (!TextUtils.isEmpty(absPath)) {
                                    ignored = false;
                                    for (String excluded : excludedDirs) {
                                        if (absPath.equals(excluded)) {
                                            ignored = true;
                                            break;
                                        }
                                    }
                                }
                                if (!ignored) {
                                    // listFiles can return null on an I/O error, and in that case
                                    // nothing is pushed.
                                    File[] subFiles = current.listFiles();
                                    if (subFiles != null) {
                                        for (File child : subFiles) {
                                            stack.push(child);
                                        }
                                    }
                                }
                            } else {
                                // Files with size zero or less are not recorded.
                                long fileSize = CleanUtils.getInstance().getFileSize(current);
                                if (fileSize > 0) {
                                    int typeCode = FileTypeUtils.getFileTypeCodeWithDoc(current.getAbsolutePath());
                                    // Type code 8 maps to category 1, 9 to 2, 10 to 4 and 12 to 5.
                                    // Every other code goes to category 3.
                                    if (typeCode == 8) {
                                        category = 1;
                                    } else if (typeCode == 9) {
                                        category = 2;
                                    } else if (typeCode == 10) {
                                        category = 4;
                                    } else if (typeCode == 12) {
                                        category = 5;
                                    } else {
                                        category = 3;
                                    }
                                    final Media media = new Media(current.getPath(), current.getName(), current.lastModified(), fileSize, category);
                                    // Collected files are built here but added to no list, so the
                                    // totals leave them out.
                                    boolean isCollected = MediaLoader.getInstance().containsOrigin(media);
                                    media.isCollect = isCollected;
                                    media.pkgName = null;
                                    media.appName = appName;
                                    if (!isCollected) {
                                        if (category == 1) {
                                            category1Files.add(media);
                                            category1Size += fileSize;
                                        } else if (category == 2) {
                                            category2Files.add(media);
                                            category2Size += fileSize;
                                        } else if (category == 3) {
                                            category3Files.add(media);
                                            category3Size += fileSize;
                                        } else if (category == 4) {
                                            category4Files.add(media);
                                            category4Size += fileSize;
                                        } else if (category == 5) {
                                            category5Files.add(media);
                                            category5Size += fileSize;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    static {
        // The excluded path is built from the external storage root constant.
        excludedDirs = new String[]{AppConstants.EXTERNAL_STORAGE_PATH + "/tencent/MobileQQ/pddata"};
    }
}
