/*
 * Tracks picked Media in insertion-ordered sets chosen by each item's timeType: 1 to 4 go to
 * image, video, document and audio sets, and any other value goes to a per-package set. Type -1 is
 * refused unless mode is 1. getSelectedItems reports the four type sets in mode 0 and only the
 * package sets in other modes. A collected set mirrors every add and remove of items whose
 * isCollect is false.
 */
package com.draverex.phonebooster.pro.ui.collection;

import android.content.Context;

import com.draverex.phonebooster.pro.bean.Media;

import ad.util.CommonUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectionManager {
    private Context context;
    private int mode;
    private Set<Media> selectedAll;
    private Set<Media> imageSet;
    private Set<Media> videoSet;
    private Set<Media> documentSet;
    private Set<Media> audioSet;
    private Set<Media> collected;
    private HashMap<String, Set<Media>> setsByPackage;

    public SelectionManager(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        this.selectedAll = new LinkedHashSet<>();
        this.imageSet = new LinkedHashSet<>();
        this.videoSet = new LinkedHashSet<>();
        this.documentSet = new LinkedHashSet<>();
        this.audioSet = new LinkedHashSet<>();
        this.collected = new LinkedHashSet<>();
        this.setsByPackage = new LinkedHashMap<>();
    }

    /**
     * Never yields null: any type outside 1 to 4 registers an empty set under packageName, even
     * when the call is only a lookup such as containsItem.
     */
    private Set<Media> getSetByType(int type, String packageName) {
        if (type == 1) return imageSet;
        if (type == 2) return videoSet;
        if (type == 3) return documentSet;
        if (type == 4) return audioSet;
        Set<Media> set = setsByPackage.get(packageName);
        if (set == null) {
            set = new LinkedHashSet<>();
            setsByPackage.put(packageName, set);
        }
        return set;
    }

    /**
     * True once the set size equals maxSelectCount after adding; for example, with a limit of 3
     * the third distinct item returns true. Unlike addItems, this leaves isSelect as it was.
     */
    public boolean addItem(Media media, int maxSelectCount) {
        if (media.timeType == -1 && mode != 1) return false;

        Set<Media> set = getSetByType(media.timeType, media.pkgName);
        if (set != null) {
            set.add(media);
            if (!media.isCollect) {
                collected.add(media);
            }
            return set.size() == maxSelectCount;
        }
        return false;
    }

    public void addItems(List<Media> mediaList, int type) {
        if (type == -1 && mode != 1) return;
        if (CommonUtils.isEmptyCollection(mediaList)) return;

        // All items go into one set keyed by the first item's pkgName. A type outside 1 to 4,
        // other than -1, files them under a null key.
        Set<Media> set = getSetByType(type, type == -1 ? mediaList.get(0).pkgName : null);
        if (set != null) {
            for (Media media : mediaList) {
                set.add(media);
                try {
                    if (!media.isCollect) {
                        collected.add(media);
                    }
                    // Marked selected here so that getSelectedSize counts them.
                    media.isSelect = true;
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public LinkedHashSet<Media> getSelectedItems() {
        // Rebuilt on each call into the same field, so a set returned earlier changes when this
        // method is called again.
        selectedAll.clear();
        if (mode == 0) {
            selectedAll.addAll(imageSet);
            selectedAll.addAll(videoSet);
            selectedAll.addAll(documentSet);
            selectedAll.addAll(audioSet);
        } else {
            for (Map.Entry<String, Set<Media>> entry : setsByPackage.entrySet()) {
                Set<Media> original = entry.getValue();
                if (original != null) {
                    selectedAll.addAll(original);
                }
            }
        }

        return (LinkedHashSet<Media>) selectedAll;
    }

    public long getSelectedSize() {
        long sum = 0;
        // Counts only items whose isSelect is set; for example, sizes 100 and 50 with only the
        // first selected give 100.
        for (Media media : getSelectedItems()) {
            if (media.isSelect) {
                sum += media.size;
            }
        }
        return sum;
    }

    public int getMode() {
        return mode;
    }

    public Set<Media> getCollected() {
        return collected;
    }

    public long getSelectedSizeOf(int type, String packageName) {
        long sum = 0;
        Set<Media> set = getSetByType(type, packageName);
        if (set != null) {
            for (Media media : set) {
                // The timeType check drops items in a package set whose own type differs from the
                // one asked for.
                if (media.isSelect && type == media.timeType) {
                    sum += media.size;
                }
            }
            return sum;
        }
        return 0;
    }

    public boolean containsItem(Media media) {
        Set<Media> set = getSetByType(media.timeType, media.pkgName);
        return set != null && set.contains(media);
    }

    public boolean removeItem(Media media) {
        if (media.timeType == -1 && mode != 1) return false;

        Set<Media> set = getSetByType(media.timeType, media.pkgName);
        if (set == null) return false;

        if (!media.isCollect) {
            collected.remove(media);
        }
        return set.remove(media);
    }

    public boolean removeItemAndReport(Media media, int maxSelectCount) {
        if (media.timeType == -1 && mode != 1) return false;

        Set<Media> set = getSetByType(media.timeType, media.pkgName);
        if (set == null) return false;

        if (!media.isCollect) {
            collected.remove(media);
        }

        // Read before removing, so the result says the set was at the limit even if media was not
        // in it.
        boolean reportFull = set.size() == maxSelectCount;
        set.remove(media);

        return reportFull;
    }

    public void clearAll() {
        if (mode == 0) {
            clearType(1, null);
            clearType(2, null);
            clearType(3, null);
            clearType(4, null);
        } else {
            // Uses type -1, which clearType accepts only in mode 1, so in modes other than 0 and 1
            // nothing is cleared. Emptied package sets stay in the map.
            for (Map.Entry<String, Set<Media>> entry : setsByPackage.entrySet()) {
                clearType(-1, entry.getKey());
            }
        }
    }

    public void clearType(int type, String packageName) {
        if (type == -1 && mode != 1) return;

        Set<Media> set = getSetByType(type, packageName);
        if (set == null) return;

        // Removing through the iterator allows deletion mid-loop, and each item also loses its
        // isSelect flag.
        Iterator<Media> iterator = set.iterator();
        while (iterator.hasNext()) {
            Media media = iterator.next();
            if (!media.isCollect) {
                collected.remove(media);
            }
            iterator.remove();
            media.isSelect = false;
        }
    }

    public void removeFromCollected(List<Media> list) {
        // Touches only collected; the items stay in their selection sets.
        collected.removeAll(list);
    }
}
