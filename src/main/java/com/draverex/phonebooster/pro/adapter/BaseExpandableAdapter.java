/*
 * Generic base for expandable adapters that keeps the group data list and the click listeners for
 * subclasses. The group count and group lookups read dataGroup; the add methods append to it and
 * then refresh the whole view set. The list is shared, not copied: setDataGroup stores the
 * caller's list, getDataGroup returns it, and changes made outside show up on the next refresh.
 */
package com.draverex.phonebooster.pro.adapter;

import android.view.View;

import com.pelrivik.android.base.coustom.view.adapter.expandable.ExpandableAdapter;
import com.pelrivik.android.base.coustom.view.adapter.holder.ChildVH;
import com.pelrivik.android.base.coustom.view.adapter.holder.GroupVH;

import java.util.List;

public abstract class BaseExpandableAdapter<T, V> extends ExpandableAdapter<GroupVH, ChildVH> {
    protected List<T> dataGroup;
    protected OnChildItemClickListener onChildItemClickListener;
    protected OnGroupItemClickListener onGroupItemClickListener;

    public interface OnChildItemClickListener<T> {
    }

    public interface OnGroupItemClickListener<T> {
        void onItemClick(View view, int i, T t);
    }

    @Override
    protected int getGroupCount() {
        // A null list counts as zero groups, so the adapter can be displayed before any data is
        // set.
        List<T> list = this.dataGroup;
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    public void add(T item) {
        List<T> list = this.dataGroup;
        // With no list set, the item is dropped without error, so setDataGroup must come first.
        if (list != null) {
            list.add(item);
            notifyDataSetChanged();
        }
    }

    public void add(T item, int position) {
        List<T> list = this.dataGroup;
        if (list != null) {
            // Position must lie in 0..size. Later groups shift, so the whole data set is
            // notified.
            list.add(position, item);
            notifyDataSetChanged();
        }
    }

    @Override
    protected T getGroupData(int groupPosition) {
        // Unlike getGroupCount this has no null check: it throws if no list is set or the position
        // is out of range.
        return this.dataGroup.get(groupPosition);
    }

    public void addAll(List<T> items) {
        List<T> list = this.dataGroup;
        if (list != null) {
            // items must not be null; its elements are appended in order after the existing
            // groups.
            list.addAll(items);
            notifyDataSetChanged();
        }
    }

    public List<T> getDataGroup() {
        return this.dataGroup;
    }

    public void setDataGroup(List<T> dataGroup2) {
        this.dataGroup = dataGroup2;
    }

    public void setOnGroupItemClickListener(OnGroupItemClickListener groupItemClickListener) {
        this.onGroupItemClickListener = groupItemClickListener;
    }
}
