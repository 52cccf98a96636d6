/*
 * Wraps the layout_security_no layout, exposing its two top LinearLayouts, the ly_ad container, a
 * RecyclerView and four text views as typed fields. Inflation goes through an inflate overload
 * into bind. bind resolves nine children one after another and stops at the first one missing. The
 * root RelativeLayout is kept only as rootView and is returned by getRoot.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.android.pelrivik.baseui.widget.SemiBoldTextView;
import com.atn.smart.cleanmaster.R;

public final class LayoutSecurityNoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout llTopBg;
    @NonNull
    public final RelativeLayout lyAd;
    @NonNull
    public final RecyclerView recyclerview;
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final SemiBoldTextView tvCount;
    @NonNull
    public final TextView tvIgnoreList1;
    @NonNull
    public final TextView tvTip;
    @NonNull
    public final TextView tvUnit;
    @NonNull
    public final LinearLayout vgPercentResult;
    @NonNull
    public final LinearLayout vgStatus;

    private LayoutSecurityNoBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llTopBg, @NonNull RelativeLayout lyAd, @NonNull RecyclerView recyclerview, @NonNull SemiBoldTextView tvCount, @NonNull TextView tvIgnoreList1, @NonNull TextView tvTip, @NonNull TextView tvUnit, @NonNull LinearLayout vgPercentResult, @NonNull LinearLayout vgStatus) {
        this.rootView = rootView;
        this.llTopBg = llTopBg;
        this.lyAd = lyAd;
        this.recyclerview = recyclerview;
        this.tvCount = tvCount;
        this.tvIgnoreList1 = tvIgnoreList1;
        this.tvTip = tvTip;
        this.tvUnit = tvUnit;
        this.vgPercentResult = vgPercentResult;
        this.vgStatus = vgStatus;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutSecurityNoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSecurityNoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching is done by the addView below, so
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_security_no, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSecurityNoBinding bind(@NonNull View rootView) {
        // i tracks the id being resolved. For example, if ll_top_bg and ly_ad are found but
        // recyclerview is not, i still equals R.id.recyclerview when the nesting unwinds, and the
        // message names recyclerview.
        int i = R.id.ll_top_bg;
        LinearLayout llTopBg = (LinearLayout) rootView.findViewById(R.id.ll_top_bg);
        if (llTopBg != null) {
            i = R.id.ly_ad;
            RelativeLayout lyAd = (RelativeLayout) rootView.findViewById(R.id.ly_ad);
            if (lyAd != null) {
                i = R.id.recyclerview;
                RecyclerView recyclerview = (RecyclerView) rootView.findViewById(R.id.recyclerview);
                if (recyclerview != null) {
                    i = R.id.tv_count;
                    // The cast demands a SemiBoldTextView, so a plain TextView with this id ends
                    // in ClassCastException rather than the missing-view message.
                    SemiBoldTextView tvCount = (SemiBoldTextView) rootView.findViewById(R.id.tv_count);
                    if (tvCount != null) {
                        i = R.id.tv_ignore_list1;
                        TextView tvIgnoreList1 = (TextView) rootView.findViewById(R.id.tv_ignore_list1);
                        if (tvIgnoreList1 != null) {
                            i = R.id.tv_tip;
                            TextView tvTip = (TextView) rootView.findViewById(R.id.tv_tip);
                            if (tvTip != null) {
                                i = R.id.tv_unit;
                                TextView tvUnit = (TextView) rootView.findViewById(R.id.tv_unit);
                                if (tvUnit != null) {
                                    i = R.id.vgPercentResult;
                                    LinearLayout vgPercentResult = (LinearLayout) rootView.findViewById(R.id.vgPercentResult);
                                    if (vgPercentResult != null) {
                                        i = R.id.vgStatus;
                                        LinearLayout vgStatus = (LinearLayout) rootView.findViewById(R.id.vgStatus);
                                        if (vgStatus != null) {
                                            // The root is cast only here, after all nine children
                                            // exist, so a root that is not a RelativeLayout shows
                                            // up as a ClassCastException only in that case.
                                            return new LayoutSecurityNoBinding((RelativeLayout) rootView, llTopBg, lyAd, recyclerview, tvCount, tvIgnoreList1, tvTip, tvUnit, vgPercentResult, vgStatus);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when a lookup returned null; the resource name of i identifies which view
        // it was.
        String resourceName = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
