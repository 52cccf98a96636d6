package com.pelrivik.android.base.coustom.view.adapter.holder;

import android.view.View;
import android.view.ViewGroup;

/**
 * Holder of a child row in an ExpandableAdapter; the view look-ups are GroupVH's.
 */
public class ChildVH extends GroupVH {
    public ChildVH(View itemView) {
        super(itemView);
    }

    /** Inflates the row layout into the list without attaching it. */
    public ChildVH(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }
}
