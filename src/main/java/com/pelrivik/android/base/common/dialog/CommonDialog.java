package com.pelrivik.android.base.common.dialog;

import android.view.View;

/**
 * The listener types the app's plain dialogs take. A button listener is also a cancel listener,
 * and a cancel listener is also a key (back) listener, so one object can serve all three slots of
 * a dialog (PermissionUserCheckDialog.setListener hands them on that way).
 */
public final class CommonDialog {
    private CommonDialog() {
    }

    /** Told on the back key; the dialogs act on it through its cancel form. */
    public interface OnKeyListener {
    }

    public interface OnCancelListener extends OnKeyListener {
        void onCancel();
    }

    /** A click on one of the dialog's buttons (the view tells which); cancelling does nothing by default. */
    public interface OnButtonClickListener extends OnCancelListener {
        default void onButtonClick(View view) {
        }

        @Override
        default void onCancel() {
        }
    }

    /** A button listener written as one lambda: every button click calls onDialogClick. */
    public interface OnDialogClickListener extends OnButtonClickListener {
        void onDialogClick(View view);

        @Override
        default void onButtonClick(View view) {
            onDialogClick(view);
        }
    }

    public interface OnConfirmListener {
        void onConfirm(View view);
    }
}
