package ads.sdk.core;

import android.content.Context;
import android.text.TextUtils;

import app.model.AdHeadParam;

import okhttp3.a0;

public class RequestFactory {

    /**
     * AdSdk.init copies this into its header config, so it must be set before that call.
     */
    public static String host = "";

    /**
     * Each call creates fresh signing values. base, timestamp, nonce and sign all come from one
     * SignedRequestParams, so they always match each other.
     */
    public static a0.a_2 buildSignedRequest(Context context, AdHeadParam apiConfig, String url) {
        a0.a_2 builder = new a0.a_2();
        builder.i(url);
        builder.d();
        // 签名
        SignedRequestParams params = new SignedRequestParams(
                context,
                apiConfig.getKey(),
                apiConfig.getAdAppId()
        );
        builder.a("base", params.getBase());
        builder.a("timestamp", String.valueOf(params.getTimestamp()));
        builder.a("nonce", params.getNonce());
        builder.a("sign", params.getSign());

        String token = null;
        if (!TextUtils.isEmpty(token)) {
            builder.a("token", token);
        }
        // xff
        String xff = "";
        if (!TextUtils.isEmpty(xff)) {
            builder.a("x-forwarded-for", xff);
        }
        return builder;
    }
}
