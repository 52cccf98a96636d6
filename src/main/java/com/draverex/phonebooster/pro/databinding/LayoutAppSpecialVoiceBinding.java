/*
 * Binds the layout_app_special_voice layout to fields for four TextViews, an AppCompatImageView
 * and a nested RelativeLayout under a RelativeLayout root. The inflate overloads create the tree
 * and call bind, which can also wrap a tree built elsewhere. bind performs six ID lookups in a
 * fixed order and constructs the holder only when every one succeeds. Otherwise it throws with the
 * resource name of the first missing ID. The root is stored as both rootView and rlVoiceLayout.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class LayoutAppSpecialVoiceBinding implements ViewBinding {
    @NonNull
    public final TextView btnTypeVoiceClear;
    @NonNull
    public final AppCompatImageView ivVoice;
    @NonNull
    public final RelativeLayout rlVoiceLayout;
    @NonNull
    public final RelativeLayout rlVoiceTop;
    /**
     * Backs getRoot and is identical to rlVoiceLayout.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final TextView tvVoiceDesc;
    @NonNull
    public final TextView tvVoiceSize;
    @NonNull
    public final TextView tvVoiceTitle;

    private LayoutAppSpecialVoiceBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnTypeVoiceClear, @NonNull AppCompatImageView ivVoice, @NonNull RelativeLayout rlVoiceLayout, @NonNull RelativeLayout rlVoiceTop, @NonNull TextView tvVoiceDesc, @NonNull TextView tvVoiceSize, @NonNull TextView tvVoiceTitle) {
        this.rootView = rootView;
        this.btnTypeVoiceClear = btnTypeVoiceClear;
        this.ivVoice = ivVoice;
        this.rlVoiceLayout = rlVoiceLayout;
        this.rlVoiceTop = rlVoiceTop;
        this.tvVoiceDesc = tvVoiceDesc;
        this.tvVoiceSize = tvVoiceSize;
        this.tvVoiceTitle = tvVoiceTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutAppSpecialVoiceBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Detached inflation with no parent to supply layout params.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutAppSpecialVoiceBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing false keeps the return value as the layout root instead of the parent.
        // attachToParent true then adds the view manually and needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.layout_app_special_voice, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static LayoutAppSpecialVoiceBinding bind(@NonNull View view) {
        int missingId;
        TextView btnTypeVoiceClear = (TextView) view.findViewById(R.id.btn_type_voice_clear);
        if (btnTypeVoiceClear != null) {
            AppCompatImageView ivVoice = (AppCompatImageView) view.findViewById(R.id.iv_voice);
            if (ivVoice != null) {
                // This is the root itself, so it is not searched for. The cast fails if the view
                // is not a RelativeLayout.
                RelativeLayout rlVoiceLayout = (RelativeLayout) view;
                // Unlike rlVoiceLayout, rlVoiceTop is a descendant that must be found by ID, so it
                // goes through the same null check as the other children.
                RelativeLayout rlVoiceTop = (RelativeLayout) view.findViewById(R.id.rl_voice_top);
                if (rlVoiceTop != null) {
                    TextView tvVoiceDesc = (TextView) view.findViewById(R.id.tv_voice_desc);
                    if (tvVoiceDesc != null) {
                        TextView tvVoiceSize = (TextView) view.findViewById(R.id.tv_voice_size);
                        if (tvVoiceSize != null) {
                            TextView tvVoiceTitle = (TextView) view.findViewById(R.id.tv_voice_title);
                            if (tvVoiceTitle != null) {
                                return new LayoutAppSpecialVoiceBinding(rlVoiceLayout, btnTypeVoiceClear, ivVoice, rlVoiceLayout, rlVoiceTop, tvVoiceDesc, tvVoiceSize, tvVoiceTitle);
                            }
                            missingId = R.id.tv_voice_title;
                        } else {
                            missingId = R.id.tv_voice_size;
                        }
                    } else {
                        missingId = R.id.tv_voice_desc;
                    }
                } else {
                    missingId = R.id.rl_voice_top;
                }
            } else {
                missingId = R.id.iv_voice;
            }
        } else {
            missingId = R.id.btn_type_voice_clear;
        }
        // Only the first absent view is named. For example, a missing tv_voice_desc stops the
        // checks before tvVoiceSize and tvVoiceTitle are looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
