/*
 * Builds a GET request for a URL with base, timestamp, nonce and sign headers computed from the
 * config's key and ad app id.
 */
package ads.sdk.core;

import android.content.Context;
import android.text.TextUtils;

import app.model.AdHeadParam;

import okhttp3.Request;

public class RequestFactory {

    public static String host = "";

    /**
     * Each call creates new SignedRequestParams, so every request carries its own timestamp, nonce
     * and signature. host is a mutable static that AdSdk copies into its header params.
     */
    public static Request.Builder buildSignedRequest(Context context, AdHeadParam apiConfig, String url) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.get();
        // 签名
        SignedRequestParams params = new SignedRequestParams(
                context,
                apiConfig.getKey(),
                apiConfig.getAdAppId()
        );
        builder.addHeader("base", params.getBase());
        builder.addHeader("timestamp", String.valueOf(params.getTimestamp()));
        builder.addHeader("nonce", params.getNonce());
        builder.addHeader("sign", params.getSign());

        String token = null;
        if (!TextUtils.isEmpty(token)) {
            builder.addHeader("token", token);
        }
        // xff
        String xff = "";
        if (!TextUtils.isEmpty(xff)) {
            builder.addHeader("x-forwarded-for", xff);
        }
        return builder;
    }
}
