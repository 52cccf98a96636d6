/*
 * Binds one apk child of a grouped trash list to its row views, which the constructor looks up
 * once. onBindView prefers the parsed ApkInfo for name, version and icon and falls back to the
 * TrashChild's own name and icon. It sets new click listeners on every bind, so they capture the
 * current positions and child. The check listener flips the child's select flag itself before
 * notifying, so the listener receives the new state.
 */
package com.draverex.phonebooster.pro.ui.appmanage;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.data.model.ApkInfo;
import com.draverex.phonebooster.pro.data.model.TrashChild;
import com.draverex.phonebooster.pro.data.model.TrashGroup;
import com.pelrivik.android.base.coustom.view.adapter.holder.ChildVH;
import com.pelrivik.android.base.utils.FileSizeFormatter;

/**
 * One apk file row: icon, name, version, size and its check mark. Tapping the check mark flips
 * the child's select flag and reports it; tapping the row reports the apk for its detail dialog.
 */
public class ApkChildItemViewHolder extends ChildVH {

    /**
     * Called after the child's select flag has been flipped, with the positions, the new value,
     * the group and the child.
     */
    public interface OnChildCheckListener {
        void onChildCheck(int groupPosition, int childPosition, boolean isChecked, TrashGroup group, TrashChild child);
    }

    public interface OnChildClickListener {
        /**
         * info is null when the child has no ApkInfo.
         */
        void onChildClick(ApkInfo info);
    }

    /**
     * Found once in the constructor and reused on every bind.
     */
    private final ImageView ivIcon;
    private final TextView tvName;
    private final TextView tvVersion;
    private final TextView tvSize;
    private final ImageView ivCheck;

    public ApkChildItemViewHolder(View itemView) {
        super(itemView);
        ivIcon = itemView.findViewById(R.id.iv_icon);
        tvName = itemView.findViewById(R.id.tv_name);
        tvVersion = itemView.findViewById(R.id.tv_version);
        tvSize = itemView.findViewById(R.id.tv_size);
        ivCheck = itemView.findViewById(R.id.iv_check);
    }

    public void onBindView(int groupPosition, int childPosition, TrashGroup group, TrashChild child,
                           OnChildCheckListener checkListener, OnChildClickListener clickListener) {
        ApkInfo info = child.getApkInfo();
        // The name falls back to the child's name when there is no ApkInfo or it has no app name;
        // the version falls back to empty text.
        tvName.setText(info != null && info.getAppName() != null ? info.getAppName() : child.getName());
        tvVersion.setText(info != null && info.getAppVersionName() != null ? info.getAppVersionName() : "");
        tvSize.setText(FileSizeFormatter.format(child.getSize()).toString());
        // The icon comes from ApkInfo whenever one exists, even if its bytes are null, and from
        // the child only when there is no ApkInfo. Null or empty bytes show the ic_harmful_file
        // drawable.
        byte[] icon = info != null ? info.getIcon() : child.getIcon();
        if (icon != null && icon.length > 0) {
            ivIcon.setImageBitmap(BitmapFactory.decodeByteArray(icon, 0, icon.length));
        } else {
            ivIcon.setImageResource(R.drawable.ic_harmful_file);
        }
        ivCheck.setImageResource(child.isSelect() ? R.drawable.choose : R.drawable.unchoose);
        // The listener is replaced on each bind, so a recycled row reports the positions and child
        // of its latest bind.
        ivCheck.setOnClickListener(v -> {
            // For example, an unselected child becomes selected and onChildCheck receives
            // isChecked true.
            boolean checked = !child.isSelect();
            child.setSelect(checked);
            if (checkListener != null) {
                checkListener.onChildCheck(groupPosition, childPosition, checked, group, child);
            }
        });
        itemView.setOnClickListener(v -> {
            // With no listener, a tap on the row does nothing.
            if (clickListener != null) {
                clickListener.onChildClick(info);
            }
        });
    }
}
