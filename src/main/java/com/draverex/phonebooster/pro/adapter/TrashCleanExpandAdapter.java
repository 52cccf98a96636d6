/*
 * Expandable list adapter for trash results, where each TrashGroup is a header row and its child
 * list gives the rows under it. Group and child holders are inflated from layouts and bound with
 * the check listeners given through the setters, so the setters should be called before rows are
 * bound. Each bound header gets a TrashGroupClickListener that toggles its expansion, except for
 * groups of type 5. release() expires the ad instances held in nativeAds and empties the set.
 */
package com.draverex.phonebooster.pro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draverex.phonebooster.pro.adapter.holder.TrashChildItemViewHolder;
import com.draverex.phonebooster.pro.adapter.holder.TrashGroupItemViewHolder;
import com.draverex.phonebooster.pro.data.model.TrashChild;
import com.draverex.phonebooster.pro.data.model.TrashGroup;
import com.atn.smart.cleanmaster.R;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.pelrivik.android.base.coustom.view.adapter.holder.ChildVH;
import com.pelrivik.android.base.coustom.view.adapter.holder.GroupVH;

import java.util.HashSet;

public class TrashCleanExpandAdapter extends BaseExpandableAdapter<TrashGroup, TrashChild> {
    TrashGroupItemViewHolder.CheckListener mGroupCheckListener;
    TrashChildItemViewHolder.ChildCheckListener mChildCheckListener;
    TrasjChildDetailsAdapter.OnWhiteListListener mChildDetailCheckListener;
    /**
     * Anonymous listener that overrides nothing; the one instance is shared by every group holder
     * this adapter creates.
     */
    private TrashGroupItemViewHolder.AdRecyclerListener nativeAdRecycler = new TrashGroupItemViewHolder
            .AdRecyclerListener() {

    };
    HashSet<BaseAdInstance> nativeAds = new HashSet<>();
    @Override
    protected int getChildCount(int groupPosition) {
        // A group with a null child list counts as zero children instead of throwing.
        return dataGroup.get(groupPosition).getChildList() == null?0: dataGroup.get(groupPosition).getChildList().size();
    }

    public void release(){
        // Null entries are skipped, and the set is then cleared so a second release() expires
        // nothing again.
        for (BaseAdInstance ad : nativeAds) {
            if (ad != null) {
                ad.expire();
            }
        }
        nativeAds.clear();
    }

    @Override
    protected TrashGroup getGroupData(int groupPosition) {
        return super.getGroupData(groupPosition);
    }

    @Override
    protected void onBindChildViewHolder(ChildVH holder, int groupPosition, int childPosition) {

        TrashChildItemViewHolder childHolder = (TrashChildItemViewHolder) holder;
        TrashGroup parent = dataGroup.get(groupPosition);
        // The child is read from the same list that getChildCount measured, so childPosition is in
        // range only while that list is unchanged between counting and binding.
        childHolder.onBindView(groupPosition, childPosition, parent,parent.getChildList().get
                (childPosition),mChildCheckListener,mChildDetailCheckListener);
    }

    @Override
    protected void onBindGroupViewHolder(GroupVH holder, int groupPosition) {
        TrashGroup data = dataGroup.get(groupPosition);
        // The group's expand flag is refreshed from the adapter on every bind, so the holder draws
        // the current state.
        data.setExpand(isExpanded(groupPosition));
        TrashGroupItemViewHolder groupViewHolder = (TrashGroupItemViewHolder) holder;
        groupViewHolder.onBindView(groupPosition,data,mGroupCheckListener);
        // groups of type 5 get no expand/collapse click
        if(data.getType() != 5){
            // A new listener is made on each bind and captures this position, group and holder.
            groupViewHolder.setOnClick(new TrashGroupClickListener(this,groupPosition,data,groupViewHolder));
        }

    }

    @Override
    protected ChildVH onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // If inflation throws, the error is printed and null is handed back to the base adapter.
        try {
            return new TrashChildItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_trash_select_view, parent, false));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    @Override
    protected GroupVH onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view;
        try {
             view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_trash_list_expand_layout, parent, false);
        }catch (Exception e){
            e.printStackTrace();
            // When inflation fails, a bare View is used so that a group holder can still be built.
            view = new View(parent.getContext());
        }
        TrashGroupItemViewHolder groupViewHolder = new TrashGroupItemViewHolder(view);
        groupViewHolder.setNativeAdRecyclerListener(nativeAdRecycler);
        return groupViewHolder;
    }

    public void setOnGroupCheckListener(TrashGroupItemViewHolder.CheckListener checkListener) {
        this.mGroupCheckListener = checkListener;
    }

    public void setOnChildCheckListener(TrashChildItemViewHolder.ChildCheckListener childCheckListener) {
        this.mChildCheckListener = childCheckListener;
    }

    public void setOnChildDetailCheckListener(TrasjChildDetailsAdapter.OnWhiteListListener detailWhiteListCheckListener) {
        this.mChildDetailCheckListener = detailWhiteListCheckListener;
    }
}
