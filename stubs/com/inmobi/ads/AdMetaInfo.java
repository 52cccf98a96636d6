// Stand-in for the InMobi SDK (com.inmobi): no network; ads load at once as blank placeholders.
package com.inmobi.ads;

/** Meta data of a loaded ad; the stand-in bids 0. */
public class AdMetaInfo {
    public double getBid() {
        return 0;
    }

    public String getCreativeID() {
        return "";
    }
}
