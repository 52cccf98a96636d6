/*
 * Collects a content view and a cancelable flag. create() then makes a CustomDialog with no title
 * bar, a transparent window background, and a width of the screen less 24dp on each side, with its
 * height wrapping the content. The setters return the builder for chaining.
 */
package com.pelrivik.android.base.widget.dialog.builder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pelrivik.android.base.view.dialog.CustomDialog;

/**
 * Builds the app's plain centred dialog around a content view: no title, the content's own
 * (rounded) background on a transparent window, as wide as the screen less a margin.
 */
public class DialogBuilder {
    private final Context context;
    private View contentView;
    private boolean cancelable = true;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setContentView(View view) {
        contentView = view;
        return this;
    }

    /**
     * Alias of setContentView; the last view set by either one wins.
     */
    public DialogBuilder setView(View view) {
        return setContentView(view);
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public Dialog create() {
        CustomDialog dialog = new CustomDialog(context);
        // Must come before setContentView, which installs the window decor; requesting a feature
        // after content has been added throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (contentView != null) {
            dialog.setContentView(contentView);
        }
        dialog.setCancelable(cancelable);
        // One flag drives both back-key cancel and tap-outside cancel.
        dialog.setCanceledOnTouchOutside(cancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            // Without a transparent window background, the content's own shape would not show at
            // its corners.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 24dp in pixels. At density 3 the margin is 72, so a 1080px-wide screen gives a
            // dialog 1080 - 144 = 936px wide.
            int margin = (int) (24 * context.getResources().getDisplayMetrics().density);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = context.getResources().getDisplayMetrics().widthPixels - 2 * margin;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        return dialog;
    }
}
