/*
 * Builds a delete confirmation dialog with a no-longer-remind toggle and confirm and cancel
 * buttons. The constructor inflates the layout, wires all three views to this class's onClick, and
 * marks in SharedPrefs that the confirmation has been shown. The toggle is restored from and saved
 * to the same preference key, and only a confirm click reaches the OnConfirmListener.
 */
package com.draverex.phonebooster.pro.ui.appmanage;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.atn.smart.cleanmaster.R;
import com.pelrivik.android.base.common.dialog.CommonDialog;
import com.pelrivik.android.base.utils.ClickGuard;
import com.pelrivik.android.base.utils.SharedPrefs;
import com.pelrivik.android.base.view.dialog.CustomDialog;

public class DeleteConfirmDialog implements View.OnClickListener {
    /**
     * May be null; onClick checks it before calling onConfirm.
     */
    private CommonDialog.OnConfirmListener listener;
    private View noLongerRemindLayout;
    private ImageView noLongerRemindIcon;
    private TextView noLongerRemindText;
    private Dialog dialog;

    public DeleteConfirmDialog(Context context, CommonDialog.OnConfirmListener listener) {
        this.listener = listener;
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_large_file_delete_confirm, null);
        ((TextView) contentView.findViewById(R.id.dialog_content)).setText(R.string.Softwaremanagement_deletecheck);
        noLongerRemindLayout = contentView.findViewById(R.id.layout_no_longer_remind);
        noLongerRemindLayout.setOnClickListener(this);
        noLongerRemindIcon = noLongerRemindLayout.findViewById(R.id.iv_no_longer_remind);
        // Set as soon as the dialog is constructed, before show is called, so building it without
        // showing still sets the flag.
        SharedPrefs.getInstance().putBoolean("uninstall_apk_delete_has_show_confirm", true);
        // Default true: with no saved value the toggle starts selected; the text colour is changed
        // only by later clicks.
        noLongerRemindIcon.setSelected(SharedPrefs.getInstance().getBoolean("uninstall_apk_delete_no_longer_remind", true));
        noLongerRemindText = noLongerRemindLayout.findViewById(R.id.tv_no_longer_remind);
        contentView.findViewById(R.id.btn_confirm).setOnClickListener(this);
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(this);
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setContentView(contentView);
        dialog = builder.create();
        // Saves the toggle on every dismissal, whether from confirm, cancel or closing the dialog
        // otherwise, so no separate save step is needed.
        dialog.setOnDismissListener(dialog -> SharedPrefs.getInstance().putBoolean("uninstall_apk_delete_no_longer_remind", noLongerRemindIcon.isSelected()));
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped for all three targets, including the toggle.
        if (ClickGuard.isFastClick()) {
            return;
        }

        if (v.getId() == R.id.layout_no_longer_remind) {
            // Each tap flips the icon's selected state and recolours the text: t4 when cleared, t2
            // when selected.
            if (noLongerRemindIcon.isSelected()) {
                noLongerRemindIcon.setSelected(false);
                noLongerRemindText.setTextColor(ContextCompat.getColor(dialog.getContext(), R.color.t4));
            } else {
                noLongerRemindIcon.setSelected(true);
                noLongerRemindText.setTextColor(ContextCompat.getColor(dialog.getContext(), R.color.t2));
            }
        } else if (v.getId() == R.id.btn_cancel) {
            dialog.dismiss();
        } else if (v.getId() == R.id.btn_confirm) {
            // The dialog is dismissed before the listener is notified; the listener receives the
            // confirm button view.
            dialog.dismiss();
            if (listener != null) {
                listener.onConfirm(v);
            }
        }
    }
}
