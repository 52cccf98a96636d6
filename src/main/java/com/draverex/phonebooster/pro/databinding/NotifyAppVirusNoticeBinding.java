/*
 * Wraps the views of the notify_app_virus_notice layout in one object so callers reach them
 * through typed fields. Either inflate method builds the view tree and passes its root to bind.
 * bind looks up each required child by id, casts it to its widget type and passes all of them to
 * the private constructor. If a lookup returns null, bind stops at that view and throws, so every
 * instance holds non-null references.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class NotifyAppVirusNoticeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivApp;

    /**
     * Despite its iv prefix this is a TextView, and bind casts the iv_close view to TextView, so
     * the layout must declare a TextView there or the cast throws.
     */
    @NonNull
    public final TextView ivClose;

    /**
     * Same object as rootView: bind takes it from the root itself, not from a lookup.
     */
    @NonNull
    public final RelativeLayout layoutMain;

    @NonNull
    public final LinearLayout llAppDesc;

    @NonNull
    public final LinearLayout title;

    @NonNull
    public final Button tvClean;

    @NonNull
    public final TextView tvDescTitle;

    @NonNull
    public final TextView tvVirusName;

    private NotifyAppVirusNoticeBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivApp, @NonNull TextView ivClose,
            @NonNull RelativeLayout layoutMain, @NonNull LinearLayout llAppDesc,
            @NonNull LinearLayout title, @NonNull Button tvClean, @NonNull TextView tvDescTitle,
            @NonNull TextView tvVirusName) {
        this.rootView = rootView;
        this.ivApp = ivApp;
        this.ivClose = ivClose;
        this.layoutMain = layoutMain;
        this.llAppDesc = llAppDesc;
        this.title = title;
        this.tvClean = tvClean;
        this.tvDescTitle = tvDescTitle;
        this.tvVirusName = tvVirusName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotifyAppVirusNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotifyAppVirusNoticeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here leaves the parent supplying only layout parameters; attaching is done
        // below, so bind sees the same detached-or-attached root either way.
        View root = inflater.inflate(R.layout.notify_app_virus_notice, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotifyAppVirusNoticeBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the null check, so a break leaves id naming the first
        // missing view in this order.
        missingId: {
            id = R.id.iv_app;
            ImageView ivApp = (ImageView) rootView.findViewById(id);
            if (ivApp == null) {
                break missingId;
            }

            id = R.id.iv_close;
            TextView ivClose = (TextView) rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            // The root is the main layout, so rootView must be a RelativeLayout or this cast
            // throws instead of the missing-view exception.
            RelativeLayout layoutMain = (RelativeLayout) rootView;

            id = R.id.ll_app_desc;
            LinearLayout llAppDesc = (LinearLayout) rootView.findViewById(id);
            if (llAppDesc == null) {
                break missingId;
            }

            // This id is taken from the org.acra R class, not the app's own R.
            id = org.acra.R.id.title;
            LinearLayout title = (LinearLayout) rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_clean;
            Button tvClean = (Button) rootView.findViewById(id);
            if (tvClean == null) {
                break missingId;
            }

            id = R.id.tv_desc_title;
            TextView tvDescTitle = (TextView) rootView.findViewById(id);
            if (tvDescTitle == null) {
                break missingId;
            }

            id = R.id.tv_virus_name;
            TextView tvVirusName = (TextView) rootView.findViewById(id);
            if (tvVirusName == null) {
                break missingId;
            }

            return new NotifyAppVirusNoticeBinding((RelativeLayout) rootView, ivApp, ivClose,
                    layoutMain, llAppDesc, title, tvClean, tvDescTitle, tvVirusName);
        }
        // Reached only through a break; turns the failing numeric id into its resource name for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
