package com.pelrivik.android.base.coustom.view.adapter.expandable;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrivik.android.base.coustom.view.recycler.HFRecyclerAdapter;

/**
 * NestedAdapterDivider for a list whose adapter is an HFRecyclerAdapter wrapping an
 * ExpandableAdapter: header and footer rows get no divider, the rest are counted without the
 * headers.
 */
public class HFNestedAdapterDivider extends NestedAdapterDivider {

    public HFNestedAdapterDivider(Context context, int orientation) {
        super(context, orientation);
    }

    @Override
    protected ExpandableAdapter<?, ?> expandableAdapter(RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter instanceof HFRecyclerAdapter) {
            RecyclerView.Adapter<?> inner = ((HFRecyclerAdapter) adapter).getAdapter();
            return inner instanceof ExpandableAdapter ? (ExpandableAdapter<?, ?>) inner : null;
        }
        return super.expandableAdapter(parent);
    }

    @Override
    protected int positionInExpandable(RecyclerView parent, int adapterPosition) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (adapter instanceof HFRecyclerAdapter) {
            return adapterPosition - ((HFRecyclerAdapter) adapter).getHeaderCount();
        }
        return adapterPosition;
    }
}
