/*
 * Keeps the items in one held list and uses each BaseHolder as the row view itself.
 * onCreateViewHolder wraps that holder in a plain ViewHolder, and onBindViewHolder casts it back,
 * attaches the click listener and passes the holder to the subclass's onBindView. Every List
 * method reads or changes the held list. The methods that change it notify the RecyclerView, so
 * editing the adapter as a List redraws the rows.
 */
package com.pelrivik.android.base.coustom.view.adapter.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrivik.android.base.coustom.view.adapter.BaseHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * RecyclerView adapter over a list of items whose rows are BaseHolder views. The adapter is the
 * list: changing it through the List methods redraws the rows.
 */
public abstract class BaseRecyclerAdapter<T, H extends BaseHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements List<T> {

    /**
     * Receives the clicked row view, its item (which may be null) and the position the row had
     * when it was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, Object o, int position);
    }

    /**
     * setData replaces this list and never leaves it null.
     */
    protected List<T> list = new ArrayList<>();
    protected OnItemClickListener onItemClickListener;

    protected abstract void onBindView(H holder, T data, int position);

    protected abstract H onCreateItemView(ViewGroup parent, int viewType);

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        ItemViewHolder(View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        H holder = onCreateItemView(parent, viewType);
        // A holder that has set its own layout params keeps them. Any other holder fills the width
        // and wraps its height.
        if (holder.getLayoutParams() == null) {
            holder.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The BaseHolder is the item view itself, and this wrapper only carries it for
        // RecyclerView.
        return new ItemViewHolder(holder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        H holder = (H) viewHolder.itemView;
        // A position past the end of the list binds a null item instead of throwing.
        final T item = position < list.size() ? list.get(position) : null;
        if (onItemClickListener != null) {
            final OnItemClickListener listener = onItemClickListener;
            final int index = position;
            // The listener and the index are captured when the row is bound, so a listener set
            // later reaches rows only after they are bound again.
            holder.setOnClickListener(v -> listener.onItemClick(v, item, index));
        }
        onBindView(holder, item, position);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public List<T> getData() {
        return list;
    }

    /** Replaces the items (a null list empties the adapter) and redraws. */
    public void setData(List<T> data) {
        // A non-null list is held as the same object, so the caller's later edits to it show up
        // after the next notify.
        this.list = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void setList(List<T> data) {
        setData(data);
    }

    public List<T> getList() {
        return list;
    }

    public T getItem(int position) {
        // Unlike the pager adapter's getItem, a bad position here throws
        // IndexOutOfBoundsException.
        return list.get(position);
    }

    // List<T>: reads go to the held list, changes redraw the rows.

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public boolean isEmpty() {
        return list.isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        return list.contains(o);
    }

    @NonNull
    @Override
    public Iterator<T> iterator() {
        return list.iterator();
    }

    @NonNull
    @Override
    public Object[] toArray() {
        return list.toArray();
    }

    @NonNull
    @Override
    public <A> A[] toArray(@NonNull A[] a) {
        return list.toArray(a);
    }

    @Override
    public boolean add(T t) {
        boolean changed = list.add(t);
        notifyDataSetChanged();
        return changed;
    }

    @Override
    public boolean remove(Object o) {
        boolean changed = list.remove(o);
        // Only this removal checks whether anything changed. The other bulk changes redraw every
        // row even when nothing changed.
        if (changed) {
            notifyDataSetChanged();
        }
        return changed;
    }

    @Override
    public boolean containsAll(@NonNull Collection<?> c) {
        return list.containsAll(c);
    }

    @Override
    public boolean addAll(@NonNull Collection<? extends T> c) {
        boolean changed = list.addAll(c);
        notifyDataSetChanged();
        return changed;
    }

    @Override
    public boolean addAll(int index, @NonNull Collection<? extends T> c) {
        boolean changed = list.addAll(index, c);
        notifyDataSetChanged();
        return changed;
    }

    @Override
    public boolean removeAll(@NonNull Collection<?> c) {
        boolean changed = list.removeAll(c);
        notifyDataSetChanged();
        return changed;
    }

    @Override
    public boolean retainAll(@NonNull Collection<?> c) {
        boolean changed = list.retainAll(c);
        notifyDataSetChanged();
        return changed;
    }

    @Override
    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public T get(int index) {
        return list.get(index);
    }

    @Override
    public T set(int index, T element) {
        T old = list.set(index, element);
        // Replacing one element rebinds just that row, not the whole list.
        notifyItemChanged(index);
        return old;
    }

    @Override
    public void add(int index, T element) {
        list.add(index, element);
        notifyDataSetChanged();
    }

    @Override
    public T remove(int index) {
        T old = list.remove(index);
        notifyDataSetChanged();
        return old;
    }

    @Override
    public int indexOf(Object o) {
        return list.indexOf(o);
    }

    @Override
    public int lastIndexOf(Object o) {
        return list.lastIndexOf(o);
    }

    @NonNull
    @Override
    public ListIterator<T> listIterator() {
        return list.listIterator();
    }

    @NonNull
    @Override
    public ListIterator<T> listIterator(int index) {
        return list.listIterator(index);
    }

    @NonNull
    @Override
    public List<T> subList(int fromIndex, int toIndex) {
        // The sub-list and the iterators are views of the held list. Changes made through them do
        // not notify the RecyclerView.
        return list.subList(fromIndex, toIndex);
    }
}
