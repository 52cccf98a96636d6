/*
 * Recycler adapter for DangerousPermissionsApp items that creates one SelfStartingAppViewHolder
 * per row from the parent's context.
 */
package com.draverex.phonebooster.pro.adapter;

import android.view.ViewGroup;

import com.draverex.phonebooster.pro.adapter.holder.SelfStartingAppViewHolder;
import com.draverex.phonebooster.pro.data.DangerousPermissionsApp;
import com.pelrivik.android.base.coustom.view.adapter.base.BaseRecyclerAdapter;

public class SelfStartingAppAdapter extends BaseRecyclerAdapter<DangerousPermissionsApp,
        SelfStartingAppViewHolder> {
    @Override
    protected void onBindView(SelfStartingAppViewHolder holder, DangerousPermissionsApp data,
                              int position) {
        // The holder gets only the item, not its position, and draws the row from it.
        holder.bindData(data);
    }

    @Override
    protected SelfStartingAppViewHolder onCreateItemView(ViewGroup parent, int viewType) {
        return new SelfStartingAppViewHolder(parent.getContext());
    }
}
