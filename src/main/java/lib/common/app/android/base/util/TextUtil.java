/*
 * True for null text or text of length zero.
 */
package lib.common.app.android.base.util;

/** Text checks. */
public class TextUtil {
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
