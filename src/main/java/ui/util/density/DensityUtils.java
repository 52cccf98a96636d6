package ui.util.density;

import com.pelrivik.android.base.utils.ScreenUtils;

/** dp conversions to unrounded float pixels (dpToPxInt: rounded), for float properties and animations. */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static float dp2px(float dp) {
        return ScreenUtils.dp(dp);
    }

    public static float dpToPx(float dp) {
        return ScreenUtils.dp(dp);
    }

    public static int dpToPxInt(float dp) {
        return ScreenUtils.dp2px(dp);
    }
}
