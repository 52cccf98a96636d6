/*
 * Holds references to the four children of the layout_app_widget_function_recommended layout:
 * three TextViews and an AppCompatImageView under a ConstraintLayout root. inflate creates the
 * tree and passes it to bind. bind resolves each child by ID, constructs the holder only when all
 * four exist, and otherwise throws with the first missing ID's resource name.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class LayoutAppWidgetFunctionRecommendedBinding implements ViewBinding {
    @NonNull
    public final TextView btnGo;
    @NonNull
    public final AppCompatImageView ivClosed;
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvTitle;

    private LayoutAppWidgetFunctionRecommendedBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnGo, @NonNull AppCompatImageView ivClosed, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnGo = btnGo;
        this.ivClosed = ivClosed;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LayoutAppWidgetFunctionRecommendedBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, leaving the result detached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static LayoutAppWidgetFunctionRecommendedBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Attach is kept false so bind receives the layout root. Attaching on request happens
        // afterwards and requires viewGroup to be non-null.
        View inflate = layoutInflater.inflate(R.layout.layout_app_widget_function_recommended, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static LayoutAppWidgetFunctionRecommendedBinding bind(@NonNull View view) {
        int missingId;
        TextView btnGo = (TextView) view.findViewById(R.id.btn_go);
        if (btnGo != null) {
            AppCompatImageView ivClosed = (AppCompatImageView) view.findViewById(R.id.iv_closed);
            if (ivClosed != null) {
                TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
                if (tvDesc != null) {
                    TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                    if (tvTitle != null) {
                        // The root is cast inline and kept only in the private rootView, so
                        // getRoot is the only way to reach it. The view must be a
                        // ConstraintLayout.
                        return new LayoutAppWidgetFunctionRecommendedBinding((ConstraintLayout) view, btnGo, ivClosed, tvDesc, tvTitle);
                    }
                    missingId = R.id.tv_title;
                } else {
                    missingId = R.id.tv_desc;
                }
            } else {
                missingId = R.id.iv_closed;
            }
        } else {
            missingId = R.id.btn_go;
        }
        // For example, if btnGo and ivClosed are found but tvDesc is null, missingId is
        // R.id.tv_desc and tvTitle is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
