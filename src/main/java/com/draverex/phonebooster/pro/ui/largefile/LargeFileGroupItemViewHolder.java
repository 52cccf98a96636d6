/*
 * onBindView fills the row from a TrashGroup and wires the check box. The listener is expected to
 * update the group's status, because the icon is redrawn from group.getStatus() right after the
 * callback. The caller handles row taps through setOnClick and sets the arrow state on expand or
 * collapse through changeArrow.
 */
package com.draverex.phonebooster.pro.ui.largefile;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.data.model.TrashGroup;
import com.pelrivik.android.base.coustom.view.adapter.holder.GroupVH;
import com.pelrivik.android.base.utils.FileSizeFormatter;
import com.pelrivik.android.base.utils.ChooseSize;

/**
 * Group row of the large-file list: name, total size, a check box with the group's three
 * selection states (0 none, 1 some, 2 all) and an expand arrow.
 */
public class LargeFileGroupItemViewHolder extends GroupVH {

    public interface GroupCheckListener {
        void onGroupChecked(int groupPosition, boolean isChecked, TrashGroup group);
    }

    private final TextView tvName;
    private final TextView tvSize;
    private final ImageView ivCheck;
    private final ImageView ivArrow;

    public LargeFileGroupItemViewHolder(View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.item_group_name);
        tvSize = itemView.findViewById(R.id.item_group_size);
        ivCheck = itemView.findViewById(R.id.item_group_check);
        ivArrow = itemView.findViewById(R.id.item_group_arrow);
    }

    public void onBindView(final int groupPosition, final TrashGroup group, final GroupCheckListener listener) {
        // The string resource is used only when the name is empty and the resource id is non-zero;
        // otherwise the name is shown as it is, even when it is empty.
        tvName.setText(TextUtils.isEmpty(group.getName()) && group.getNameResId() != 0
                ? itemView.getContext().getString(group.getNameResId()) : group.getName());
        ChooseSize size = FileSizeFormatter.convertStorageSize(group.getTotalSize());
        tvSize.setText(com.draverex.phonebooster.pro.util.CommonHelper.formatSizeValue(size) + size.unit);
        showStatus(group.getStatus());
        ivCheck.setOnClickListener(v -> {
            // A fully checked group (2) asks to uncheck; none (0) or some (1) asks to check all.
            boolean checked = group.getStatus() != 2;
            if (listener != null) {
                listener.onGroupChecked(groupPosition, checked, group);
            }
            showStatus(group.getStatus());
        });
        // A null or empty child list hides the arrow.
        changeArrow(group.isExpand(), group.getChildList() == null || group.getChildList().isEmpty());
    }

    private void showStatus(int status) {
        // Only the full state (2) is marked selected; the half state (1) differs from none by its
        // drawable alone.
        ivCheck.setSelected(status == 2);
        ivCheck.setImageResource(status == 2 ? R.drawable.adopt
                : status == 1 ? R.drawable.svg_half_adopt : R.drawable.adopt1);
    }

    public void setOnClick(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
    }

    public void changeArrow(boolean expanded, boolean empty) {
        // INVISIBLE keeps the arrow's space in the layout.
        ivArrow.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
        ivArrow.setSelected(expanded);
    }
}
