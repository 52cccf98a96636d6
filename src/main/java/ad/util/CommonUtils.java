/*
 * Static helpers with no shared state, each usable on its own. They cover several areas: reads and
 * writes on the key-value store that swallow failures, date formatting from seconds or
 * milliseconds, emptiness checks, vendor ROM detection from system properties and Build fields,
 * lock-free capped counters on AtomicLong, tinting and bitmap scaling, toasts, assembling a native
 * ad view, a gzip statistics upload, hashing, encryption, and intents for opening files. The ROM
 * checks all go through getSystemProperty, and getRomName chains them in a fixed order. The
 * emptiness aliases all route through isEmpty2 or isEmptyCollection.
 */
package ad.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.util.SparseLongArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.collection.LongSparseArray;
import androidx.collection.SimpleArrayMap;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.DrawableCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.JsonArray;
import com.fenrovio.android.multi.ad.view.impl.NativeAdPlatform;
import com.fenrovio.android.multi.ad.view.nativeadrender.AdIconView;
import com.fenrovio.android.multi.ad.view.nativeadrender.MediaView;
import com.fenrovio.android.multi.ad.view.nativeadrender.NativeAdView;
import com.fenrovio.android.multi.ads.R;
import com.syvitia.libs.statistics.request.StatisticsSender;
import com.inmobi.ads.AdMetaInfo;
import com.pelrivik.android.base.HandlerHelper;
import com.pelrivik.android.base.common.FileTypes;
import com.pelrivik.android.base.utils.SystemPropertyUtils;
import com.pelrivik.android.base.utils.ImageLoader;
import com.pelrivik.android.base.model.AppInfo;
import androidx.collection.ArrayMap;
import java.util.List;

import app.model.AdPaid;
import base.sdk.data.kv.KeyValueStore;
import base.sdk.http.body.MediaTypes;
import base.sdk.net.core.client.HttpClientProvider;
import base.sdk.net.core.config.NetConfig;
import io.reactivex.plugins.RxJavaPlugins;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Holds only static methods and no fields, so no instance is needed and calls never affect each
 * other.
 */
public class CommonUtils {


    /**
     * Only reads the key-value store; no decoding happens here. Any Throwable thrown by the read
     * is swallowed and defaultValue is returned instead.
     */
    public static String decryptOrDefault(Context context, String key, String defaultValue) {
        try {
            return KeyValueStore.getString(key, defaultValue);
        } catch (Throwable unused) {
            return defaultValue;
        }
    }

    /**
     * Passes null as the default, so an absent property comes back as null; every caller here
     * treats null and empty alike through TextUtils.isEmpty.
     */
    public static String getSystemProperty(String key) {
        return SystemPropertyUtils.get(key, null);
    }

    /**
     * Takes Unix seconds, not milliseconds; zero means no date and gives an empty string.
     */
    public static String formatDateAdaptive(long seconds) {
        if (seconds == 0) {
            return "";
        }
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(seconds * 1000);
        Date time = instance.getTime();
        // A second calendar is loaded with the timestamp only to read its year (field 1 is
        // Calendar.YEAR), then reset to now so the same field can be compared; a timestamp in the
        // current year formats as month-day only.
        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(seconds * 1000);
        int year = current.get(1);
        current.setTime(new Date());
        // Dates in the current year are shown without the year
        return (year == current.get(1) ? new SimpleDateFormat("MM-dd") : new SimpleDateFormat("yyyy-MM-dd")).format(time);
    }

    /**
     * Seconds input; zero gives an empty string, and the output uses the default time zone.
     */
    public static String formatDateTime(long seconds) {
        if (seconds == 0) {
            return "";
        }
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(seconds * 1000);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(instance.getTime());
    }

    /**
     * Same seconds-based handling as formatDateTime, keeping only the date part.
     */
    public static String formatDay(long seconds) {
        if (seconds == 0) {
            return "";
        }
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(seconds * 1000);
        return new SimpleDateFormat("yyyy-MM-dd").format(instance.getTime());
    }

    /**
     * Calendar field 15 is ZONE_OFFSET and 16 is DST_OFFSET, so offsetMillis is the full current
     * UTC offset including daylight saving.
     */
    public static String getGmtOffsetString() {
        Calendar instance = Calendar.getInstance(Locale.getDefault());
        int offsetMillis = instance.get(15) + instance.get(16);
        int offsetHours = Math.abs(offsetMillis / 3600000);
        int offsetMinutes = Math.abs(offsetMillis / 60000 % 60);
        // Example: 19800000 ms gives 19800000/3600000 = 5 hours and 19800000/60000 % 60 = 30
        // minutes, printed as GMT+5:30; -18000000 gives GMT-5 with no minutes part; zero prints
        // just GMT.
        return (offsetMillis > 0 ? "GMT+" : offsetMillis < 0 ? "GMT-" : "GMT") + offsetHours
                + (offsetMinutes != 0 ? ":" + String.format(Locale.US, "%02d", offsetMinutes) : "");
    }

    /**
     * Null or zero length counts as empty, but whitespace-only text does not. Going through
     * toString lets any CharSequence be checked.
     */
    public static boolean isEmpty2(CharSequence charSequence) {
        return charSequence == null || charSequence.toString().length() == 0;
    }

    /**
     * Returns true only for null or for a recognized container of size zero; any other object,
     * such as a number, is never empty.
     */
    public static boolean isEmptyObject(Object obj) {
        if (obj == null) {
            return true;
        }
        // Array.getLength works for both primitive and object arrays, so any array type is
        // covered.
        if (obj.getClass().isArray() && Array.getLength(obj) == 0) {
            return true;
        }
        if ((obj instanceof CharSequence) && obj.toString().length() == 0) {
            return true;
        }
        if ((obj instanceof Collection) && ((Collection) obj).isEmpty()) {
            return true;
        }
        if ((obj instanceof Map) && ((Map) obj).isEmpty()) {
            return true;
        }
        if ((obj instanceof SimpleArrayMap) && ((SimpleArrayMap) obj).isEmpty()) {
            return true;
        }
        if ((obj instanceof SparseArray) && ((SparseArray) obj).size() == 0) {
            return true;
        }
        if ((obj instanceof SparseBooleanArray) && ((SparseBooleanArray) obj).size() == 0) {
            return true;
        }
        if ((obj instanceof SparseIntArray) && ((SparseIntArray) obj).size() == 0) {
            return true;
        }
        if ((obj instanceof SparseLongArray) && ((SparseLongArray) obj).size() == 0) {
            return true;
        }
        if ((obj instanceof LongSparseArray) && ((LongSparseArray) obj).size() == 0) {
            return true;
        }
        // The androidx and framework LongSparseArray classes are unrelated types, so both need
        // their own check.
        return (obj instanceof android.util.LongSparseArray) && ((android.util.LongSparseArray) obj).size() == 0;
    }

    /**
     * Null counts as empty.
     */
    public static boolean isEmptyCollection(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Each vendor check is true when its system property exists and is non-empty; the property
     * value itself is never examined.
     */
    public static boolean isEmuiRom() {
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.emui"));
    }

    public static boolean isMiuiRom() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isNotEmpty(CharSequence charSequence) {
        return !isEmpty2(charSequence);
    }

    public static boolean isNotEmptyObject(Object obj) {
        return !isEmptyObject(obj);
    }

    public static boolean isNotEmptyCollection(Collection collection) {
        return !isEmptyCollection(collection);
    }

    public static boolean isOppoRom() {
        return !TextUtils.isEmpty(getSystemProperty("ro.build.version.opporom"));
    }

    /**
     * True only when getRomName fell through every one of its checks.
     */
    public static boolean isUnknownRom() {
        return "UNKNOWN".equals(getRomName());
    }

    public static boolean isVivoRom() {
        return !TextUtils.isEmpty(getSystemProperty("ro.vivo.os.version"));
    }

    /**
     * Lock-free decrement. It rereads and retries until compareAndSet succeeds without another
     * thread changing the value in between. Long.MAX_VALUE means unbounded and is never decreased.
     * Example: current 5 and n 3 store and return 2. With current 2 and n 5, the error goes to
     * RxJavaPlugins.onError and 0 is stored instead of -3.
     */
    public static long subtractCapped(AtomicLong atomicLong, long n) {
        while (true) {
            long current = atomicLong.get();
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long update = current - n;
            if (update < 0) {
                RxJavaPlugins.onError(new IllegalStateException("More produced than requested: " + update));
                update = 0;
            }
            // A failed compareAndSet means another thread changed the value; the loop recomputes
            // from the fresh value.
            if (atomicLong.compareAndSet(current, update)) {
                return update;
            }
        }
    }

    /**
     * A null or empty key returns false before the store is touched. Store failures also return
     * false, so false does not say which case happened.
     */
    public static boolean saveLong(Context context, String key, long value) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        try {
            return KeyValueStore.putLong(key, value);
        } catch (Throwable unused) {
            return false;
        }
    }

    /**
     * Same key rule and failure handling as saveLong.
     */
    public static boolean saveString(Context context, String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        try {
            return KeyValueStore.putString(key, value);
        } catch (Throwable unused) {
            return false;
        }
    }

    /**
     * Empty keys and store failures are ignored silently; the caller gets no signal either way.
     */
    public static void removeKey(Context context, String key) {
        if (!TextUtils.isEmpty(key)) {
            try {
                KeyValueStore.remove(key);
            } catch (Throwable unused) {
            }
        }
    }

    /**
     * Stretches each axis on its own to exactly targetWidth by targetHeight, so aspect ratio is
     * not kept. Null or already recycled input gives null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int targetWidth, int targetHeight) {
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        float scaleX = ((float) targetWidth) / ((float) width);
        float scaleY = ((float) targetHeight) / ((float) height);
        Matrix matrix = new Matrix();
        matrix.postScale(scaleX, scaleY);
        // When both factors are 1, the input is returned as is and is not recycled.
        if (scaleX == 1.0f && scaleY == 1.0f) {
            return bitmap;
        }
        // Example: 200x100 to 100x100 gives scaleX 0.5 and scaleY 1.0. After copying, the input is
        // recycled, so callers must not touch the bitmap they passed in.
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return createBitmap;
    }

    /**
     * Encodes data with StatisticsSender for the given type, then posts it asynchronously through
     * the shared OkHttp client. Null data and encoding errors call onFailure directly with a null
     * Call before any network work, so the callback must accept a null Call.
     */
    public static void postGzipBody(Context context, JsonArray data, String url, int type, Callback callback) {
        if (data == null) {
            callback.onFailure(null, new IOException("DataNull"));
            return;
        }
        String body;
        try {
            body = new StatisticsSender(context).encode(data, type);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(null, new IOException(e.getMessage()));
            return;
        }
        // The encoded body is logged only in debug network builds.
        if (NetConfig.debug) {
            Log.e("ServerApi", "send body: " + body);
        }
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("POST", RequestBody.create(MediaTypes.getMediaType(), body));
        // Only the header is set here; nothing in this method compresses the body itself.
        builder.addHeader("Content-Encoding", "gzip");
        Request request = builder.build();
        // The Firebase Performance wrapper enqueues the call and records its timing. OkHttp
        // delivers the callback on a background thread, not the main thread.
        FirebasePerfOkHttpClient.enqueue(HttpClientProvider.getClient().newCall(request), callback);
    }

    /**
     * Only an ImageView with a drawable is tinted; null or other views are ignored. mutate keeps
     * the tint off other users of the same drawable resource. A missing color resource is caught
     * and printed.
     */
    public static void tintImageView(View view, @ColorRes int colorRes) {
        try {
            if (view != null && (view instanceof ImageView)) {
                Drawable drawable = ((ImageView) view).getDrawable();
                if (drawable != null) {
                    ((ImageView) view).setImageDrawable(tintDrawable(drawable.mutate(), view.getContext().getResources().getColor(colorRes), null));
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * AppCompatResources loads vector drawables on older API levels too. Returns null when the
     * resource gives no drawable or is not found.
     */
    public static Drawable getTintedDrawable(Context context, @DrawableRes int drawableRes, @ColorRes int colorRes) {
        try {
            Drawable drawable = AppCompatResources.getDrawable(context, drawableRes);
            if (drawable == null) {
                return null;
            }
            return tintDrawable(drawable.mutate(), context.getResources().getColor(colorRes), null);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the wrapped drawable, which callers must use in place of the one passed in, because
     * the tint is applied to the wrapper.
     */
    public static Drawable tintDrawable(@NonNull Drawable drawable, @ColorInt int color, @Nullable PorterDuff.Mode mode) {
        Drawable wrapped = null;
        // Every API level except 23 wraps through DrawableCompat. On 23, if the reflective lookup
        // fails, the original drawable is tinted directly.
        if (Build.VERSION.SDK_INT != 23) {
            drawable = DrawableCompat.wrap(drawable);
        } else {
            // On API 23 the drawable is wrapped through the legacy support class when it is available
            try {
                wrapped = (Drawable) Class.forName("android.support.v4.graphics.drawable.DrawableCompatLollipop").getMethod("wrapForTinting", Drawable.class).invoke(null, drawable);
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException unused) {
            }
            if (wrapped != null) {
                drawable = wrapped;
            }
        }
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    /**
     * API 30 and up use a framework long toast with the context from HandlerHelper; older levels
     * use ToastUtils with a short duration, so the display time differs by API level.
     */
    public static void showToastRes(int resId) {
        if (Build.VERSION.SDK_INT >= 30) {
            Toast.makeText(HandlerHelper.getInstance().getContext(), HandlerHelper.getInstance().getContext().getResources().getString(resId), Toast.LENGTH_LONG).show();
        } else {
            ToastUtils.showShort(resId);
        }
    }

    /**
     * Inflates layoutRes with no parent and registers its child views by fixed ids with a new
     * NativeAdView. It then replaces everything in viewGroup with that view and asks the platform
     * to show the ad in it. The layout must contain those ids with matching view types. A missing
     * id yields null, which is passed to the setter as is.
     */
    public static void renderNativeAd(NativeAdPlatform<?> nativeAdPlatform, ViewGroup viewGroup, int layoutRes) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(layoutRes, null);
        NativeAdView nativeAdView = new NativeAdView(viewGroup.getContext());
        TextView titleView = (TextView) inflate.findViewById(R.id.ad_title);
        TextView descView = (TextView) inflate.findViewById(R.id.ad_desc);
        Button button = (Button) inflate.findViewById(R.id.ad_btn);
        MediaView mediaView = (MediaView) inflate.findViewById(R.id.ad_media);
        AdIconView adIconView = (AdIconView) inflate.findViewById(R.id.ad_icon_media);
        AdIconView privacyIconView = (AdIconView) inflate.findViewById(R.id.native_privacy_information_icon_image);
        TextView flagView = (TextView) inflate.findViewById(R.id.ad_flag);
        // Adding the inflated view to its wrapper gives it layout params. It was inflated without
        // a parent and has none before this, so this must stay ahead of the getLayoutParams calls
        // below.
        nativeAdView.addView(inflate);
        nativeAdView.setTitleView(titleView);
        nativeAdView.setDescView(descView);
        nativeAdView.setAdIconView(adIconView);
        nativeAdView.setAdLogoIconView(privacyIconView);
        nativeAdView.setCallToActionView(button);
        nativeAdView.setMediaView(mediaView);
        nativeAdView.setAdFlagView(flagView);
        viewGroup.removeAllViews();
        // -1 is MATCH_PARENT for width and -2 is WRAP_CONTENT for height.
        inflate.getLayoutParams().width = -1;
        inflate.getLayoutParams().height = -2;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.addRule(17);
        viewGroup.addView(nativeAdView, layoutParams);
        // showAd runs last, once the wrapper and its registered children are in the hierarchy.
        nativeAdPlatform.showAd(nativeAdView);
    }

    /**
     * Lock-free increment that saturates at Long.MAX_VALUE through saturatedAdd. Unlike
     * subtractCapped, it returns the value from before the add. Example: current 10 and n 5 store
     * 15 and return 10; current Long.MAX_VALUE - 1 and n 5 store Long.MAX_VALUE.
     */
    public static long addCapped(AtomicLong atomicLong, long n) {
        long current;
        do {
            current = atomicLong.get();
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
        } while (!atomicLong.compareAndSet(current, saturatedAdd(current, n)));
        return current;
    }

    /**
     * Same API 30 split as showToastRes, but both branches use the short duration here.
     */
    public static void showToast(String text) {
        if (Build.VERSION.SDK_INT >= 30) {
            Toast.makeText(HandlerHelper.getInstance().getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            ToastUtils.showShort(text);
        }
    }

    /**
     * Rethrows only VirtualMachineError, ThreadDeath and LinkageError; any other Throwable returns
     * normally for the caller to handle. Calling it first in a catch block keeps fatal errors from
     * being swallowed.
     */
    public static void rethrowFatal(@io.reactivex.annotations.NonNull Throwable error) {
        if (error instanceof VirtualMachineError) {
            throw ((VirtualMachineError) error);
        } else if (error instanceof ThreadDeath) {
            throw ((ThreadDeath) error);
        } else if (error instanceof LinkageError) {
            throw ((LinkageError) error);
        }
    }

    /**
     * A null view or context does nothing. "input_method" is Context.INPUT_METHOD_SERVICE, and the
     * isActive check skips the call when no view holds input.
     */
    public static void hideKeyboard(View view) {
        if (view != null) {
            Context context = view.getContext();
            if (context != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
                if (inputMethodManager != null && inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * Adding 0.5 before truncation rounds non-negative results to the nearest pixel: 10 dp at
     * density 2.75 gives 27.5 + 0.5 = 28. Negative values truncate toward zero: -10 dp at 1.5
     * gives -14. A null context falls back to density 1.
     */
    public static int dpToPx(Context context, float dp) {
        float density;
        try {
            density = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            e.printStackTrace();
            density = 1.0f;
        }
        return (int) ((dp * density) + 0.5f);
    }

    /**
     * Same computation and fallback as dpToPx.
     */
    public static int dipToPx(Context context, float dp) {
        float density;
        try {
            density = context.getResources().getDisplayMetrics().density;
        } catch (Exception e) {
            e.printStackTrace();
            density = 1.0f;
        }
        return (int) ((dp * density) + 0.5f);
    }

    /**
     * Cipher mode 1 is ENCRYPT_MODE, and Base64 flag 2 is NO_WRAP, giving one line of text. The
     * key must be 16, 24 or 32 bytes for AES and the IV exactly 16, otherwise init throws. Any
     * exception returns null.
     */
    public static String aesEncrypt(String key, String content) {
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes("utf-8"), "AES");
            Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key bytes also serve as the IV
            instance.init(1, secretKeySpec, new IvParameterSpec(key.getBytes()));
            return Base64.encodeToString(instance.doFinal(content.getBytes()), 2);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the trace into an in-memory buffer. Closing a ByteArrayOutputStream has no effect, so
     * toString afterwards still returns all the text, decoded with the default charset.
     */
    public static String stackTraceToString(Throwable throwable) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            throwable.printStackTrace(new PrintStream(byteArrayOutputStream));
        } finally {
            try {
                byteArrayOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return byteArrayOutputStream.toString();
    }

    /**
     * Null, non-numeric and out-of-range input all give 0, so a result of 0 cannot be told apart
     * from a real zero.
     */
    public static long parseLongSafe(String value) {
        try {
            return Long.parseLong(value);
        } catch (Exception unused) {
            return 0;
        }
    }

    /**
     * Null meta info gives null. Otherwise the bid is wrapped with the fixed values "USD", 1 and
     * "" plus the caller's type.
     */
    public static AdPaid createBidInfo(AdMetaInfo adMetaInfo, int type) {
        if (adMetaInfo == null) {
            return null;
        }
        return new AdPaid(adMetaInfo.getBid(), "USD", 1, "", type);
    }

    /**
     * Today's date as yyyy-MM-dd in the device's default time zone.
     */
    public static String getTodayDate() {
        return formatDate(System.currentTimeMillis());
    }

    /**
     * Takes epoch milliseconds, unlike the seconds-based formatters above. A new SimpleDateFormat
     * per call avoids sharing that non-thread-safe class. An invalid pattern throws
     * IllegalArgumentException.
     */
    public static String formatDateWithPattern(long millis, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    public static String formatDate(long millis) {
        return formatDateWithPattern(millis, "yyyy-MM-dd");
    }

    public static String formatDateMinute(long millis) {
        return formatDateWithPattern(millis, "yyyy-MM-dd HH:mm");
    }

    public static String formatDateTimeSeconds(long millis) {
        return formatDateWithPattern(millis, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Uses the system Resources, so no Context is needed; the metrics are the device display's,
     * not a particular window's.
     */
    public static DisplayMetrics getScreenMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * Must match the FileProvider authority declared in the manifest; openFileIntent builds the
     * same string inline.
     */
    public static final String getFileProviderAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    /**
     * Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so both instants
     * are cut to local midnight before subtracting. Rounding absorbs 23- or 25-hour days at
     * daylight saving changes. Example: 23:00 one day to 01:00 the next counts as 1 day; swapping
     * the arguments gives -1.
     */
    public static int daysBetween(long startMillis, long endMillis) {
        Date startDate = new Date(startMillis);
        Date endDate = new Date(endMillis);
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(startDate);
        startCalendar.set(11, 0);
        startCalendar.set(12, 0);
        startCalendar.set(13, 0);
        startCalendar.set(14, 0);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(endDate);
        endCalendar.set(11, 0);
        endCalendar.set(12, 0);
        endCalendar.set(13, 0);
        endCalendar.set(14, 0);
        return (int) Math.round((endCalendar.getTime().getTime() - startCalendar.getTime().getTime()) / 86400000.0);
    }

    /**
     * Store failures of any kind return defaultValue.
     */
    public static long getLong(Context context, String key, long defaultValue) {
        try {
            return KeyValueStore.getLong(key, defaultValue);
        } catch (Throwable unused) {
            return defaultValue;
        }
    }

    /**
     * Null input gives null; a failure to get the digest or encode the text gives an empty string.
     * Otherwise the result is 32 lowercase hex characters.
     */
    public static String md5(String text) {
        if (text == null) {
            return null;
        }
        MessageDigest instance;
        try {
            instance = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        byte[] bytes;
        try {
            bytes = text.getBytes(Charset.forName("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : instance.digest(bytes)) {
            // Masking with 255 turns the signed byte into 0 to 255, and values below 16 get a
            // leading zero so each byte is two characters; byte 10 becomes "0a".
            int value = b & 255;
            if (value < 16) {
                sb.append("0");
            }
            sb.append(Integer.toHexString(value));
        }
        return sb.toString();
    }

    public static Intent openFileIntent(Context context, File file, String extension) throws ActivityNotFoundException {
        boolean unresolved = false;
        String mimeType;
        lookup:
        {
            if (!TextUtils.isEmpty(extension)) {
                for (String[] pair : FileTypes.MIME_TYPES) {
                    if (extension.equalsIgnoreCase(pair[0])) {
                        mimeType = pair[1];
                        break lookup;
                    }
                }
                for (String imageExtension : FileTypes.IMAGE_EXTENSIONS) {
                    if (imageExtension.equalsIgnoreCase(extension)) {
                        mimeType = "image/*";
                        break lookup;
                    }
                }
                for (String videoExtension : FileTypes.VIDEO_EXTENSIONS) {
                    if (videoExtension.equalsIgnoreCase(extension)) {
                        mimeType = "video/*";
                        break lookup;
                    }
                }
                for (String audioExtension : FileTypes.AUDIO_EXTENSIONS) {
                    if (audioExtension.equalsIgnoreCase(extension)) {
                        mimeType = "audio/*";
                        break lookup;
                    }
                }
                for (String textExtension : FileTypes.TEXT_EXTENSIONS) {
                    if (textExtension.equalsIgnoreCase(extension)) {
                        mimeType = "text/plain";
                        break lookup;
                    }
                }
            }
            mimeType = "*/*";
        }
        // Make sure some activity can view this type before building the real intent
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            // The probe uses an empty file URI, so only the MIME type and file scheme decide the
            // result, not the real file.
            intent.setDataAndType(Uri.fromParts("file", "", null), mimeType);
            if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                unresolved = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            unresolved = true;
        }
        if (unresolved) {
            throw new ActivityNotFoundException();
        }
        Intent viewIntent = new Intent("android.intent.action.VIEW");
        // NEW_TASK lets the intent be started from a non-Activity context.
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= 24) {
            fileUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            viewIntent.addFlags(1);
        } else {
            fileUri = Uri.fromFile(file);
        }
        viewIntent.setDataAndType(fileUri, mimeType);
        return viewIntent;
    }

    /**
     * Picks one of six color resources uniformly. The initial value is the same as case 0 and is
     * always overwritten, since nextInt(6) returns 0 to 5.
     */
    public static int randomColorRes() {
        Random random = new Random();
        int colorRes = com.pelrivik.android.base.R.color.n1a;
        switch (random.nextInt(6)) {
            case 0:
                colorRes = com.pelrivik.android.base.R.color.n1a;
                break;
            case 1:
                colorRes = com.pelrivik.android.base.R.color.n1b;
                break;
            case 2:
                colorRes = com.pelrivik.android.base.R.color.n1c;
                break;
            case 3:
                colorRes = com.pelrivik.android.base.R.color.n1d;
                break;
            case 4:
                colorRes = com.pelrivik.android.base.R.color.n1e;
                break;
            case 5:
                colorRes = com.pelrivik.android.base.R.color.n1f;
                break;
        }
        return colorRes;
    }

    /**
     * nextInt(62) covers every index of the 62-character alphabet; zero or negative length gives
     * an empty string.
     */
    public static String randomAlphanumeric(int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < length; index++) {
            sb.append("abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(random.nextInt(62)));
        }
        return sb.toString();
    }

    /**
     * Checks run in a fixed order and the first match wins, so a device matching several checks
     * gets the earliest one. Substring tests uppercase the Build fields first, making them
     * case-insensitive.
     */
    public static String getRomName() {
        if (isMiuiRom()) {
            return "MIUI";
        }
        if (isEmuiRom()) {
            return "EMUI";
        }
        if (isVivoRom()) {
            return "VIVO";
        }
        if (isOppoRom()) {
            return "OPPO";
        }
        String systemProperty = getSystemProperty("ro.build.display.id");
        if (!TextUtils.isEmpty(systemProperty) && systemProperty.toUpperCase().contains("FLYME")) {
            return "FLYME";
        }
        if (!TextUtils.isEmpty(getSystemProperty("ro.smartisan.version"))) {
            return "SMARTISAN";
        }
        String manufacturer = Build.MANUFACTURER;
        if (!TextUtils.isEmpty(manufacturer) && manufacturer.toUpperCase().contains("QIKU")) {
            return "QIKU";
        }
        if (!TextUtils.isEmpty(getSystemProperty("ro.letv.eui"))) {
            return "LETV";
        }
        if (!TextUtils.isEmpty(getSystemProperty("ro.lenovo.lvp.version"))) {
            return "LENOVO";
        }
        String fingerprint = Build.FINGERPRINT;
        // A match in either the manufacturer or the fingerprint, on either marker, returns the
        // same name.
        if ((!TextUtils.isEmpty(manufacturer) && (manufacturer.toUpperCase().contains("NUBIA") || manufacturer.toUpperCase().contains("ZTE"))) || (!TextUtils.isEmpty(fingerprint) && (fingerprint.toUpperCase().contains("NUBIA") || fingerprint.toUpperCase().contains("ZTE")))) {
            return "ZTE";
        }
        String model = Build.MODEL;
        if ((!TextUtils.isEmpty(model) && model.toUpperCase().contains("COOLPAD")) || (!TextUtils.isEmpty(fingerprint) && fingerprint.toUpperCase().contains("COOLPAD"))) {
            return "COOLPAD";
        }
        return "UNKNOWN";
    }

    /**
     * Returns the first reason the view itself cannot be seen, or null when it passes every check.
     * Parents and on-screen position are not checked. Visibility 8 is GONE, 4 is INVISIBLE and 0
     * is VISIBLE.
     */
    public static String getViewVisibilityReason(View view) {
        if (!view.isAttachedToWindow()) {
            return "notAttached";
        }
        int visibility = view.getVisibility();
        if (visibility == 8) {
            return "viewGone";
        }
        if (visibility == 4) {
            return "viewInvisible";
        }
        if (visibility != 0) {
            return "viewNotVisible";
        }
        if (view.getAlpha() == 0.0f) {
            return "viewAlphaZero";
        }
        return null;
    }

    public static void logOmidError(String message, Exception exc) {
        // Reading the field makes sure the logger settings class is initialized
        int logLevel = OmidLogger.Config.logLevel;
        // Logs at error level under a fixed tag, including the exception's stack trace.
        Log.e("OMIDLIB", message, exc);
    }

    /**
     * Meant for non-negative inputs, where an overflowing sum wraps negative and is clamped:
     * Long.MAX_VALUE + 1 returns Long.MAX_VALUE. A negative sum from negative inputs is clamped
     * the same way, so saturatedAdd(-5, 2) also returns Long.MAX_VALUE.
     */
    public static long saturatedAdd(long first, long second) {
        long sum = first + second;
        return sum < 0 ? Long.MAX_VALUE : sum;
    }

    /**
     * Ids 18, 19, 21, 22 and any others not listed return null, so callers must check for null.
     * Name casing varies between entries, so compare results exactly.
     */
    public static String getNetworkName(int platform) {
        switch (platform) {
            case 1:
                return "pubmatic";
            case 2:
                return "pubnative";
            case 3:
                return "mopub";
            case 4:
                return "admob";
            case 5:
                return "smaato";
            case 6:
                return "pangle";
            case 7:
                return "iron";
            case 8:
                return "adcolony";
            case 9:
                return "applovin";
            case 10:
                return "unityads";
            case 11:
                return "facebook";
            case 12:
                return "Vungle";
            case 13:
                return "inMobi";
            case 14:
                return "mintegral";
            case 15:
                return "tapjoy";
            case 16:
                return "chartboost";
            case 17:
                return "fyber";
            case 20:
                return "max";
            case 23:
                return "HiSavana";
            case 24:
                return "helium";
            case 25:
                return "MyTarget";
            default:
                return null;
        }
    }

    /**
     * The emptiness aliases from here down only delegate, so they share the null and empty rules
     * above.
     */
    public static boolean isEmpty(CharSequence charSequence) {
        return isEmpty2(charSequence);
    }

    public static boolean isEmpty(Collection collection) {
        return isEmptyCollection(collection);
    }

    public static boolean isNotEmptyList(Collection collection) {
        return !isEmptyCollection(collection);
    }

    public static boolean isNotEmptyString(CharSequence charSequence) {
        return !isEmpty2(charSequence);
    }

    /**
     * Log.getStackTraceString returns an empty string for null, and also when the cause chain
     * contains an UnknownHostException, unlike stackTraceToString.
     */
    public static String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }

    /**
     * Same output as formatDateMinute.
     */
    public static String getDateToStringYMDHM(long millis) {
        return formatDateWithPattern(millis, "yyyy-MM-dd HH:mm");
    }

    /** Total RAM in bytes. */
    public static long getTotalMemory() {
        // Only delegates, adding no caching or conversion; the same holds for the other
        // ImageLoader-backed methods below.
        return ImageLoader.getTotalMemory();
    }

    /** Available RAM in bytes. */
    public static long getAvailMemory(Context context) {
        return ImageLoader.getAvailableMemory(context);
    }

    /** Installed apps by kind: "no_system_app_key" (user apps) and "system_app_key". */
    public static ArrayMap<String, List<AppInfo>> getInstalledAppMap(Context context) {
        return ImageLoader.classifyInstalledApps(context);
    }

    /** The cached VIP state (null until one is computed). */
    public static Boolean getLoginInfo() {
        return ImageLoader.getVipState();
    }

    /**
     * Returns exactly the same cached value as getLoginInfo.
     */
    public static Boolean getLoginUser() {
        return ImageLoader.getVipState();
    }

    /** Whether the cached VIP state can be used. */
    public static boolean isLoggedIn() {
        return ImageLoader.isVipStateValid();
    }

    // Device rules for notifications on the lock screen, by ROM.
    public static boolean hidesLockScreenNotifications() {
        // Goes through the full getRomName chain, so it is true only when none of the earlier
        // checks there matched first.
        return "SMARTISAN".equals(getRomName());
    }

    /**
     * These checks look only at the vendor property; the API level in each name is not tested
     * here, so callers compare Build.VERSION themselves.
     */
    public static boolean hidesLockScreenNotificationsBeforeOreo() {
        return isEmuiRom();
    }

    public static boolean blocksLockScreenNotificationsBeforeOreo() {
        return isVivoRom();
    }

    public static boolean hidesLockScreenNotificationsBeforePie() {
        return isMiuiRom();
    }

    public static boolean limitsLockScreenNotificationsBeforeOreo() {
        return isOppoRom();
    }
}
