package common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ad.util.CommonUtils;

/** Dates of files as text, and the placeholder colour of image loads. */
public class TimeUtil {
    /** "yyyy-MM-dd HH:mm" of the time in ms. */
    public static String getDateToString(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /** The placeholder colour resource shown while an image loads. */
    public static int getImageLoadOption() {
        return CommonUtils.randomColorRes();
    }
}
