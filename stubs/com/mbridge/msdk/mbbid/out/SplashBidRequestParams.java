// Stand-in for the Mintegral SDK (com.mbridge.msdk): no network; ads load at once as blank placeholders.
package com.mbridge.msdk.mbbid.out;

public class SplashBidRequestParams {
    final String unitId;

    public SplashBidRequestParams(String placementId, String unitId, boolean canSkip, int orientation,
                                  int width, int height) {
        this.unitId = unitId;
    }
}
