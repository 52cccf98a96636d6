/*
 * Binds the small notify_use_report_12 layout, rooted in a RelativeLayout, to typed fields.
 * inflate creates the tree and passes its root to bind, which casts the root, looks up the four
 * children and builds the object. A missing child makes bind throw with that id's resource name,
 * so every instance holds non-null views.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class NotifyUseReport12Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Refers to the root view itself, not to a child; it is the same object getRoot returns.
     */
    @NonNull
    public final RelativeLayout remindNotificationLayout;

    @NonNull
    public final Button tvClean;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final TextView tvPercent;

    @NonNull
    public final TextView tvTitle;

    private NotifyUseReport12Binding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout remindNotificationLayout, @NonNull Button tvClean,
            @NonNull TextView tvDesc, @NonNull TextView tvPercent, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.remindNotificationLayout = remindNotificationLayout;
        this.tvClean = tvClean;
        this.tvDesc = tvDesc;
        this.tvPercent = tvPercent;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NotifyUseReport12Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, leaving the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NotifyUseReport12Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root; the addView below does when asked, so bind works
        // on the same root either way.
        View root = inflater.inflate(R.layout.notify_use_report_12, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NotifyUseReport12Binding bind(@NonNull View rootView) {
        int id;
        // id is set before each check, so a break leaves it naming the view whose lookup returned
        // null.
        missingId: {
            // The root cast comes before any lookup, so a root that is not a RelativeLayout fails
            // here with ClassCastException before any id is checked.
            RelativeLayout remindNotificationLayout = (RelativeLayout) rootView;

            // First required child; if tv_clean is absent, the message names it even when later
            // views are also missing.
            id = R.id.tv_clean;
            Button tvClean = (Button) rootView.findViewById(id);
            if (tvClean == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            TextView tvDesc = (TextView) rootView.findViewById(id);
            if (tvDesc == null) {
                break missingId;
            }

            id = R.id.tv_percent;
            TextView tvPercent = (TextView) rootView.findViewById(id);
            if (tvPercent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed, which keeps every field non-null.
            return new NotifyUseReport12Binding((RelativeLayout) rootView, remindNotificationLayout,
                    tvClean, tvDesc, tvPercent, tvTitle);
        }
        // Turns the failing numeric id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
