/*
 * A plain Dialog subclass. Its nested Builder is DialogBuilder under this name, so callers can
 * write new CustomDialog.Builder(context).
 */
package com.pelrivik.android.base.view.dialog;

import android.app.Dialog;
import android.content.Context;

import com.pelrivik.android.base.widget.dialog.builder.DialogBuilder;

/** The plain dialog DialogBuilder makes; CustomDialog.Builder is that builder. */
public class CustomDialog extends Dialog {
    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * Adds nothing of its own: every setter and create() come from DialogBuilder.
     */
    public static class Builder extends DialogBuilder {
        public Builder(Context context) {
            super(context);
        }
    }
}
