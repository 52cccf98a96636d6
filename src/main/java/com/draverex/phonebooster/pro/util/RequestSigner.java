/*
 * Builds the signature fields of one file-server request in the constructor: a JSON device
 * description, a millisecond timestamp, a nonce from DebugFlags.randomString(16), and the sign
 * over these plus the caller's parameters. The getters only hand back these values, so each
 * request needs a new instance. If any step throws, the stack trace is printed and every field not
 * yet set stays null or 0.
 */
package com.draverex.phonebooster.pro.util;

import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import ad.util.AppInfoUtil;
import ad.util.DebugFlags;

/**
 * Signs one request to the app's file server (CloudUploader's token request): "base" carries the
 * app and device, and "sign" is the upper-case MD5 of the sorted parameters, base, nonce and
 * timestamp as k=v&amp;..., followed by key=&lt;signing key&gt;.
 */
class RequestSigner {
    private String base;
    private long timestamp;
    private String nonce;
    private String sign;

    RequestSigner(Context context, TreeMap<String, Object> params, String requestId, String key) {
        try {
            JSONObject json = new JSONObject();
            json.put("bundle", context != null ? context.getPackageName() : "");
            json.put("appv", context != null ? AppInfoUtil.getVersionName(context) : "");
            json.put("appvcode", context != null ? AppInfoUtil.getVersionCode(context) : 0);
            json.put("os", 1);
            json.put("osv", String.valueOf(Build.VERSION.SDK_INT));
            json.put("brand", Build.BRAND.toLowerCase(Locale.ROOT));
            json.put("model", Build.MODEL);
            json.put("lang", Locale.getDefault().getLanguage());
            json.put("request_id", requestId == null ? "" : requestId);
            base = json.toString();
            timestamp = System.currentTimeMillis();
            nonce = DebugFlags.randomString(16);

            // This copy leaves the caller's map untouched, and as a TreeMap it keeps the keys in
            // ascending order. For example, {size=5, name=a} signs as
            // base=…&name=a&nonce=…&size=5&timestamp=…&key=K.
            TreeMap<String, Object> all = new TreeMap<>(params);
            all.put("base", base);
            all.put("nonce", nonce);
            all.put("timestamp", timestamp);
            StringBuilder sb = new StringBuilder();
            for (Map.Entry<String, Object> e : all.entrySet()) {
                sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
            }
            // The key is appended last and is not sorted in with the rest; a null key signs as an
            // empty value.
            sb.append("key=").append(key == null ? "" : key);
            sign = DebugFlags.md5(sb.toString()).toUpperCase(Locale.ROOT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String getBase() {
        return base;
    }

    long getTimestamp() {
        return timestamp;
    }

    String getNonce() {
        return nonce;
    }

    String getSign() {
        return sign;
    }
}
