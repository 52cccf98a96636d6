/*
 * Checks how a child row of TrashCleanExpandAdapter handles a tap on its check box for each group
 * status. The test binds one holder to each child in turn, taps its check view, and reads both the
 * child's selected flag and a listener log. With status 1, partly chosen, the tap selects the
 * child and reports it once. With status 2 an unselected child stays unselected, and with status 0
 * a selected child stays selected; neither reaches the listener.
 */
package com.draverex.phonebooster.pro.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import com.draverex.phonebooster.pro.adapter.holder.TrashChildItemViewHolder;
import com.draverex.phonebooster.pro.data.model.TrashChild;
import com.draverex.phonebooster.pro.data.model.TrashGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Junk selection in the trash list: a child's box toggles its selection unless the group's state forbids it. */
@RunWith(RobolectricTestRunner.class)
public class TrashSelectionTest {

    /**
     * Each listener call is logged as "group:child:checked", so both the count and the content can
     * be compared.
     */
    private final List<String> checks = new ArrayList<>();

    private final TrashChildItemViewHolder.ChildCheckListener listener = new TrashChildItemViewHolder.ChildCheckListener() {
        @Override
        public void onChildCheckChanged(int groupIndex, int childIndex, boolean isChecked, TrashGroup group, TrashChild data) {
            checks.add(groupIndex + ":" + childIndex + ":" + isChecked);
        }

        // Clean calls are not part of this test and are ignored.
        @Override
        public void onChildClean(int groupIndex, int childIndex, TrashGroup group, TrashChild data, boolean isAdd) {
        }
    };

    /**
     * Every test child uses trash type 0, with only the name and size varying.
     */
    private static TrashChild child(String name, long size) {
        TrashChild c = new TrashChild();
        c.setTrashType(0);
        c.setName(name);
        c.setSize(size);
        return c;
    }

    @Test
    public void childBoxTogglesUnlessTheGroupIsFullyChosen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The plain activity gets an AppCompat theme before rows are inflated in its context.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        FrameLayout parent = new FrameLayout(activity);

        TrashChild cache = child("cache", 2048);
        TrashChild logs = child("logs", 1024);
        TrashGroup group = new TrashGroup();
        group.setType(1);
        group.setStatus(1); // partly chosen
        group.setChildList(new ArrayList<>(Arrays.asList(cache, logs)));

        TrashCleanExpandAdapter adapter = new TrashCleanExpandAdapter();
        adapter.setDataGroup(new ArrayList<>(Arrays.asList(group)));
        adapter.setOnChildCheckListener(listener);

        // The holder is created from a bare FrameLayout parent and rebound to different children
        // later in the test.
        TrashChildItemViewHolder holder = (TrashChildItemViewHolder) adapter.onCreateChildViewHolder(parent, 0);
        adapter.onBindChildViewHolder(holder, 0, 0);
        // In a partly chosen group the tap selects cache and reports group 0, child 0 as checked.
        holder.getMCheckView().performClick();
        assertTrue(cache.isSelect());
        assertEquals(Arrays.asList("0:0:true"), checks);

        // A fully chosen group refuses to check a box that is not selected.
        group.setStatus(2);
        // The same holder is rebound to logs, which is unselected in a group whose status is now
        // 2.
        adapter.onBindChildViewHolder(holder, 0, 1);
        holder.getMCheckView().performClick();
        assertFalse(logs.isSelect());
        // The refused tap adds nothing to the log.
        assertEquals(1, checks.size());

        // Nothing chosen: a selected box cannot be unchecked.
        group.setStatus(0);
        // logs is selected by hand, so this tap would be an uncheck.
        logs.setSelect(true);
        adapter.onBindChildViewHolder(holder, 0, 1);
        holder.getMCheckView().performClick();
        // The uncheck is refused, logs stays selected and the log still holds one entry.
        assertTrue(logs.isSelect());
        assertEquals(1, checks.size());
    }
}
