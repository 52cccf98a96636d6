/*
 * Wraps the item_dim_time layout: a LinearLayout root holding an AppCompatImageView under
 * iv_choose and a TextView under tv_date. The inflate overloads create the tree and call bind,
 * which checks iv_choose and then tv_date and returns a holder with final references, or throws
 * naming the first missing ID.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ItemDimTimeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivChoose;

    @NonNull
    public final TextView tvDate;

    /**
     * Private; instances come only from bind once both views are confirmed present.
     */
    private ItemDimTimeBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView ivChoose, @NonNull TextView tvDate) {
        this.rootView = rootView;
        this.ivChoose = ivChoose;
        this.tvDate = tvDate;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDimTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDimTimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null because addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.item_dim_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDimTimeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // findViewById searches only within rootView's subtree, so iv_choose, which is also
            // used by other layouts, resolves to the view in this row.
            AppCompatImageView ivChoose = rootView.findViewById(R.id.iv_choose);
            if (ivChoose == null) {
                id = R.id.iv_choose;
                break missingId;
            }

            // Reached only if iv_choose was found, so a missing tv_date is reported only when
            // iv_choose exists.
            TextView tvDate = rootView.findViewById(R.id.tv_date);
            if (tvDate == null) {
                id = R.id.tv_date;
                break missingId;
            }

            // The root must be a LinearLayout for this cast to succeed.
            return new ItemDimTimeBinding((LinearLayout) rootView, ivChoose, tvDate);
        }
        // The ID is turned into its resource name so the exception identifies which view was
        // missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
