/*
 * Computes the four values for a signed request: a JSON description of the app and device as base,
 * the current time in milliseconds, a nonce from randomString(10), and a signature from the md5
 * helper over those three plus the secret key. All of this happens in the constructor. If any step
 * throws, the exception is printed, and fields not yet set stay null or zero.
 */
package ads.sdk.core;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.fenrovio.android.multi.admanager.AdSdkBridge;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;

import ad.util.AppInfoUtil;
import ad.util.ClientInfo;
import ad.util.DebugFlags;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class SignedRequestParams {
    private String base;
    private long timestamp;
    private String nonce;
    private String sign;

    public SignedRequestParams(Context context, String key, String appId) {
        String deviceId = "";
        try {
            JSONObject json = new JSONObject();
            json.put("v", 2);
            json.put("app_id", appId);
            json.put("os", 1);
            json.put("brand", Build.BRAND.toLowerCase());
            json.put("model", Build.MODEL);
            json.put("lang", ClientInfo.getLocale().getLanguage());
            json.put("sdkvcode", 10001927);
            json.put("sdkv", "1.9.27.0");
            json.put("appvcode", AppInfoUtil.getVersionCode(context));
            json.put("appv", AppInfoUtil.getVersionName(context));
            json.put("osv", String.valueOf(Build.VERSION.SDK_INT));
            json.put("bundle", context.getPackageName());
            json.put("screen_width", DebugFlags.getScreenWidth());
            json.put("screen_height", DebugFlags.getScreenHeight());
            json.put("mccmnc", ClientInfo.getMccMnc(context));

            // The advertising id comes from the bridge held by the cache manager. A missing bridge
            // or any exception yields an empty string, and the device id stays empty in the same
            // way.
            String gaid;
            try {
                AdSdkBridge listener = AdCacheManager.getInstance().getAdListener();
                if (listener != null) {
                    gaid = listener.getAdvertisingId(context);
                } else {
                    gaid = "";
                }
            } catch (Exception ignore) {
                gaid = "";
            }
            try {
                AdSdkBridge listener = AdCacheManager.getInstance().getAdListener();
                if (listener != null) {
                    deviceId = listener.getAppInstanceId(context);
                }
            } catch (Exception ignore) {
            }
            json.put("device_id", deviceId);
            json.put("gaid", gaid);

            base = json.toString();
            timestamp = System.currentTimeMillis();
            nonce = DebugFlags.randomString(10);

            // 签名
            TreeMap<String, Object> params = new TreeMap<>();
            params.put("base", base);
            params.put("nonce", nonce);
            params.put("timestamp", timestamp);

            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, Object> map : params.entrySet()) {
                String k = map.getKey();
                Object v = map.getValue();
                // Entries keyed "content" would be left out of the signed string; none of the
                // three keys here match.
                if (!TextUtils.isEmpty(k) && k.equals("content")) {
                    continue;
                }
                sb.append(k).append("=").append(v).append("&");
            }
            // For base B, nonce N, timestamp T and key K, the string becomes
            // base=B&nonce=N&timestamp=T&key=K, and the md5 helper's output for it is uppercased
            // to form sign.
            sb.append("key").append("=").append(key);

            sign = DebugFlags.md5(sb.toString()).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getBase() {
        return base;
    }

    public String getNonce() {
        return nonce;
    }

    public String getSign() {
        return sign;
    }

    public long getTimestamp() {
        return timestamp;
    }

}
