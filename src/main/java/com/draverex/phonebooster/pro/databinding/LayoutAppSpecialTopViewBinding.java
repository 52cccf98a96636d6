/*
 * Maps the layout_app_special_top_view layout to public final fields. Its RelativeLayout root
 * holds text views, image views and nested containers. Both inflate overloads produce the view
 * tree and defer to bind, which can also be used on a tree inflated elsewhere. bind resolves nine
 * children through findViewById, one after another, and stops at the first null by recording that
 * ID and throwing. The root RelativeLayout fills both rootView and rlClean, so both fields refer
 * to the same view instance.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class LayoutAppSpecialTopViewBinding implements ViewBinding {
    @NonNull
    public final TextView btnClear;
    @NonNull
    public final TextView itemFileDesc;
    @NonNull
    public final AppCompatImageView itemFileIcon;
    @NonNull
    public final TextView itemFileName;
    @NonNull
    public final LinearLayout layoutUselessAppList;
    @NonNull
    public final RelativeLayout rlClean;
    /**
     * Backs getRoot. It is the same RelativeLayout that is exposed publicly as rlClean.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView trashFileSize;
    @NonNull
    public final TextView tvTrashTop;
    @NonNull
    public final RelativeLayout uselessFileLayout;
    @NonNull
    public final AppCompatImageView uselessFileSelect;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null. rootView and rlClean receive the same object.
     */
    private LayoutAppSpecialTopViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnClear, @NonNull TextView itemFileDesc, @NonNull AppCompatImageView itemFileIcon, @NonNull TextView itemFileName, @NonNull LinearLayout layoutUselessAppList, @NonNull RelativeLayout rlClean, @NonNull TextView trashFileSize, @NonNull TextView tvTrashTop, @NonNull RelativeLayout uselessFileLayout, @NonNull AppCompatImageView uselessFileSelect) {
        this.rootView = rootView;
        this.btnClear = btnClear;
        this.itemFileDesc = itemFileDesc;
        this.itemFileIcon = itemFileIcon;
        this.itemFileName = itemFileName;
        this.layoutUselessAppList = layoutUselessAppList;
        this.rlClean = rlClean;
        this.trashFileSize = trashFileSize;
        this.tvTrashTop = tvTrashTop;
        this.uselessFileLayout = uselessFileLayout;
        this.uselessFileSelect = uselessFileSelect;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutAppSpecialTopViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Shortcut for a detached inflation with no parent container.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutAppSpecialTopViewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attach set to false makes LayoutInflater return the layout root itself,
        // which bind requires. When attachToParent is true, the view is added manually, and a null
        // viewGroup would fail there.
        View inflate = layoutInflater.inflate(R.layout.layout_app_special_top_view, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static LayoutAppSpecialTopViewBinding bind(@NonNull View view) {
        // Holds the ID of the first lookup that failed. Every non-returning branch assigns it
        // before the throw at the end.
        int missingId;
        TextView btnClear = (TextView) view.findViewById(R.id.btn_clear);
        if (btnClear != null) {
            TextView itemFileDesc = (TextView) view.findViewById(R.id.item_file_desc);
            if (itemFileDesc != null) {
                AppCompatImageView itemFileIcon = (AppCompatImageView) view.findViewById(R.id.item_file_icon);
                if (itemFileIcon != null) {
                    TextView itemFileName = (TextView) view.findViewById(R.id.item_file_name);
                    if (itemFileName != null) {
                        LinearLayout layoutUselessAppList = (LinearLayout) view.findViewById(R.id.layout_useless_app_list);
                        if (layoutUselessAppList != null) {
                            // Taken from the root rather than looked up, so it cannot be null. The
                            // view passed in must be a RelativeLayout for the cast to succeed.
                            RelativeLayout rlClean = (RelativeLayout) view;
                            TextView trashFileSize = (TextView) view.findViewById(R.id.trash_file_size);
                            if (trashFileSize != null) {
                                TextView tvTrashTop = (TextView) view.findViewById(R.id.tv_trash_top);
                                if (tvTrashTop != null) {
                                    RelativeLayout uselessFileLayout = (RelativeLayout) view.findViewById(R.id.uselessFileLayout);
                                    if (uselessFileLayout != null) {
                                        AppCompatImageView uselessFileSelect = (AppCompatImageView) view.findViewById(R.id.uselessFileSelect);
                                        if (uselessFileSelect != null) {
                                            // rlClean is passed twice, first as the root and then
                                            // as the rlClean field, matching the constructor's
                                            // parameter order.
                                            return new LayoutAppSpecialTopViewBinding(rlClean, btnClear, itemFileDesc, itemFileIcon, itemFileName, layoutUselessAppList, rlClean, trashFileSize, tvTrashTop, uselessFileLayout, uselessFileSelect);
                                        }
                                        missingId = R.id.uselessFileSelect;
                                    } else {
                                        missingId = R.id.uselessFileLayout;
                                    }
                                } else {
                                    missingId = R.id.tv_trash_top;
                                }
                            } else {
                                missingId = R.id.trash_file_size;
                            }
                        } else {
                            missingId = R.id.layout_useless_app_list;
                        }
                    } else {
                        missingId = R.id.item_file_name;
                    }
                } else {
                    missingId = R.id.item_file_icon;
                }
            } else {
                missingId = R.id.item_file_desc;
            }
        } else {
            missingId = R.id.btn_clear;
        }
        // Only the first missing view is reported. For example, with tvTrashTop absent, the
        // message names tv_trash_top, and the uselessFileLayout and uselessFileSelect lookups are
        // skipped.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
