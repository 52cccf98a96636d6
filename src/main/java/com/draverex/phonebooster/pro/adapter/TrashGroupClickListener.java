/*
 * Click handler for one trash group header. It first reports the click to the adapter's
 * onGroupItemClickListener, if one is set, then flips the group between expanded and collapsed and
 * updates the holder's arrow. Adapter, position, group and holder are fixed when the listener is
 * built on each bind.
 */
package com.draverex.phonebooster.pro.adapter;

import android.view.View;

import com.draverex.phonebooster.pro.adapter.holder.TrashGroupItemViewHolder;
import com.draverex.phonebooster.pro.data.model.TrashGroup;

public final class TrashGroupClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        TrashCleanExpandAdapter adapter = this.adapter;
        int position = this.position;
        TrashGroup group = this.group;
        TrashGroupItemViewHolder holder = this.holder;
            if (adapter.onGroupItemClickListener != null) {
                adapter.onGroupItemClickListener.onItemClick(it, position, group);
            }
            if (adapter.isExpanded(position)) {
                adapter.collapseGroup(position);
            } else {
                adapter.expandGroup(position);
            }
            // isExpanded is read after the toggle, so the arrow shows the new state.
            holder.changeArrow(adapter.isExpanded(position));
    }

    public final TrashCleanExpandAdapter adapter;
    public final int position;
    public final TrashGroup group;
    public final TrashGroupItemViewHolder holder;

    public TrashGroupClickListener(TrashCleanExpandAdapter adapter, int position, TrashGroup group, TrashGroupItemViewHolder holder) {
        this.adapter = adapter;

        this.position = position;

        this.group = group;

        this.holder = holder;
    }
}
