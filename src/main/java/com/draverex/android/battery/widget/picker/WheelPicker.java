/*
 * Draws up to five items around currentPosition, the middle one with a larger black paint.
 * Vertical drags become whole-item steps through scrollBy, which clamps to the list and calls the
 * listener only when the position really changes. setCurrentPosition and setDataList change the
 * selection without reporting it. One unit, the item height of twice the selected text size, is
 * shared by measuring, drawing and drag steps.
 */
package com.draverex.android.battery.widget.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.text.Format;
import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: the selected item in the middle with its neighbours above and below.
 * Dragging moves the selection one item per item height and reports it to the listener.
 */
public class WheelPicker extends View {

    public interface OnWheelChangeListener<T> {
        void onWheelChanged(T item, int position);
    }

    /**
     * Five rows: offsets -2..2 around the selection in onDraw, and five item heights in onMeasure.
     */
    private static final int VISIBLE_ITEMS = 5;
    private final List<Object> dataList = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnWheelChangeListener listener;
    private Format dataFormat;
    private String maximumWidthText;
    private int currentPosition;
    /**
     * These carry one gesture's state between touch events. dragged holds the leftover distance
     * smaller than one item.
     */
    private float lastY;
    private float dragged;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Text sizes scale with density. At density 2 the selected size is 40 px, which makes
        // itemHeight 80 px.
        float density = context.getResources().getDisplayMetrics().density;
        paint.setColor(Color.GRAY);
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(Color.BLACK);
        selectedPaint.setTextSize(20 * density);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDataList(List dataList) {
        this.dataList.clear();
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }
        // The selection is kept unless it now falls past the end. Then it returns to 0 without
        // calling the listener. requestLayout is needed because the width depends on the items.
        if (currentPosition >= this.dataList.size()) {
            currentPosition = 0;
        }
        requestLayout();
        invalidate();
    }

    public List<Object> getDataList() {
        return dataList;
    }

    /** Selects position without reporting it; a position outside the list is ignored. */
    public void setCurrentPosition(int position) {
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        currentPosition = position;
        invalidate();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public Object getCurrentItem() {
        // Returns null for an empty list.
        return dataList.isEmpty() ? null : dataList.get(currentPosition);
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.listener = listener;
    }

    public void setDataFormat(Format dataFormat) {
        this.dataFormat = dataFormat;
        invalidate();
    }

    /**
     * In onMeasure this text sets the minimum width. Without it, the sample text "0000" is used.
     */
    public void setItemMaximumWidthText(String text) {
        maximumWidthText = text;
        requestLayout();
    }

    private String textOf(Object item) {
        if (item == null) {
            return "";
        }
        // With a Format set, every item goes through it, so the items must be a type that Format
        // accepts. Otherwise toString is used.
        return dataFormat != null ? dataFormat.format(item) : item.toString();
    }

    private float itemHeight() {
        return selectedPaint.getTextSize() * 2;
    }

    /** Moves the selection by steps items and reports the new item. */
    public void scrollBy(int steps) {
        if (dataList.isEmpty()) {
            return;
        }
        // Clamps to the ends of the list. From position 8 of 10, scrollBy(5) lands on 9. At 9 it
        // does nothing and reports nothing.
        int position = Math.max(0, Math.min(dataList.size() - 1, currentPosition + steps));
        if (position != currentPosition) {
            currentPosition = position;
            invalidate();
            if (listener != null) {
                listener.onWheelChanged(dataList.get(position), position);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width starts from the sample text and grows to the widest formatted item.
        // resolveSize then applies the parent's constraints.
        float textWidth = selectedPaint.measureText(maximumWidthText != null ? maximumWidthText : "0000");
        for (Object item : dataList) {
            textWidth = Math.max(textWidth, selectedPaint.measureText(textOf(item)));
        }
        int width = resolveSize((int) textWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        // The height asks for five item heights plus padding, which is 400 px at an itemHeight of
        // 80.
        int height = resolveSize((int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // VISIBLE_ITEMS / 2 is 2 by integer division. Positions past either end are skipped, which
        // leaves blank rows near the ends of the list.
        for (int offset = -VISIBLE_ITEMS / 2; offset <= VISIBLE_ITEMS / 2; offset++) {
            int position = currentPosition + offset;
            if (position < 0 || position >= dataList.size()) {
                continue;
            }
            Paint p = offset == 0 ? selectedPaint : paint;
            // The baseline is lowered by a third of the text size, so the glyphs sit near each
            // row's centre line.
            canvas.drawText(textOf(dataList.get(position)), centerX, centerY + offset * itemHeight() + p.getTextSize() / 3, p);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                // Stops a scrolling parent from taking the vertical drag away from the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up makes dragged positive and moves toward later items.
                dragged += lastY - event.getY();
                lastY = event.getY();
                // The cast truncates toward zero, so only whole items count and the remainder
                // stays in dragged. For example, 190 px with itemHeight 80 gives 2 steps and keeps
                // 30, and -190 gives -2 and keeps -30.
                int steps = (int) (dragged / itemHeight());
                if (steps != 0) {
                    dragged -= steps * itemHeight();
                    scrollBy(steps);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A release counts as a click, so click listeners see it. The selection has
                // already moved in whole steps, so nothing snaps here.
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
