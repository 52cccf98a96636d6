/*
 * Adds section headers and swipe or drag handling to BaseQuickAdapter. getDefItemViewType marks
 * each header item with a fixed view type. onCreateDefViewHolder inflates the section head layout
 * for that type, and onBindViewHolder sends those rows to convertHead instead of the normal
 * binding. The drag and swipe callbacks turn adapter positions into data indexes by taking away
 * the header layout count, change mData in place, and notify using the original adapter positions.
 * Swipe events reach the listener only while swiping is enabled.
 */
package com.pelrivik.android.base.coustom.view.adapter.base;

import android.graphics.Canvas;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;

import java.util.Collections;
import java.util.List;

/**
 * Sectioned BaseQuickAdapter whose rows can be swiped away (and dragged): section headers
 * (SectionEntity items with isHeader) use the head layout and are bound by convertHead; the other
 * rows use the item layout. An ItemTouchHelper callback drives the onItem* methods.
 */
public abstract class BaseSecAndSwipeAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    /**
     * Ordinary rows use type 0, so this constant only has to differ from 0 and from the library's
     * own types.
     */
    protected static final int SECTION_HEADER_VIEW = 0x00000444;

    protected int mSectionHeadResId;
    protected boolean itemSwipeEnabled = false;
    protected boolean itemDragEnabled = false;
    protected OnItemSwipeListener mOnItemSwipeListener;

    public BaseSecAndSwipeAdapter(int layoutResId, int sectionHeadResId, List<T> data) {
        super(layoutResId, data);
        this.mSectionHeadResId = sectionHeadResId;
    }

    protected abstract void convertHead(K helper, T item);

    protected boolean isHeaderItem(T item) {
        // Only a SectionEntity whose isHeader is set counts as a header. Any other item,
        // SectionEntity or not, is an ordinary row.
        return item instanceof SectionEntity && ((SectionEntity<?>) item).isHeader;
    }

    @Override
    protected int getDefItemViewType(int position) {
        return isHeaderItem(mData.get(position)) ? SECTION_HEADER_VIEW : 0;
    }

    @Override
    protected boolean isFixedViewType(int type) {
        // Adds the section header to the library's own fixed types.
        return super.isFixedViewType(type) || type == SECTION_HEADER_VIEW;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_HEADER_VIEW) {
            return createBaseViewHolder(getItemView(mSectionHeadResId, parent));
        }
        return super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == SECTION_HEADER_VIEW) {
            // The header layouts come before the data, so subtracting their count gives the data
            // index; with one header layout, adapter position 3 binds item 2. Returning here keeps
            // the normal convert from running on a section header.
            convertHead(holder, getItem(position - getHeaderLayoutCount()));
            return;
        }
        super.onBindViewHolder(holder, position);
    }

    // ---- swipe and drag ----

    public void enableSwipeItem() {
        itemSwipeEnabled = true;
    }

    public void disableSwipeItem() {
        itemSwipeEnabled = false;
    }

    public boolean isItemSwipeEnable() {
        return itemSwipeEnabled;
    }

    public boolean isItemDraggable() {
        return itemDragEnabled;
    }

    public void setOnItemSwipeListener(OnItemSwipeListener listener) {
        mOnItemSwipeListener = listener;
    }

    public int getViewHolderPosition(RecyclerView.ViewHolder viewHolder) {
        // A holder with no position gives NO_POSITION (-1) minus the header count, a negative
        // index that inRange rejects.
        return viewHolder.getAdapterPosition() - getHeaderLayoutCount();
    }

    private boolean inRange(int position) {
        return position >= 0 && position < mData.size();
    }

    public void onItemDragStart(RecyclerView.ViewHolder viewHolder) {
    }

    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = getViewHolderPosition(source);
        int to = getViewHolderPosition(target);
        if (inRange(from) && inRange(to)) {
            // Adjacent swaps carry the dragged item to its target and shift the items in between
            // by one. Moving from 1 to 4 swaps (1,2), (2,3) and (3,4), so the old items 2, 3 and 4
            // end up at 1, 2 and 3.
            if (from < to) {
                for (int i = from; i < to; i++) {
                    Collections.swap(mData, i, i + 1);
                }
            } else {
                for (int i = from; i > to; i--) {
                    Collections.swap(mData, i, i - 1);
                }
            }
            // Uses adapter positions, header offset included, because RecyclerView tracks rows by
            // those positions.
            notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        }
    }

    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder) {
    }

    public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder) {
        if (mOnItemSwipeListener != null && itemSwipeEnabled) {
            mOnItemSwipeListener.onItemSwipeStart(viewHolder, getViewHolderPosition(viewHolder));
        }
    }

    public void onItemSwipeClear(RecyclerView.ViewHolder viewHolder) {
        if (mOnItemSwipeListener != null && itemSwipeEnabled) {
            mOnItemSwipeListener.clearView(viewHolder, getViewHolderPosition(viewHolder));
        }
    }

    /** Tells the listener, then takes the row out of the data and the list. */
    public void onItemSwiped(RecyclerView.ViewHolder viewHolder) {
        // The position is read before the removal, so the listener gets the index the row had
        // while it was still in the list.
        int pos = getViewHolderPosition(viewHolder);
        if (mOnItemSwipeListener != null && itemSwipeEnabled) {
            mOnItemSwipeListener.onItemSwiped(viewHolder, pos);
        }
        // The row is removed whenever the index is in range, even when swiping is disabled or no
        // listener is set.
        if (inRange(pos)) {
            mData.remove(pos);
            notifyItemRemoved(viewHolder.getAdapterPosition());
        }
    }

    public void onItemSwiping(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive) {
        if (mOnItemSwipeListener != null && itemSwipeEnabled) {
            mOnItemSwipeListener.onItemSwipeMoving(canvas, viewHolder, dX, dY, isCurrentlyActive);
        }
    }
}
