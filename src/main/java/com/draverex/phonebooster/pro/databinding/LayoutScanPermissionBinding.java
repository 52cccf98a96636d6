/*
 * Wraps the scan-permission layout, giving typed access to its CarouselView, the rl_lottie
 * RelativeLayout and a TrashScanView. Either inflate overload feeds the new tree into bind. bind
 * looks up each required child in a fixed order and throws if one is absent. The root
 * RelativeLayout doubles as rlScanPermission, so those two fields refer to one object.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.android.pelrivik.baseui.widget.TrashScanView;
import com.draverex.phonebooster.pro.ui.permission.CarouselView;
import com.atn.smart.cleanmaster.R;

public final class LayoutScanPermissionBinding implements ViewBinding {
    @NonNull
    public final CarouselView carouselView;
    @NonNull
    public final RelativeLayout rlLottie;
    @NonNull
    public final RelativeLayout rlScanPermission;
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TrashScanView trashScanView;

    private LayoutScanPermissionBinding(@NonNull RelativeLayout rootView, @NonNull CarouselView carouselView, @NonNull RelativeLayout rlLottie, @NonNull RelativeLayout rlScanPermission, @NonNull TrashScanView trashScanView) {
        this.rootView = rootView;
        this.carouselView = carouselView;
        this.rlLottie = rlLottie;
        this.rlScanPermission = rlScanPermission;
        this.trashScanView = trashScanView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutScanPermissionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutScanPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used here only for layout params; attaching happens through addView below, so
        // attachToParent true with a null parent throws.
        View root = inflater.inflate(R.layout.layout_scan_permission, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutScanPermissionBinding bind(@NonNull View rootView) {
        // i is reassigned before each lookup, so on failure it holds the first missing id, checked
        // in the order carouselView, rl_lottie, trashScanView.
        int i = R.id.carouselView;
        CarouselView carouselView = (CarouselView) rootView.findViewById(R.id.carouselView);
        if (carouselView != null) {
            i = R.id.rl_lottie;
            RelativeLayout rlLottie = (RelativeLayout) rootView.findViewById(R.id.rl_lottie);
            if (rlLottie != null) {
                // The root is cast, not looked up, so the layout's top element must be a
                // RelativeLayout; it fills both rootView and rlScanPermission.
                RelativeLayout relativeLayout = (RelativeLayout) rootView;
                i = R.id.trashScanView;
                TrashScanView trashScanView = (TrashScanView) rootView.findViewById(R.id.trashScanView);
                if (trashScanView != null) {
                    return new LayoutScanPermissionBinding(relativeLayout, carouselView, rlLottie, relativeLayout, trashScanView);
                }
            }
        }
        // Turns the failing id into its resource name so the exception message says which view is
        // missing.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
