/*
 * Expandable adapter that builds rows for AppMediaGroup headers and Media items. Every Media item,
 * images and videos included, gets key 3 and a DepthCleanMediaViewHolder. Groups get key 1 and an
 * AppTimeGroupViewHolder that also receives byIndex. Each created holder gets the click listener
 * current at creation, and group holders are kept so that release can dispose of them.
 */
package com.draverex.phonebooster.pro.adapter;

import com.draverex.phonebooster.pro.adapter.expand.ExpandItemViewHolder;
import com.draverex.phonebooster.pro.adapter.viewholder.AppTimeGroupViewHolder;
import com.draverex.phonebooster.pro.adapter.viewholder.DepthCleanMediaViewHolder;
import com.draverex.phonebooster.pro.adapter.viewholder.MediaGridViewHolder;
import com.draverex.phonebooster.pro.bean.AppMediaGroup;
import com.draverex.phonebooster.pro.bean.Media;
import com.pelrivik.android.base.coustom.view.adapter.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DownloadClearFileExpandAdapter extends com.draverex.phonebooster.pro.adapter.expand.BaseExpandableAdapter {
    private BaseRecyclerAdapter.OnItemClickListener clickListener;
    /**
     * The -1 start value is always overwritten by the constructor's index argument.
     */
    private int byIndex = -1;
    private int mByType;
    private List<AppTimeGroupViewHolder> mGroupItemViewList = new ArrayList();

    public DownloadClearFileExpandAdapter(List appSpecialFileGroupList, int byType, int index) {
        super(appSpecialFileGroupList);
        this.mByType = byType;
        this.byIndex = index;
    }

    @Override
    public ExpandItemViewHolder<Object> getItemView(Object itemType) {
        ExpandItemViewHolder expandItemViewHolder;
        // Example: an AppMediaGroup yields key 1, so a group holder built with both byType and
        // byIndex is returned and recorded.
        int type = ((Integer) itemType).intValue();
        if (type == 1) {
            AppTimeGroupViewHolder groupViewHolder = new AppTimeGroupViewHolder(this.mByType, this.byIndex);
            this.mGroupItemViewList.add(groupViewHolder);
            expandItemViewHolder = groupViewHolder;
        } else if (type == 2) {
            expandItemViewHolder = new MediaGridViewHolder(this.mByType);
        } else if (type != 3) {
            // Keys other than 1, 2 and 3, such as -1 for unknown objects, give null, and no
            // listener is set.
            expandItemViewHolder = null;
        } else {
            expandItemViewHolder = new DepthCleanMediaViewHolder(this.mByType);
        }
        if (expandItemViewHolder != null) {
            expandItemViewHolder.setClickListener(this.clickListener);
        }
        return expandItemViewHolder;
    }

    // 1: group header, 3: media, -1: unknown.
    @Override
    public Object getItemViewType(Object o) {
        if (o instanceof AppMediaGroup) {
            return 1;
        }
        if (!(o instanceof Media)) {
            return -1;
        }
        Media media = (Media) o;
        // The media's kind does not change the result: every Media shares key 3.
        return 3;
    }

    /**
     * Disposes every group holder made by getItemView, in creation order.
     */
    public void release() {
        for (AppTimeGroupViewHolder holder : this.mGroupItemViewList) {
            holder.dispose();
        }
    }

    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getSafeGroupCount() {
        return 0;
    }

    @Override
    public int getSafeChildCount(int groupPosition) {
        return 0;
    }
}
