/*
 * Expandable whitelist adapter over TrashGroup headers and their TrashChild rows. Both kinds of
 * holder are bound with the listeners given through the setters and with the multi-select flag.
 * Switching multi-select calls notifyDataSetChanged so that all rows rebind with the new flag.
 * setAllSelect walks every group, checks or unchecks those not already in the target status, and
 * reports each change to the group listener.
 */
package com.draverex.phonebooster.pro.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.draverex.phonebooster.pro.adapter.holder.TrashWhiteChildItemViewHolder;
import com.draverex.phonebooster.pro.adapter.holder.TrashWhiteGroupItemViewHolder;
import com.draverex.phonebooster.pro.data.model.TrashChild;
import com.draverex.phonebooster.pro.data.model.TrashGroup;
import com.atn.smart.cleanmaster.R;
import com.pelrivik.android.base.coustom.view.adapter.holder.ChildVH;
import com.pelrivik.android.base.coustom.view.adapter.holder.GroupVH;

public class TrashWhiteListExpandAdapter extends BaseExpandableAdapter<TrashGroup, TrashChild> {
    TrashWhiteGroupItemViewHolder.TrashGroupChooseListener mGroupCheckListener;
    TrashWhiteChildItemViewHolder.ChildCheckListener mChildCheckListener;
    /**
     * Starts false and is passed to every group and child holder on bind.
     */
    boolean isMultiSelect = false;

    @Override
    protected int getChildCount(int groupPosition) {
        // Each group's child list must be non-null here, or this throws.
        return dataGroup.get(groupPosition).getChildList().size();
    }

    public boolean isMultiSelect() {
        return isMultiSelect;
    }

    /**
     * Example: with group statuses 0, 1, 2 and isAllSelect true, groups 0 and 1 are checked and
     * reported with positions 0 and 1, while group 2 is left alone. Clearing skips groups whose
     * status is 0. No redraw is triggered here.
     */
    public void setAllSelect(boolean isAllSelect) {
        for (int i = 0; i < dataGroup.size(); i++) {
            TrashGroup trashGroup = dataGroup.get(i);
            if (isAllSelect && trashGroup.getStatus() != 2) {
                trashGroup.setChecked(true);
                trashGroup.getStatus();
                // With no group listener set, the group is still changed but not reported, and the
                // loop goes on to the later groups.
                if (mGroupCheckListener == null) continue;
                mGroupCheckListener.onItemChecked(i, true,trashGroup);
            } else if (!isAllSelect && trashGroup.getStatus() != 0) {
                trashGroup.setChecked(false);
                trashGroup.getStatus();
                if (mGroupCheckListener == null) continue;
                mGroupCheckListener.onItemChecked(i, false,trashGroup);
            }
        }
    }

    public void setMultiSelect(boolean multiSelect) {
        this.isMultiSelect = multiSelect;
        // Rebinds every visible row so that holders pick up the new flag.
        notifyDataSetChanged();
    }

    @Override
    protected void onBindChildViewHolder(ChildVH holder, int groupPosition, int childPosition) {

        TrashWhiteChildItemViewHolder childHolder = (TrashWhiteChildItemViewHolder) holder;
        TrashGroup parent = dataGroup.get(groupPosition);
        childHolder.onBindView(groupPosition, childPosition,parent,parent.getChildList().get(childPosition),mChildCheckListener,isMultiSelect);
    }

    @Override
    protected void onBindGroupViewHolder(GroupVH holder, final int groupPosition) {
        TrashGroup data = dataGroup.get(groupPosition);
        data.setExpand(isExpanded(groupPosition));
        TrashWhiteGroupItemViewHolder groupViewHolder = (TrashWhiteGroupItemViewHolder) holder;
        groupViewHolder.onBindView( groupPosition,data, mGroupCheckListener,isMultiSelect);
        // Every group here gets a click listener, whatever its type.
        groupViewHolder.setOnClick(new TrashWhiteGroupClickListener(this,groupPosition,data,groupViewHolder));
    }

    @Override
    protected ChildVH onCreateChildViewHolder(ViewGroup parent, int viewType) {

        return new TrashWhiteChildItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_trash_white_view, parent, false));
    }

    @Override
    protected GroupVH onCreateGroupViewHolder(ViewGroup parent, int viewType) {

        return new TrashWhiteGroupItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_trash_white_list_expand_layout, parent, false));
    }

    public void setOnGroupCheckListener(TrashWhiteGroupItemViewHolder.TrashGroupChooseListener checkListener) {
        this.mGroupCheckListener = checkListener;
    }
    public void setOnChildCheckListener(TrashWhiteChildItemViewHolder.ChildCheckListener  checkListener) {
        this.mChildCheckListener = checkListener;
    }
}
