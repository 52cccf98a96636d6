package com.draverex.phonebooster.pro.adapter.expand;

import android.view.View;

import com.pelrivik.android.base.coustom.view.adapter.base.BaseRecyclerAdapter;

/**
 * One row kind of a BaseExpandableAdapter (group header or child): its layout, the lookup of its
 * views once, and the binding of one item with its group and child index (child -1 for a header).
 */
public abstract class ExpandItemViewHolder<T> {
    public abstract int getLayoutId();

    public abstract void bindViews(View root);

    public abstract void bind(Object object, int groupIndex, int childIndex);

    /** The listener the row's clicks go to. */
    public void setListener(BaseRecyclerAdapter.OnItemClickListener listener) {
    }

    /** Called when the row's view is recycled. */
    public void recycle() {
    }

    /** The adapter hands its item listener to each holder it creates. */
    public final void setClickListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        setListener(listener);
    }
}
