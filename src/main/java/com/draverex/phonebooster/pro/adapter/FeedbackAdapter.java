/*
 * Recycler adapter for feedback reasons, with the check state held in each FeedbackItem. Every row
 * uses FeedbackViewHolder. getCheck collects the reasons of the checked items. The two setCheck
 * overloads set all items or toggle one, then refresh the whole list.
 */
package com.draverex.phonebooster.pro.adapter;

import android.view.ViewGroup;

import com.draverex.phonebooster.pro.adapter.holder.FeedbackViewHolder;
import com.draverex.phonebooster.pro.data.FeedbackItem;
import com.pelrivik.android.base.coustom.view.adapter.BaseHolder;
import com.pelrivik.android.base.coustom.view.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import ad.util.CommonUtils;

public class FeedbackAdapter extends BaseRecyclerAdapter<FeedbackItem, BaseHolder> {
    @Override
    protected void onBindView(BaseHolder baseHolder, FeedbackItem feedbackItem, int index) {
        baseHolder.bindData(feedbackItem);
    }

    @Override
    protected BaseHolder onCreateItemView(ViewGroup viewGroup, int viewType) {
        return new FeedbackViewHolder(viewGroup.getContext());
    }

    public ArrayList<String> getCheck() {
        // When CommonUtils reports the list empty, the result is null rather than an empty list.
        // With items present but none checked, an empty list is returned.
        if (CommonUtils.isEmptyCollection(this.list)) {
            return null;
        }
        ArrayList<String> reason = new ArrayList<>();
        for (FeedbackItem item : this.list) {
            if (item.isChecked()) {
                reason.add(item.getReason());
            }
        }
        return reason;
    }

    public void setCheck(boolean isCheck) {
        // Every item gets the same state, and the list is refreshed only if it was non-empty.
        if (!CommonUtils.isEmptyCollection(this.list)) {
            for (FeedbackItem item : this.list) {
                item.setChecked(isCheck);
            }
            notifyDataSetChanged();
        }
    }

    public void setCheck(int position) {
        if (!CommonUtils.isEmptyCollection(this.list)) {
            // position must be a valid index. A null element is skipped, but the list is still
            // refreshed.
            FeedbackItem data = this.list.get(position);
            if (data != null) {
                data.setChecked(!data.isChecked());
            }
            notifyDataSetChanged();
        }
    }
}
