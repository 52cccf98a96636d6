/*
 * Holds typed references to the views of the layout_app_special_result_animal layout, so callers
 * reach them without repeated lookups. Both inflate overloads build the view tree and end in bind,
 * and bind can also be called on a tree inflated elsewhere. bind finds each required child by ID
 * and passes them to the private constructor. The root ConstraintLayout fills both rootView and
 * layoutMain, so the two fields hold the same object. A missing child stops construction with a
 * NullPointerException naming the first absent ID.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.android.pelrivik.baseui.widget.SemiBoldTextView;
import com.atn.smart.cleanmaster.R;

public final class LayoutAppSpecialResultAnimalBinding implements ViewBinding {
    @NonNull
    public final LottieAnimationView ivCleanAnim;
    @NonNull
    public final RelativeLayout layoutAd;
    @NonNull
    public final ConstraintLayout layoutMain;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView trashCleaningDesc;
    @NonNull
    public final SemiBoldTextView tvTrashSize;
    @NonNull
    public final TextView tvUnit;

    private LayoutAppSpecialResultAnimalBinding(@NonNull ConstraintLayout rootView, @NonNull LottieAnimationView ivCleanAnim, @NonNull RelativeLayout layoutAd, @NonNull ConstraintLayout layoutMain, @NonNull TextView trashCleaningDesc, @NonNull SemiBoldTextView tvTrashSize, @NonNull TextView tvUnit) {
        this.rootView = rootView;
        this.ivCleanAnim = ivCleanAnim;
        this.layoutAd = layoutAd;
        this.layoutMain = layoutMain;
        this.trashCleaningDesc = trashCleaningDesc;
        this.tvTrashSize = tvTrashSize;
        this.tvUnit = tvUnit;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutAppSpecialResultAnimalBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passes no parent, so the inflated root gets no layout params from a container and stays
        // detached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutAppSpecialResultAnimalBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Attach is passed as false even when the caller asks to attach. With true, LayoutInflater
        // returns the parent rather than the layout root that bind needs. Because the view is
        // added by hand below, attachToParent true requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.layout_app_special_result_animal, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static LayoutAppSpecialResultAnimalBinding bind(@NonNull View view) {
        int missingId;
        LottieAnimationView ivCleanAnim = (LottieAnimationView) view.findViewById(R.id.iv_clean_anim);
        if (ivCleanAnim != null) {
            RelativeLayout layoutAd = (RelativeLayout) view.findViewById(R.id.layout_ad);
            if (layoutAd != null) {
                // The root itself serves as layoutMain instead of being searched for, so no null
                // check is needed. The view must still be a ConstraintLayout, or the cast throws.
                ConstraintLayout layoutMain = (ConstraintLayout) view;
                TextView trashCleaningDesc = (TextView) view.findViewById(R.id.trash_cleaning_desc);
                if (trashCleaningDesc != null) {
                    SemiBoldTextView tvTrashSize = (SemiBoldTextView) view.findViewById(R.id.tv_trash_size);
                    if (tvTrashSize != null) {
                        TextView tvUnit = (TextView) view.findViewById(R.id.tv_unit);
                        if (tvUnit != null) {
                            return new LayoutAppSpecialResultAnimalBinding(layoutMain, ivCleanAnim, layoutAd, layoutMain, trashCleaningDesc, tvTrashSize, tvUnit);
                        }
                        missingId = R.id.tv_unit;
                    } else {
                        missingId = R.id.tv_trash_size;
                    }
                } else {
                    missingId = R.id.trash_cleaning_desc;
                }
            } else {
                missingId = R.id.layout_ad;
            }
        } else {
            missingId = R.id.iv_clean_anim;
        }
        // Reached only when a lookup returned null, and the message carries the package:type/entry
        // resource name. For example, if ivCleanAnim is found but layoutAd is not, missingId is
        // R.id.layout_ad and the later IDs are never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
