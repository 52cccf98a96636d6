/*
 * Recycler adapter for VIP banners: the constructor loads the given list through addAll, and each
 * row is a VipBannerViewHolder bound with one banner.
 */
package com.draverex.phonebooster.pro.adapter;

import android.view.ViewGroup;

import com.draverex.phonebooster.pro.adapter.holder.VipBannerViewHolder;
import com.draverex.phonebooster.pro.data.net.model.VipBanner;
import com.pelrivik.android.base.coustom.view.adapter.base.BaseRecyclerAdapter;

import java.util.List;

public class VipBannerAdapter extends BaseRecyclerAdapter<VipBanner, VipBannerViewHolder> {

    public VipBannerAdapter(List<VipBanner> datas){
        addAll(datas);
    }

    @Override
    protected void onBindView(VipBannerViewHolder holder, VipBanner data, int position) {
        holder.bindData(data);
    }

    @Override
    protected VipBannerViewHolder onCreateItemView(ViewGroup parent, int viewType) {
        VipBannerViewHolder holder = new VipBannerViewHolder(parent.getContext());
        // MATCH_PARENT in both directions makes each banner item take the parent's full width and
        // height.
        holder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup
                .LayoutParams.MATCH_PARENT));
        return holder;
    }
}
