/*
 * Recycler adapter for Media items. Each row is an AppSpecialMediaSelectorViewHolder created from
 * the parent's context, whatever the view type. Binding hands the Media object to the holder's
 * bindData and does not use the position.
 */
package com.draverex.phonebooster.pro.adapter;

import android.view.ViewGroup;

import com.draverex.phonebooster.pro.adapter.holder.AppSpecialMediaSelectorViewHolder;
import com.draverex.phonebooster.pro.bean.Media;
import com.pelrivik.android.base.coustom.view.adapter.base.BaseRecyclerAdapter;

public class AppSpecialMediaSelectorAdapter extends BaseRecyclerAdapter<Media, AppSpecialMediaSelectorViewHolder> {
    @Override
    protected void onBindView(AppSpecialMediaSelectorViewHolder holder, Media media, int index) {
        holder.bindData(media);
    }

    @Override
    protected AppSpecialMediaSelectorViewHolder onCreateItemView(ViewGroup parent, int viewType) {
        return new AppSpecialMediaSelectorViewHolder(parent.getContext());
    }
}
