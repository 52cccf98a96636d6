package com.pelrivik.android.base.coustom.view.adapter.holder;

import android.util.SparseArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a group row (and, through ChildVH, a child row) in an ExpandableAdapter. Looks views up once by id.
 */
public class GroupVH extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public GroupVH(View itemView) {
        super(itemView);
    }

    /** Inflates the row layout into the list without attaching it. */
    public GroupVH(ViewGroup parent, int layoutId) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    /** Shows the view when visible is true, else makes it GONE (the name is the library's). */
    public GroupVH setGone(int viewId, boolean visible) {
        View view = getView(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public GroupVH setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setText(text);
        }
        return this;
    }

    public GroupVH setText(int viewId, int textRes) {
        TextView view = getView(viewId);
        if (view != null) {
            view.setText(textRes);
        }
        return this;
    }

    public GroupVH setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        if (view != null) {
            view.setImageResource(resId);
        }
        return this;
    }

    public GroupVH setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        if (view != null) {
            view.setImageDrawable(drawable);
        }
        return this;
    }
}
