/*
 * Draws a divider only above the rows that start a group, except the first group. For each row,
 * hasDividerBefore finds the ExpandableAdapter and the row's position within it, then checks
 * whether that position is a group row of a group after the first. getItemOffsets reserves the
 * drawable's intrinsic height, or width in a horizontal list, in front of each such row. onDraw
 * paints the drawable into that space. Subclasses override expandableAdapter and
 * positionInExpandable to reach an adapter wrapped in another one.
 */
package com.pelrivik.android.base.coustom.view.adapter.expandable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider for a list driven by an ExpandableAdapter: the "between group" drawable is drawn before
 * every group row except the first (above it in a vertical list, left of it in a horizontal one).
 */
public class NestedAdapterDivider extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = RecyclerView.HORIZONTAL;
    public static final int VERTICAL = RecyclerView.VERTICAL;

    protected final Context context;
    protected final int orientation;
    protected Drawable dividerBetweenGroup;

    public NestedAdapterDivider(Context context, int orientation) {
        this.context = context;
        this.orientation = orientation;
    }

    public void setDividerBetweenGroup(Drawable drawable) {
        this.dividerBetweenGroup = drawable;
    }

    /** The ExpandableAdapter and the row's position in it, or null when the row is not its. */
    protected ExpandableAdapter<?, ?> expandableAdapter(RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        return adapter instanceof ExpandableAdapter ? (ExpandableAdapter<?, ?>) adapter : null;
    }

    protected int positionInExpandable(RecyclerView parent, int adapterPosition) {
        return adapterPosition;
    }

    private boolean hasDividerBefore(View view, RecyclerView parent) {
        if (dividerBetweenGroup == null) {
            return false;
        }
        ExpandableAdapter<?, ?> adapter = expandableAdapter(parent);
        int position = parent.getChildAdapterPosition(view);
        if (adapter == null || position == RecyclerView.NO_POSITION) {
            return false;
        }
        // The position is mapped into the ExpandableAdapter's own numbering. A result outside its
        // range means the row belongs to the wrapper, such as a header, and gets no divider.
        int inner = positionInExpandable(parent, position);
        if (inner < 0 || inner >= adapter.getItemCount()) {
            return false;
        }
        int[] info = adapter.getPositionInfo(inner);
        // A group row past the first group qualifies. With group A expanded to two children, rows
        // 0 to 2 belong to A and row 3 is group B, so only row 3 gets a divider.
        return info[0] > 0 && info[1] < 0;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (!hasDividerBefore(view, parent)) {
            // Clearing the offsets matters because RecyclerView reuses the same Rect for every
            // row.
            outRect.set(0, 0, 0, 0);
        } else if (orientation == VERTICAL) {
            outRect.set(0, dividerBetweenGroup.getIntrinsicHeight(), 0, 0);
        } else {
            outRect.set(dividerBetweenGroup.getIntrinsicWidth(), 0, 0, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (dividerBetweenGroup == null) {
            return;
        }
        // Only the children attached at the moment are visited, so the cost grows with the number
        // of visible rows, not with the size of the data.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDividerBefore(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == VERTICAL) {
                // The divider's bottom edge sits at the row's top outside its margin. Adding
                // translationY keeps the divider moving with the row during item animations.
                int bottom = child.getTop() - lp.topMargin + Math.round(child.getTranslationY());
                int top = bottom - dividerBetweenGroup.getIntrinsicHeight();
                dividerBetweenGroup.setBounds(parent.getPaddingLeft(), top,
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                // The horizontal case mirrors the vertical one: the right edge sits at the row's
                // left outside its margin, shifted by translationX.
                int right = child.getLeft() - lp.leftMargin + Math.round(child.getTranslationX());
                int left = right - dividerBetweenGroup.getIntrinsicWidth();
                dividerBetweenGroup.setBounds(left, parent.getPaddingTop(), right,
                        parent.getHeight() - parent.getPaddingBottom());
            }
            dividerBetweenGroup.draw(c);
        }
    }
}
