/*
 * Recycler adapter for PermissionsApp items. Every row, whatever its view type, is created as an
 * AppDetailViewHolder from the parent's context. Binding passes the whole item to the holder's
 * bindData, and the position is not used.
 */
package com.draverex.phonebooster.pro.adapter;

import android.view.ViewGroup;

import com.draverex.phonebooster.pro.adapter.holder.AppDetailViewHolder;
import com.draverex.phonebooster.pro.data.PermissionsApp;
import com.pelrivik.android.base.coustom.view.adapter.BaseHolder;
import com.pelrivik.android.base.coustom.view.adapter.base.BaseRecyclerAdapter;

public class AppDetailPermissionsAdapter extends BaseRecyclerAdapter<PermissionsApp, BaseHolder> {
    @Override
    protected void onBindView(BaseHolder baseHolder, PermissionsApp permissionsApp, int index) {
        baseHolder.bindData(permissionsApp);
    }

    @Override
    protected BaseHolder onCreateItemView(ViewGroup viewGroup, int viewType) {
        return new AppDetailViewHolder(viewGroup.getContext());
    }
}
