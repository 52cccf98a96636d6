/*
 * Wraps a layout whose only element is a ProgressAccelerateScan, exposing that one view as both
 * getRoot and progressViewScan. The inflate overloads build the view and hand it to bind, which
 * only casts the root.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draverex.phonebooster.pro.widget.ProgressAccelerateScan;
import com.atn.smart.cleanmaster.R;

public final class LayoutProgressAccelerateScanBinding implements ViewBinding {
    @NonNull
    private final ProgressAccelerateScan rootView;
    @NonNull
    public final ProgressAccelerateScan progressViewScan;

    private LayoutProgressAccelerateScanBinding(@NonNull ProgressAccelerateScan rootView, @NonNull ProgressAccelerateScan progressViewScan) {
        this.rootView = rootView;
        this.progressViewScan = progressViewScan;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ProgressAccelerateScan getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutProgressAccelerateScanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutProgressAccelerateScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is passed only so it can supply layout params; the addView below attaches the
        // view when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_progress_accelerate_scan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutProgressAccelerateScanBinding bind(@NonNull View rootView) {
        // No child lookup is needed because the root is the bound view itself. A null root throws
        // a NullPointerException naming rootView, and a root of another type fails the cast with
        // ClassCastException.
        if (rootView != null) {
            ProgressAccelerateScan progressViewScan = (ProgressAccelerateScan) rootView;
            return new LayoutProgressAccelerateScanBinding(progressViewScan, progressViewScan);
        }
        throw new NullPointerException("rootView");
    }
}
