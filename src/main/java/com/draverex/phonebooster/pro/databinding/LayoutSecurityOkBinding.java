/*
 * Wraps the layout_security_ok layout, whose root is a NestedScrollView. Inside it sit a
 * CleanResultAnimView, an ad container, a content LinearLayout, a divider, two recommendation
 * views, a trash_size TextView and a MotionLayout. The inflate overloads pass a new tree to bind.
 * bind resolves each child in a fixed order, casts the root partway through and builds the binding
 * only when all of them exist. The root fills both rootView and scSecurityOk.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.android.pelrivik.baseui.widget.CleanResultAnimView;
import com.android.pelrivik.baseui.widget.CommonAdContainerView;
import com.draverex.phonebooster.pro.ui.view.NewRecommendListView;
import com.draverex.phonebooster.pro.ui.view.NewRecommendSingleLineView;
import com.atn.smart.cleanmaster.R;

public final class LayoutSecurityOkBinding implements ViewBinding {
    @NonNull
    public final CleanResultAnimView cleanIcon;
    @NonNull
    public final CommonAdContainerView layoutAd;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    public final View recomDivide;
    @NonNull
    public final NewRecommendListView recommendListView;
    @NonNull
    public final NewRecommendSingleLineView recommendSlView;
    @NonNull
    private final NestedScrollView rootView;
    @NonNull
    public final NestedScrollView scSecurityOk;
    @NonNull
    public final TextView trashSize;
    @NonNull
    public final MotionLayout vgResult;

    /**
     * Private so that only bind, after its null checks, can create an instance; rootView and
     * scSecurityOk receive the same object.
     */
    private LayoutSecurityOkBinding(@NonNull NestedScrollView rootView, @NonNull CleanResultAnimView cleanIcon, @NonNull CommonAdContainerView layoutAd, @NonNull LinearLayout llContent, @NonNull View recomDivide, @NonNull NewRecommendListView recommendListView, @NonNull NewRecommendSingleLineView recommendSlView, @NonNull NestedScrollView scSecurityOk, @NonNull TextView trashSize, @NonNull MotionLayout vgResult) {
        this.rootView = rootView;
        this.cleanIcon = cleanIcon;
        this.layoutAd = layoutAd;
        this.llContent = llContent;
        this.recomDivide = recomDivide;
        this.recommendListView = recommendListView;
        this.recommendSlView = recommendSlView;
        this.scSecurityOk = scSecurityOk;
        this.trashSize = trashSize;
        this.vgResult = vgResult;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public NestedScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutSecurityOkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSecurityOkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent is given only for layout params; the addView below performs the attachment, so
        // attachToParent true with a null parent throws.
        View root = inflater.inflate(R.layout.layout_security_ok, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSecurityOkBinding bind(@NonNull View rootView) {
        // i is updated before each lookup, so the exception names the first missing id in the
        // order clean_icon, layout_ad, ll_content, recomDivide, recommendListView,
        // recommendSlView, trash_size, vgResult.
        int i = R.id.clean_icon;
        CleanResultAnimView cleanIcon = (CleanResultAnimView) rootView.findViewById(R.id.clean_icon);
        if (cleanIcon != null) {
            i = R.id.layout_ad;
            CommonAdContainerView layoutAd = (CommonAdContainerView) rootView.findViewById(R.id.layout_ad);
            if (layoutAd != null) {
                i = R.id.ll_content;
                LinearLayout llContent = (LinearLayout) rootView.findViewById(R.id.ll_content);
                if (llContent != null) {
                    i = R.id.recomDivide;
                    // Fetched as a plain View with no cast, so a view of any type with this id is
                    // accepted.
                    View recomDivide = rootView.findViewById(R.id.recomDivide);
                    if (recomDivide != null) {
                        i = R.id.recommendListView;
                        NewRecommendListView recommendListView = (NewRecommendListView) rootView.findViewById(R.id.recommendListView);
                        if (recommendListView != null) {
                            i = R.id.recommendSlView;
                            NewRecommendSingleLineView recommendSlView = (NewRecommendSingleLineView) rootView.findViewById(R.id.recommendSlView);
                            if (recommendSlView != null) {
                                // The root view itself is the sc_security_ok scroll view
                                NestedScrollView scSecurityOk = (NestedScrollView) rootView;
                                // The root cast just above runs before this lookup, so a root that
                                // is not a NestedScrollView throws ClassCastException before
                                // trash_size or vgResult are checked.
                                i = R.id.trash_size;
                                TextView trashSize = (TextView) rootView.findViewById(R.id.trash_size);
                                if (trashSize != null) {
                                    i = R.id.vgResult;
                                    // The view with this id must be a MotionLayout or the cast
                                    // throws.
                                    MotionLayout vgResult = (MotionLayout) rootView.findViewById(R.id.vgResult);
                                    if (vgResult != null) {
                                        // scSecurityOk is passed twice, once as the root and once
                                        // as its own field.
                                        return new LayoutSecurityOkBinding(scSecurityOk, cleanIcon, layoutAd, llContent, recomDivide, recommendListView, recommendSlView, scSecurityOk, trashSize, vgResult);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null; the resource name of i tells which view was
        // missing.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
