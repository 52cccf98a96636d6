/*
 * Expandable list adapter over TrashGroup groups and their TrashChild items for the APK list. Each
 * child gets view type 2 if it is an ad and 1 otherwise, and onCreateChildViewHolder inflates the
 * layout for that type, so both methods must keep the same numbering. Listeners stored by the
 * setters are read only at bind time, so setting them after binding affects rows bound later.
 * Group clicks notify the base class's onGroupItemClickListener, toggle expansion and update the
 * arrow.
 */
package com.draverex.phonebooster.pro.ui.appmanage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draverex.phonebooster.pro.adapter.BaseExpandableAdapter;
import com.draverex.phonebooster.pro.data.model.TrashChild;
import com.draverex.phonebooster.pro.data.model.TrashGroup;
import com.atn.smart.cleanmaster.R;
import com.pelrivik.android.base.coustom.view.adapter.holder.ChildVH;
import com.pelrivik.android.base.coustom.view.adapter.holder.GroupVH;

public class ApkExpandAdapter extends BaseExpandableAdapter<TrashGroup,TrashChild> {


    /**
     * Passed to apk child holders when they are bound; ad children receive null instead of this
     * and the click listener.
     */
    ApkChildItemViewHolder.OnChildCheckListener mChildCheckListener;

    ApkChildItemViewHolder.OnChildClickListener mChildClickListener;

    /**
     * Handed to each group holder in onBindGroupViewHolder; it stays null if the setter is never
     * called.
     */
    ApkGroupItemViewHolder.OnGroupCheckListener mGroupCheckListener;

    @Override
    protected int getChildItemViewType(int groupPosition, int childPosition){
        // Expects a non-null group and child list at these positions, since it reads them without
        // checks.
        TrashChild child= dataGroup.get(groupPosition).getChildList().get(childPosition);
        // 2: ad item, 1: apk item
        return child.isAd()?2 :1;
    }

    public void setOnChildCheckListener(ApkChildItemViewHolder.OnChildCheckListener onChildCheckListener){
        this.mChildCheckListener=onChildCheckListener;
    }

    public void setOnChildClickListener(ApkChildItemViewHolder.OnChildClickListener onChildClickListener) {
        this.mChildClickListener = onChildClickListener;
    }

    public void setOnGroupCheckListener(ApkGroupItemViewHolder.OnGroupCheckListener onGroupCheckListener) {
        this.mGroupCheckListener = onGroupCheckListener;
    }

    @Override
    protected int getChildCount(int groupPosition) {
        // Returns 0 when the data list, the group or its child list is null, so such a group shows
        // no children.
        if (dataGroup!=null&&dataGroup.get(groupPosition)!=null
            &&dataGroup.get(groupPosition).getChildList()!=null){
            return dataGroup.get(groupPosition).getChildList().size();
        }
        return 0;
    }

    @Override
    protected GroupVH onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_apk_list_group_layout,parent,false);

        return new ApkGroupItemViewHolder(view);
    }

    @Override
    protected ChildVH onCreateChildViewHolder(ViewGroup childContent, int viewType) {
        // viewType is the value from getChildItemViewType: 2 inflates the native ad layout, any
        // other value the apk item layout.
        if(viewType == 2){
            return new ApkChildAdItemViewHolder(LayoutInflater.from(childContent.getContext()).inflate(R.layout.item_native_new_2_ad, childContent, false));
        }else {
            return new ApkChildItemViewHolder(LayoutInflater.from(childContent.getContext()).inflate(R.layout.item_apk_list, childContent, false));
        }
    }

    @Override
    protected void onBindGroupViewHolder(GroupVH groupItemVH, int groupPosition) {
        final TrashGroup infoGroup = dataGroup.get(groupPosition);
        if (infoGroup != null) {
            // Copies the adapter's current expansion state into the model before binding so the
            // holder sees it.
            infoGroup.setExpand(isExpanded(groupPosition));
            ApkGroupItemViewHolder itemVH= (ApkGroupItemViewHolder) groupItemVH;
            itemVH.onBindView(groupPosition, infoGroup, mGroupCheckListener);
            // The handler captures groupPosition and infoGroup from this bind; the listener is
            // told first, then the group is toggled and the arrow is set from the new state, e.g.
            // a collapsed group expands and the arrow shows expanded.
            itemVH.setOnClick(v -> {
                if (onGroupItemClickListener != null) {
                    onGroupItemClickListener.onItemClick(v, groupPosition, infoGroup);
                }

                if (isExpanded(groupPosition)) {
                    collapseGroup(groupPosition);
                } else {
                    expandGroup(groupPosition);
                }
                itemVH.changeArrow(isExpanded(groupPosition));
            });

        }

    }

    @Override
    protected void onBindChildViewHolder(ChildVH childContentVH, int groupPosition, int childPosition) {
        TrashGroup infoGroup = dataGroup.get(groupPosition);
        TrashChild child= infoGroup.getChildList().get(childPosition);
        // The cast must match the holder created for the same view type; ad children get null
        // listeners, so check and click callbacks reach only apk items.
        if(child.isAd()){
           ((ApkChildAdItemViewHolder)childContentVH).onBindView(groupPosition, childPosition, infoGroup, child,null,null);
        }else {
        ((ApkChildItemViewHolder) childContentVH).onBindView(groupPosition, childPosition, infoGroup, child,
         mChildCheckListener,mChildClickListener);
    }
    }

}
