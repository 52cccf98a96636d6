/*
 * Wraps a layout made of a single TextView, exposing it both as getRoot and as tvHeader. The
 * inflate overloads create it and pass it to bind, which only casts the root.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class LayoutSecurityRiskHeaderBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;
    @NonNull
    public final TextView tvHeader;

    private LayoutSecurityRiskHeaderBinding(@NonNull TextView rootView, @NonNull TextView tvHeader) {
        this.rootView = rootView;
        this.tvHeader = tvHeader;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public TextView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutSecurityRiskHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSecurityRiskHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is used only for layout params; the addView below attaches the view when asked,
        // so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_security_risk_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSecurityRiskHeaderBinding bind(@NonNull View rootView) {
        // No lookup is needed because the root is the header itself. A null root throws a
        // NullPointerException naming rootView, and a non-TextView root fails the cast.
        if (rootView != null) {
            TextView textView = (TextView) rootView;
            return new LayoutSecurityRiskHeaderBinding(textView, textView);
        }
        throw new NullPointerException("rootView");
    }
}
