package com.fenrovio.android.multi.sdk.admob;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;
import com.fenrovio.android.multi.admanager.log.AdLog;

import app.model.AdPaid;

import java.math.BigDecimal;
import java.security.MessageDigest;

public class AdMobUtils {

    /**
     * Holds the hashed ANDROID_ID. It is recomputed while null or empty, so a failed attempt is
     * retried on the next call.
     */
    private static String cachedDeviceId;

    public static AdPaid buildAdValue(int valuePrecision, AdValue adValue, ResponseInfo responseInfo) {
        int precisionType = adValue.getPrecisionType();
        long valueMicros = adValue.getValueMicros();
        String currencyCode = adValue.getCurrencyCode();

        AdLog.errorTagged("AdSDKLog", "precisionType:" + precisionType + "|valueMicros:" + valueMicros + "|currencyCode:" + currencyCode);

        // Publisher-provided maps to 3, estimated to 2, precise to 1 and unknown to 0. Any other
        // type also stays 0.
        int precision = 0;
        // Returns an indication of the the relative precision with which this revenue value is known to accurately reflect the actual revenue value.
        switch (precisionType) {
            case AdValue.PrecisionType.PUBLISHER_PROVIDED:
                //The value is exactly what was provided by the publisher.
                precision = 3;
                break;
            case AdValue.PrecisionType.ESTIMATED:
                //The value is an estimate of the actual revenue.
                precision = 2;
                break;
            case AdValue.PrecisionType.PRECISE:
                // The value represents precise revenue for the impression.
                precision = 1;
                break;
            case AdValue.PrecisionType.UNKNOWN:
                // The value represents an unknown precision type.
                precision = 0;
                break;
        }

        // Returns the estimated earnings micros of the AdValue. The value of the AdValue is expressed in the currency denoted by getCurrencyCode().
        double revenue = new BigDecimal(valueMicros).divide(new BigDecimal(1000)).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();

        // The adapter class name representing the source of the ad revenue i.e. the ad network SDK
        //  or Google AdMob network.
        String currencyType = "";
        // The first matching keyword wins, in the order listed. An unmatched adapter name is
        // passed on in full. A null name replaces the empty default, so null reaches AdPaid.
        if (responseInfo != null) {
            currencyType = responseInfo.getMediationAdapterClassName();
            if (currencyType != null && !TextUtils.isEmpty(currencyType)) {
                if (currencyType.toLowerCase().contains("facebook")) {
                    currencyType = "facebook";
                } else if (currencyType.toLowerCase().contains("applovin")) {
                    currencyType = "applovin";
                } else if (currencyType.toLowerCase().contains("admob")) {
                    currencyType = "admob";
                } else if (currencyType.toLowerCase().contains("pangle")) {
                    currencyType = "pangle";
                } else if (currencyType.toLowerCase().contains("mopub")) {
                    currencyType = "mopub";
                }
            }
        }

        return new AdPaid(revenue, currencyCode, precision, currencyType, valuePrecision);
    }

    private static String md5Hex(String message) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            System.out.println(e.getMessage());
            return "";
        }
        byte[] messageBytes = digest.digest(message.getBytes());
        StringBuilder sb = new StringBuilder(2 * messageBytes.length);
        for (byte messageByte : messageBytes) {
            int intValue = 0xFF & messageByte;
            // Bytes below 0x10 are padded with a zero so each byte gives exactly two hex digits.
            // For example, 0x0a becomes "0a".
            if ((intValue >> 4) == 0) {
                sb.append("0");
                sb.append(Integer.toHexString(intValue));
            } else {
                sb.append(Integer.toHexString(intValue));
            }
        }
        return sb.toString();
    }

    public static String getDeviceId(Context context) {
        try {
            if (TextUtils.isEmpty(cachedDeviceId)) {
                // Any exception here leaves the cache unchanged. The call then returns the earlier
                // value, or null if there was none.
                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                cachedDeviceId = md5Hex(androidId).toUpperCase();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return cachedDeviceId;
    }
}
