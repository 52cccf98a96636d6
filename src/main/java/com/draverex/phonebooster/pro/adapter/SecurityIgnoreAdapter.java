/*
 * Recycler adapter for a list of Security items, where every row is a SecurityIgnoreViewHolder
 * bound with its item. Each row's view type is taken from the item's own type, and every holder
 * created gets the two-click listener stored by the setter.
 */
package com.draverex.phonebooster.pro.adapter;

import android.view.ViewGroup;

import com.draverex.phonebooster.pro.adapter.holder.SecurityIgnoreViewHolder;
import com.draverex.phonebooster.pro.data.Security;
import com.pelrivik.android.base.coustom.view.adapter.BaseHolder;
import com.pelrivik.android.base.coustom.view.adapter.base.BaseRecyclerAdapter;

import ad.util.CommonUtils;

public class SecurityIgnoreAdapter extends BaseRecyclerAdapter<Security, BaseHolder> {
    private SecurityIgnoreViewHolder.TwoClickListener mOnTwoClickListener;

    @Override
    public int getItemViewType(int position) {
        // The emptiness and size checks keep get() inside the list, so a null item, an empty list
        // or an out-of-range position falls back to the base view type.
        if (!CommonUtils.isEmptyCollection(getData()) && getItemCount() > position) {
            Security item = getData().get(position);
            if (item != null) {
                return item.getType();
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    protected void onBindView(BaseHolder holder, Security data, int position) {
        holder.bindData(data);
    }

    @Override
    protected BaseHolder onCreateItemView(ViewGroup parent, int viewType) {

        SecurityIgnoreViewHolder holder = new SecurityIgnoreViewHolder(parent.getContext());
        // The listener is read only when a holder is created, so set it before rows are built;
        // holders made earlier keep the old value.
        holder.setOnTwoClickListener(mOnTwoClickListener);
        return holder;
    }

    public void setOnTwoClickListener(SecurityIgnoreViewHolder.TwoClickListener onTwoClickListener) {
        mOnTwoClickListener = onTwoClickListener;
    }
}
