/*
 * Recycler adapter for feedback options, where the check state lives on each FeedbackItem.
 * setCheck(boolean) sets every item, setCheck(int) toggles one item, and getCheck collects the ids
 * of checked items. Each change redraws the whole list with notifyDataSetChanged.
 */
package com.draverex.phonebooster.pro.adapter;

import android.view.ViewGroup;

import com.draverex.phonebooster.pro.adapter.holder.VipFeedbackViewHolder;
import com.draverex.phonebooster.pro.data.FeedbackItem;
import com.pelrivik.android.base.coustom.view.adapter.BaseHolder;
import com.pelrivik.android.base.coustom.view.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;

import ad.util.CommonUtils;

public class VipFeedbackAdapter extends BaseRecyclerAdapter<FeedbackItem, BaseHolder> {

    @Override
    protected void onBindView(BaseHolder holder, FeedbackItem data, int position) {
        holder.bindData(data);
    }

    @Override
    protected BaseHolder onCreateItemView(ViewGroup parent, int viewType) {
        return new VipFeedbackViewHolder(parent.getContext());
    }


    public void setCheck(boolean check) {
        // A null or empty list returns at once, without a redraw.
        if (CommonUtils.isEmptyCollection(list)) {
            return;
        }
        for (FeedbackItem item : list) {
            item.setChecked(check);
        }
        notifyDataSetChanged();
    }

    public void setCheck(int position) {
        if (CommonUtils.isEmptyCollection(list)) {
            return;
        }
        // position must be inside the list or get throws. A null item is skipped, but the list is
        // still redrawn.
        FeedbackItem feedbackItem = list.get(position);
        if (feedbackItem != null) {
            feedbackItem.setChecked(!feedbackItem.isChecked());
        }
        notifyDataSetChanged();
    }

    public ArrayList<String> getCheck() {
        if (CommonUtils.isEmptyCollection(list)) {
            // Returns null, not an empty list, when there are no items; with items present but
            // none checked, the result is an empty list.
            return null;
        }
        ArrayList<String> results = new ArrayList<>();
        for (FeedbackItem item : list) {
            if (item.isChecked()) {
                results.add(item.getId());
            }
        }
        return results;
    }
}
