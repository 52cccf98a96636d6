/*
 * Wraps the item_depth_clean_photos_hend_view layout, exposing its RelativeLayout root and a
 * single AppCompatCheckBox found by the cb_save ID. Both inflate variants end in bind, which
 * performs the lookup once and either returns a holder with both references set or throws naming
 * the missing ID. Nothing else is shared or mutable.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ItemDepthCleanPhotosHendViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatCheckBox cbSave;

    /**
     * Reached only from bind, after the checkbox lookup has succeeded.
     */
    private ItemDepthCleanPhotosHendViewBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatCheckBox cbSave) {
        this.rootView = rootView;
        this.cbSave = cbSave;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDepthCleanPhotosHendViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDepthCleanPhotosHendViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A null parent is allowed only when attachToParent is false, because the attach step
        // below calls addView on parent directly.
        View root = inflater.inflate(R.layout.item_depth_clean_photos_hend_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDepthCleanPhotosHendViewBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // findViewById searches rootView and its descendants; a view with this ID of a
            // non-checkbox type would fail on assignment with ClassCastException instead of
            // yielding null.
            AppCompatCheckBox cbSave = rootView.findViewById(R.id.cb_save);
            if (cbSave == null) {
                id = R.id.cb_save;
                break missingId;
            }

            // The root must be a RelativeLayout for this cast to succeed.
            return new ItemDepthCleanPhotosHendViewBinding((RelativeLayout) rootView, cbSave);
        }
        // getResourceName turns the integer ID into its package:type/entry form so the exception
        // names the view, e.g. one ending in id/cb_save.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
