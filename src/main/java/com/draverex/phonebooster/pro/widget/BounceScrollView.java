/*
 * A ScrollView that handles over-drag itself: while the view is at its top or bottom scroll edge,
 * each move shifts the single child by re-laying it out, after it has saved the child's resting
 * bounds. On release, the child snaps back to those bounds, and a TranslateAnimation starting from
 * the displaced offset makes that snap look like a glide. The ScrollView's own scrolling still
 * runs on every event.
 */
package com.draverex.phonebooster.pro.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

/**
 * A ScrollView whose content follows an over-drag at the top or bottom and springs back when
 * released; when the spring-back ends, the callback hears which edge was pulled (true for top).
 */
public class BounceScrollView extends ScrollView {
    /** Told which edge the content was pulled past: true for the top, false for the bottom. */
    public interface ScrollEdgeCallback {
        void onScrollEdge(boolean top);
    }

    /**
     * Halves the finger's movement, so a 40 px drag moves the content 20 px.
     */
    private static final float DAMPING = 0.5f;
    private View inner;
    private float lastY;
    private boolean dragging;
    /**
     * The child's resting bounds. It stays empty while the child is not displaced, is captured on
     * the first edge move and is cleared after spring-back.
     */
    private final Rect normal = new Rect();
    private ScrollEdgeCallback scrollEdgeCallback;

    public BounceScrollView(Context context) {
        super(context);
    }

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BounceScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollEdgeCallback(ScrollEdgeCallback callback) {
        this.scrollEdgeCallback = callback;
    }

    /** Colours the over-scroll glow. */
    public void setEdgeColor(int color) {
        if (android.os.Build.VERSION.SDK_INT >= 29) {
            setEdgeEffectColor(color);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child bounces. Without a child, handleTouch is never called.
        if (getChildCount() > 0) inner = getChildAt(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (inner != null) handleTouch(ev);
        return super.onTouchEvent(ev);
    }

    private void handleTouch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                // Positive when the finger moves up. Because layout subtracts it, the content
                // follows the finger.
                int delta = (int) ((lastY - y) * DAMPING);
                lastY = y;
                if (isAtEdge()) {
                    // The bounds are captured once per drag, so every later move, and the
                    // spring-back, refer to the original layout.
                    if (normal.isEmpty()) normal.set(inner.getLeft(), inner.getTop(), inner.getRight(), inner.getBottom());
                    inner.layout(inner.getLeft(), inner.getTop() - delta, inner.getRight(), inner.getBottom() - delta);
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && !normal.isEmpty()) springBack();
                dragging = false;
                break;
            default:
                break;
        }
    }

    private boolean isAtEdge() {
        int offset = inner.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        // The top edge is scrollY 0. When the content is shorter than the view, offset is
        // negative, so every position counts as an edge.
        return scrollY == 0 || scrollY >= offset;
    }

    private void springBack() {
        // How far the child sits below its resting place; it is negative after a pull at the
        // bottom.
        int position = inner.getTop() - normal.top;
        TranslateAnimation animation = new TranslateAnimation(0, 0, position, 0);
        animation.setDuration(200);
        // position > 0 means the content was pulled down at the top edge
        animation.setAnimationListener(new ScrollEdgeAnimationListener(this, scrollEdgeCallback, -position));
        inner.startAnimation(animation);
        // The child snaps back in the same frame. The animation set just before makes it appear to
        // move from the old offset to 0.
        inner.layout(normal.left, normal.top, normal.right, normal.bottom);
        // Cleared so that the next drag captures the resting bounds again.
        normal.setEmpty();
    }
}
