package com.fenrovio.android.multi.ad.data;

import java.util.List;

/** One price group of a placement's waterfall. */
public class GroupData {
    /** Cloud-smith settings of a group: how many failures move an ad down a level. */
    public static class Cloudsmith {
        private int demoteThreshold;

        public int getDemoteThreshold() {
            return demoteThreshold;
        }
    }

    private long groupId;
    private List<AdDataInfo> adList;
    private Cloudsmith cloudsmith;

    public long getGroupId() {
        return groupId;
    }

    public List<AdDataInfo> getAdList() {
        return adList;
    }

    public Cloudsmith getCloudsmith() {
        return cloudsmith;
    }
}
