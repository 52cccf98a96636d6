/*
 * Builds a dialog that shows one APK's version, formatted size and path. The constructor inflates
 * the layout, fills it in and creates the dialog once, so show() only displays it. The view button
 * is hidden when the APK is installed. A click on that button is dropped if ClickGuard reports a
 * fast click; otherwise it dismisses the dialog and then passes the clicked view to the listener,
 * which may be null.
 */
package com.draverex.phonebooster.pro.ui.appmanage;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.draverex.phonebooster.pro.util.CommonHelper;
import com.draverex.phonebooster.pro.data.model.ApkInfo;
import com.atn.smart.cleanmaster.R;
import com.pelrivik.android.base.common.dialog.CommonDialog;
import com.pelrivik.android.base.utils.ClickGuard;
import com.pelrivik.android.base.utils.FileSizeFormatter;
import com.pelrivik.android.base.utils.ChooseSize;
import com.pelrivik.android.base.widget.dialog.builder.DialogBuilder;

public class ApkDetailDialog implements View.OnClickListener {
    private TextView btnView;
    private TextView tvSize;
    private TextView tvPath;
    private TextView tvVersion;
    private Dialog dialog;
    private CommonDialog.OnButtonClickListener onViewClickListener;

    public ApkDetailDialog(Context context, ApkInfo apkInfo, CommonDialog.OnButtonClickListener listener) {
        this.onViewClickListener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_apk_view_detail, null);
        btnView = view.findViewById(R.id.btn_view);
        btnView.setOnClickListener(this);
        if (apkInfo.isInstalled()) {
            // Hiding the button for installed APKs means onClick's button branch can only run for
            // APKs that are not installed.
            btnView.setVisibility(View.GONE);
        }
        tvVersion = view.findViewById(R.id.tv_version);
        tvVersion.setText(apkInfo.getAppVersionName());
        tvSize = view.findViewById(R.id.tv_size);
        ChooseSize size = FileSizeFormatter.formatSize(apkInfo.getSize());
        // FileSizeFormatter picks a unit; the formatted value and unit are joined with no
        // separator, so the text reads like "12.5MB".
        tvSize.setText(CommonHelper.formatSizeValue(size) + size.unit);
        tvPath = view.findViewById(R.id.tv_path);
        tvPath.setText(apkInfo.getPath());
        DialogBuilder builder = new DialogBuilder(context);
        builder.setView(view);
        dialog = builder.create();
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (v == btnView) {
            // The dialog is dismissed before the listener runs, so the callback can open other UI
            // without this dialog still on top.
            dialog.dismiss();
            if (onViewClickListener != null) {
                onViewClickListener.onButtonClick(v);
            }
        }
    }
}
