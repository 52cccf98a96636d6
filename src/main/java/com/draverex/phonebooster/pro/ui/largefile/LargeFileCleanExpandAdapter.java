/*
 * Expandable list adapter whose headers are TrashGroup items and whose rows are TrashChild items,
 * each inflated from its own layout and bound by its own view holder. The holders receive whatever
 * listeners the three setters have stored. Tapping a header toggles its expansion in the base
 * adapter and redraws the arrow. On every bind the group's own expand flag is brought into line
 * with the adapter.
 */
package com.draverex.phonebooster.pro.ui.largefile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draverex.phonebooster.pro.adapter.BaseExpandableAdapter;
import com.draverex.phonebooster.pro.data.model.TrashChild;
import com.draverex.phonebooster.pro.data.model.TrashGroup;
import com.atn.smart.cleanmaster.R;
import com.pelrivik.android.base.coustom.view.adapter.holder.ChildVH;
import com.pelrivik.android.base.coustom.view.adapter.holder.GroupVH;

import ad.util.CommonUtils;

public class LargeFileCleanExpandAdapter extends BaseExpandableAdapter<TrashGroup, TrashChild> {
    /**
     * These listener fields are read each time a row binds, not at the moment a setter stores
     * them.
     */
    LargeFileChildItemViewHolder.ChildCheckListener mChildCheckListener;
    LargeFileChildItemViewHolder.ChildClickListener mChildClickListener;
    LargeFileGroupItemViewHolder.GroupCheckListener mGroupCheckListener;

    @Override
    protected int getChildCount(int groupPosition) {
        // A group whose child list is null counts as having no children instead of throwing.
        return dataGroup.get(groupPosition).getChildList() != null
                ? dataGroup.get(groupPosition).getChildList().size() : 0;
    }

    public void setOnChildCheckListener(LargeFileChildItemViewHolder.ChildCheckListener listener) {
        this.mChildCheckListener = listener;
    }

    public void setOnChildClickListener(LargeFileChildItemViewHolder.ChildClickListener listener) {
        this.mChildClickListener = listener;
    }

    public void setOnGroupCheckListener(LargeFileGroupItemViewHolder.GroupCheckListener listener) {
        this.mGroupCheckListener = listener;
    }

    @Override
    protected void onBindChildViewHolder(ChildVH holder, int groupPosition, int position) {
        LargeFileChildItemViewHolder vh = (LargeFileChildItemViewHolder) holder;
        TrashGroup group = dataGroup.get(groupPosition);
        vh.onBindView(groupPosition, position, group, group.getChildList().get(position), mChildCheckListener, mChildClickListener);
    }

    @Override
    protected void onBindGroupViewHolder(GroupVH holder, final int groupPosition) {
        final TrashGroup group = dataGroup.get(groupPosition);
        // Copies the adapter's current expansion state into the model before binding, so the
        // holder draws from a flag that matches the list.
        group.setExpand(isExpanded(groupPosition));
        LargeFileGroupItemViewHolder vh = (LargeFileGroupItemViewHolder) holder;
        vh.onBindView(groupPosition, group, mGroupCheckListener);
        vh.setOnClick(v -> {
            // The external listener is notified before the toggle, so at that point isExpanded
            // still reports the state from before this tap.
            if (onGroupItemClickListener != null) {
                onGroupItemClickListener.onItemClick(v, groupPosition, group);
            }
            if (isExpanded(groupPosition)) {
                collapseGroup(groupPosition);
            } else {
                expandGroup(groupPosition);
            }
            // isExpanded is read again after the toggle, so the arrow shows the new state; the
            // holder is also told whether the child list is null or empty.
            vh.changeArrow(isExpanded(groupPosition), CommonUtils.isEmptyCollection(group.getChildList()));
        });
    }

    @Override
    protected ChildVH onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new LargeFileChildItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_large_file_list_child_layout, parent, false));
    }

    @Override
    protected GroupVH onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View parentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_large_file_list_group_layout, parent, false);
        return new LargeFileGroupItemViewHolder(parentView);
    }
}
