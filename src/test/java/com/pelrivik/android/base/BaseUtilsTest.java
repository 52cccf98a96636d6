/*
 * Tests file-size formatting and ExpandableAdapter's mapping from flat rows to groups and
 * children. The size checks compare FileSizeFormatter's choice of unit with two text renderings.
 * The adapter checks use a minimal subclass with fixed counts and null holders, since only
 * position arithmetic is exercised.
 */
package com.pelrivik.android.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.draverex.phonebooster.pro.util.CommonHelper;
import com.pelrivik.android.base.coustom.view.adapter.expandable.ExpandableAdapter;
import com.pelrivik.android.base.coustom.view.adapter.holder.ChildVH;
import com.pelrivik.android.base.coustom.view.adapter.holder.GroupVH;
import com.pelrivik.android.base.utils.ChooseSize;
import com.pelrivik.android.base.utils.FileSizeFormatter;
import com.pelrivik.android.base.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseUtilsTest {

    @Test
    public void sizesPickTheLargestUnitBelow1024() {
        // 1536 bytes is 1.5 KB. formatSizeValue shows B and KB as whole numbers, so it gives "2".
        ChooseSize kb = FileSizeFormatter.formatSize(1536);
        assertEquals("KB", kb.unit);
        assertEquals("2", CommonHelper.formatSizeValue(kb)); // whole numbers for B and KB
        // 1536 × 1024 bytes is 1.5 MB, shown with one decimal.
        ChooseSize mb = FileSizeFormatter.formatSize(1536L * 1024);
        assertEquals("MB", mb.unit);
        assertEquals("1.5", CommonHelper.formatSizeValue(mb));
        assertEquals("B", FileSizeFormatter.formatSize(0).unit);
        assertEquals("512 B", FileUtils.formatFileSize(512));
        assertEquals("1.5 KB", FileUtils.formatFileSize(1536));
        // formatFileSize gives KB and larger one decimal ("2.0 GB") and gives bytes none ("512
        // B").
        assertEquals("2.0 GB", FileUtils.formatFileSize(2L * 1024 * 1024 * 1024));
    }

    /** Two groups with 2 and 3 children. */
    private static class TwoGroups extends ExpandableAdapter<GroupVH, ChildVH> {
        @Override
        protected int getGroupCount() {
            return 2;
        }

        @Override
        protected int getChildCount(int groupPosition) {
            return groupPosition == 0 ? 2 : 3;
        }

        @Override
        protected GroupVH onCreateGroupViewHolder(ViewGroup parent, int viewType) {
            // Null holders are enough because the test never creates or binds views.
            return null;
        }

        @Override
        protected ChildVH onCreateChildViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        protected void onBindGroupViewHolder(GroupVH holder, int groupPosition) {
        }

        @Override
        protected void onBindChildViewHolder(ChildVH holder, int groupPosition, int childPosition) {
        }
    }

    @Test
    public void expandableRowsFollowTheExpandedGroups() {
        TwoGroups adapter = new TwoGroups();
        assertEquals(2, adapter.getItemCount()); // groups start collapsed
        adapter.expandGroup(1);
        // With only group 1 expanded, the rows are: 0 = group 0, 1 = group 1, 2–4 = its children
        // 0–2, for 5 rows.
        assertEquals(5, adapter.getItemCount());
        // Row 1 is group 1 itself, so its child index is -1. Row 4 is child 2 of group 1, and row
        // 5 is past the end, so both values are -1.
        assertArrayEquals(new int[]{1, -1}, adapter.getPositionInfo(1));
        assertArrayEquals(new int[]{1, 2}, adapter.getPositionInfo(4));
        assertArrayEquals(new int[]{-1, -1}, adapter.getPositionInfo(5));
        adapter.expandGroup(0);
        // Expanding group 0 inserts its 2 children at rows 1–2 and pushes group 1 down to row 3.
        assertEquals(3, adapter.getGroupAdapterPosition(1));
        assertTrue(adapter.isGroup(3));
        assertFalse(adapter.isGroup(2));
        adapter.collapseAllGroup();
        assertEquals(2, adapter.getItemCount());
    }
}
