package com.pelrivik.android.base.coustom.view.adapter.expandable;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrivik.android.base.coustom.view.adapter.holder.ChildVH;
import com.pelrivik.android.base.coustom.view.adapter.holder.GroupVH;

import java.util.HashSet;
import java.util.Set;

/**
 * Two-level RecyclerView adapter: each group row is followed by its child rows while the group
 * is expanded. Groups start collapsed. Subclasses give the counts, holders and binding; this
 * class maps adapter positions to (group, child) and keeps the expanded state.
 */
public abstract class ExpandableAdapter<G extends GroupVH, C extends ChildVH> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 0: subclasses number their child rows from 1 (the apk list: 1 apk, 2 ad)
    public static final int TYPE_GROUP = 0;
    public static final int TYPE_CHILD = 2;

    private final Set<Integer> expandedGroups = new HashSet<>();
    /** View types that were handed out for group rows, so onCreateViewHolder can tell them apart. */
    private final Set<Integer> groupViewTypes = new HashSet<>();

    protected abstract int getGroupCount();

    protected abstract int getChildCount(int groupPosition);

    protected abstract G onCreateGroupViewHolder(ViewGroup parent, int viewType);

    protected abstract C onCreateChildViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindGroupViewHolder(G holder, int groupPosition);

    protected abstract void onBindChildViewHolder(C holder, int groupPosition, int childPosition);

    @SuppressWarnings("unchecked")
    protected <T> T getGroupData(int groupPosition) {
        return null;
    }

    protected <T> T getChildData(int groupPosition, int childPosition) {
        return null;
    }

    protected int getGroupItemViewType(int groupPosition) {
        return TYPE_GROUP;
    }

    protected int getChildItemViewType(int groupPosition, int childPosition) {
        return TYPE_CHILD;
    }

    // ---- expanded state ----

    public boolean isExpanded(int groupPosition) {
        return expandedGroups.contains(groupPosition);
    }

    public void expandGroup(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount() || isExpanded(groupPosition)) {
            return;
        }
        expandedGroups.add(groupPosition);
        int start = getGroupAdapterPosition(groupPosition);
        notifyItemChanged(start);
        int count = getChildCount(groupPosition);
        if (count > 0) {
            notifyItemRangeInserted(start + 1, count);
        }
    }

    public void collapseGroup(int groupPosition) {
        if (!isExpanded(groupPosition)) {
            return;
        }
        int start = getGroupAdapterPosition(groupPosition);
        int count = getChildCount(groupPosition);
        expandedGroups.remove(groupPosition);
        notifyItemChanged(start);
        if (count > 0) {
            notifyItemRangeRemoved(start + 1, count);
        }
    }

    public void expandAllGroup() {
        for (int i = 0; i < getGroupCount(); i++) {
            expandedGroups.add(i);
        }
        notifyDataSetChanged();
    }

    public void collapseAllGroup() {
        expandedGroups.clear();
        notifyDataSetChanged();
    }

    /** Rebinds the group row and its visible children. */
    public void notifyGroupChanged(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            notifyDataSetChanged();
            return;
        }
        int start = getGroupAdapterPosition(groupPosition);
        notifyItemRangeChanged(start, 1 + (isExpanded(groupPosition) ? getChildCount(groupPosition) : 0));
    }

    /** Rebinds only the group row. */
    public void notifyGroupItemChanged(int groupPosition) {
        if (groupPosition < 0 || groupPosition >= getGroupCount()) {
            return;
        }
        notifyItemChanged(getGroupAdapterPosition(groupPosition));
    }

    public void notifyChildChanged(int groupPosition, int childPosition) {
        if (isExpanded(groupPosition)) {
            notifyItemChanged(getGroupAdapterPosition(groupPosition) + 1 + childPosition);
        }
    }

    /** Tells the list a child row is going; call while the child is still in the group's data. */
    public void notifyChildItemRemoved(int groupPosition, int childPosition) {
        if (isExpanded(groupPosition)) {
            notifyItemRemoved(getGroupAdapterPosition(groupPosition) + 1 + childPosition);
        }
    }

    // ---- positions ----

    /** Adapter position of the group's own row. */
    public int getGroupAdapterPosition(int groupPosition) {
        int position = 0;
        for (int g = 0; g < groupPosition; g++) {
            position += 1 + (isExpanded(g) ? getChildCount(g) : 0);
        }
        return position;
    }

    /**
     * (group, child) of an adapter position; child is -1 for a group row, and both are -1 past
     * the end.
     */
    public int[] getPositionInfo(int position) {
        int groups = getGroupCount();
        int rest = position;
        for (int g = 0; g < groups && rest >= 0; g++) {
            if (rest == 0) {
                return new int[]{g, -1};
            }
            rest--;
            int children = isExpanded(g) ? getChildCount(g) : 0;
            if (rest < children) {
                return new int[]{g, rest};
            }
            rest -= children;
        }
        return new int[]{-1, -1};
    }

    public boolean isGroup(int position) {
        int[] info = getPositionInfo(position);
        return info[0] >= 0 && info[1] < 0;
    }

    /** The group's data for a group row, the child's data for a child row, null past the end. */
    public <T> T getItemPositionData(int position) {
        int[] info = getPositionInfo(position);
        if (info[0] < 0) {
            return null;
        }
        return info[1] < 0 ? this.<T>getGroupData(info[0]) : this.<T>getChildData(info[0], info[1]);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        int groups = getGroupCount();
        for (int g = 0; g < groups; g++) {
            count += 1 + (isExpanded(g) ? getChildCount(g) : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] info = getPositionInfo(position);
        if (info[0] < 0) {
            return super.getItemViewType(position);
        }
        if (info[1] < 0) {
            int type = getGroupItemViewType(info[0]);
            groupViewTypes.add(type);
            return type;
        }
        return getChildItemViewType(info[0], info[1]);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (groupViewTypes.contains(viewType)) {
            return onCreateGroupViewHolder(parent, viewType);
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] info = getPositionInfo(position);
        if (info[0] < 0) {
            return;
        }
        if (info[1] < 0) {
            onBindGroupViewHolder((G) holder, info[0]);
        } else {
            onBindChildViewHolder((C) holder, info[0], info[1]);
        }
    }
}
