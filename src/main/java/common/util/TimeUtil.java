package common.util;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The date line of a picture and the Glide options of the picture viewer. */
public final class TimeUtil {
    private TimeUtil() {
    }

    /** Millis as "yyyy-MM-dd HH:mm" in the device's time zone. */
    public static String getDateToString(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /** Pictures are read from disk each time (files move in and out of the trash). */
    public static RequestOptions getImageLoadOption() {
        return new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
    }
}
