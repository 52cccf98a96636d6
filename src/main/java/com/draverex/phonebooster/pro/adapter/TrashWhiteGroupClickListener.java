/*
 * Click handler for one whitelist group header. It reports the click to the adapter's
 * onGroupItemClickListener when set, toggles the group's expansion at the captured position, and
 * updates the holder's arrow to match.
 */
package com.draverex.phonebooster.pro.adapter;

import android.view.View;

import com.draverex.phonebooster.pro.adapter.holder.TrashWhiteGroupItemViewHolder;
import com.draverex.phonebooster.pro.data.model.TrashGroup;

public final class TrashWhiteGroupClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        TrashWhiteListExpandAdapter adapter = this.adapter;
        int position = this.position;
        TrashGroup group = this.group;
        TrashWhiteGroupItemViewHolder holder = this.holder;
            // The outside listener runs before the toggle, so anything it reads from the adapter
            // still shows the state from before the click.
            if (adapter.onGroupItemClickListener != null) {
                adapter.onGroupItemClickListener.onItemClick(it, position, group);
            }
            if (adapter.isExpanded(position)) {
                adapter.collapseGroup(position);
            } else {
                adapter.expandGroup(position);
            }
            // The state is read again after the toggle, so a collapsed group that was just opened
            // gets the expanded arrow.
            holder.changeArrow(adapter.isExpanded(position));
    }

    public final TrashWhiteListExpandAdapter adapter;
    public final int position;
    public final TrashGroup group;
    public final TrashWhiteGroupItemViewHolder holder;

    public TrashWhiteGroupClickListener(TrashWhiteListExpandAdapter adapter, int position, TrashGroup group, TrashWhiteGroupItemViewHolder holder) {
        this.adapter = adapter;

        this.position = position;

        this.group = group;

        this.holder = holder;
    }
}
