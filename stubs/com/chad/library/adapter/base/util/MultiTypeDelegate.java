// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): picks a row type per item and a
// layout per row type.
package com.chad.library.adapter.base.util;

import android.util.SparseIntArray;

import java.util.List;

public abstract class MultiTypeDelegate<T> {
    private SparseIntArray layouts;

    public MultiTypeDelegate(SparseIntArray layouts) {
        this.layouts = layouts;
    }

    public MultiTypeDelegate() {
    }

    public final int getDefItemViewType(List<T> data, int position) {
        T item = data.get(position);
        return item != null ? getItemType(item) : -0xff;
    }

    protected abstract int getItemType(T t);

    public final int getLayoutId(int viewType) {
        // With no types registered this stub returns 0, where the library reads its null map and
        // throws.
        return layouts == null ? 0 : layouts.get(viewType, -404);
    }

    public MultiTypeDelegate<T> registerItemType(int type, int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        layouts.put(type, layoutResId);
        return this;
    }
}
