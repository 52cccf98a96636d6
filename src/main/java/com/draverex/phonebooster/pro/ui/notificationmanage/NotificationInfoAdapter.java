/*
 * Sectioned list adapter for captured notifications. convert fills each item row with the
 * notification's title, its text, a relative time label and an icon. The icon is loaded through
 * Glide either from a file path stored on the notification or from the installed app's icon. App
 * icons are kept in a map of weak references keyed by package name. onRelease clears that map and
 * expires the held ad instance if there is one.
 */
package com.draverex.phonebooster.pro.ui.notificationmanage;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draverex.phonebooster.pro.data.model.NotificationInfo;
import com.draverex.phonebooster.pro.data.model.NotificationSection;
import com.draverex.phonebooster.pro.util.AppUtils;
import com.atn.smart.cleanmaster.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.pelrivik.android.base.coustom.view.adapter.base.BaseSecAndSwipeAdapter;

import ad.util.CommonUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class NotificationInfoAdapter extends BaseSecAndSwipeAdapter<NotificationSection, BaseViewHolder> {
    /**
     * The values are weak references, so the map alone never keeps an icon alive; an entry whose
     * drawable has been collected counts as a miss and is loaded again.
     */
    private Map<String, WeakReference<Drawable>> mAppIconMap;
    private PackageManager mPackageManager;
    private boolean isNeedNative;
    private BaseAdInstance mIDestroyable;

    public NotificationInfoAdapter(List list, boolean isNeedNative) {
        super(R.layout.item_note_res, R.layout.def_section_head, list);
        mAppIconMap = new HashMap<>();
        this.isNeedNative = isNeedNative;
    }

    private Drawable getAppIcon(String packageName) {
        Drawable drawable = null;
        WeakReference<Drawable> fileItemIconRef = mAppIconMap.get(packageName);
        if (fileItemIconRef != null) {
            drawable = fileItemIconRef.get();
            if (drawable != null) {
                return drawable;
            }
        }
        // If loading throws, the error is printed, nothing is cached and null is returned, and
        // that null is then handed to Glide as the image to load.
        try {
            drawable = AppUtils.INSTANCE.getAppIcon(packageName, mContext);
            mAppIconMap.put(packageName, new WeakReference<>(drawable));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return drawable;
    }

    public void onRelease() {
        mAppIconMap.clear();
        if (mIDestroyable != null) {
            mIDestroyable.expire();
        }
    }

    @Override
    public void setNewData(List<NotificationSection> data) {
        super.setNewData(data);
    }

    private String getDateToString(long milSecond, String pattern) {
        Date date = new Date(milSecond);
        // A new formatter is built on each call, so no instance is shared. The English locale
        // keeps the output independent of the device locale.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        return format.format(date);
    }

    @Override
    protected void convert(BaseViewHolder holder, NotificationSection section) {
        if (null == section) {
            return;
        }
        // Ad sections hide both the ad container and the normal item, so such a row binds with
        // nothing visible.
        if (section.isAd) {
            ViewGroup adLayout = holder.getView(R.id.ly_note_item_root);
            ViewGroup normalItem = holder.getView(R.id.ly_note_item);
            adLayout.setVisibility(View.GONE);
            normalItem.setVisibility(View.GONE);
        } else {
            // A non-ad section with no notification returns before any view is set.
            if (section.t == null) {
                return;
            }
            NotificationInfo info = section.t;
            long now = System.currentTimeMillis();
            // Age of the notification in milliseconds; a post time in the future gives a negative
            // age, which takes the first branch.
            long time = now - info.getTime();
            holder.setText(R.id.app_title, info.getTitle());
            holder.setText(R.id.note_content, info.getText());
            // Example: a notification 90 seconds old shows the HH:mm of its post time, one 30
            // hours old shows the yesterday text, and one three days old shows its yy-MM-dd date.
            if (time < 1 * 60 * 1000) {
                holder.setText(R.id.note_time, R.string.Notificationbarcleanup_time_recent);
            } else if (time > 1 * 60 * 1000 && time < 24 * 60 * 60 * 1000) {
                holder.setText(R.id.note_time, getDateToString(info.getTime(), "HH:mm"));
            } else if (time > 24 * 60 * 60 * 1000 && time < 2 * 24 * 60 * 60 * 1000) {
                holder.setText(R.id.note_time, R.string.Notificationbarcleanup_time_yesterday);
            } else {
                holder.setText(R.id.note_time, getDateToString(info.getTime(), "yy-MM-dd"));
            }
            ImageView iv = holder.getView(R.id.app_icon);
            // A stored icon path takes priority; otherwise the app icon for the package is looked
            // up through the weak-reference cache.
            if (!TextUtils.isEmpty(info.getIcon())) {
                try {
                    File file = new File(info.getIcon());
                    // 4 dp is converted to pixels to give the corner radius for the rounded-corner
                    // transform, which both branches apply.
                    int size = CommonUtils.dpToPx(iv.getContext(), 4.0F);
                    try {
                        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(size));
                        ((RequestBuilder) Glide.with(iv).asBitmap().centerCrop()).load(file).apply(options).into(iv);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Drawable drawable = getAppIcon(info.getPackageName());
                Context context = iv.getContext();
                int size = CommonUtils.dpToPx(iv.getContext(), 4.0F);
                try {
                    // Failures while building the options or running the Glide load are only
                    // printed, so the rest of the row's binding still completes.
                    BaseRequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(size));
                    try {
                        options.centerCrop();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    Glide.with(context).load(drawable).apply(options).into(iv);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void convertHead(BaseViewHolder helper, NotificationSection item) {
    }
}
