package outlined.base.app.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;

import com.pelrivik.android.base.BaseApp;
import com.pelrivik.android.base.utils.ImageLoader;
import com.pelrivik.android.base.utils.SharedPrefs;

/**
 * Small app-wide helpers the code reaches under many names: the application context, string
 * joining, the cached VIP state (kept in ImageLoader) and a few one-liners.
 */
public class ContextProvider {
    /** The application context; throws when BaseApp has not been given the application yet. */
    public static Context requireAppContext(String holderName) {
        Context context = BaseApp.getInstance().getContext();
        if (context == null) {
            throw new IllegalStateException(holderName + " has no application context yet");
        }
        return context;
    }

    /** The application context, or null before BaseApp has it. */
    public static Context getAppContext(String holderName) {
        return BaseApp.getInstance().getContext();
    }

    public static Context getContext(String holderName) {
        return getAppContext(holderName);
    }

    public static Context applicationContext(String holderName) {
        return getAppContext(holderName);
    }

    public static Context get(String holderName) {
        return getAppContext(holderName);
    }

    public static Context resolve(String holderName) {
        return getAppContext(holderName);
    }

    // ---- strings

    /** The parts joined with nothing between them ("null" for a null part). */
    public static String concat(Object... parts) {
        return newBuilder(parts).toString();
    }

    public static StringBuilder newBuilder(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb;
    }

    public static StringBuilder newBuilderWith(Object... parts) {
        return newBuilder(parts);
    }

    /** Appends the parts to sb and returns the whole text. */
    public static String appendToString(StringBuilder sb, Object... parts) {
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String appendAllToString(StringBuilder sb, Object... parts) {
        return appendToString(sb, parts);
    }

    public static String appendMessage(StringBuilder sb, Object... parts) {
        return appendToString(sb, parts);
    }

    // ---- the VIP state. Callers read the cached state while ImageLoader says it is valid, else
    // they compute it from the user's member level and hand it to one of the "For/By" forms,
    // which store it in the cache and return it.

    private static boolean cachedVip() {
        return Boolean.TRUE.equals(ImageLoader.getVipState());
    }

    private static boolean storeVip(boolean isVip) {
        ImageLoader.setVipState(isVip);
        return isVip;
    }

    public static boolean isVip() { return cachedVip(); }
    public static boolean isVip(boolean isVip) { return storeVip(isVip); }
    public static boolean isVipFromCache() { return cachedVip(); }
    public static boolean isVipFromMember(boolean isVip) { return storeVip(isVip); }
    public static boolean isVipAccount() { return cachedVip(); }
    public static boolean isVipMember(boolean isVip) { return storeVip(isVip); }
    public static boolean isVipActive() { return cachedVip(); }
    public static boolean isVipActiveFor(boolean isVip) { return storeVip(isVip); }
    public static boolean isVipByLevel(boolean isVip) { return storeVip(isVip); }
    public static boolean isVipEnabled() { return cachedVip(); }
    public static boolean isPaidVip() { return cachedVip(); }
    public static boolean isVipPurchased() { return cachedVip(); }
    public static boolean isVipByFlag() { return cachedVip(); }
    public static boolean isVipByUser(boolean isVip) { return storeVip(isVip); }
    public static boolean isVipCached() { return cachedVip(); }
    public static boolean isVipOrMember(boolean isVip) { return storeVip(isVip); }
    public static boolean checkVip(boolean isVip) { return storeVip(isVip); }
    public static boolean isSubscribed() { return cachedVip(); }
    public static boolean isPremiumUser() { return cachedVip(); }
    public static boolean isPremiumUser(boolean isVip) { return storeVip(isVip); }
    public static boolean canCloseDirectly() { return cachedVip(); }
    public static boolean canCloseDirectlyForUser(boolean isVip) { return storeVip(isVip); }
    public static boolean tryShowAd() { return cachedVip(); }
    public static boolean tryShowAdForUser(boolean isVip) { return storeVip(isVip); }
    public static boolean isUninstallPushFiltered() { return cachedVip(); }
    public static boolean isUninstallPushFilteredForUser(boolean isVip) { return storeVip(isVip); }
    public static boolean isAdFreeBySubscription() { return cachedVip(); }
    public static boolean isAdFreeForMember(boolean isVip) { return storeVip(isVip); }
    public static boolean isAdFreeSession() { return cachedVip(); }
    public static boolean isAdFreeMember(boolean isVip) { return storeVip(isVip); }
    public static boolean isUpdateMode() { return cachedVip(); }
    public static boolean isUpdateModeForMember(boolean isVip) { return storeVip(isVip); }

    // ---- one-liners

    /** Stores the current time divided by divisor (1000L: seconds) under key. */
    public static void saveTimestamp(long divisor, SharedPrefs prefs, String key) {
        prefs.putLong(key, System.currentTimeMillis() / divisor);
    }

    /** A float ObjectAnimator on the view's property; name is only a label. */
    public static ObjectAnimator createAnimator(View view, String property, float[] values, String name,
                                                int repeatCount, long duration) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, values);
        animator.setRepeatCount(repeatCount);
        animator.setDuration(duration);
        return animator;
    }
}
