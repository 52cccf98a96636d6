/*
 * Creates each holder from the parent's context, and on bind hands the row's Vip to that holder's
 * bindData.
 */
package com.draverex.phonebooster.pro.adapter;

import android.view.ViewGroup;

import com.draverex.phonebooster.pro.adapter.holder.VipView3Holder;
import com.draverex.phonebooster.pro.data.net.model.Vip;
import com.pelrivik.android.base.coustom.view.adapter.base.BaseRecyclerAdapter;

/**
 * Single row type. Each Vip is bound through VipView3Holder, and viewType is ignored.
 */
public class VipFeatureAdapter extends BaseRecyclerAdapter<Vip, VipView3Holder> {

    @Override
    protected void onBindView(VipView3Holder holder, Vip data, int position) {
        holder.bindData(data);
    }

    @Override
    protected VipView3Holder onCreateItemView(ViewGroup parent, int viewType) {
        return new VipView3Holder(parent.getContext());
    }
}
