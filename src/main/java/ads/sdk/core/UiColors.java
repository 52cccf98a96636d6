/*
 * Holds a shared background color, parsed from a hex string once when the class loads.
 */
package ads.sdk.core;

import android.graphics.Color;
import android.util.SparseArray;

import androidx.annotation.ColorInt;

public class UiColors {
    @ColorInt
    public static int backgroundColor = Color.parseColor("#F6F6F6");

    static {
        new SparseArray<>();
    }
}
