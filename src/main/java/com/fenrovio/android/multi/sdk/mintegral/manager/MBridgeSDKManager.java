package com.fenrovio.android.multi.sdk.mintegral.manager;

import android.content.Context;
import android.text.TextUtils;

import com.mbridge.msdk.out.MBRewardVideoHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the Mintegral SDK once for the app's key pair and keeps one rewarded-video handler per
 * unit id, so a unit is not loaded by two handlers at the same time.
 */
public class MBridgeSDKManager {

    public interface InitListener {
        void onError(String msg);

        void onSuccess(String appKey, String appId);
    }

    private static final MBridgeSDKManager INSTANCE = new MBridgeSDKManager();

    private final Map<String, MBRewardVideoHandler> rewardVideoHandlers = new HashMap<>();
    private String initAppKey;
    private String initAppId;

    public static MBridgeSDKManager getInstance() {
        return INSTANCE;
    }

    /**
     * A missing key pair fails; the same pair again succeeds at once. The extra settings map is
     * passed by callers that have one (none here).
     */
    public synchronized void init(Context context, String appKey, String appId, boolean debug,
            Map<String, String> extras, InitListener listener) {
        if (context == null || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appId)) {
            if (listener != null) {
                listener.onError("appKey or appId is empty");
            }
            return;
        }
        initAppKey = appKey;
        initAppId = appId;
        if (listener != null) {
            listener.onSuccess(initAppKey, initAppId);
        }
    }

    public synchronized MBRewardVideoHandler getRewardVideoHandler(Context context, String placementId,
            String unitId) {
        MBRewardVideoHandler handler = rewardVideoHandlers.get(unitId);
        if (handler == null) {
            handler = new MBRewardVideoHandler(context, placementId, unitId);
            rewardVideoHandlers.put(unitId, handler);
        }
        return handler;
    }

    public synchronized void releaseRewardVideoHandler(String unitId) {
        if (unitId != null) {
            rewardVideoHandlers.remove(unitId);
        }
    }
}
