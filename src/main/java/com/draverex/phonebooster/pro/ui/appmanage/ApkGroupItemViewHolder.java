/*
 * Binds one header row of the apk list to a TrashGroup and passes taps on its check icon to a
 * listener the caller supplies. onBindView fills the texts, icon and arrow, and installs the check
 * handler. setOnClick wires the whole row, and changeArrow can turn the arrow again without a
 * rebind.
 */
package com.draverex.phonebooster.pro.ui.appmanage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.data.model.TrashGroup;
import com.pelrivik.android.base.coustom.view.adapter.holder.GroupVH;
import com.pelrivik.android.base.utils.FileSizeFormatter;

/**
 * Header row of the apk list (installed / not installed): name with count, total size, the
 * group's check state (status 0 none, 1 some, 2 all) and the expand arrow.
 */
public class ApkGroupItemViewHolder extends GroupVH {

    public interface OnGroupCheckListener {
        void onGroupCheck(int groupPosition, boolean isChecked, TrashGroup group);
    }

    private final TextView tvName;
    private final TextView tvSize;
    private final ImageView ivCheck;
    private final ImageView ivArrow;

    public ApkGroupItemViewHolder(View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tv_group_name);
        tvSize = itemView.findViewById(R.id.tv_group_size);
        ivCheck = itemView.findViewById(R.id.iv_group_check);
        ivArrow = itemView.findViewById(R.id.iv_arrow);
    }

    public void onBindView(int groupPosition, TrashGroup group, OnGroupCheckListener listener) {
        tvName.setText(group.getName());
        tvSize.setText(FileSizeFormatter.format(group.getTotalSize()).toString());
        int status = group.getStatus();
        // Status 2 shows the full mark, 1 the half mark, and any other value the empty mark.
        ivCheck.setImageResource(status == 2 ? R.drawable.choose : status == 1 ? R.drawable.svg_half_adopt : R.drawable.unchoose);
        changeArrow(group.isExpand());
        ivCheck.setOnClickListener(v -> {
            if (listener != null) {
                // The status is captured at bind time. A tap asks to check unless all are checked:
                // status 0 or 1 gives true, status 2 gives false. If the group changes without a
                // rebind, the old status is used.
                listener.onGroupCheck(groupPosition, status != 2, group);
            }
        });
    }

    public void setOnClick(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }

    public void changeArrow(boolean expanded) {
        // The arrow turns 180 degrees when the group is expanded and back to 0 when it is
        // collapsed.
        ivArrow.setRotation(expanded ? 180f : 0f);
    }
}
