package com.draverex.phonebooster.pro.adapter.expand;

/**
 * A group header row: it knows its group and can open or close it.
 */
public abstract class ExpandGroupViewHolder extends ExpandItemViewHolder<Object> {
    private BaseExpandableAdapter.Group group;
    private BaseExpandableAdapter adapter;

    void attach(BaseExpandableAdapter adapter, BaseExpandableAdapter.Group group) {
        this.adapter = adapter;
        this.group = group;
    }

    public BaseExpandableAdapter.Group getGroup() {
        return group;
    }

    @Override
    public void bind(Object object, int groupIndex, int childIndex) {
    }

    /** Opens a closed group or closes an open one, and turns the arrow. */
    public void toggleExpand() {
        if (adapter == null || group == null) return;
        adapter.toggleGroup(group);
        setArrowState(group.isExpanded());
    }

    public void setArrowState(boolean expanded) {
    }
}
