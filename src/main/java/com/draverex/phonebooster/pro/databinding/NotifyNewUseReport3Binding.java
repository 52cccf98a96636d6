/*
 * Binds the notify_new_use_report_3 layout, whose root is a FrameLayout, to fifteen typed view
 * fields plus the root. It holds three parallel groups of views (color1 to color3, tv1 to tv3,
 * tvPercent1 to tvPercent3), which callers set by matching index. inflate creates the tree and
 * passes its root to bind. bind resolves each id in turn and only reaches the private constructor
 * when all fourteen child lookups succeed. Otherwise it throws with the resource name of the first
 * id that failed.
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

public final class NotifyNewUseReport3Binding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * First of three FrameLayouts, each paired by its number with tv1 to tv3 and tvPercent1 to
     * tvPercent3.
     */
    @NonNull
    public final FrameLayout color1;

    @NonNull
    public final FrameLayout color2;

    @NonNull
    public final FrameLayout color3;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivPie;

    @NonNull
    public final LinearLayout layoutBg;

    /**
     * The root itself, so it always refers to the same object as rootView.
     */
    @NonNull
    public final FrameLayout layoutMain;

    @NonNull
    public final TextView tv1;

    @NonNull
    public final TextView tv2;

    @NonNull
    public final TextView tv3;

    @NonNull
    public final Button tvClean;

    /**
     * Percent text for the first entry; the number suffix matches color1 and tv1.
     */
    @NonNull
    public final TextView tvPercent1;

    @NonNull
    public final TextView tvPercent2;

    @NonNull
    public final TextView tvPercent3;

    @NonNull
    public final TextView tvTitle;

    private NotifyNewUseReport3Binding(@NonNull FrameLayout rootView, @NonNull FrameLayout color1,
            @NonNull FrameLayout color2, @NonNull FrameLayout color3, @NonNull ImageView ivClose,
            @NonNull ImageView ivPie, @NonNull LinearLayout layoutBg,
            @NonNull FrameLayout layoutMain, @NonNull TextView tv1, @NonNull TextView tv2,
            @NonNull TextView tv3, @NonNull Button tvClean, @NonNull TextView tvPercent1,
            @NonNull TextView tvPercent2, @NonNull TextView tvPercent3, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.color1 = color1;
        this.color2 = color2;
        this.color3 = color3;
        this.ivClose = ivClose;
        this.ivPie = ivPie;
        this.layoutBg = layoutBg;
        this.layoutMain = layoutMain;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tvClean = tvClean;
        this.tvPercent1 = tvPercent1;
        this.tvPercent2 = tvPercent2;
        this.tvPercent3 = tvPercent3;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotifyNewUseReport3Binding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent: the root comes back detached and without container
        // layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotifyNewUseReport3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with false means the root is never attached by the inflater; the addView below
        // is the only attach path.
        View root = inflater.inflate(R.layout.notify_new_use_report_3, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it without a
        // check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotifyNewUseReport3Binding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump past the constructor to the shared error
        // path, with id still set to the view that failed.
        missingId: {
            // The three color lookups come first, so a layout missing both color2 and tv_title
            // reports color2.
            id = R.id.color1;
            FrameLayout color1 = (FrameLayout) rootView.findViewById(id);
            if (color1 == null) {
                break missingId;
            }

            id = R.id.color2;
            FrameLayout color2 = (FrameLayout) rootView.findViewById(id);
            if (color2 == null) {
                break missingId;
            }

            id = R.id.color3;
            FrameLayout color3 = (FrameLayout) rootView.findViewById(id);
            if (color3 == null) {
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

            // Taken straight from the root, so a non-FrameLayout root throws ClassCastException
            // here rather than the missing-view exception.
            FrameLayout layoutMain = (FrameLayout) rootView;

            // tv1, tv2 and tv3 are looked up separately; each must exist even if callers only fill
            // some of them.
            id = R.id.tv1;
            TextView tv1 = (TextView) rootView.findViewById(id);
            if (tv1 == null) {
                break missingId;
            }

            id = R.id.tv2;
            TextView tv2 = (TextView) rootView.findViewById(id);
            if (tv2 == null) {
                break missingId;
            }

            id = R.id.tv3;
            TextView tv3 = (TextView) rootView.findViewById(id);
            if (tv3 == null) {
                break missingId;
            }

            id = R.id.tv_clean;
            Button tvClean = (Button) rootView.findViewById(id);
            if (tvClean == null) {
                break missingId;
            }

            // Each percent view is checked on its own, so one missing entry fails the whole bind.
            id = R.id.tv_percent_1;
            TextView tvPercent1 = (TextView) rootView.findViewById(id);
            if (tvPercent1 == null) {
                break missingId;
            }

            id = R.id.tv_percent_2;
            TextView tvPercent2 = (TextView) rootView.findViewById(id);
            if (tvPercent2 == null) {
                break missingId;
            }

            id = R.id.tv_percent_3;
            TextView tvPercent3 = (TextView) rootView.findViewById(id);
            if (tvPercent3 == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // The argument order must match the constructor's parameter order exactly, since many
            // arguments share the TextView or FrameLayout type and a swap would still compile.
            return new NotifyNewUseReport3Binding((FrameLayout) rootView, color1, color2, color3,
                    ivClose, ivPie, layoutBg, layoutMain, tv1, tv2, tv3, tvClean, tvPercent1,
                    tvPercent2, tvPercent3, tvTitle);
        }
        // Resolves the numeric id to its resource name so the message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
