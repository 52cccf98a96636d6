// Stand-in for the Mintegral SDK (com.mbridge.msdk): no network; ads load at once as blank placeholders.
package com.mbridge.msdk.out;

/** The stand-in's ads are always watched to the end. */
public class RewardInfo {
    public boolean isCompleteView() {
        return true;
    }

    public int getRewardAlertStatus() {
        return com.mbridge.msdk.MBridgeConstans.IVREWARDALERT_STATUS_NOTSHOWN;
    }

    @Override
    public String toString() {
        return "RewardInfo{completeView=true}";
    }
}
