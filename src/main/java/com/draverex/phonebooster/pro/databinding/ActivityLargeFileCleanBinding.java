/*
 * Binds activity_large_file_clean: a RelativeLayout root with a clean button, two layouts, a list,
 * a BigFileScanView and two included sub-layouts. bind resolves seven ids in order. The views
 * under layout_empty and layout_top are handed to ViewCollectEmptyBinding.bind and
 * LayoutLargeFileCleanTopInfoBinding.bind and stored as those bindings. Any of the seven ids not
 * found makes bind throw NullPointerException naming it; otherwise the private constructor
 * receives every view.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.draverex.phonebooster.pro.ui.largefile.BigFileScanView;
import com.atn.smart.cleanmaster.R;

public final class ActivityLargeFileCleanBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnClean;

    @NonNull
    public final LinearLayout layoutClean;

    @NonNull
    public final RelativeLayout layoutContent;

    /**
     * Binding of the included view under R.id.layout_empty, built by ViewCollectEmptyBinding.bind
     * from that child.
     */
    @NonNull
    public final ViewCollectEmptyBinding layoutEmpty;

    /**
     * Binding of the included view under R.id.layout_top, built by
     * LayoutLargeFileCleanTopInfoBinding.bind.
     */
    @NonNull
    public final LayoutLargeFileCleanTopInfoBinding layoutTop;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Custom view from the largefile package, found under R.id.scan_view. The layout element must
     * be a BigFileScanView or a subclass for the cast in bind to succeed.
     */
    @NonNull
    public final BigFileScanView scanView;

    private ActivityLargeFileCleanBinding(@NonNull RelativeLayout rootView, @NonNull Button btnClean,
            @NonNull LinearLayout layoutClean, @NonNull RelativeLayout layoutContent,
            @NonNull ViewCollectEmptyBinding layoutEmpty,
            @NonNull LayoutLargeFileCleanTopInfoBinding layoutTop, @NonNull RecyclerView recyclerView,
            @NonNull BigFileScanView scanView) {
        this.rootView = rootView;
        this.btnClean = btnClean;
        this.layoutClean = layoutClean;
        this.layoutContent = layoutContent;
        this.layoutEmpty = layoutEmpty;
        this.layoutTop = layoutTop;
        this.recyclerView = recyclerView;
        this.scanView = scanView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLargeFileCleanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLargeFileCleanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params only. Attachment comes from addView below, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_large_file_clean, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLargeFileCleanBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this block by break skips the return and reaches the throw, with id naming the
        // failed lookup.
        missingId:
        {
            id = R.id.btn_clean;
            Button btnClean = (Button) rootView.findViewById(id);
            if (btnClean == null) {
                break missingId;
            }

            id = R.id.layout_clean;
            LinearLayout layoutClean = (LinearLayout) rootView.findViewById(id);
            if (layoutClean == null) {
                break missingId;
            }

            id = R.id.layout_content;
            RelativeLayout layoutContent = (RelativeLayout) rootView.findViewById(id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.layout_empty;
            View layoutEmpty = rootView.findViewById(id);
            if (layoutEmpty == null) {
                break missingId;
            }
            // The sub-binding is built right after its null check, before the later lookups, so it
            // is created even if a later id turns out to be missing and bind throws.
            ViewCollectEmptyBinding binding_layoutEmpty = ViewCollectEmptyBinding.bind(layoutEmpty);

            id = R.id.layout_top;
            View layoutTop = rootView.findViewById(id);
            if (layoutTop == null) {
                break missingId;
            }
            LayoutLargeFileCleanTopInfoBinding binding_layoutTop = LayoutLargeFileCleanTopInfoBinding.bind(layoutTop);

            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.scan_view;
            BigFileScanView scanView = (BigFileScanView) rootView.findViewById(id);
            if (scanView == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new ActivityLargeFileCleanBinding((RelativeLayout) rootView, btnClean, layoutClean,
                    layoutContent, binding_layoutEmpty, binding_layoutTop, recyclerView, scanView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
