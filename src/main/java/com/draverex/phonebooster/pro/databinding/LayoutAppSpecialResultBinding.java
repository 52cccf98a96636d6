/*
 * Binds the layout_app_special_result layout, whose root is a ScrollView, to typed fields. The
 * fields cover a CleanResultAnimView, a MotionLayout, a RecyclerView, a FeatureCardView, and
 * several text and container views. The inflate overloads create the tree and pass its root to
 * bind, which also accepts a view inflated elsewhere. bind looks up eight children in a fixed
 * order and builds the holder only when all of them are present. Otherwise it throws, naming the
 * first absent ID. The root is stored twice: as rootView behind getRoot, and as the public
 * scrollView field.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.android.pelrivik.baseui.widget.CleanResultAnimView;
import com.draverex.phonebooster.pro.widget.FeatureCardView;
import com.atn.smart.cleanmaster.R;

public final class LayoutAppSpecialResultBinding implements ViewBinding {
    @NonNull
    public final CleanResultAnimView cleanIcon;
    @NonNull
    public final ConstraintLayout llTrashSize;
    @NonNull
    public final MotionLayout motionLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView resultTrashSize;
    @NonNull
    public final TextView resultUnitTv;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final TextView trashSizeTip;
    @NonNull
    public final FeatureCardView viewRecommend;

    private LayoutAppSpecialResultBinding(@NonNull ScrollView rootView, @NonNull CleanResultAnimView cleanIcon, @NonNull ConstraintLayout llTrashSize, @NonNull MotionLayout motionLayout, @NonNull RecyclerView recyclerView, @NonNull TextView resultTrashSize, @NonNull TextView resultUnitTv, @NonNull ScrollView scrollView, @NonNull TextView trashSizeTip, @NonNull FeatureCardView viewRecommend) {
        this.rootView = rootView;
        this.cleanIcon = cleanIcon;
        this.llTrashSize = llTrashSize;
        this.motionLayout = motionLayout;
        this.recyclerView = recyclerView;
        this.resultTrashSize = resultTrashSize;
        this.resultUnitTv = resultUnitTv;
        this.scrollView = scrollView;
        this.trashSizeTip = trashSizeTip;
        this.viewRecommend = viewRecommend;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ScrollView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutAppSpecialResultBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the result is detached and its root layout params from the XML are not
        // applied by a container.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutAppSpecialResultBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating without attaching keeps the returned view as the layout root for bind.
        // Attaching happens afterwards only on request, and then viewGroup must not be null.
        View inflate = layoutInflater.inflate(R.layout.layout_app_special_result, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static LayoutAppSpecialResultBinding bind(@NonNull View view) {
        // Each failure branch sets this to the ID whose lookup came back null. Every path that
        // does not return assigns it before the throw.
        int missingId;
        CleanResultAnimView cleanIcon = (CleanResultAnimView) view.findViewById(R.id.clean_icon);
        if (cleanIcon != null) {
            ConstraintLayout llTrashSize = (ConstraintLayout) view.findViewById(R.id.ll_trash_size);
            if (llTrashSize != null) {
                MotionLayout motionLayout = (MotionLayout) view.findViewById(R.id.motion_layout);
                if (motionLayout != null) {
                    RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
                    if (recyclerView != null) {
                        TextView resultTrashSize = (TextView) view.findViewById(R.id.result_trash_size);
                        if (resultTrashSize != null) {
                            TextView resultUnitTv = (TextView) view.findViewById(R.id.result_unit_tv);
                            if (resultUnitTv != null) {
                                // The scroll view is the root passed in, not a descendant, so it
                                // skips the null check. The cast still requires view to be a
                                // ScrollView.
                                ScrollView scrollView = (ScrollView) view;
                                TextView trashSizeTip = (TextView) view.findViewById(R.id.trash_size_tip);
                                if (trashSizeTip != null) {
                                    FeatureCardView viewRecommend = (FeatureCardView) view.findViewById(R.id.view_recommend);
                                    if (viewRecommend != null) {
                                        return new LayoutAppSpecialResultBinding(scrollView, cleanIcon, llTrashSize, motionLayout, recyclerView, resultTrashSize, resultUnitTv, scrollView, trashSizeTip, viewRecommend);
                                    }
                                    missingId = R.id.view_recommend;
                                } else {
                                    missingId = R.id.trash_size_tip;
                                }
                            } else {
                                missingId = R.id.result_unit_tv;
                            }
                        } else {
                            missingId = R.id.result_trash_size;
                        }
                    } else {
                        missingId = R.id.recyclerView;
                    }
                } else {
                    missingId = R.id.motion_layout;
                }
            } else {
                missingId = R.id.ll_trash_size;
            }
        } else {
            missingId = R.id.clean_icon;
        }
        // For example, if every view up to resultUnitTv is found but trashSizeTip is not,
        // missingId is R.id.trash_size_tip and viewRecommend is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
