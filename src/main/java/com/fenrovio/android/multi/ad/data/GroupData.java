package com.fenrovio.android.multi.ad.data;

import java.util.List;

/** One price group of a placement's waterfall. */
public class GroupData {
    /**
     * Cloud-smith settings of a group: the level it starts at (1-based), how many requests are
     * counted before the group is judged, and the fill rates that move it up or down a level.
     */
    public static class Cloudsmith {
        private int defaultLevel;
        private int requestBaseThreshold;
        private double promoteThreshold;
        private double demoteThreshold;

        public int getDefaultLevel() {
            return defaultLevel;
        }

        public int getRequestBaseThreshold() {
            return requestBaseThreshold;
        }

        public double getPromoteThreshold() {
            return promoteThreshold;
        }

        public double getDemoteThreshold() {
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
