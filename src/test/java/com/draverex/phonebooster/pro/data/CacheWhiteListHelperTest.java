/*
 * Checks that the clean-report totals CacheWhiteListHelper keeps in shared preferences add up,
 * that they read back from snake-case JSON written elsewhere, and that unreadable stored text
 * starts a new report. Before each test, SharedPrefs is initialised on the Robolectric application
 * and the report key is removed, so totals never carry over from one test to the next.
 */
package com.draverex.phonebooster.pro.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelrivik.android.base.utils.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CacheWhiteListHelperTest {

    @Before
    public void prefs() {
        SharedPrefs.getInstance().init(RuntimeEnvironment.getApplication());
        // Removing the key rather than writing an empty report makes every test start from the
        // helper's own default report.
        SharedPrefs.getInstance().remove(CacheWhiteListHelper.KEY_REPORT);
    }

    @Test
    public void reportTotalsAddUpAndAreKeptAsSnakeCaseJson() {
        // addCleanedSize(100) and saveSize(50) both add into specialCleanSize, giving 100 + 50 =
        // 150 as asserted. setTotalSize replaces the value instead of adding to it, so 900
        // followed by 1000 leaves 1000.
        CacheWhiteListHelper.addCleanedSize(100L);
        CacheWhiteListHelper.saveSize(50L);
        CacheWhiteListHelper.saveReleasedMemory(7L);
        CacheWhiteListHelper.setTotalSize(900L);
        CacheWhiteListHelper.setTotalSize(1000L);

        CleanReport report = CacheWhiteListHelper.getReport();
        assertEquals(150L, report.specialCleanSize);
        assertEquals(7L, report.releasedMemory);
        assertEquals(1000L, report.totalSize);
        // The raw preference string is checked as well, which pins the stored JSON to snake-case
        // field names such as special_clean_size.
        assertTrue(SharedPrefs.getInstance().getString(CacheWhiteListHelper.KEY_REPORT)
                .contains("\"special_clean_size\":150"));
    }

    @Test
    public void callersUpdatesReadBackInTheSameForm() {
        // the screens write the report themselves in snake case; the helper must read it
        SharedPrefs.getInstance().putString(CacheWhiteListHelper.KEY_REPORT, "{\"safe_scan_count\":3,\"clean_size\":10}");
        // getReport and getUseReport both parse the same preference value, here the two fields
        // written directly.
        assertEquals(3, CacheWhiteListHelper.getReport().getSafeScanCount());
        assertEquals(10L, CacheWhiteListHelper.getUseReport().getCleanSize());
    }

    @Test
    public void unreadableReportStartsOver() {
        SharedPrefs.getInstance().putString(CacheWhiteListHelper.KEY_REPORT, "not json");
        // Text that is not JSON gives a fresh report with a count of 0, and no exception reaches
        // the caller.
        assertEquals(0, CacheWhiteListHelper.getReport().getCount());
    }
}
