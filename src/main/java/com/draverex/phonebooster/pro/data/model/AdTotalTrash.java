/*
 * Groups the ad leftovers of one scan and sums their sizes across the groups.
 */
package com.draverex.phonebooster.pro.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * All ad SDK leftovers found by a junk scan.
 */
public class AdTotalTrash implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<AdTrash> adList = new ArrayList<>();

    public List<AdTrash> getAdList() {
        return adList;
    }

    public void setAdList(List<AdTrash> adList) {
        // Null becomes an empty list, so getTotalSize and remove can loop without a null check.
        this.adList = adList == null ? new ArrayList<AdTrash>() : adList;
    }

    public long getTotalSize() {
        long size = 0;
        for (AdTrash trash : adList) {
            // Adds each group's stored total, so after remove the sum already reflects the files
            // dropped.
            size += trash.getTotalSize();
        }
        return size;
    }

    public void remove(List<String> paths) {
        for (AdTrash trash : adList) {
            trash.remove(paths);
        }
    }
}
