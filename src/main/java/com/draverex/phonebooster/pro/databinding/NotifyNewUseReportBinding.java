/*
 * Gives typed access to the views of the notify_new_use_report layout, rooted in a FrameLayout.
 * Callers get an instance from inflate, which creates the tree and forwards the root to bind, or
 * call bind on an existing tree. bind looks up each required child in a fixed order, casts it, and
 * builds the object through the private constructor. A missing child ends the lookups and raises a
 * NullPointerException naming that id, so the public fields are never null.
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

public final class NotifyNewUseReportBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Uses iv_app_icon, not the iv_app id of the other report layouts, so it matches a different
     * view id.
     */
    @NonNull
    public final ImageView ivAppIcon;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivPie;

    @NonNull
    public final LinearLayout layoutBg;

    /**
     * Same object as the root; bind assigns it by casting rootView, not by lookup.
     */
    @NonNull
    public final FrameLayout layoutMain;

    /**
     * Required like every other field: if top_ll is absent, bind fails even though the other views
     * exist.
     */
    @NonNull
    public final LinearLayout topLl;

    @NonNull
    public final TextView tvApp;

    /**
     * The app-share and other-share percents live in two separate TextViews, so callers set each
     * one.
     */
    @NonNull
    public final TextView tvAppPercent;

    @NonNull
    public final Button tvClean;

    @NonNull
    public final TextView tvOtherPercent;

    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView tvUseTime;

    private NotifyNewUseReportBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAppIcon,
            @NonNull ImageView ivClose, @NonNull ImageView ivPie, @NonNull LinearLayout layoutBg,
            @NonNull FrameLayout layoutMain, @NonNull LinearLayout topLl, @NonNull TextView tvApp,
            @NonNull TextView tvAppPercent, @NonNull Button tvClean,
            @NonNull TextView tvOtherPercent, @NonNull TextView tvTitle,
            @NonNull TextView tvUseTime) {
        this.rootView = rootView;
        this.ivAppIcon = ivAppIcon;
        this.ivClose = ivClose;
        this.ivPie = ivPie;
        this.layoutBg = layoutBg;
        this.layoutMain = layoutMain;
        this.topLl = topLl;
        this.tvApp = tvApp;
        this.tvAppPercent = tvAppPercent;
        this.tvClean = tvClean;
        this.tvOtherPercent = tvOtherPercent;
        this.tvTitle = tvTitle;
        this.tvUseTime = tvUseTime;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotifyNewUseReportBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the returned root is detached and has no container layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotifyNewUseReportBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout parameters here; attaching happens afterwards through
        // addView.
        View root = inflater.inflate(R.layout.notify_new_use_report, parent, false);
        // Callers passing true must also pass a non-null parent, as addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotifyNewUseReportBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup writes its id first, so when a check breaks out, id holds exactly the view
        // that was not found.
        missingId: {
            id = R.id.iv_app_icon;
            ImageView ivAppIcon = (ImageView) rootView.findViewById(id);
            if (ivAppIcon == null) {
                break missingId;
            }

            id = R.id.iv_close;
            ImageView ivClose = (ImageView) rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_pie;
            ImageView ivPie = (ImageView) rootView.findViewById(id);
            if (ivPie == null) {
                break missingId;
            }

            id = R.id.layout_bg;
            LinearLayout layoutBg = (LinearLayout) rootView.findViewById(id);
            if (layoutBg == null) {
                break missingId;
            }

            // A root of any other type throws ClassCastException at this cast instead of the
            // missing-view error.
            FrameLayout layoutMain = (FrameLayout) rootView;

            id = R.id.top_ll;
            LinearLayout topLl = (LinearLayout) rootView.findViewById(id);
            if (topLl == null) {
                break missingId;
            }

            // tv_app and tv_app_percent are separate ids; both must be present for bind to
            // succeed.
            id = R.id.tv_app;
            TextView tvApp = (TextView) rootView.findViewById(id);
            if (tvApp == null) {
                break missingId;
            }

            id = R.id.tv_app_percent;
            TextView tvAppPercent = (TextView) rootView.findViewById(id);
            if (tvAppPercent == null) {
                break missingId;
            }

            id = R.id.tv_clean;
            Button tvClean = (Button) rootView.findViewById(id);
            if (tvClean == null) {
                break missingId;
            }

            id = R.id.tv_other_percent;
            TextView tvOtherPercent = (TextView) rootView.findViewById(id);
            if (tvOtherPercent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_use_time;
            TextView tvUseTime = (TextView) rootView.findViewById(id);
            if (tvUseTime == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order; several share the TextView type,
            // so a swapped pair would compile but bind the wrong views.
            return new NotifyNewUseReportBinding((FrameLayout) rootView, ivAppIcon, ivClose, ivPie,
                    layoutBg, layoutMain, topLl, tvApp, tvAppPercent, tvClean, tvOtherPercent,
                    tvTitle, tvUseTime);
        }
        // Only a break reaches here, so getResourceName receives the id of the missing view and
        // the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
