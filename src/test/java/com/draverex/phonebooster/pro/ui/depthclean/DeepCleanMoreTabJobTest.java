/*
 * Runs the hub's Smart scan, checks the APK row and records the delete label, then switches to the
 * second tab and waits for that presenter's status to read 2. Both presenters share one hub, so
 * the test checks that the second scan shows its own total and per-category lines while the Smart
 * tab's row and label stay as they were. It ends by tapping the large-file card's button and
 * reading the screen it starts.
 */
package com.draverex.phonebooster.pro.ui.depthclean;

import static com.draverex.phonebooster.pro.TestPhone.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.TestPhone;
import com.draverex.phonebooster.pro.ui.largefile.LargeFileCleanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Deep clean's More recommended tab: its scan shows its own total and what each category found, keeps the Smart tab's choice, and a card opens its category's screen. */
@RunWith(RobolectricTestRunner.class)
public class DeepCleanMoreTabJobTest {

    @Test
    public void moreScanShowsItsCardsAndKeepsTheSmartChoice() throws Exception {
        TestPhone.grantAllFilesAccess(RuntimeEnvironment.getApplication());
        TestPhone.storageFile("Download/game.apk", 2_000_000);
        TestPhone.storageFile("Movies/trip.mkv", 12_000_000);
        DepthCleanActivity hub = Robolectric.buildActivity(DepthCleanActivity.class).setup().get();
        // Polls the Smart presenter until its status reads 2, within the limit of 30 given to
        // idleUntil.
        idleUntil(() -> hub.getIntelligentPresenter().getStatus() == 2, 30);
        TestPhone.click(hub.findViewById(R.id.apk_choose));
        TextView delete = hub.findViewById(R.id.tv_clean);
        // Kept so the label can be compared after the other tab's scan, which must leave it
        // unchanged.
        String smartDelete = delete.getText().toString();

        TestPhone.click(hub.findViewById(R.id.tabBtn2));
        idleUntil(() -> hub.getMoreRecommendPresenter().getStatus() == 2, 30);
        View root = hub.getWindow().getDecorView();
        assertEquals("no bar spins after the scan", View.GONE, hub.findViewById(R.id.scan_6).getVisibility());
        // The total covers both files: 2,000,000 + 12,000,000 = 14,000,000 bytes, which is
        // 14,000,000 / 1,048,576 ≈ 13.35 and shows as 13.4.
        assertEquals("the large file and the apk", "13.4", ((TextView) hub.findViewById(R.id.trash_size)).getText().toString());
        assertFalse("the Smart APK row stays unchecked", hub.findViewById(R.id.apk_choose).isSelected());
        assertEquals(smartDelete, delete.getText().toString());
        // The APK alone gives 2,000,000 / 1,048,576 ≈ 1.91, shown as 1.9MB, and the movie gives
        // 12,000,000 / 1,048,576 ≈ 11.44, shown as 11.4MB.
        assertNotNull(TestPhone.find(root, "1.9MB of APK files found", 0));
        View found = TestPhone.find(root, "1 large files (11.4MB)", 0);
        assertNotNull(found);

        // The search passes no text and the tvBtn id, and is limited to the matched line's parent,
        // so the button that gets tapped belongs to the large-file card.
        TestPhone.click(TestPhone.find((View) found.getParent(), null, R.id.tvBtn));
        assertEquals(LargeFileCleanActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }
}
