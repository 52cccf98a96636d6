/*
 * Collects device, app and SDK attributes once, at construction, and turns them into a JSON object
 * of request parameters. The values come from platform build info, the ad listener held by the
 * cache manager, the locale, the network state and the SDK configuration. getParams builds the
 * JSON on first use and then reuses it. toString flattens it into key=value text, so a new
 * instance is needed to see later changes such as a new network type.
 */
package app.ad.report;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.fenrovio.android.multi.ad.common.NetWorkTypeUtils;
import com.fenrovio.android.multi.admanager.AdSdkBridge;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;
import com.fenrovio.android.multi.admanager.log.AdLog;

import ad.util.AppInfoUtil;
import ad.util.ClientInfo;
import ad.util.DebugFlags;
import ads.sdk.context.AppContextHolder;

import java.util.Map;

public class CommonParams {
    private String deviceId;  // 广告设备id
    private int os = 1;    // 1安卓
    private String guid;
    private String deviceModel;   // 设备型号
    private String sysLang;   // 语言
    private String networkType;   // 联网类型
    private String appLang;
    private String appVersionCode;
    private String appVersion;
    private String brand = "";        //品牌
    private String sysVersion;    //os版本
    private String sdkVersionCode;
    private String sdkVersion;
    private int screenWidth;
    private int screenHeight;
    private String channel;

    private JsonObject cachedParams;

    public CommonParams() {
        // Both id lookups go through the listener registered with the cache manager; when none is
        // set, each id falls back to an empty string rather than null.
        Context context = AppContextHolder.getInstance().getContext();
        os = 1;
        AdSdkBridge adForwarder = AdCacheManager.getInstance().getAdListener();
        deviceId = adForwarder != null ? adForwarder.getAppInstanceId(context) : "";

        AdSdkBridge iAdForwarder = AdCacheManager.getInstance().getAdListener();
        guid = iAdForwarder != null ? iAdForwarder.getAdvertisingId(context) : "";

        // The brand is put in front of the model only when the model does not already contain it,
        // ignoring case: brand "Abc" with model "Z1" gives "Abc Z1", while model "abc-Z1" stays as
        // it is; an empty or null model gives "".
        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model)) {
            // This local shadows the brand field, so the device model keeps the brand's original
            // case, while the field set at the end of the constructor is lowercased.
            String brand = Build.BRAND;
            if (!model.toLowerCase().contains(brand.toLowerCase())) { //型号中不含品牌名
                deviceModel = brand + " " + model;
            } else {
                deviceModel = model;
            }
        } else {
            deviceModel = "";
        }
        sysLang = ClientInfo.getLocale().getLanguage();
        networkType = NetWorkTypeUtils.getNetworkType(context).toString();
        appLang = AdSdkConfig.getLanguage(context);
        sysVersion = Build.VERSION.RELEASE;
        sdkVersionCode = String.valueOf(10001927);
        sdkVersion = "1.9.27.0";
        screenWidth = DebugFlags.getScreenWidth();
        screenHeight = DebugFlags.getScreenHeight();
        channel = AdSdkConfig.getChannel(context);
        appVersionCode = String.valueOf(AppInfoUtil.getVersionCode(context));
        appVersion = AppInfoUtil.getVersionName(context);
        brand = Build.BRAND.toLowerCase();
    }

    /**
     * Built once and cached, so every later call returns the same JsonObject, and a change made
     * through it shows up for later callers. Keys go in a fixed order, which toString and the
     * request signature rely on.
     */
    public JsonObject getParams() {
        if (cachedParams == null) {
            JsonObject jsonParam = new JsonObject();
            jsonParam.addProperty("os", os);
            jsonParam.addProperty("device_id", deviceId);
            jsonParam.addProperty("guid", guid);
            // user_id is always sent as an empty string.
            jsonParam.addProperty("user_id", "");
            jsonParam.addProperty("device_model", deviceModel);
            jsonParam.addProperty("sys_lang", sysLang);
            jsonParam.addProperty("network_type", networkType);
            jsonParam.addProperty("app_lang", appLang);
            jsonParam.addProperty("sys_version", sysVersion);
            jsonParam.addProperty("app_version", appVersion);
            jsonParam.addProperty("sdk_version", sdkVersion);
            jsonParam.addProperty("appvcode", appVersionCode);
            jsonParam.addProperty("sdkvcode", sdkVersionCode);
            jsonParam.addProperty("screen_width", screenWidth);
            jsonParam.addProperty("screen_height", screenHeight);
            jsonParam.addProperty("channel", channel);
            jsonParam.addProperty("brand", brand);
            cachedParams = jsonParam;
        }
        return cachedParams;
    }


    /**
     * Joins each key=value pair in insertion order with no separator between pairs, as in
     * "os=1device_id=...". Numbers become their string form, and JSON null becomes the text
     * "null".
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();

        JsonObject jo = getParams();
        AdLog.errorTagged("======", "jo = " + jo);

        for (Map.Entry<String, JsonElement> entry : jo.entrySet()) {
            if (entry != null) {
                String value;
                JsonElement po = entry.getValue();
                if (po != null && !(po instanceof JsonNull)) {
                    value = po.getAsString();
                } else {
                    value = null;
                }
                sb.append(entry.getKey()).append("=").append(value);
            }
        }
        String s = sb.toString();
        AdLog.errorTagged("======", "bs = " + s);
        return s;
    }

}
