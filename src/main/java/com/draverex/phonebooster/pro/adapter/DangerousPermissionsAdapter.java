/*
 * Recycler adapter for DangerousPermissionsApp rows that mixes ad entries with ordinary ones.
 * getItemViewType marks ad items with key 100, and onCreateItemView picks the ad holder for that
 * key and the ordinary holder for any other. Both kinds are bound the same way, by passing the
 * item to bindData.
 */
package com.draverex.phonebooster.pro.adapter;

import android.view.ViewGroup;

import com.draverex.phonebooster.pro.adapter.holder.DangerousPermissionsADViewHolder;
import com.draverex.phonebooster.pro.adapter.holder.DangerousPermissionsViewHolder;
import com.draverex.phonebooster.pro.data.DangerousPermissionsApp;
import com.pelrivik.android.base.coustom.view.adapter.BaseHolder;
import com.pelrivik.android.base.coustom.view.adapter.base.BaseRecyclerAdapter;

public class DangerousPermissionsAdapter extends BaseRecyclerAdapter<DangerousPermissionsApp, BaseHolder> {
    // 100 marks an ad item.
    @Override
    public int getItemViewType(int position) {
        // Non-ad rows keep the base adapter's type; if that type were 100, they would get the ad
        // holder.
        return this.list.get(position).isAd() ? 100 : super.getItemViewType(position);
    }

    @Override
    protected void onBindView(BaseHolder baseHolder, DangerousPermissionsApp dangerousPermissionsApp, int index) {
        baseHolder.bindData(dangerousPermissionsApp);
    }

    @Override
    protected BaseHolder onCreateItemView(ViewGroup viewGroup, int viewType) {
        if (viewType == 100) {
            return new DangerousPermissionsADViewHolder(viewGroup.getContext());
        }
        return new DangerousPermissionsViewHolder(viewGroup.getContext());
    }
}
