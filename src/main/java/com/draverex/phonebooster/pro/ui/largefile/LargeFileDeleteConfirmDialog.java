/*
 * Confirm or cancel dialog with a "no longer remind" toggle; the confirm button forwards to a
 * listener supplied by the caller. The constructor inflates the layout, colours part of the
 * message and registers this object as the click handler for the toggle row and both buttons. It
 * then builds the Dialog, and show() only displays it. The toggle's state is held in the icon
 * view's selected flag, and the dismiss listener writes that flag to SharedPrefs each time the
 * dialog closes.
 */
package com.draverex.phonebooster.pro.ui.largefile;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.atn.smart.cleanmaster.R;
import com.pelrivik.android.base.common.dialog.CommonDialog;
import com.pelrivik.android.base.utils.ClickGuard;
import com.pelrivik.android.base.utils.SharedPrefs;
import com.pelrivik.android.base.widget.dialog.builder.DialogBuilder;

public class LargeFileDeleteConfirmDialog implements View.OnClickListener {
    private Dialog dialog;

    private View noLongerRemindLayout;
    private ImageView noLongerRemindIcon;
    private TextView noLongerRemindText;
    private TextView confirmButton;
    private TextView cancelButton;

    private CommonDialog.OnButtonClickListener listener;

    public LargeFileDeleteConfirmDialog(Context context, CommonDialog.OnButtonClickListener listener) {
        this.listener = listener;
        final View container = LayoutInflater.from(context).inflate(R.layout.dialog_large_file_delete_confirm, null);
        TextView tvContent = (TextView) container.findViewById(R.id.dialog_content);
        String tipsContent = context.getString(R.string.Largefile_tipcontent);
        // The coloured tip is appended after the other string and then located again with indexOf
        // to place the span. With prefix "AB" and tip "CDE", the index is 2 and the span covers 2
        // to 5. indexOf returns the first match, so if the prefix contains the same text, the
        // colour lands there instead.
        String fullTipsContent = context.getString(R.string.Largefile_tipscontent1) + tipsContent;
        SpannableString spannableString = new SpannableString(fullTipsContent);
        int index = fullTipsContent.indexOf(tipsContent);
        if (index != -1) {
            spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.c5)), index, index + tipsContent.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvContent.setText(spannableString);
        noLongerRemindLayout = container.findViewById(R.id.layout_no_longer_remind);
        noLongerRemindLayout.setOnClickListener(this);
        noLongerRemindIcon = noLongerRemindLayout.findViewById(R.id.iv_no_longer_remind);
        noLongerRemindText = noLongerRemindLayout.findViewById(R.id.tv_no_longer_remind);
        confirmButton = container.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        cancelButton = container.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        DialogBuilder builder = new DialogBuilder(context);
        builder.setContentView(container);
        dialog = builder.create();
        // This runs on every dismissal, whichever path caused it, so the stored value is whatever
        // the toggle showed when the dialog closed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SharedPrefs.getInstance().putBoolean("large_file_delete_no_longer_remind",
                        noLongerRemindIcon.isSelected());
            }
        });
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickGuard reports as fast are ignored entirely, including clicks on the
        // toggle row.
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (v == noLongerRemindLayout) {
            // Flips the selected flag, which is the value saved on dismiss, and sets the label
            // colour to t2 when selected or t4 when not.
            if (noLongerRemindIcon.isSelected()) {
                noLongerRemindIcon.setSelected(false);
                noLongerRemindText.setTextColor(ContextCompat.getColor(dialog.getContext(), R.color.t4));
            } else {
                noLongerRemindIcon.setSelected(true);
                noLongerRemindText.setTextColor(ContextCompat.getColor(dialog.getContext(), R.color.t2));
            }
        } else if (v == cancelButton) {
            dialog.dismiss();
        } else if (v == confirmButton) {
            // The dialog is dismissed first and any exception from that is only printed, so the
            // listener is still called, with the confirm button as its view.
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (listener != null) {
                listener.onButtonClick(v);
            }
        }
    }
}
