/*
 * Presents one flat list of header views, then the inner adapter's rows, then footer views, with
 * positions counted in that order. getItemViewType gives each header and footer its own negative
 * type that carries its list index. onCreateViewHolder decodes that index to put the view into a
 * fresh HFFrameLayout, and onBindViewHolder moves the view into whatever frame it is handed. All
 * other positions go to the inner adapter with the header count taken off, and the observer adds
 * that count back to each range change the inner adapter reports.
 */
package com.pelrivik.android.base.coustom.view.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a RecyclerView adapter and shows header views before its rows and footer views after
 * them. Each header/footer sits in an HFFrameLayout. Changes the inner adapter reports are passed
 * on shifted by the header count.
 */
public class HFRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header i gets type -10000 - i and footer i gets -20000 - i, so up to 10000 of each can be
     * told apart; any inner view type from -29999 to -10000 would be read as a header or footer.
     */
    private static final int TYPE_HEADER = -10000;
    private static final int TYPE_FOOTER = -20000;

    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;

    /**
     * Registered only on the current inner adapter; a full change or a move is passed on as a full
     * refresh rather than as shifted ranges.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // With 2 headers, inner rows 3 and 4 changing become outer rows 5 and 6.
            notifyItemRangeChanged(positionStart + headers.size(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + headers.size(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + headers.size(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    static class HFViewHolder extends RecyclerView.ViewHolder {
        HFViewHolder(View itemView) {
            super(itemView);
        }
    }

    public HFRecyclerAdapter() {
    }

    public HFRecyclerAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        setAdapter(adapter);
    }

    /**
     * The old adapter is unregistered first so its later changes no longer reach this list; with
     * null, only headers and footers remain.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        notifyDataSetChanged();
    }

    public RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter() {
        return adapter;
    }

    public void addHeader(View view) {
        // Null and a view already in the list are ignored, so each view shows at most once.
        if (view != null && !headers.contains(view)) {
            headers.add(view);
            notifyDataSetChanged();
        }
    }

    public void removeHeader(View view) {
        // The view is taken out of its frame so it can later be added elsewhere.
        if (headers.remove(view)) {
            detach(view);
            notifyDataSetChanged();
        }
    }

    public void addFooter(View view) {
        if (view != null && !footers.contains(view)) {
            footers.add(view);
            notifyDataSetChanged();
        }
    }

    public void removeFooter(View view) {
        if (footers.remove(view)) {
            detach(view);
            notifyDataSetChanged();
        }
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public int getFooterCount() {
        return footers.size();
    }

    private int innerCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public boolean isHeader(int position) {
        return position < headers.size();
    }

    public boolean isFooter(int position) {
        return position >= headers.size() + innerCount();
    }

    @Override
    public int getItemCount() {
        return headers.size() + innerCount() + footers.size();
    }

    /**
     * With 2 headers, 5 inner rows and 1 footer there are 8 rows: position 1 is type -10001,
     * position 7 is footer 7-2-5=0 so type -20000, and position 4 asks the inner adapter about its
     * row 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER - position;
        }
        int inner = innerCount();
        if (position >= headers.size() + inner) {
            return TYPE_FOOTER - (position - headers.size() - inner);
        }
        return adapter.getItemViewType(position - headers.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Decodes the index back: type -10001 gives headers.get(1).
        if (viewType <= TYPE_HEADER && viewType > TYPE_FOOTER) {
            return wrap(parent, headers.get(TYPE_HEADER - viewType));
        }
        if (viewType <= TYPE_FOOTER && viewType > TYPE_FOOTER - 10000) {
            return wrap(parent, footers.get(TYPE_FOOTER - viewType));
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    private RecyclerView.ViewHolder wrap(ViewGroup parent, View view) {
        HFFrameLayout frame = new HFFrameLayout(parent.getContext());
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // A View can have only one parent and addView throws otherwise, so it is first removed
        // from any frame it sat in.
        detach(view);
        frame.addView(view);
        return new HFViewHolder(frame);
    }

    private static void detach(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HFViewHolder) {
            HFFrameLayout frame = (HFFrameLayout) holder.itemView;
            // A recycled frame may hold an earlier view or none, so the view for this position is
            // moved in only when it sits elsewhere.
            View view = isHeader(position) ? headers.get(position)
                    : footers.get(position - headers.size() - innerCount());
            if (view.getParent() != frame) {
                detach(view);
                frame.removeAllViews();
                frame.addView(view);
            }
            return;
        }
        adapter.onBindViewHolder(holder, position - headers.size());
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Header and footer holders never came from the inner adapter, so only its own holders are
        // handed back to it.
        if (!(holder instanceof HFViewHolder) && adapter != null) {
            adapter.onViewRecycled(holder);
        }
    }
}
