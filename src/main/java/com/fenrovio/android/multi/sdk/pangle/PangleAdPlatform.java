/*
 * Initializes the Pangle SDK with the app id and icon given at construction and reports the
 * outcome to the caller's InitCallback under platform id 6, the same number the Pangle ad classes
 * pass to AdReportHelper.reportFailure. getShowClass tells the framework to build this platform's
 * ads through PangleAdFactory.
 */
package com.fenrovio.android.multi.sdk.pangle;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.fenrovio.android.multi.ad.view.impl.AbstractAdPlatform;
import com.fenrovio.android.multi.ad.view.show.AdPlatformFactory;
import com.fenrovio.android.multi.admanager.log.AdLog;

import app.callback.InitCallback;
import app.callback.InitError;
import ads.sdk.context.AppContextHolder;

public class PangleAdPlatform extends AbstractAdPlatform {

    private final String appId;
    private final int appIcon;

    public PangleAdPlatform(String appId, int appIcon) {
        this.appId = appId;
        this.appIcon = appIcon;
    }

    @Override
    public int getPlatformId() {
        return 6;
    }

    @Override
    public void doInit(@NonNull final InitCallback callback) {
        final String TAG = "PangleAdPlatform";
        AdLog.debug2(TAG, "init start");
        try {
            // Success goes to onStatusChanged; an SDK failure keeps the SDK's code and message,
            // while a Throwable from init itself becomes a message prefixed with the platform id,
            // such as "6 init fail:" followed by the exception text.
            PAGSdk.init(AppContextHolder.getInstance().getContext(),
                    new PAGConfig.Builder()
                            .appId(appId)
                            .appIcon(appIcon)
                            .useTextureView(true) //使用TextureView控件播放视频
                            .supportMultiProcess(false)
                            .build(), new PAGSdk.PAGInitCallback() {
                        @Override
                        public void success() {
                            callback.onStatusChanged(getPlatformId());
                        }

                        @Override
                        public void fail(int code, String msg) {
                            callback.onResult(getPlatformId(), InitError.create(code, msg));
                        }
                    });
            // Logged as soon as init returns, not from the callbacks, so it does not mean
            // initialization succeeded.
            AdLog.errorTagged(TAG, "TtAd:onInitializationFinished");

        } catch (Throwable e) {
            e.printStackTrace();
            callback.onResult(getPlatformId(),
                    InitError.createWithMessage(getPlatformId() + " init fail:" + e.getMessage()));
        }
    }

    @Override
    public Class<? extends AdPlatformFactory> getShowClass() {
        return PangleAdFactory.class;
    }
}
