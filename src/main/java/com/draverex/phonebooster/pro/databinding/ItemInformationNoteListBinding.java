/*
 * Wraps the item_information_note_list layout: a LinearLayout root with an AppCompatImageView
 * under app_icon and a TextView under app_name. The inflate overloads create the row and call
 * bind, which looks up app_icon and then app_name and returns a holder with final references, or
 * throws naming the first missing ID. Callers set the icon and label through the two public
 * fields.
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

public final class ItemInformationNoteListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView appIcon;

    @NonNull
    public final TextView appName;

    /**
     * Private; only bind creates instances, after both views have been found.
     */
    private ItemInformationNoteListBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView appIcon, @NonNull TextView appName) {
        this.rootView = rootView;
        this.appIcon = appIcon;
        this.appName = appName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemInformationNoteListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemInformationNoteListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent because addView is called on it directly.
        View root = inflater.inflate(R.layout.item_information_note_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemInformationNoteListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // app_icon is checked first, so if both views are missing the exception names only
            // app_icon.
            AppCompatImageView appIcon = rootView.findViewById(R.id.app_icon);
            if (appIcon == null) {
                id = R.id.app_icon;
                break missingId;
            }
            // Typed as TextView, so any TextView subclass under this ID is accepted, while an
            // unrelated view type throws ClassCastException.
            TextView appName = rootView.findViewById(R.id.app_name);
            if (appName == null) {
                id = R.id.app_name;
                break missingId;
            }
            // The root must be a LinearLayout, or this cast throws.
            return new ItemInformationNoteListBinding((LinearLayout) rootView, appIcon, appName);
        }
        // The integer ID is turned into its resource name so the exception identifies the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
