/*
 * Wraps the item_depth_clean_select_linear_media layout: a LinearLayout root holding two
 * AppCompatImageViews and three TextViews. Either inflate method creates the tree and passes it to
 * bind, which looks the five children up by ID in a fixed order. If all are found, they are stored
 * in final fields; otherwise bind throws, naming the first ID in that order that was missing.
 * Callers then set icons and text through the public fields.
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

public final class ItemDepthCleanSelectLinearMediaBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView itemFileIcon;

    @NonNull
    public final TextView itemFileName;

    @NonNull
    public final TextView itemFileSize;

    @NonNull
    public final AppCompatImageView itemSelectMedia;

    @NonNull
    public final TextView tvApp;

    /**
     * Private; every argument has already passed its null check in bind, which is why all fields
     * can be marked NonNull.
     */
    private ItemDepthCleanSelectLinearMediaBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView itemFileIcon, @NonNull TextView itemFileName,
            @NonNull TextView itemFileSize, @NonNull AppCompatImageView itemSelectMedia,
            @NonNull TextView tvApp) {
        this.rootView = rootView;
        this.itemFileIcon = itemFileIcon;
        this.itemFileName = itemFileName;
        this.itemFileSize = itemFileSize;
        this.itemSelectMedia = itemSelectMedia;
        this.tvApp = tvApp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDepthCleanSelectLinearMediaBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDepthCleanSelectLinearMediaBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true the parent must be non-null; inflation itself never attaches,
        // and addView below performs the attachment.
        View root = inflater.inflate(R.layout.item_depth_clean_select_linear_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDepthCleanSelectLinearMediaBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order and stop at the first miss, so only one missing ID is ever
        // reported.
        missingId: {
            AppCompatImageView itemFileIcon = rootView.findViewById(R.id.item_file_icon);
            if (itemFileIcon == null) {
                id = R.id.item_file_icon;
                break missingId;
            }
            // Example: if item_file_name and tv_app are both absent, the break here fires first
            // and the exception names only item_file_name; the later lookups never run.
            TextView itemFileName = rootView.findViewById(R.id.item_file_name);
            if (itemFileName == null) {
                id = R.id.item_file_name;
                break missingId;
            }
            TextView itemFileSize = rootView.findViewById(R.id.item_file_size);
            if (itemFileSize == null) {
                id = R.id.item_file_size;
                break missingId;
            }
            // Typed as AppCompatImageView, so a view with this ID of an incompatible class throws
            // ClassCastException instead of reaching the null check.
            AppCompatImageView itemSelectMedia = rootView.findViewById(R.id.item_select_media);
            if (itemSelectMedia == null) {
                id = R.id.item_select_media;
                break missingId;
            }
            TextView tvApp = rootView.findViewById(R.id.tv_app);
            if (tvApp == null) {
                id = R.id.tv_app;
                break missingId;
            }
            // Reached only when all five lookups returned non-null; the root must be a
            // LinearLayout or this cast throws.
            return new ItemDepthCleanSelectLinearMediaBinding((LinearLayout) rootView,
                    itemFileIcon, itemFileName, itemFileSize, itemSelectMedia, tvApp);
        }
        // Converts the recorded integer ID to its resource name so the exception message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
