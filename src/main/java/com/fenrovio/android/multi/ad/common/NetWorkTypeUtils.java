/*
 * Classifies the active connection for ad requests. getNetworkType() reads the active NetworkInfo
 * from ConnectivityManager and returns NONE when it is missing or not connected. Ethernet and
 * Wi-Fi map directly, and mobile falls through to a second switch on the radio subtype. NetType's
 * toString gives the lowercase label.
 */
package com.fenrovio.android.multi.ad.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/** The kind of the active network connection, as the ad requests report it. */
public final class NetWorkTypeUtils {

    /** In this order; bid requests map the ordinal to the OpenRTB connection type. */
    public enum NetType {
        ETHERNET("ethernet"), WIFI("wifi"), NET_5G("5g"), NET_4G("4g"), NET_3G("3g"), NET_2G("2g"),
        UNKNOWN("unknown"), NONE("none");

        private final String label;

        NetType(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    private NetWorkTypeUtils() {
    }

    @SuppressWarnings("deprecation")
    public static NetType getNetworkType(Context context) {
        // A null context yields NONE instead of throwing, because cm then stays null.
        ConnectivityManager cm = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_ETHERNET:
                return NetType.ETHERNET;
            case ConnectivityManager.TYPE_WIFI:
                return NetType.WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                // Mobile breaks out to the subtype switch; any other type, such as Bluetooth or
                // VPN, becomes UNKNOWN.
                break;
            default:
                return NetType.UNKNOWN;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetType.NET_5G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetType.NET_4G;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetType.NET_2G;
            // Every mobile subtype not listed above, NETWORK_TYPE_UNKNOWN included, counts as 3G;
            // for example, UMTS or HSPA give NET_3G.
            default:
                return NetType.NET_3G;
        }
    }
}
