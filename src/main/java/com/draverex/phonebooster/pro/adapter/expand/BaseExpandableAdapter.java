/*
 * Flattens the groups into a rows list of {group, child} pairs and answers RecyclerView's position
 * calls from it. The rows are rebuilt after every setData or toggle. Subclasses can return any
 * objects as row kinds; each is turned into a small int view type the first time it appears, and
 * turned back when a holder is created. A header holder that extends ExpandGroupViewHolder gets
 * the adapter and its group on each bind, so its toggle can rebuild the rows. Every change calls
 * notifyDataSetChanged, so the whole list rebinds.
 */
package com.draverex.phonebooster.pro.adapter.expand;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draverex.phonebooster.pro.bean.AppMediaGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A RecyclerView list of groups, each a header followed, while open, by its children. The data
 * list holds the groups (an AppMediaGroup's children are its media, a List's children its
 * elements). Subclasses map each item to a row kind (getItemViewType) and the kind to a holder
 * (getItemView). The first getSafeGroupCount() groups always show their children; a closed group
 * still shows its first getSafeChildCount(group) children.
 */
public abstract class BaseExpandableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** One group of the list and whether it is open. */
    public static class Group {
        private final Object data;
        private boolean expanded = true;

        Group(Object data) {
            this.data = data;
            // An AppMediaGroup's own flag is copied in, and setExpanded writes it back, so the
            // open state stays with the data across setData calls.
            if (data instanceof AppMediaGroup) expanded = ((AppMediaGroup) data).isExpanded();
        }

        public Object getData() {
            return data;
        }

        public boolean isExpanded() {
            return expanded;
        }

        void setExpanded(boolean expanded) {
            this.expanded = expanded;
            if (data instanceof AppMediaGroup) ((AppMediaGroup) data).setExpanded(expanded);
        }

        /**
         * Any other data has no children, so such a group is only a header.
         */
        List<?> getChildren() {
            if (data instanceof AppMediaGroup) return ((AppMediaGroup) data).getMediaList();
            if (data instanceof List) return (List<?>) data;
            return Collections.emptyList();
        }
    }

    /**
     * Pairs the RecyclerView holder with the row kind's holder. item is null when the subclass
     * returned none for the kind, and such rows bind nothing.
     */
    private static class Holder extends RecyclerView.ViewHolder {
        final ExpandItemViewHolder<Object> item;

        Holder(View view, ExpandItemViewHolder<Object> item) {
            super(view);
            this.item = item;
        }
    }

    private final List<Group> groups = new ArrayList<>();
    /** Visible rows: {group index, child index}, child -1 for the header. */
    private final List<int[]> rows = new ArrayList<>();
    /**
     * typeIds maps a row kind to its int id and typeKeys maps back. The ids are list indexes,
     * given as 0, 1, 2 in the order the kinds are first seen.
     */
    private final Map<Object, Integer> typeIds = new HashMap<>();
    private final List<Object> typeKeys = new ArrayList<>();

    /**
     * setData runs from this constructor, so getSafeGroupCount and getSafeChildCount are called
     * before a subclass's own fields are initialised. Overrides must not depend on those fields.
     */
    public BaseExpandableAdapter(List dataList) {
        setData(dataList);
    }

    public abstract ExpandItemViewHolder<Object> getItemView(Object itemType);

    public abstract Object getItemViewType(Object o);

    /**
     * By default no group is forced open and a closed group hides all its children.
     */
    public int getSafeGroupCount() {
        return 0;
    }

    public int getSafeChildCount(int groupPosition) {
        return 0;
    }

    /** Replaces the groups and shows them. */
    public void setData(List dataList) {
        groups.clear();
        if (dataList != null) {
            for (Object o : dataList) groups.add(new Group(o));
        }
        rebuild();
        notifyDataSetChanged();
    }

    private void rebuild() {
        rows.clear();
        for (int g = 0; g < groups.size(); g++) {
            Group group = groups.get(g);
            rows.add(new int[]{g, -1});
            int count = group.getChildren().size();
            // A group shows all its children if it is open or is among the first
            // getSafeGroupCount(); otherwise it shows up to getSafeChildCount(g). For example,
            // closed group 3 with 10 children, one safe group and a safe child count of 2 adds
            // rows {3,0} and {3,1}.
            int shown = group.isExpanded() || g < getSafeGroupCount() ? count : Math.min(count, getSafeChildCount(g));
            for (int c = 0; c < shown; c++) rows.add(new int[]{g, c});
        }
    }

    /**
     * Reached through ExpandGroupViewHolder.toggleExpand. A full rebuild followed by
     * notifyDataSetChanged takes the place of per-item change events.
     */
    void toggleGroup(Group group) {
        group.setExpanded(!group.isExpanded());
        rebuild();
        notifyDataSetChanged();
    }

    private Object itemAt(int position) {
        int[] row = rows.get(position);
        Group group = groups.get(row[0]);
        // A child index of -1 returns the group's own data for the header row.
        return row[1] < 0 ? group.getData() : group.getChildren().get(row[1]);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Row kinds are HashMap keys, so they need consistent equals and hashCode; equal kinds
        // share one view type.
        Object key = getItemViewType(itemAt(position));
        Integer id = typeIds.get(key);
        if (id == null) {
            id = typeKeys.size();
            typeIds.put(key, id);
            typeKeys.add(key);
        }
        return id;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, so it indexes typeKeys. When the subclass returns
        // no holder, the row gets an empty View.
        ExpandItemViewHolder<Object> item = getItemView(typeKeys.get(viewType));
        if (item == null) {
            return new Holder(new View(parent.getContext()), null);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutId(), parent, false);
        // Views are looked up once per created holder, and later binds only fill in values.
        item.bindViews(view);
        return new Holder(view, item);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ExpandItemViewHolder<Object> item = ((Holder) holder).item;
        if (item == null) return;
        int[] row = rows.get(position);
        // The group is attached before bind, so a header's bind can already read getGroup.
        if (item instanceof ExpandGroupViewHolder) {
            ((ExpandGroupViewHolder) item).attach(this, groups.get(row[0]));
        }
        // For a header row the child index passed is -1.
        item.bind(itemAt(position), row[0], row[1]);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        ExpandItemViewHolder<Object> item = ((Holder) holder).item;
        // Lets the row kind drop state tied to its item when RecyclerView recycles the view.
        if (item != null) item.recycle();
    }
}
