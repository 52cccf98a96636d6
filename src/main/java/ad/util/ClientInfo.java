package ad.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

/** The device's locale and mobile network codes (MCC/MNC) sent with ad requests and reports. */
public final class ClientInfo {
    private static Context appContext;

    private ClientInfo() {
    }

    public static void init(Context context) {
        appContext = context == null ? null : context.getApplicationContext();
    }

    public static Locale getLocale() {
        return Locale.getDefault();
    }

    /** "mccmnc" of the network, else of the SIM; "" when there is none. */
    public static String getMccMnc(Context context) {
        Context ctx = context != null ? context : appContext;
        if (ctx == null) {
            return "";
        }
        try {
            TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return "";
            }
            String op = tm.getNetworkOperator();
            if (op == null || op.length() < 5) {
                op = tm.getSimOperator();
            }
            return op == null || op.length() < 5 ? "" : op;
        } catch (Exception e) {
            return "";
        }
    }

    /** Mobile country code, 0 when unknown. */
    public static int getMcc() {
        String op = getMccMnc(null);
        return op.length() < 5 ? 0 : parse(op.substring(0, 3));
    }

    /** Mobile network code, 0 when unknown. */
    public static int getMnc() {
        String op = getMccMnc(null);
        return op.length() < 5 ? 0 : parse(op.substring(3));
    }

    private static int parse(String digits) {
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
