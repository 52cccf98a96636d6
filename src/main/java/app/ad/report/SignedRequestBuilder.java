/*
 * Wraps a caller-supplied data array in a signed JSON body. Each buildBody call takes a new
 * timestamp, a 16-character random nonce and a fresh CommonParams snapshot. It hashes them
 * together with the app id and secret into an MD5 sign, then puts everything except the secret
 * into the body.
 */
package app.ad.report;

import com.google.gson.JsonObject;
import com.google.gson.JsonArray;
import com.fenrovio.android.multi.admanager.log.AdLog;

import ad.util.DebugFlags;
import ads.sdk.context.AppContextHolder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SignedRequestBuilder {
    private static final String TAG = "c";

    private long timestamp;
    private String nonce;
    private String sign;
    private final int appId;
    private final String secret;
    private CommonParams property;

    public SignedRequestBuilder() {
        AppContextHolder.getInstance().getContext();
        appId = AdSdkConfig.getAppId();
        secret = AdSdkConfig.getAppKey();
    }

    public String buildBody(JsonArray data) {
        timestamp = System.currentTimeMillis();
        nonce = DebugFlags.randomString(16);

        property = new CommonParams();

        // Keys are in alphabetical order and joined with no separators, with the property text in
        // braces and the secret last; the sign can only be checked by rebuilding exactly this
        // string from the same values.
        StringBuilder sb = new StringBuilder();
        sb.append("app_id=").append(appId)
                .append("nonce_str=").append(nonce)
                .append("property={").append(property.toString()).append("}")
                .append("sign_type=").append("md5")
                .append("source=").append(1)
                .append("timestamp=").append(timestamp)
                .append(secret);
        byte[] content = sb.toString().getBytes();
        String md5 = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] result = messageDigest.digest(content);
            // Each byte becomes two lowercase hex digits: adding 0x100 forces a three-digit hex
            // string and substring(1) drops the leading 1, so 0x0a gives 266, then "10a", then
            // "0a". If MD5 is unavailable, the sign stays empty.
            for (int i = 0; i < result.length; i++) {
                md5 += Integer.toString((result[i] & 0xff) + 0x100, 16).substring(1);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        sign = md5;
        AdLog.errorTagged(TAG, "setSign MD5 = " + sign);

        JsonObject jo = new JsonObject();
        jo.addProperty("app_id", String.valueOf(appId));
        jo.addProperty("timestamp", String.valueOf(timestamp));
        jo.addProperty("source", String.valueOf(1));
        jo.addProperty("nonce_str", nonce);
        jo.add("data", data);
        // This is the same property instance whose text went into the sign.
        jo.add("property", property.getParams());
        jo.addProperty("sign_type", "md5");
        jo.addProperty("sign", sign);
        String body = jo.toString();
        if (DebugFlags.debug) {
            AdLog.errorTagged(TAG, "getBody = " + body);
        }
        return body;
    }
}
