/*
 * Recycler adapter for IntruderPhotoModel items. Each row is an ItemIntruderHolder created from
 * the parent's context, whatever the view type. Binding hands the model to the holder's bindData
 * without using its position.
 */
package com.draverex.phonebooster.pro.adapter;

import android.view.ViewGroup;

import com.draverex.phonebooster.pro.adapter.holder.ItemIntruderHolder;
import com.draverex.phonebooster.pro.data.model.IntruderPhotoModel;
import com.pelrivik.android.base.coustom.view.adapter.base.BaseRecyclerAdapter;

public class IntruderListAdapter extends BaseRecyclerAdapter<IntruderPhotoModel, ItemIntruderHolder> {
    @Override
    protected void onBindView(ItemIntruderHolder holder, IntruderPhotoModel model, int index) {
        holder.bindData(model);
    }

    @Override
    protected ItemIntruderHolder onCreateItemView(ViewGroup parent, int viewType) {
        return new ItemIntruderHolder(parent.getContext());
    }
}
