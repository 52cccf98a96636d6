/*
 * ItemTouchHelper callback that turns drag and swipe gestures on a notification list into calls on
 * NotificationInfoAdapter. Rows whose view type is one of five reserved codes get no movement
 * flags and are skipped in every hook. onSelectedChanged tags the row view with a dragging or
 * swiping flag and tells the adapter the gesture has started. clearView reads those tags to send
 * the matching end call once and then resets them. While a row is swiping, onChildDrawOver clips
 * the canvas to the strip the row has moved away from and lets the adapter draw into it.
 */
package com.draverex.phonebooster.pro.ui.notificationmanage;

import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.atn.smart.cleanmaster.R;

public class ItemSecAndSwipeCallback extends ItemTouchHelper.Callback {
    private NotificationInfoAdapter mAdapter;
    /**
     * These are fractions of the row size that a gesture must cross. With 0.1 a drag counts as a
     * move after a tenth of the row, and with 0.7 a swipe must pass seven tenths of the row to
     * count as swiped.
     */
    private float mMoveThreshold = 0.1f;
    private float mSwipeThreshold = 0.7f;

    /**
     * Drag is allowed in all four directions, but swipe only toward END, which is the right edge
     * in a left-to-right layout. The setters below change these values, and the change applies
     * from the next getMovementFlags call.
     */
    private int mDragMoveFlags = ItemTouchHelper.DOWN | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT;
    private int mSwipeMoveFlags = ItemTouchHelper.END;

    public ItemSecAndSwipeCallback(NotificationInfoAdapter adapter) {
        mAdapter = adapter;
    }

    /**
     * 判断 ViewHolder 对应的 item 是否是由 Adapter 创建而来（如 Header，Footer 等）的
     * 如果是，则屏蔽所有的拖拽和滑动事件
     */
    private boolean isViewCreateByAdapter(RecyclerView.ViewHolder viewHolder) {
        int itemViewType = viewHolder.getItemViewType();
        return itemViewType == 273 ||
                itemViewType == 546 ||
                itemViewType == 819 ||
                itemViewType == 1365 ||
                itemViewType == 1092;
    }

    /**
     * 当手指松开时会调用这个方法，一般在这里去恢复View的初始状态
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (isViewCreateByAdapter(viewHolder)) return;
        // Rows that never started a drag have a null tag, and casting null to boolean would throw,
        // so the null check must come first. Resetting the tag to false keeps a later release from
        // sending a second end call.
        if (viewHolder.itemView.getTag(R.id.BaseQuickAdapter_dragging_support) != null && (boolean) viewHolder.itemView.getTag(R.id.BaseQuickAdapter_dragging_support)) {
            mAdapter.onItemDragEnd(viewHolder);

            viewHolder.itemView.setTag(R.id.BaseQuickAdapter_dragging_support, false);
        }
        if (viewHolder.itemView.getTag(R.id.BaseQuickAdapter_swiping_support) != null && (boolean) viewHolder.itemView.getTag(R.id.BaseQuickAdapter_swiping_support)) {
            mAdapter.onItemSwipeClear(viewHolder);

            viewHolder.itemView.setTag(R.id.BaseQuickAdapter_swiping_support, false);
        }
    }

    /**
     * 设置滑动多少距离才会进行意图移动
     */
    @Override
    public float getMoveThreshold(RecyclerView.ViewHolder viewHolder) {
        return mMoveThreshold;
    }

    /**
     * 禁用长按拖拽
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    /**
     * RecyclerView 在侦测用户操作时，需要告诉 RV 用户关注哪些类型的拖拽或滑动事件，这就是这个方法的作用
     *
     * @return 返回0表示不支持
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (isViewCreateByAdapter(viewHolder)) {
            return makeMovementFlags(0, 0);
        } else {
            //拖拽的标记
            int dragFlags = mDragMoveFlags;
            //侧滑删除标记
            int swipeFlags = mSwipeMoveFlags;
            return makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    /**
     * 是否支持拖动移动（拖动到一个Item上）
     *
     * @return 两个 Item 类型相同时返回 true
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder, RecyclerView.ViewHolder targetViewHolder) {
        return srcViewHolder.getItemViewType() == targetViewHolder.getItemViewType();
    }

    /**
     * 当 Item 被拖动到新位置时调用
     */
    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        // This is only reached after onMove has returned true, which here requires the two holders
        // to have the same view type.
        mAdapter.onItemDragMoving(viewHolder, target);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // 只有拖拽和滑动状态才交给 Adapter 处理
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && !isViewCreateByAdapter(viewHolder)) {
            mAdapter.onItemDragStart(viewHolder);
            viewHolder.itemView.setTag(R.id.BaseQuickAdapter_dragging_support, true);
        } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && !isViewCreateByAdapter(viewHolder)) {
            mAdapter.onItemSwipeStart(viewHolder);
            viewHolder.itemView.setTag(R.id.BaseQuickAdapter_swiping_support, true);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * 当用户滑动的时候会调用
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        if (!isViewCreateByAdapter(viewHolder)) {
            mAdapter.onItemSwiped(viewHolder);
        }
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // Swipe can be switched off through the adapter. Long-press drag is always off, so a drag
        // has to be started from code on the ItemTouchHelper.
        return mAdapter.isItemSwipeEnable();
    }

    /**
     * 设置滑动多少距离才会进行意图移动
     */
    @Override
    public float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        return mSwipeThreshold;
    }

    @Override
    public void onChildDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDrawOver(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && !isViewCreateByAdapter(viewHolder)) {
            View itemView = viewHolder.itemView;
            canvas.save();
            // Example: a row spanning 0 to 1080 with dX = -200 is clipped to 880..1080 with the
            // origin moved to 880, and with dX = 200 it is clipped to 0..200 with the origin at
            // the row's left. Either way the adapter draws from (0,0) of the exposed strip. A dX
            // of 0 takes the else branch and gets an empty clip.
            if (dX > 0) {
                canvas.clipRect(itemView.getLeft(), itemView.getTop(), itemView.getLeft() + dX, itemView.getBottom());
                canvas.translate(itemView.getLeft(), itemView.getTop());
            } else {
                canvas.clipRect(itemView.getRight() + dX, itemView.getTop(), itemView.getRight(), itemView.getBottom());
                canvas.translate(itemView.getRight() + dX, itemView.getTop());
            }

            mAdapter.onItemSwiping(canvas, viewHolder, dX, dY, isCurrentlyActive);
            // The save and restore calls bracket the clip and the translate, so later drawing on
            // the same canvas is unaffected.
            canvas.restore();
        }
    }

    public void setDragMoveFlags(int mDragMoveFlags) {
        this.mDragMoveFlags = mDragMoveFlags;
    }

    public void setMoveThreshold(float mMoveThreshold) {
        this.mMoveThreshold = mMoveThreshold;
    }

    public void setSwipeMoveFlags(int mSwipeMoveFlags) {
        this.mSwipeMoveFlags = mSwipeMoveFlags;
    }

    public void setSwipeThreshold(float mSwipeThreshold) {
        this.mSwipeThreshold = mSwipeThreshold;
    }
}
