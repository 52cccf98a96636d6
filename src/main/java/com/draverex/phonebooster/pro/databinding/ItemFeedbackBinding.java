/*
 * Wraps the item_feedback layout: a RelativeLayout root plus one AppCompatTextView found under
 * tv_content. Both inflate overloads build the view and call bind, which resolves tv_content once
 * and either returns a holder with final references or throws naming the missing ID. Callers use
 * tvContent to set the row text.
 */
package com.draverex.phonebooster.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.atn.smart.cleanmaster.R;

public final class ItemFeedbackBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatTextView tvContent;

    /**
     * Private; bind is the only caller and supplies a tvContent it has already checked.
     */
    private ItemFeedbackBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatTextView tvContent) {
        this.rootView = rootView;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent; the view is attached by the addView call
        // below, not by inflation.
        View root = inflater.inflate(R.layout.item_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemFeedbackBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // A view under tv_content that is not an AppCompatTextView fails on assignment with
            // ClassCastException rather than producing null.
            AppCompatTextView tvContent = rootView.findViewById(R.id.tv_content);
            if (tvContent == null) {
                id = R.id.tv_content;
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws.
            return new ItemFeedbackBinding((RelativeLayout) rootView, tvContent);
        }
        // getResourceName gives the readable name of the missing ID for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
