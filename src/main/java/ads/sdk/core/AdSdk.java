/*
 * Configures the ad SDK at startup. It builds the request header parameters from the caller's key,
 * secret and channel, initializes client info, and then initializes the shared AdManager that the
 * builder returns.
 */
package ads.sdk.core;

import android.app.Application;
import android.text.TextUtils;

import com.fenrovio.android.multi.ad.config.ADSharedPrefConfig;
import com.fenrovio.android.multi.ad.view.impl.AdPlatform;

import app.model.AdHeadParam;
import ad.util.ClientInfo;
import com.pelrivik.android.base.language.LanguageUtil;

public class AdSdk {
    private static final AdSdk INSTANCE = new AdSdk();
    private String channel;
    /**
     * Null until init runs.
     */
    private AdHeadParam apiConfig;

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    private AdSdk() {

    }

    /**
     * Delegates to the AdSwitch singleton, which stays off until setEnabled(true) is called.
     */
    public static boolean isAdEnabled() {
        return AdSwitch.getInstance().isEnabled();
    }

    public AdHeadParam getApiConfig() {
        return apiConfig;
    }

    public void init(Application context,
                     String apiKey,
                     String apiSecret,
                     String channel,
                     ADSharedPrefConfig.BuildConfigAd buildType,
                     AdManager.AdManagerBuilder builder) {

        this.channel = channel;
        AdHeadParam param = new AdHeadParam();
        param.setUrl(RequestFactory.host);
        // Ordinal 0 gets one app id and ordinals 1 and 2 get the other; any further ordinal leaves
        // the app id unset.
        switch (buildType.ordinal()) {
            case 0:
                param.setAppId("20023");
                break;
            case 1:
            case 2:
                param.setAppId("10027");
                break;
        }
        param.setAdAppId(apiKey);
        // The channel string doubles as the app language; an empty or null channel falls back to
        // the default language.
        if (TextUtils.isEmpty(this.channel)) {
            param.setAppLang(LanguageUtil.getDefaultLanguage());
        } else {
            param.setAppLang(this.channel);
        }
        param.setKey(apiSecret);
        apiConfig = param;

        AdHeadParam baseParam = new AdHeadParam();
        baseParam.setUrl(UrlConfig.baseUrl);
        switch (buildType.ordinal()) {
            case 0:
                baseParam.setAppId("20023");
                break;
            case 1:
            case 2:
                baseParam.setAppId("10027");
                break;
        }
        baseParam.setAdAppId(apiKey);
        if (TextUtils.isEmpty(this.channel)) {
            baseParam.setAppLang(LanguageUtil.getDefaultLanguage());
        } else {
            baseParam.setAppLang(this.channel);
        }
        baseParam.setKey(apiSecret);

        ClientInfo.init(context.getApplicationContext());
        // build returns the AdManager singleton, so isAdReady later reads the same platforms.
        AdManager adManager = builder.build();
        adManager.init(context);
    }

    public boolean isAdReady(int type) {
        AdPlatform platform = AdManager.getInstance().getAd(type);
        // Returns false both for an unregistered platform id and for a registered platform that is
        // not yet initialized.
        return platform != null && platform.isInitialized();
    }


}
