/*
 * Holds typed references to the views of the notify_new_use_report_2 layout, whose root is a
 * FrameLayout. inflate builds the tree from that layout and hands the root to bind. bind checks
 * the required children one by one, then builds the object through the private constructor. If a
 * required id is missing, bind throws a NullPointerException carrying that id's resource name, so
 * no instance holds a null field.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class NotifyNewUseReport2Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivApp;

    /**
     * Unlike the virus notice layout, iv_close here is cast to ImageView, so the two layouts
     * cannot swap close views without changing the field type.
     */
    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final LinearLayout layoutBg;

    /**
     * Refers to the root view itself, not to a separate child.
     */
    @NonNull
    public final FrameLayout layoutMain;

    @NonNull
    public final Button tvClean;

    @NonNull
    public final TextView tvTip;

    @NonNull
    public final TextView tvTitle;

    private NotifyNewUseReport2Binding(@NonNull FrameLayout rootView, @NonNull ImageView ivApp,
            @NonNull ImageView ivClose, @NonNull LinearLayout layoutBg,
            @NonNull FrameLayout layoutMain, @NonNull Button tvClean, @NonNull TextView tvTip,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivApp = ivApp;
        this.ivClose = ivClose;
        this.layoutBg = layoutBg;
        this.layoutMain = layoutMain;
        this.tvClean = tvClean;
        this.tvTip = tvTip;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotifyNewUseReport2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotifyNewUseReport2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only supplies layout parameters because attaching is deferred to
        // the explicit addView below.
        View root = inflater.inflate(R.layout.notify_new_use_report_2, parent, false);
        // A true flag with a null parent fails at addView, so callers that attach must pass a
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotifyNewUseReport2Binding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order; for example, if layout_bg is absent, id still holds
        // R.id.layout_bg when the break exits, and that name goes into the message.
        missingId: {
            id = R.id.iv_app;
            ImageView ivApp = (ImageView) rootView.findViewById(id);
            if (ivApp == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = (ImageView) rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.layout_bg;
            LinearLayout layoutBg = (LinearLayout) rootView.findViewById(id);
            if (layoutBg == null) {
                break missingId;
            }

            // Must be a FrameLayout; a different root type throws ClassCastException here before
            // the remaining lookups run.
            FrameLayout layoutMain = (FrameLayout) rootView;

            id = R.id.tv_clean;
            Button tvClean = (Button) rootView.findViewById(id);
            if (tvClean == null) {
                break missingId;
            }

            id = R.id.tv_tip;
            TextView tvTip = (TextView) rootView.findViewById(id);
            if (tvTip == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            return new NotifyNewUseReport2Binding((FrameLayout) rootView, ivApp, ivClose, layoutBg,
                    layoutMain, tvClean, tvTip, tvTitle);
        }
        // Only a break reaches this point, so id is always the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
