// Stand-in for the Mintegral SDK (com.mbridge.msdk): no network; ads load at once as blank placeholders.
package com.mbridge.msdk.out;

public interface BannerAdListener {
    void onLoadFailed(MBridgeIds ids, String message);

    void onLoadSuccessed(MBridgeIds ids);

    void onLogImpression(MBridgeIds ids);

    void onClick(MBridgeIds ids);

    void onLeaveApp(MBridgeIds ids);

    void showFullScreen(MBridgeIds ids);

    void closeFullScreen(MBridgeIds ids);

    void onCloseBanner(MBridgeIds ids);
}
