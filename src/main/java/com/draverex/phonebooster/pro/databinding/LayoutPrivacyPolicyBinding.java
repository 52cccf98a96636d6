/*
 * Wraps the privacy-policy layout so callers reach its start button and PrivacyPolicyView through
 * typed fields instead of repeated lookups. Both inflate overloads build the view tree and pass it
 * to bind. bind can also be called on its own with a tree inflated elsewhere. The root
 * LinearLayout is stored twice, as the getRoot value and as llPrivacyPolicy.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.draverex.phonebooster.pro.ui.PrivacyPolicyView;
import com.atn.smart.cleanmaster.R;

public final class LayoutPrivacyPolicyBinding implements ViewBinding {
    @NonNull
    public final Button btnStart;
    @NonNull
    public final LinearLayout llPrivacyPolicy;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final PrivacyPolicyView privacyPolicyView;

    private LayoutPrivacyPolicyBinding(@NonNull LinearLayout rootView, @NonNull Button btnStart, @NonNull LinearLayout llPrivacyPolicy, @NonNull PrivacyPolicyView privacyPolicyView) {
        this.rootView = rootView;
        this.btnStart = btnStart;
        this.llPrivacyPolicy = llPrivacyPolicy;
        this.privacyPolicyView = privacyPolicyView;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPrivacyPolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attachToParent is false lets the parent supply layout params
        // without attaching; attachment is done by addView below, so a true flag with a null
        // parent throws.
        View root = inflater.inflate(R.layout.layout_privacy_policy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPrivacyPolicyBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so the exception names the first one missing:
        // btn_start if the button is absent, otherwise privacyPolicyView.
        int id = R.id.btn_start;
        Button btnStart = (Button) rootView.findViewById(R.id.btn_start);
        if (btnStart != null) {
            // The root is cast rather than looked up, so the layout's top element must be a
            // LinearLayout.
            LinearLayout linearLayout = (LinearLayout) rootView;
            PrivacyPolicyView privacyPolicyView = (PrivacyPolicyView) rootView.findViewById(R.id.privacyPolicyView);
            if (privacyPolicyView != null) {
                return new LayoutPrivacyPolicyBinding(linearLayout, btnStart, linearLayout, privacyPolicyView);
            }
            id = R.id.privacyPolicyView;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
